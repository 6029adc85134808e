/*
 * Connects the vivo PushClient to the app's PushManager interface. The constructor stores appId
 * and appKey statically, and init keeps the application context, which every later call passes to
 * PushClient.getInstance, so init must come first. register initializes the client and then turns
 * push on. unRegister asks to unbind the current alias and then turns push off. State changes from
 * all these actions go to one listener that ignores them.
 */
package com.pririra.push.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pririra.push.core.PushManager;
import com.pririra.push.core.ReceiveEvent;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.sdk.service.CommandClientService;

import java.util.Set;

public class VivoPushManager implements PushManager {

    private Context context;
    public static final String NAME = "vivo";
    public static String appId;
    private static String appKey;
    private static String appSecret;
    /**
     * Set by setEvent; no method in this class calls it.
     */
    public static ReceiveEvent event;

    /**
     * Shared by every turnOn, turnOff, bind and unbind call; the state it receives is discarded.
     */
    IPushActionListener iPushActionListener = new IPushActionListener() {
        @Override
        public void onStateChanged(int state) {

        }
    };

    /**
     * The fields are static, so a second instance replaces the values of the first.
     */
    public VivoPushManager(String appId, String appKey) {
        VivoPushManager.appId = appId;
        VivoPushManager.appKey = appKey;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, CommandClientService.class));
    }

    @Override
    public void init(Context context, Activity fromActivity) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void register() {
        // The client is initialized before turnOnPush asks it to start push.
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(iPushActionListener);
    }

    @Override
    public void unRegister() {
        // Unbinds the bound alias, then turns push off.
        unSetAlias(PushClient.getInstance(context).getAlias());
        PushClient.getInstance(context).turnOffPush(iPushActionListener);
    }

    @Override
    public void setAlias(String alias) {
        PushClient.getInstance(context).bindAlias(alias, iPushActionListener);
    }

    @Override
    public void unSetAlias(String alias) {
        PushClient.getInstance(context).unBindAlias(alias, iPushActionListener);
    }

    @Override
    public void setTags(Set<String> tags) {
    }

    @Override
    public void unSetTags(Set<String> tags) {
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getClientId() {
        // Read straight from PushClient each time; no copy is kept in this class.
        return PushClient.getInstance(context).getRegId();
    }

    @Override
    public void setEvent(ReceiveEvent event) {
        VivoPushManager.event = event;
    }
}
