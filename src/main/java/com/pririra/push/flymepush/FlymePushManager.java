/*
 * Forwards each PushManager call to Meizu's static push SDK, using the application context stored
 * by init and the app id and key kept in static fields. The constructor writes those statics, so a
 * later instance replaces the values for every instance. setEvent likewise stores the sink
 * statically, where code outside this class can read it. Calls made before init hand the SDK a
 * null context.
 */
package com.pririra.push.flymepush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.NotificationService;
import com.pririra.push.core.PushManager;
import com.pririra.push.core.ReceiveEvent;

import java.util.Set;

/**
 * Adapter that routes the shared PushManager calls to the Meizu (Flyme) push SDK. Results arrive
 * at FlymePushMessageReceiver, which reads appId and event from the static fields here.
 */
public class FlymePushManager implements PushManager {

    /**
     * Public so code outside the class can tag results with it; each constructor call overwrites
     * it.
     */
    public static String appId = null;
    private static String appKey = null;
    public static ReceiveEvent event = null;
    public static final String NAME = "meizu";

    private Context context;

    public FlymePushManager(String appId, String appKey) {
        FlymePushManager.appId = appId;
        FlymePushManager.appKey = appKey;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setEvent(ReceiveEvent event) {
        FlymePushManager.event = event;
    }

    @Override
    public void init(Context context, Activity activity) {
        // Stores the application context rather than the one passed in; the activity argument is
        // not used.
        this.context = context.getApplicationContext();
    }

    @Override
    public void register() {
        com.meizu.cloud.pushsdk.PushManager.register(context, appId, appKey);
    }

    @Override
    public void unRegister() {
        com.meizu.cloud.pushsdk.PushManager.unRegister(context);
    }

    @Override
    public void setAlias(String alias) {
        com.meizu.cloud.pushsdk.PushManager.subScribeAlias(context, alias);
    }

    @Override
    public void unSetAlias(String alias) {
        com.meizu.cloud.pushsdk.PushManager.unSubScribeAlias(context, alias);
    }

    @Override
    public void setTags(Set<String> tags) {
        com.meizu.cloud.pushsdk.PushManager.subScribeTags(context, tags);
    }

    @Override
    public void unSetTags(Set<String> tags) {
        com.meizu.cloud.pushsdk.PushManager.unSubScribeTags(context, tags);
    }

    @Override
    public String getClientId() {
        return com.meizu.cloud.pushsdk.PushManager.getPushId(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Static, so it works without an adapter or init; stops the SDK's NotificationService for the
     * given context.
     */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, NotificationService.class));
    }
}
