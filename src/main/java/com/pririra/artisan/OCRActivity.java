/*
 * Scans an ID card and reports its fields to the React Native side. onCreate shows a loading view
 * and fetches OCR keys on a background thread. The handler receives the keys, initializes the OCR
 * SDK and opens the camera screen. onActivityResult sends the saved photo to ID-card recognition,
 * whose fields go into a partial JSON string in jsonStr. The photo is then uploaded, and the
 * handler completes the JSON with the returned image URL, emits it as onGetCardInfo and finishes;
 * failure paths end in errorMsg.
 */
package com.pririra.artisan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pririra.bean.ocr.OCRBean;
import com.pririra.net.APIUrl;
import com.pririra.net.ConstantUtil;
import com.pririra.net.OkHttpUtil;
import com.pririra.push.mixpush.MixPushMoudle;
import com.pririra.utils.CustomToast;
import com.pririra.utils.FileUtil;
import com.pririra.utils.LoggerOrder;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

import java.io.File;

public class OCRActivity extends Activity {
	/**
	 * Runtime class name, used as the log tag in the key-initialization callbacks.
	 */
	private final String TAG = getClass().getName();
	private RelativeLayout loading_view;
	private AVLoadingIndicatorView loading;
	//身份证识别的请求code
	private final int REQUEST_CODE_GENERAL = 100;

	/**
	 * Set in onCreate before requestOCRKey starts the first request, so every handler case and
	 * errorMsg see it non-null.
	 */
	private Context context;
	/**
	 * Path of the camera's saved photo, reassigned on each camera result.
	 */
	private String filePath;
	/**
	 * Holds the card fields between recognition finishing and the upload result arriving.
	 */
	private String jsonStr;
	/**
	 * Value of the "type" intent extra: "face" asks the camera for the front side, any other
	 * non-null value for the back, and null leaves contentType unset.
	 */
	private String cardType;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// UPLOAD_IMAGE carries the uploaded image URL as a String and REQUEST_OCR_KEY an
			// OCRBean; the other codes only show a toast.
			switch (msg.what) {
				case ConstantUtil.UPLOAD_IMAGE:
					String idUrl = (String) msg.obj;
					// Example: jsonStr ending in "ethnic":"E", plus idUrl u1 becomes
					// ..."ethnic":"E","idUrl":"u1"}, one complete object; quote adds the quotes
					// and escapes.
					jsonStr = jsonStr + "\"idUrl\":" + JSONObject.quote(idUrl) + "}";
					MixPushMoudle.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
							.emit("onGetCardInfo", jsonStr);
					// The only path that closes the activity after a successful scan.
					finish();
					break;
				case ConstantUtil.REQUEST_OCR_KEY:
					OCRBean ocrBean = (OCRBean) msg.obj;
					// If any key part is missing, the error is shown and the loading view hidden.
					if (ocrBean != null && ocrBean.getData() != null &&
							ocrBean.getData().getBaidu() != null &&
							ocrBean.getData().getBaidu().getAppKey() != null &&
							ocrBean.getData().getBaidu().getAppSecret() != null) {
						//初始化OCR,获取accessToken
						OCR.getInstance(context).initAccessTokenWithAkSk(
								new OnResultListener<AccessToken>() {
									@Override
									public void onResult(AccessToken result) {
										// 调用成功，返回AccessToken对象
										result.getAccessToken();
										LoggerOrder.d(TAG, "...success...");
										Intent intent = new Intent(OCRActivity.this, CameraActivity.class);
										// The same file onActivityResult later reads back through
										// FileUtil.getSaveFile, so the camera's photo lands where
										// recognition looks for it.
										intent.putExtra("outputFilePath",
													FileUtil.getSaveFile(getApplication()).getAbsolutePath());
										intent.putExtra("nativeToken",
													OCR.getInstance(context).getLicense());
										intent.putExtra("nativeEnable",true);
										if (cardType != null) {
											if (cardType.equals("face")) {
												intent.putExtra("contentType", "IDCardFront");
											} else {
												intent.putExtra("contentType", "IDCardBack");
											}
										}
										startActivityForResult(intent, REQUEST_CODE_GENERAL);
									}
									@Override
									public void onError(OCRError error) {
										LoggerOrder.d(TAG, "...error...");
										handler.sendEmptyMessage(ConstantUtil.EXCEPTION_REQUEST_FAIL);
									}
								}, getApplicationContext(),
								ocrBean.getData().getBaidu().getAppKey(),
								ocrBean.getData().getBaidu().getAppSecret());
						// Hidden as soon as initialization is started, not when it completes.
						loading_view.setVisibility(View.GONE);
						loading.smoothToHide();
					} else {
						errorMsg("请求错误");
					}
					break;
				case ConstantUtil.ERROR_MSG:
					errorMsg("请求失败");
					break;
				case ConstantUtil.EXCEPTION_TIME_OUT:
					errorMsg("请求超时");
					break;
				case ConstantUtil.EXCEPTION_CONNECT_FAIL:
					errorMsg("连接异常");
					break;
				case ConstantUtil.EXCEPTION_REQUEST_FAIL:
					errorMsg("请求错误");
					break;
				case ConstantUtil.EXCEPTION_ERROR:
					errorMsg("EXCEPTION_ERROR");
					break;
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ocr);
		context = this;
		loading_view = findViewById(R.id.loading_view);
		loading = findViewById(R.id.loading);
		loading_view.setVisibility(View.VISIBLE);
		loading.smoothToShow();
		cardType = getIntent().getStringExtra("type");
		requestOCRKey();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; each onResume call is paired with onPause below.
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// The camera reports the captured side here; an empty or unknown value does nothing
			// and the activity stays open.
			String contentType = data.getStringExtra("contentType");
			filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
			if (!TextUtils.isEmpty(contentType)) {
				if ("IDCardFront".equals(contentType)) {
					recIDCard("front", filePath);
				} else if ("IDCardBack".equals(contentType)) {
					recIDCard("back", filePath);
				}
			}
		} else {
			// No result data, such as when the camera is closed without a photo, ends the activity
			// without emitting anything.
			this.finish();
		}
	}

	private void recIDCard(final String idCardSide, final String filePath) {
		IDCardParams param = new IDCardParams();
		param.setImageFile(new File(filePath));
		// 设置身份证正反面
		param.setIdCardSide(idCardSide);
		// 设置方向检测
		param.setDetectDirection(true);
		// 设置图像参数压缩质量
		param.setImageQuality(20);
		// A null result is ignored, so neither the upload nor an error message follows.
		OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
			@Override
			public void onResult(IDCardResult result) {
				if (result != null) {
					Log.d("OCRActivity", "ocr result received");
					// Left unclosed on purpose; handler case UPLOAD_IMAGE appends idUrl and the closing
					// brace after the upload.
					jsonStr = "{\"address\":" + JSONObject.quote(result.getAddress()) + ",\"idNumber\":" + JSONObject.quote(result.getIdNumber()) +
							",\"birthday\":" + JSONObject.quote(result.getBirthday()) + ",\"name\":" + JSONObject.quote(result.getName()) +
							",\"gender\":" + JSONObject.quote(result.getGender()) + ",\"ethnic\":" + JSONObject.quote(result.getEthnic()) + ",";
					// Upload starts only after recognition succeeds; its URL comes back to the
					// handler as UPLOAD_IMAGE.
					uploadImage(filePath);
				}
			}

			@Override
			public void onError(OCRError error) {
				Log.d("OCRActivity", "ocr OCRError=" + error.getMessage());
				handler.sendEmptyMessage(ConstantUtil.EXCEPTION_REQUEST_FAIL);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void uploadImage(final String filePath) {
		// Network calls run on a new thread because Android forbids them on the main thread; their
		// results return through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpUtil.getInstance().uploadImage(APIUrl.UPLOAD_IMAGE, handler, filePath);
			}
		}).start();
	}

	private void requestOCRKey() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The handler's REQUEST_OCR_KEY case expects the response parsed into an OCRBean.
				OkHttpUtil.getInstance().requestOCRKey(APIUrl.REQUEST_OCR_KEY, handler);
			}
		}).start();
	}

	/**
	 * Shows the message and hides the loading view but does not finish the activity.
	 */
	private void errorMsg(String msg) {
		CustomToast.showToast(context, msg);
		loading_view.setVisibility(View.GONE);
		loading.smoothToHide();
	}
}
