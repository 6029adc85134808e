// Stand-in for the GeTui push SDK's PushManager: the SDK on the phone. It keeps the client id, the
// aliases and the tags; each request answers whether the SDK took it (not before initialize).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
    }

    /**
     * In this stub a client id is derived from appId and the package name and stored at once,
     * unlike GeTui's SDK, where the client id comes from GeTui's server and getClientid gives null
     * until that happens.
     */
    public void initialize(Context context, String appId) {
        String clientId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName()).getBytes()).toString();
        prefs(context).edit().putString("clientId", clientId).apply();
    }

    public String getClientid(Context context) {
        return prefs(context).getString("clientId", null);
    }

    public Set<String> getAliases(Context context) {
        return prefs(context).getStringSet("aliases", new HashSet<String>());
    }

    public Set<String> getTags(Context context) {
        return prefs(context).getStringSet("tags", new HashSet<String>());
    }

    public boolean bindAlias(Context context, String alias) {
        return update(context, "aliases", Collections.singleton(alias), true);
    }

    public boolean unBindAlias(Context context, String alias) {
        return update(context, "aliases", Collections.singleton(alias), false);
    }

    public boolean addTags(Context context, Set<String> tags) {
        return update(context, "tags", tags, true);
    }

    public boolean deleteTags(Context context, Set<String> tags) {
        return update(context, "tags", tags, false);
    }

    private boolean update(Context context, String key, Set<String> values, boolean add) {
        if (getClientid(context) == null) {
            return false;
        }
        Set<String> held = new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
        if (add) {
            held.addAll(values);
        } else {
            held.removeAll(values);
        }
        prefs(context).edit().putStringSet(key, held).apply();
        return true;
    }
}
