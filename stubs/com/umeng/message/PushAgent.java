// Stand-in for the Umeng push SDK's PushAgent: the SDK on the phone. It keeps the device token, the
// aliases and the tags, and answers each request through the callback it is given.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    /**
     * Unlike Umeng's SDK, which gets the token from Umeng's server, this derives it from appKey
     * and package name and calls onSuccess at once, so onFailure is never called.
     */
    public void register(String appKey, IUmengRegisterCallback callback) {
        String deviceToken = UUID.nameUUIDFromBytes((appKey + "/" + context.getPackageName()).getBytes()).toString();
        prefs().edit().putString("deviceToken", deviceToken).apply();
        callback.onSuccess(deviceToken);
    }

    public String getRegistrationId() {
        return prefs().getString("deviceToken", null);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        update("aliases", Collections.singleton(alias), true, callback);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        update("aliases", Collections.singleton(alias), false, callback);
    }

    public void addTags(UTrack.ICallBack callback, String... tags) {
        update("tags", Arrays.asList(tags), true, callback);
    }

    public void deleteTags(UTrack.ICallBack callback, String... tags) {
        update("tags", Arrays.asList(tags), false, callback);
    }

    private void update(String key, Collection<String> values, boolean add, UTrack.ICallBack callback) {
        if (getRegistrationId() == null) {
            callback.onMessage(false, "not registered");
            return;
        }
        Set<String> held = new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
        if (add) {
            held.addAll(values);
        } else {
            held.removeAll(values);
        }
        prefs().edit().putStringSet(key, held).apply();
        callback.onMessage(true, String.join(",", values));
    }
}
