/*
 * Adapts MiPushClient calls to the PushManager interface and keeps the app credentials and the
 * event listener in static fields so the SDK-created receiver can read them. The constructor
 * stores the credentials and init stores the context. Every client call goes through that context,
 * so init must run before register, alias, tag or client-ID calls; before init the context is
 * null. unRegister clears all aliases first and then unregisters. stopService is static and works
 * on any context without an instance.
 */
package com.pririra.push.mipush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pririra.push.core.PushManager;
import com.pririra.push.core.ReceiveEvent;
import com.xiaomi.mipush.sdk.MessageHandleService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushMessageHandler;
import com.xiaomi.push.service.XMJobService;
import com.xiaomi.push.service.XMPushService;

import java.util.List;
import java.util.Set;

public class MiPushManager implements PushManager {

    /**
     * appId and event are public static so the message receiver, which the SDK creates on its own,
     * can read them; constructing a second manager overwrites the first one's credentials.
     */
    public static String appId = null;
    private static String appKey = null;
    public static ReceiveEvent event = null;
    public static final String NAME = "xiaomi";

    private Context context;

    public MiPushManager(String appId, String appKey) {
        MiPushManager.appId = appId;
        MiPushManager.appKey = appKey;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setEvent(ReceiveEvent event) {
        MiPushManager.event = event;
    }

    @Override
    public void init(Context context, Activity activity) {
        // Only the application context is kept, so the stored reference does not hold on to the
        // passed component.
        this.context = context.getApplicationContext();

    }

    @Override
    public void register() {
        MiPushClient.registerPush(context, appId, appKey);
    }

    @Override
    public void unRegister() {
        // Null is enough here because unSetAlias ignores its argument and removes every alias.
        unSetAlias(null);
        MiPushClient.unregisterPush(context);
    }

    @Override
    public void setAlias(String alias) {
        MiPushClient.setAlias(context, alias, null);
    }

    @Override
    public void unSetAlias(String alias) {
        // Removes every alias the client currently reports, not just the one passed in, which is
        // never read.
        List<String> aliases = MiPushClient.getAllAlias(context);
        for (int i = 0; i < aliases.size(); i++) {
            MiPushClient.unsetAlias(context, aliases.get(i), null);
        }
    }

    @Override
    public void setTags(Set<String> tags) {
        for (String tag : tags) {
            MiPushClient.subscribe(context, tag, null);
        }
    }

    @Override
    public void unSetTags(Set<String> tags) {
        for (String tag : tags) {
            MiPushClient.unsubscribe(context, tag, null);
        }
    }

    @Override
    public String getClientId() {
        return MiPushClient.getRegId(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Disables push and then stops each of the four SDK services by explicit intent.
     */
    public static void stopService(Context context) {
        MiPushClient.disablePush(context);
        context.stopService(new Intent(context, XMPushService.class));
        context.stopService(new Intent(context, XMJobService.class));
        context.stopService(new Intent(context, PushMessageHandler.class));
        context.stopService(new Intent(context, MessageHandleService.class));
    }

}
