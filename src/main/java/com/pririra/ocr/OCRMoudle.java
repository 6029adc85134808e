/*
 * A React Native native module whose ocrDiscern method opens OCRActivity for the requested
 * recognition type.
 */
package com.pririra.ocr;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pririra.artisan.OCRActivity;

public class OCRMoudle extends ReactContextBaseJavaModule {

	private Context context;

	public OCRMoudle(ReactApplicationContext reactContext) {
		super(reactContext);
		context = reactContext;
	}

	@ReactMethod
	public void ocrDiscern(String paramType){
		Intent intent = new Intent();
		// NEW_TASK is needed because the application context is not an Activity;
		// EXCLUDE_FROM_RECENTS keeps the screen out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		//传递识别类型参数
		intent.putExtra("type", paramType);
		intent.setClass(context, OCRActivity.class);
		context.startActivity(intent);
	}

	@Override
	public String getName() {
		// JavaScript reaches this module through this name, as NativeModules.ocrDiscern.
		return "ocrDiscern";
	}
}
