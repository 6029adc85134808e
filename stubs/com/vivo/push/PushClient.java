// Stand-in for the vivo push SDK's client: the SDK on the phone. It keeps whether it was initialised
// and push turned on, the registration id and the alias; it answers each request through the
// IPushActionListener and hands the registration id to the app's OpenClientPushMessageReceiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    /** Code of a request sent before initialize, or before push was turned on. */
    public static final int STATE_NOT_READY = 1002;

    private final Context context;
    private boolean initialized;

    private static PushClient instance;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        String regId = UUID.nameUUIDFromBytes(("vivo/" + context.getPackageName()).getBytes()).toString();
        prefs().edit().putString("regId", regId).apply();
        listener.onStateChanged(0);
        context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId));
    }

    public void turnOffPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(STATE_NOT_READY);
            return;
        }
        prefs().edit().remove("regId").apply();
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return prefs().getString("regId", null);
    }

    public String getAlias() {
        return prefs().getString("alias", null);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(setAlias(alias));
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(alias == null || alias.equals(getAlias()) ? setAlias(null) : STATE_NOT_READY);
    }

    private int setAlias(String alias) {
        if (getRegId() == null) {
            return STATE_NOT_READY;
        }
        prefs().edit().putString("alias", alias).apply();
        return 0;
    }
}
