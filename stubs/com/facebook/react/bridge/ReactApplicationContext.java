// Stand-in for React Native's ReactApplicationContext: the app's context, the current activity,
// and the JavaScript side, which here writes each event it is handed to android.util.Log.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactApplicationContext extends ContextWrapper {
    /** The log tag under which events handed to JavaScript appear. */
    public static final String JS_TAG = "ReactNativeJS";

    private Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public <T> T getJSModule(Class<T> moduleInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (eventName, data) ->
                Log.i(JS_TAG, eventName + " " + data);
        return moduleInterface.cast(emitter);
    }
}
