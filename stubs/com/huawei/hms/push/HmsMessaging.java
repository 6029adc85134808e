// Stand-in for Huawei's HMS push SDK's messaging: keeps the topics the app subscribed to, once the
// app holds a token.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.aaid.HmsInstanceId;

import java.util.HashSet;
import java.util.Set;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Set<String> getTopics() {
        return context.getSharedPreferences("hms_push", Context.MODE_PRIVATE).getStringSet("topics", new HashSet<String>());
    }

    /**
     * In this stub subscribe returns a boolean at once, unlike HMS, where subscribe returns a Task
     * whose listeners report success or failure later.
     */
    public boolean subscribe(String topic) {
        return update(topic, true);
    }

    public boolean unsubscribe(String topic) {
        return update(topic, false);
    }

    private boolean update(String topic, boolean add) {
        if (HmsInstanceId.getInstance(context).getCachedToken() == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<String>()));
        if (add) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        prefs.edit().putStringSet("topics", topics).apply();
        return true;
    }
}
