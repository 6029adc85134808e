/*
 * Forwards each PushManager call to the GeTui SDK singleton, using the application context stored
 * by init and the app id and key held in static fields set by the constructor. register
 * initializes the SDK with the app id alone; the stored key is passed to no call here. unRegister
 * makes no call. setEvent stores the sink statically, so every instance shares the last one set.
 */
package com.pririra.push.getui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pririra.push.core.PushManager;
import com.pririra.push.core.ReceiveEvent;

import java.util.Set;

/**
 * Adapter that routes the shared PushManager calls to the GeTui push SDK, which answers each call
 * at once and hands no result back.
 */
public class GeTuiManager implements PushManager {

    public static String appId = null;
    private static String appKey = null;
    public static ReceiveEvent event = null;
    public static final String NAME = "getui";

    private Context context;

    public GeTuiManager(String appId, String appKey) {
        GeTuiManager.appId = appId;
        GeTuiManager.appKey = appKey;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setEvent(ReceiveEvent event) {
        GeTuiManager.event = event;
    }

    @Override
    public void init(Context context, Activity activity) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void register() {
        // Registration is this initialize call; calling it before init passes a null context.
        com.igexin.sdk.PushManager.getInstance().initialize(context, appId);
    }

    /**
     * No GeTui call is made here; stopService stops the SDK's PushService separately.
     */
    @Override
    public void unRegister() {
    }

    @Override
    public void setAlias(String alias) {
        com.igexin.sdk.PushManager.getInstance().bindAlias(context, alias);
    }

    @Override
    public void unSetAlias(String alias) {
        com.igexin.sdk.PushManager.getInstance().unBindAlias(context, alias);
    }

    @Override
    public void setTags(Set<String> tags) {
        com.igexin.sdk.PushManager.getInstance().addTags(context, tags);
    }

    @Override
    public void unSetTags(Set<String> tags) {
        com.igexin.sdk.PushManager.getInstance().deleteTags(context, tags);
    }

    @Override
    public String getClientId() {
        return com.igexin.sdk.PushManager.getInstance().getClientid(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Static, so it needs neither an adapter nor init.
     */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, com.igexin.sdk.PushService.class));
    }
}
