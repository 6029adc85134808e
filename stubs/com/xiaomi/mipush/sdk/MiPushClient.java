// Stand-in for the Xiaomi push SDK's client: the SDK on the phone. It keeps the registration, the
// aliases and the topics, and reports each command to the app's PushMessageReceiver by broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {
    /** Result code of a command sent before the app registered. */
    public static final long ERROR_NOT_REGISTERED = 70000001L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    /**
     * Unlike the Xiaomi SDK, which gets the id from Xiaomi's server, this derives it from appId
     * and package name and ignores appKey.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName()).getBytes()).toString();
        prefs(context).edit().putString("regId", regId).apply();
        report(context, "register", 0L, regId);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** Push is off: the registration, aliases and topics are gone until registerPush. */
    public static void disablePush(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("alias", new HashSet<String>()));
    }

    public static void setAlias(Context context, String alias, String category) {
        command(context, "set-alias", "alias", alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        command(context, "unset-alias", "alias", alias, false);
    }

    public static void subscribe(Context context, String topic, String category) {
        command(context, "subscribe-topic", "topic", topic, true);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        command(context, "unsubscibe-topic", "topic", topic, false);
    }

    /**
     * The result is decided here on the phone: 0 once a regId is stored, else
     * ERROR_NOT_REGISTERED.
     */
    private static void command(Context context, String command, String key, String value, boolean add) {
        long code = ERROR_NOT_REGISTERED;
        if (getRegId(context) != null) {
            Set<String> values = new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
            if (add) {
                values.add(value);
            } else {
                values.remove(value);
            }
            prefs(context).edit().putStringSet(key, values).apply();
            code = 0L;
        }
        report(context, command, code, value);
    }

    private static void report(Context context, String command, long code, String argument) {
        Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, new MiPushCommandMessage(command, code, argument));
        context.sendBroadcast(intent);
    }
}
