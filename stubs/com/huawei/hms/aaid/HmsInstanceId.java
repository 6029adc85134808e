// Stand-in for Huawei's HMS push SDK's instance id: the SDK on the phone, which keeps the token.
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        String token = UUID.nameUUIDFromBytes((appId + "/" + scope + "/" + context.getPackageName()).getBytes()).toString();
        context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
        return token;
    }

    /** The token getToken last handed out, or null. */
    public String getCachedToken() {
        return context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).getString("token", null);
    }
}
