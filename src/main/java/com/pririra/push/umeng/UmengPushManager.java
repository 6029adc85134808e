/*
 * Forwards PushManager calls to Umeng's PushAgent with the application context from init, and
 * turns Umeng's callbacks into PushResult events for the shared ReceiveEvent. Each alias or tag
 * call passes a callback from forward. On success that callback builds a result named for the
 * event, puts Umeng's message in its data, and hands it on with this maker's name and app id.
 * register does the same through Umeng's register callback, sending the device token as
 * onRegistrationId. Failures, and successes while no event is set, are dropped; unRegister does
 * nothing.
 */
package com.pririra.push.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pririra.push.core.PushManager;
import com.pririra.push.core.PushResult;
import com.pririra.push.core.ReceiveEvent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;

import java.util.Set;

/**
 * Adapter that routes the shared PushManager calls to the Umeng push SDK, and forwards the results
 * its callbacks get as the events the other makers send.
 */
public class UmengPushManager implements PushManager {

    public static String appId = null;
    private static String appKey = null;
    public static ReceiveEvent event = null;
    public static final String NAME = "umeng";

    private Context context;

    public UmengPushManager(String appId, String appKey) {
        UmengPushManager.appId = appId;
        UmengPushManager.appKey = appKey;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setEvent(ReceiveEvent event) {
        UmengPushManager.event = event;
    }

    @Override
    public void init(Context context, Activity activity) {
        this.context = context.getApplicationContext();
    }

    /**
     * Forwards a successful result as the given event; failures are dropped.
     */
    private UTrack.ICallBack forward(final String eventName) {
        return new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                // The static event is read when the callback fires, not when it is made, so a sink
                // set after the call still gets the result.
                if (isSuccess && event != null) {
                    PushResult result = new PushResult(eventName);
                    result.setData(message);
                    event.onReceiveResult(context, NAME, appId, result);
                }
            }
        };
    }

    @Override
    public void register() {
        PushAgent.getInstance(context).register(appKey, new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // Reuses forward so the token arrives like any other result; token "abc" becomes
                // event onRegistrationId with data "abc".
                forward("onRegistrationId").onMessage(true, deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    @Override
    public void unRegister() {
    }

    @Override
    public void setAlias(String alias) {
        // NAME doubles as Umeng's alias type, so aliases set here are stored under type "umeng"
        // and must be removed with the same type.
        PushAgent.getInstance(context).addAlias(alias, NAME, forward("onAliasChange"));
    }

    @Override
    public void unSetAlias(String alias) {
        PushAgent.getInstance(context).deleteAlias(alias, NAME, forward("onAliasRemove"));
    }

    @Override
    public void setTags(Set<String> tags) {
        // Umeng takes tags as varargs, hence the copy to an array; a null set throws
        // NullPointerException here.
        PushAgent.getInstance(context).addTags(forward("onTagChange"), tags.toArray(new String[0]));
    }

    @Override
    public void unSetTags(Set<String> tags) {
        PushAgent.getInstance(context).deleteTags(forward("onTagRemove"), tags.toArray(new String[0]));
    }

    @Override
    public String getClientId() {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, UmengMessageService.class));
    }
}
