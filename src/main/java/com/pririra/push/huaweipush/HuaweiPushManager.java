/*
 * Drives Huawei HMS push for the shared PushManager calls. register asks HmsInstanceId for a token
 * for the app id, tags become topic subscriptions made one by one, and getClientId returns the
 * token HMS has cached. Aliases and unRegister do nothing. The constructor writes the app id and
 * secret into static fields, so the latest instance's values apply to all; no method here reads
 * the secret. check tells whether HMS Core is installed by looking up its package.
 */
package com.pririra.push.huaweipush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;
import com.pririra.push.core.PushManager;
import com.pririra.push.core.ReceiveEvent;

import java.util.Set;

/**
 * Adapter that routes the shared PushManager calls to Huawei's HMS push SDK. Tags are HMS topics;
 * HMS push has no aliases, so both alias calls do nothing.
 */
public class HuaweiPushManager implements PushManager {

    public static String appId = null;
    private static String appSecret = null;
    public static ReceiveEvent event = null;
    public static final String NAME = "huawei";
    /** HMS Core, the app that carries Huawei's push service. */
    public static final String HMS_PACKAGE = "com.huawei.hwid";

    private Context context;

    public HuaweiPushManager(String appId, String appSecret) {
        HuaweiPushManager.appId = appId;
        HuaweiPushManager.appSecret = appSecret;
    }

    /**
     * Whether HMS Core is installed, without which Huawei push cannot run.
     */
    public static boolean check(Context context) {
        try {
            // Flags 0 asks for no extra package detail; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(HMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setEvent(ReceiveEvent event) {
        HuaweiPushManager.event = event;
    }

    @Override
    public void init(Context context, Activity activity) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void register() {
        // The returned token is not kept; getClientId reads the cached one instead.
        HmsInstanceId.getInstance(context).getToken(appId, "HCM");
    }

    @Override
    public void unRegister() {
    }

    @Override
    public void setAlias(String alias) {
    }

    @Override
    public void unSetAlias(String alias) {
    }

    @Override
    public void setTags(Set<String> tags) {
        // Each tag is its own subscribe call, so an empty set makes none and a null set throws
        // NullPointerException.
        for (String tag : tags) {
            HmsMessaging.getInstance(context).subscribe(tag);
        }
    }

    @Override
    public void unSetTags(Set<String> tags) {
        // Mirrors setTags: one unsubscribe per topic, in the set's iteration order.
        for (String tag : tags) {
            HmsMessaging.getInstance(context).unsubscribe(tag);
        }
    }

    @Override
    public String getClientId() {
        return HmsInstanceId.getInstance(context).getCachedToken();
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, HmsMessageService.class));
    }
}
