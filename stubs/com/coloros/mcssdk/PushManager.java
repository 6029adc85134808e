// Stand-in for the OPPO push SDK's PushManager: the SDK on the phone. It keeps the registration,
// aliases and tags, and answers each request through the PushCallback given to register. It works
// only where OPPO's push service app is installed.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    /** The package of OPPO's push service app. */
    public static final String MCS_PACKAGE = "com.coloros.mcs";
    /** Code of a request that the push service could not serve (not installed, not registered). */
    public static final int ERROR_SERVICE = -2;

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private PushCallback callback = new PushAdapter();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(MCS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mcs_push", Context.MODE_PRIVATE);
    }

    /**
     * In this stub the registration id is derived locally from appKey and the package name,
     * stored, and passed to onRegister before register returns, unlike OPPO's SDK, where the id
     * comes from OPPO's push service and onRegister is called later.
     */
    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        if (!isSupportPush(context)) {
            callback.onRegister(ERROR_SERVICE, null);
            return;
        }
        String registerId = UUID.nameUUIDFromBytes((appKey + "/" + context.getPackageName()).getBytes()).toString();
        prefs().edit().putString("registerId", registerId).apply();
        callback.onRegister(0, registerId);
    }

    public void unRegister() {
        if (context != null) {
            prefs().edit().clear().apply();
        }
        callback.onUnRegister(0);
    }

    public void getRegister() {
        String registerId = registerId();
        callback.onRegister(registerId != null ? 0 : ERROR_SERVICE, registerId);
    }

    private String registerId() {
        return context != null && isSupportPush(context) ? prefs().getString("registerId", null) : null;
    }

    public void setAliases(List<String> aliases) {
        callback.onSetAliases(update("aliases", aliases, true), results(aliases));
    }

    public void unsetAlias(String alias) {
        List<String> aliases = Collections.singletonList(alias);
        callback.onUnsetAliases(update("aliases", aliases, false), results(aliases));
    }

    public void setTags(List<String> tags) {
        callback.onSetTags(update("tags", tags, true), results(tags));
    }

    public void unsetTags(List<String> tags) {
        callback.onUnsetTags(update("tags", tags, false), results(tags));
    }

    private int update(String key, Collection<String> values, boolean add) {
        if (registerId() == null) {
            return ERROR_SERVICE;
        }
        Set<String> held = new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
        if (add) {
            held.addAll(values);
        } else {
            held.removeAll(values);
        }
        prefs().edit().putStringSet(key, held).apply();
        return 0;
    }

    private static List<SubscribeResult> results(List<String> contents) {
        List<SubscribeResult> results = new ArrayList<>();
        for (String content : contents) {
            results.add(new SubscribeResult(content));
        }
        return results;
    }
}
