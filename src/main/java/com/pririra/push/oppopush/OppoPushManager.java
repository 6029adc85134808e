/*
 * Connects the com.coloros.mcssdk push SDK to the app's PushManager interface. The constructor
 * stores credentials in static fields, and init keeps the application context. register passes
 * both to the SDK together with mPushCallback. The callback turns each successful SDK result into
 * a PushResult and hands it to the static ReceiveEvent, which OppoPushMessageService also reads.
 * Call setEvent and init before register, because the callbacks use event and context with no null
 * check.
 */
package com.pririra.push.oppopush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.pririra.push.core.PushManager;
import com.pririra.push.core.PushResult;
import com.pririra.push.core.ReceiveEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class OppoPushManager implements PushManager {
    public static final String NAME = "oppo";
    private Context context;

    /**
     * Public and static so the callbacks can pass it on with every result.
     */
    public static String appId;
    private static String appKey;
    private static String appSecret;
    /**
     * Static so OppoPushMessageService can reach it without an instance; it stays null until
     * setEvent is called.
     */
    public static ReceiveEvent event;

    /**
     * The fields are static, so building a second instance replaces the credentials of the first.
     */
    public OppoPushManager(String appId, String appKey, String appSecret) {
        OppoPushManager.appId = appId;
        OppoPushManager.appKey = appKey;
        OppoPushManager.appSecret = appSecret;
    }


    public static void stopService(Context context) {
        context.stopService(new Intent(context, OppoPushMessageService.class));
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setEvent(ReceiveEvent event) {
        OppoPushManager.event = event;
    }


    @Override
    public void init(Context context, Activity fromActivity) {
        // Keeps the application context rather than the Activity, so the stored reference does not
        // tie up an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void register() {
        // context is null here if init has not run yet.
        com.coloros.mcssdk.PushManager.getInstance().register(context, appKey, appSecret, mPushCallback);
    }

    @Override
    public void unRegister() {
        com.coloros.mcssdk.PushManager.getInstance().unRegister();
    }

    /**
     * Splits on ASCII and full-width punctuation and on whitespace, for example "a,b c" becomes
     * [a, b, c]; adjacent separators leave empty entries, and the returned list has a fixed size.
     */
    private List<String> getList(String tags) {
        return Arrays.asList(tags.split("[,;`~!?\\s.，。；？！·]"));
    }

    /**
     * Copies the set into a modifiable list in the set's iteration order.
     */
    private List<String> getList(Set<String> tags) {
        List<String> list = new ArrayList<>();
        for (String tag : tags)
            list.add(tag);
        return list;
    }

    @Override
    public void setAlias(String alias) {
        // The alias string is split into several aliases here, while unSetAlias passes the string
        // whole.
        com.coloros.mcssdk.PushManager.getInstance().setAliases(getList(alias));
    }

    @Override
    public void unSetAlias(String alias) {
        com.coloros.mcssdk.PushManager.getInstance().unsetAlias(alias);
    }

    @Override
    public void setTags(Set<String> tags) {
        com.coloros.mcssdk.PushManager.getInstance().setTags(getList(tags));
    }

    @Override
    public void unSetTags(Set<String> tags) {
        com.coloros.mcssdk.PushManager.getInstance().unsetTags(getList(tags));
    }

    @Override
    public String getClientId() {
        com.coloros.mcssdk.PushManager.getInstance().getRegister();
        // Returns the ID stored by onRegister: null before the first successful registration and
        // "" after a successful unregister.
        return registerId;
    }

    public static String sendPushMessage(String message) {
        return "";
    }

    /**
     * Written only by mPushCallback.
     */
    public String registerId;

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Each handler acts only when code is 0; any other code is ignored without notice.
     */
    private PushCallback mPushCallback = new PushAdapter() {

        @Override
        public void onRegister(int code, String regId) {
            if (code == 0) {
                registerId = regId;
                PushResult result = new PushResult("onRegistrationId");
                result.setData(registerId);
                event.onReceiveResult(context, NAME, appId, result);
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                registerId = "";
            }
        }

        @Override
        public void onSetAliases(int code, List<SubscribeResult> list) {
            if (code == 0) {
                PushResult result = new PushResult("onAliasChange");
                // Arrays.toString formats the results as "[x, y]" using each SubscribeResult's
                // toString.
                result.setData(Arrays.toString(list.toArray()));
                event.onReceiveResult(context, NAME, appId, result);
            }

        }

        @Override
        public void onUnsetAliases(int code, List<SubscribeResult> list) {
            if (code == 0) {
                PushResult result = new PushResult("onAliasRemove");
                result.setData(Arrays.toString(list.toArray()));
                event.onReceiveResult(context, NAME, appId, result);
            }
        }

        @Override
        public void onSetTags(int code, List<SubscribeResult> list) {
            if (code == 0) {
                PushResult result = new PushResult("onTagChange");
                result.setData(Arrays.toString(list.toArray()));
                event.onReceiveResult(context, NAME, appId, result);
            }

        }

        @Override
        public void onUnsetTags(int code, List<SubscribeResult> list) {
            if (code == 0) {
                PushResult result = new PushResult("onTagRemove");
                result.setData(Arrays.toString(list.toArray()));
                event.onReceiveResult(context, NAME, appId, result);
            }
        }

        // The status, query and push-time callbacks ignore their results.
        @Override
        public void onGetPushStatus(int code, int status) {

        }

        @Override
        public void onGetNotificationStatus(int code, int status) {

        }

        @Override
        public void onGetAliases(int code, List<SubscribeResult> list) {


        }

        @Override
        public void onGetTags(int code, List<SubscribeResult> list) {

        }

        @Override
        public void onSetPushTime(int code, String time) {

        }
    };

}
