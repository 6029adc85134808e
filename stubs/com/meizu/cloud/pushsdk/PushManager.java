// Stand-in for the Meizu (Flyme) push SDK's PushManager: the SDK on the phone. It keeps the push id,
// the alias and the tags, and reports each result to the app's MzPushMessageReceiver by broadcast.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
    public static final String SUCCESS = "200";
    /** Code of a request sent before the app registered. */
    public static final String NOT_REGISTERED = "110002";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("meizu_push", Context.MODE_PRIVATE);
    }

    /**
     * In this stub the push id is derived from appId and the package name, stored, and reported as
     * success at once, unlike Meizu's SDK, where the push id comes from Meizu's server and
     * RegisterStatus arrives later.
     */
    public static void register(Context context, String appId, String appKey) {
        String pushId = UUID.nameUUIDFromBytes((appId + "/" + context.getPackageName()).getBytes()).toString();
        prefs(context).edit().putString("pushId", pushId).apply();
        report(context, new RegisterStatus(SUCCESS, pushId));
    }

    public static void unRegister(Context context) {
        prefs(context).edit().clear().apply();
        report(context, new UnRegisterStatus(SUCCESS));
    }

    public static String getPushId(Context context) {
        return prefs(context).getString("pushId", null);
    }

    public static void subScribeAlias(Context context, String alias) {
        String code = update(context, "alias", Arrays.asList(alias), true);
        report(context, new SubAliasStatus(code, alias));
    }

    public static void unSubScribeAlias(Context context, String alias) {
        String code = update(context, "alias", Arrays.asList(alias), false);
        report(context, new SubAliasStatus(code, alias));
    }

    public static void subScribeTags(Context context, Set<String> tags) {
        String code = update(context, "tags", tags, true);
        report(context, new SubTagsStatus(code, new ArrayList<>(tags)));
    }

    public static void unSubScribeTags(Context context, Set<String> tags) {
        String code = update(context, "tags", tags, false);
        report(context, new SubTagsStatus(code, new ArrayList<>(tags)));
    }

    private static String update(Context context, String key, Collection<String> values, boolean add) {
        if (getPushId(context) == null) {
            return NOT_REGISTERED;
        }
        Set<String> held = new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
        if (add) {
            held.addAll(values);
        } else {
            held.removeAll(values);
        }
        prefs(context).edit().putStringSet(key, held).apply();
        return SUCCESS;
    }

    private static void report(Context context, BasicPushStatus status) {
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_STATUS, status));
    }
}
