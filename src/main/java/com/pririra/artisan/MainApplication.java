/*
 * Gives React Native one package holding three native modules (push, OCR and audio) through the
 * ReactNativeHost it exposes. It also offers a static check of whether the app's process is in
 * front.
 */
package com.pririra.artisan;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.pririra.ocr.OCRMoudle;
import com.pririra.push.mixpush.MixPushMoudle;
import com.pririra.push.playsound.AudioPlayer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Created once with the application; getReactNativeHost hands back this same host on every
     * call.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // One anonymous package carries all three modules, each built with the context React
            // passes in.
            return Collections.<ReactPackage>singletonList(new ReactPackage() {
                @Override
                public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                    return Arrays.<NativeModule>asList(new MixPushMoudle(reactContext),
                            new OCRMoudle(reactContext), new AudioPlayer(reactContext));
                }
            });
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * True when the app's process is not in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null. That case, and a list with no entry for this
        // package, both fall through to true, so the app is treated as in the background.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (context.getPackageName().equals(info.processName)) {
                    // Matches the process named after the package. Any importance other than
                    // foreground counts as background; a visible but not foreground process, for
                    // example, gives true.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
