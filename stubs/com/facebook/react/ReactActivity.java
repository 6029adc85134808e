// Stand-in for React Native's ReactActivity: starts the host and makes itself its current activity.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivity extends Activity {
    private ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    /**
     * In this stub onCreate only builds the host's context and shows no view, unlike React
     * Native's ReactActivity, which starts the JavaScript app and sets its root view as content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactNativeHost().getReactApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactNativeHost().getReactApplicationContext().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactNativeHost().getReactApplicationContext().setCurrentActivity(null);
    }
}
