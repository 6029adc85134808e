package com.pririra.artisan;

import android.app.ActivityManager;
import android.os.Process;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.pririra.push.mixpush.MixPushMoudle;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and plays its JavaScript side: modules by name, events it got. */
final class Js {
    private Js() {
    }

    /** Starts MainActivity on a fresh app; the push module's process-wide state starts empty too. */
    static MainActivity start() {
        for (String field : new String[] {"sPushManagerMap", "sCallbackMap"}) {
            ReflectionHelpers.<Map<?, ?>>getStaticField(MixPushMoudle.class, field).clear();
        }
        MixPushMoudle.queues.clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Puts the app's process in the background, or in front. */
    static void background(boolean background) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        info.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ShadowActivityManager am = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class));
        am.setProcesses(Collections.singletonList(info));
    }

    @SuppressWarnings("unchecked")
    static <T> T module(String name) {
        return (T) ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getModule(name);
    }

    /** The events handed to JavaScript so far, each as "name data". */
    static List<String> events() {
        ShadowLooper.idleMainLooper();
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReactApplicationContext.JS_TAG)) {
            events.add(item.msg);
        }
        return events;
    }

    /** Runs the main looper until done holds (work on other threads posts to it), for 10 s at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The value under key of each event of that name handed to JavaScript (its whole data if not a map or no key). */
    static List<String> values(String eventName, String key) {
        List<String> values = new ArrayList<>();
        for (String event : events()) {
            if (event.startsWith(eventName + " ")) {
                String data = event.substring(eventName.length() + 1);
                try {
                    values.add(key != null && data.startsWith("{") ? new JSONObject(data).optString(key) : data);
                } catch (JSONException e) {
                    throw new AssertionError(event, e);
                }
            }
        }
        return values;
    }
}
