/*
 * Bridges several push SDKs into one React Native module named MixPushModule. JS calls setupPush
 * and disablePush to save comma-separated channel lists in the "mix_push" preferences. initPush
 * then builds a PushManager for each allowed channel into the shared static sPushManagerMap, and
 * the register, tag, alias and client-id methods fan out to those managers. Incoming pushes reach
 * the static mEvent listener given to every manager, which turns messages into WritableMaps and
 * hands them to sendEvent; there a one-shot callback from addEvent takes precedence over the
 * global device event emitter. All state is static, so the constructor must run before any static
 * helper that reads context, PushChannels or DisableChannels.
 */
package com.pririra.push.mixpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pririra.artisan.MainActivity;
import com.pririra.artisan.MainApplication;
import com.pririra.push.core.Logger;
import com.pririra.push.core.PushManager;
import com.pririra.push.core.PushMessage;
import com.pririra.push.core.PushQueue;
import com.pririra.push.core.PushResult;
import com.pririra.push.core.PushService;
import com.pririra.push.core.ReceiveEvent;
import com.pririra.push.flymepush.FlymePushManager;
import com.pririra.push.getui.GeTuiManager;
import com.pririra.push.huaweipush.HuaweiPushManager;
import com.pririra.push.mipush.MiPushManager;
import com.pririra.push.oppopush.OppoPushManager;
import com.pririra.push.umeng.UmengPushManager;
import com.pririra.push.vivo.VivoPushManager;
import com.pririra.utils.LoggerOrder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 这是混合多家推送sdk封装后的RN Module */
public class MixPushMoudle extends ReactContextBaseJavaModule{
    private final String TAG = getClass().getName();

    /**
     * App ids, keys and secrets passed to the matching manager constructors in createPushManager;
     * for the Huawei manager the secret is passed as the second argument where the other managers
     * get a key.
     */
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    public static final String HUAWEI_APP_SECRET = "YOUR_HUAWEI_APP_SECRET";

    public static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
    public static final String MIPUSH_APP_SECRET = "YOUR_MIPUSH_APP_SECRET";

    public static final String JPUSH_APP_ID = "JPUSH_PUSH_001";
    public static final String JPUSH_APP_KEY = "YOUR_JPUSH_APP_KEY";

    public static final String GETUI_APP_ID = "YOUR_GETUI_APP_ID";
    public static final String GETUI_APP_KEY = "YOUR_GETUI_APP_KEY";
    public static final String GETUI_APP_SECRET = "YOUR_GETUI_APP_SECRET";

    public static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
    public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String MEIZU_APP_SECRET = "YOUR_MEIZU_APP_SECRET";

    public static final String UMENG_APP_ID = "UMENG_PUSH_001";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
    public static final String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";

    public static final String OPPO_APP_ID = "YOUR_OPPO_APP_ID";
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    /**
     * FIFO of opened-notification events awaiting checkQueue: addQueue appends with offer, and
     * checkQueue drains with poll until it returns null.
     */
    public static Queue<PushQueue> queues = new LinkedList<PushQueue>();

    public  static Application application;
    /**
     * Set by the constructor and read by the static helpers and mEvent, so these need a
     * constructed module before use.
     */
    public  static ReactApplicationContext context;
    /**
     * Holds one PushResult per integer type, created lazily by mEvent.getEvent(type, action); each
     * constructor call replaces it with an empty array.
     */
    private static SparseArray<PushResult> sResultMap;
    /**
     * Assigned MixPushService.class by initPush through setPushIntentService.
     */
    private static Class<? extends PushService> sMixPushIntentServiceClass;
    /**
     * Active managers keyed by PushManager.getName(); put replaces an entry with the same key,
     * while createPushManager's duplicate check uses the caller's name string instead.
     */
    private static Map<String, PushManager> sPushManagerMap = new HashMap<>();
    /**
     * One pending JS callback per event name, set by addEvent; sendEvent consumes it instead of
     * emitting, so each registration fires at most once.
     */
    private static Map<String, Callback> sCallbackMap = new HashMap<>();
    private static String sReceiverPermission = null;
    private static Activity activity;
    /**
     * Ordered channel names from push_list; order matters because initPush may skip index 0, and
     * getPushName and getClientIdByIndex address channels by position.
     */
    private static String[] PushChannels;
    /**
     * Names rejected by checkEnable, compared case-insensitively; an empty stored list splits to a
     * single empty string, which matches no non-empty name.
     */
    private static String[] DisableChannels;
    private static String sSlaveName;

    /**
     * File name passed to SoundPlayUtil.play when a notification arrives; an empty string turns
     * the sound off, setSound replaces it, and each constructor resets it to new_order.mp3.
     */
    public static String soundId;

    /**
     * Resets the shared static state and reloads both channel lists from preferences; with nothing
     * stored, push_list defaults to "xiaomi,getui", giving PushChannels ["xiaomi", "getui"] and
     * DisableChannels [""].
     */
    public MixPushMoudle(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
        soundId = "new_order.mp3";
        this.context = reactContext;
        sResultMap = new SparseArray<>();
        SoundPlayUtil.init(this.context);

        SharedPreferences sp = context.getSharedPreferences("mix_push", Context.MODE_PRIVATE);
        PushChannels = sp.getString("push_list", "xiaomi,getui").split(",");
        DisableChannels = sp.getString("disable_list", "").split(",");

    }

    @Override
    /**
     *Module对应的JS模块名称
     */
    public String getName() {
        return "MixPushModule";
    }

    /**
     * Returning true lets this module replace another native module already registered under the
     * name MixPushModule.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    public static void registerService(Context context) {
    }

    /**
     * String payload variant: a callback registered with addEvent is invoked right away on the
     * calling thread and then removed; otherwise the payload is emitted through
     * RCTDeviceEventEmitter to every JS listener of eventName.
     */
    public static void sendEvent(String eventName,@Nullable String params){//向规定的eventName中发生消息
        if (sCallbackMap.containsKey(eventName)){
            sCallbackMap.get(eventName).invoke(params);
            sCallbackMap.remove(eventName);
        }else {
            MixPushMoudle.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,params);
        }
    }

    /**
     * WritableMap variant used by mEvent; unlike the String variant it posts the callback to the
     * main looper, and it skips emitting when context is null.
     */
    public static void sendEvent(final String eventName, @Nullable final WritableMap params){//向规定的eventName中发生消息
        if (sCallbackMap.containsKey(eventName)){
            // The entry is removed here, so the callback runs once, later on the main looper.
            final Callback callback = sCallbackMap.remove(eventName);
            new Handler(MixPushMoudle.context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(params);
                }
            });
        }else {
            Log.d("###context",context+"");
            if (MixPushMoudle.context != null)
            MixPushMoudle.context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,params);
        }
    }

    /**
     * Accepts only the CJK range U+4E00 to U+9FA5, ASCII digits and letters, underscore and
     * hyphen; {0,} also admits the empty string, so "" passes while "a b" or "a.b" fails.
     */
    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Keeps only tags that pass isValidTagAndAlias, dropping duplicates but keeping first-seen
     * order; for example ["vip", "vip", "a b"] yields {vip}.
     */
    private Set<String> getSet(ReadableArray readableArray) {
        Set<String> strings = new LinkedHashSet<>();
        for (int i = 0; i < readableArray.size(); i++) {
            if (isValidTagAndAlias(readableArray.getString(i))) {
                strings.add(readableArray.getString(i));
            }
        }

        return strings;
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isInMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info != null && info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setPushIntentService(Class<? extends PushService> intentService) {
        sMixPushIntentServiceClass = intentService;
    }

    /**
     * Stores the manager, initializes it with the module context and the activity last captured by
     * initPush, and attaches the shared mEvent listener; a null argument returns false, which is
     * how createPushManager reports a disabled, duplicate, unknown or unsupported channel.
     */
    public static boolean addPushManager(PushManager pushManager) {
        if (pushManager != null) {
            sPushManagerMap.put(pushManager.getName(), pushManager);
            pushManager.init(context, activity);
            pushManager.setEvent(mEvent);
            return true;
        }

        return false;
    }

    public static boolean addPushManager(String name) {
        return addPushManager(createPushManager(name));
    }

    /**
     * Maps a name case-insensitively to a new manager, but only if checkEnable allows it and no
     * entry already has that key. The Huawei names also need HuaweiPushManager.check, and the oppo
     * names need a non-null system model plus isSupportPush. A failed check or an unmatched name
     * returns null.
     */
    private static PushManager createPushManager(String name) {
        PushManager pushManager = null;

        if (checkEnable(name)) {
            if (!sPushManagerMap.containsKey(name)) {
                // Both product-style names and brand-style names are accepted, so initPush can
                // pass Build.BRAND straight in regardless of its case.
                if ((name.equalsIgnoreCase("FlymePush") || name.equalsIgnoreCase("meizu"))) {
                    pushManager = new FlymePushManager(MEIZU_APP_ID, MEIZU_APP_KEY);
                } else if (name.equalsIgnoreCase("MiPush") || name.equalsIgnoreCase("xiaomi")) {
                    pushManager = new MiPushManager(MIPUSH_APP_ID, MIPUSH_APP_KEY);
                } else if ((name.equalsIgnoreCase("HuaweiPush") || name.equalsIgnoreCase("HONOR") || name.equalsIgnoreCase("huawei")) && HuaweiPushManager.check(context)) {
                    pushManager = new HuaweiPushManager(HUAWEI_APP_ID, HUAWEI_APP_SECRET);
                } else if (name.equalsIgnoreCase("GeTui") || name.equalsIgnoreCase("getui")) {
                    pushManager = new GeTuiManager(GETUI_APP_ID, GETUI_APP_KEY);
                } else if (name.equalsIgnoreCase("OppoPush") || name.equalsIgnoreCase("oppo")) {
                    if (SystemUtil.getSystemModel() != null && com.coloros.mcssdk.PushManager.isSupportPush(context)) {
                        pushManager = new OppoPushManager(OPPO_APP_ID, OPPO_APP_KEY, OPPO_APP_SECRET);
                    }
                } else if (name.equalsIgnoreCase("UmengPush") || name.equalsIgnoreCase("umeng")) {
                    pushManager = new UmengPushManager(UMENG_APP_ID, UMENG_APP_KEY);
                } else if (name.equalsIgnoreCase("Vivo") || name.equalsIgnoreCase("vivo")) {
                    pushManager = new VivoPushManager(VIVO_APP_ID, VIVO_APP_KEY);
                }
            }

        }

        return pushManager;
    }

    // 去掉没有订阅的推送服务，防止意外无限重启
    private static void stopService() {
        if ((!sPushManagerMap.containsKey("xiaomi")) && !Build.BRAND.equalsIgnoreCase("xiaomi")) {
            MiPushManager.stopService(context);
        }
        if ((!sPushManagerMap.containsKey("getui")) && !Build.BRAND.equalsIgnoreCase("getui")) {
            GeTuiManager.stopService(context);
        }
        if ((!sPushManagerMap.containsKey("umeng")) && !Build.BRAND.equalsIgnoreCase("umeng")) {
            UmengPushManager.stopService(context);
        }
        if ((!sPushManagerMap.containsKey("vivo")) && !Build.BRAND.equalsIgnoreCase("vivo")) {
            VivoPushManager.stopService(context);
        }
        if ((!sPushManagerMap.containsKey("oppo")) && !Build.BRAND.equalsIgnoreCase("oppo")) {
            OppoPushManager.stopService(context);
        }
        if ((!sPushManagerMap.containsKey("meizu")) && !Build.BRAND.equalsIgnoreCase("meizu")) {
            FlymePushManager.stopService(context);
        }
        if ((!sPushManagerMap.containsKey("huawei")) && !Build.BRAND.equalsIgnoreCase("huawei")) {
            HuaweiPushManager.stopService(context);
        }
    }

    /**
     * Gathers device and configuration details into one map for a single callback; the channel
     * arrays are rendered with List.toString, for example "[xiaomi, getui]".
     */
    @ReactMethod
    public void getInfo(Callback callback) {
        WritableMap info = Arguments.createMap();
        info.putString("IMEI", SystemUtil.getImei(getReactApplicationContext(),""));
        info.putString("PackageName", getReactApplicationContext().getPackageName());
        info.putString("DeviceId", SystemUtil.getDeviceId(getReactApplicationContext()));
        info.putString("Version", SystemUtil.GetVersion(getReactApplicationContext()));
        info.putString("Brand", Build.BRAND);
        info.putString("Device", Build.DEVICE);
        info.putString("Model", Build.MODEL);
        info.putString("Tags", Build.TAGS);
        info.putString("PushChannels", Arrays.asList(PushChannels).toString());
        info.putString("DisableChannels", Arrays.asList(DisableChannels).toString());
        callback.invoke(info);
    }

    @ReactMethod
    public void notifyIsOpen(Callback callback) {
        // Reports through the callback whether notifications are enabled for this app, as a
        // boolean.
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        boolean isOpened = notification.areNotificationsEnabled();
        callback.invoke(isOpened);
    }

    /**
     * 跳转到系统的通知设置界面
     * android 5.0到8.0以下跳转到应用通知管理界面，其余跳转到应用详情界面
     */
    @ReactMethod
    public void toNotifyDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //5.0以上到8.0以下
            Intent localIntent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
            // application-level React context rather than from an Activity.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName()); // 这种方案适用于 API 21–25，即 5.0–7.1 之间的版本可以使用
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(localIntent);
        } else { // 5.0以下或8.0及以上跳转到应用详情界面
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

    /**
     * Opens the app details screen and returns the intent used: from API 9 it sets the public
     * details action with a package URI, and at API 8 or lower it names the legacy
     * InstalledAppDetails component with the package as an extra.
     */
    @ReactMethod
    private Intent getAppDetailSettingIntent()
    {
       Intent intent=new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
       {
           intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
           intent.setData(Uri.fromParts("package", context.getPackageName(), null));
       }
       else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
       {
           intent.setAction("android.intent.action.VIEW");
           intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
           intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
       }
        context.startActivity(intent);
        return intent;
    }

    @ReactMethod
    public void setupPush(String pushList) {
        setupPushFromString(pushList);
    }

    /**
     * Saves the list synchronously with commit before replacing PushChannels and running initPush,
     * so a later module instance reads the same list; entries are not trimmed, so "xiaomi, getui"
     * yields " getui", which createPushManager does not recognize.
     */
    @ReactMethod
    public void setupPushFromString(String pushList) {
        SharedPreferences sp = context.getSharedPreferences("mix_push", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("push_list", pushList);
        editor.commit(); // don't forget

        PushChannels = pushList.split(",");

        initPush();
    }

    /**
     * Same flow as setupPushFromString after joining the array with commas, for example ["oppo",
     * "getui"] becomes "oppo,getui".
     */
    @ReactMethod
    public void setupPushFromArray(ReadableArray pushList) {
        String pushStringList = TextUtils.join(",", pushList.toArrayList());
        SharedPreferences sp = context.getSharedPreferences("mix_push", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("push_list", pushStringList);
        editor.commit(); // don't forget

        PushChannels = pushStringList.split(",");

        initPush();
    }

    @ReactMethod
    public void disablePush(String disableList) {
        disablePushFromString(disableList);
    }

    /**
     * Only saves the list and updates DisableChannels; checkEnable is consulted when a manager is
     * created, so managers already in the map stay active.
     */
    @ReactMethod
    public void disablePushFromString(String disableList) {
        SharedPreferences sp = context.getSharedPreferences("mix_push", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("disable_list", disableList);
        editor.commit(); // don't forget

        DisableChannels = disableList.split(",");
    }

    @ReactMethod
    public void disablePushFromArray(ReadableArray disableList) {
        String disableStringList = TextUtils.join(",", disableList.toArrayList());
        SharedPreferences sp = context.getSharedPreferences("mix_push", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("disable_list", disableStringList);
        editor.commit(); // don't forget

        DisableChannels = disableStringList.split(",");
    }

    /**
     * Runs only in the main process. It first tries a manager for Build.BRAND; if that succeeds
     * and more than one channel is configured, index 0 of PushChannels is skipped, otherwise every
     * listed channel is tried. For example, brand "vivo" with ["xiaomi", "getui"] adds vivo, skips
     * xiaomi and adds getui.
     */
    @ReactMethod
    public void initPush() {
        if (isInMainProcess(context)) {
            // The captured activity is what addPushManager passes to each manager's init;
            // getCurrentActivity returns null when no activity is attached.
            activity = context.getCurrentActivity();

            String sPushName = Build.BRAND;

            Log.d("MixPush", "sPushName="+sPushName);

            // System push first
            if (addPushManager(createPushManager(sPushName)) && PushChannels.length > 1) {
                for (int i = 1; i < PushChannels.length; i++) {
                    addPushManager(PushChannels[i]);
                }
            } else {
                for (int i = 0; i < PushChannels.length; i++) {
                    addPushManager(PushChannels[i]);
                }
            }

            setPushIntentService(MixPushService.class);

            // 去掉没有订阅的推送服务，防止意外无限重启
            stopService();
        }
    }

    /**
     * Replays each queued opened notification through mEvent.onOpenNotification in arrival order
     * until the queue is empty, so each one emits CLICK_NOTIFICATION and may relaunch
     * MainActivity.
     */
    @ReactMethod
    public void checkQueue() {
        PushQueue pushQueue = queues.poll();

        while(pushQueue != null) {
            PushMessage message = pushQueue.getMessage();

            getEvent().onOpenNotification(pushQueue.getContext(), pushQueue.getSource(), message);

            pushQueue = queues.poll();
        }
    }

    /**
     * Exact case-insensitive match against the disable list; with "Oppo,meizu" stored, "OPPO" is
     * rejected but "oppopush" is still allowed, because aliases are not expanded here.
     */
    public static  boolean checkEnable(String name) {
        for (int i = 0; i < DisableChannels.length; i++) {
            if (name.equalsIgnoreCase(DisableChannels[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the permission name from the package, so package "a.b" gives
     * "a.b.permission.MIXPUSH_RECEIVE", then calls register on every manager in the map; before
     * initPush the map is empty and nothing registers.
     */
    @ReactMethod
    public void register() {
        sReceiverPermission = context.getPackageName() + ".permission.MIXPUSH_RECEIVE";

        for (PushManager pm : sPushManagerMap.values()) {
            if (pm != null) {
                pm.register();
            }
        }

    }

    /**
     * The name must equal a map key, meaning a manager's getName value rather than an alias;
     * unknown names are ignored without any callback or error. Tags are filtered through getSet.
     */
    @ReactMethod
    public void setTagsByName(String name, ReadableArray tagList) {
        if (sPushManagerMap.containsKey(name)) {
            PushManager pm = sPushManagerMap.get(name);
            if (pm != null) {
                pm.setTags(getSet(tagList));
            }
        }
    }

    @ReactMethod
    public void unSetTagsByName(String name, ReadableArray tagList) {
        if (sPushManagerMap.containsKey(name)) {
            PushManager pm = sPushManagerMap.get(name);
            if (pm != null) {
                pm.unSetTags(getSet(tagList));
            }
        }
    }

    /**
     * The alias goes to the named manager as given; unlike tags, it is not checked with
     * isValidTagAndAlias.
     */
    @ReactMethod
    public void setAliasByName(String name, String alias) {
        if (sPushManagerMap.containsKey(name)) {
            PushManager pm = sPushManagerMap.get(name);
            if (pm != null) {
                pm.setAlias(alias);
            }
        }
    }

    @ReactMethod
    public void unSetAliasByName(String name, String alias) {
        if (sPushManagerMap.containsKey(name)) {
            PushManager pm = sPushManagerMap.get(name);
            if (pm != null) {
                pm.unSetAlias(alias);
            }
        }
    }

    /**
     * Applies the same unvalidated alias to every manager in the map.
     */
    @ReactMethod
    public void setAlias(String alias) {
        for (PushManager pm : sPushManagerMap.values()) {
            if (pm != null) {
                pm.setAlias(alias);
            }
        }

    }

    @ReactMethod
    public void unSetAlias(String alias) {
        for (PushManager pm : sPushManagerMap.values()) {
            if (pm != null) {
                pm.unSetAlias(alias);
            }
        }

    }

    /**
     * getSet is rebuilt for each manager, so every manager receives its own filtered set.
     */
    @ReactMethod
    public void setTags(ReadableArray tagList) {
        for (PushManager pm : sPushManagerMap.values()) {
            if (pm != null) {
                pm.setTags(getSet(tagList));
            }
        }
    }

    @ReactMethod
    public void unSetTags(ReadableArray tagList) {
        for (PushManager pm : sPushManagerMap.values()) {
            if (pm != null) {
                pm.unSetTags(getSet(tagList));
            }
        }
    }

    /**
     * Counts configured channels, not created managers, so disabled or unsupported channels are
     * still counted.
     */
    @ReactMethod
    public void getPushCount(Callback callback) {
        callback.invoke(PushChannels.length);
    }

    /**
     * The callback receives (getName, getAppId, clientId) only when a manager exists under that
     * name; for an unknown name it never fires and "" is returned.
     */
    @ReactMethod
    public String getClientIdByName(String name, Callback callback) {
        String clientId = "";

        if (sPushManagerMap.containsKey(name)) {
            PushManager pm = sPushManagerMap.get(name);

            if (pm != null) {
                clientId = pm.getClientId();
                Log.d("MixPush", name + ".clientId=" + clientId);
                // 返回给React Native
                if (callback != null) {
                    callback.invoke(pm.getName(), pm.getAppId(), clientId);
                }
            }
        }

        return clientId;
    }

    /**
     * The index refers to the position in PushChannels, so index 1 with ["xiaomi", "getui"] looks
     * up "getui"; an out-of-range index yields "" and the callback is not invoked.
     */
    @ReactMethod
    public String getClientIdByIndex(int index, Callback callback) {
        String clientId = "";
        final String pushName = getPushName(index);
        if (pushName != "") {
            clientId = getClientIdByName(pushName, callback);
        }
        return clientId;
    }

    @ReactMethod
    public String getClientId(int index, Callback callback) {
        return getClientIdByIndex(index, callback);
    }


    @ReactMethod
    public String getPushName(int index) {
        String pushName = "";

        if (index >= 0 && index < PushChannels.length) {
            pushName = PushChannels[index];
        }

        return pushName;
    }

    /**
     * Replaces any earlier callback for the same event; a React Native callback can be invoked
     * only once, which is why sendEvent removes the entry when it fires.
     */
    @ReactMethod
    public void addEvent(String eventName,Callback callback){
        sCallbackMap.put(eventName,callback);
    }

    @ReactMethod
    public void removeEvent(String eventName){
        sCallbackMap.remove(eventName);
    }

    /**
     * Drops every pending callback, whatever eventName is passed.
     */
    @ReactMethod
    public void clearEvent(String eventName){
        sCallbackMap.clear();
    }
    @ReactMethod
    public void setSound(String soundName){
        soundId = soundName;
    }

    private void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets native code defer an opened notification until JS calls checkQueue.
     */
    public static void addQueue(PushQueue pq) {
        queues.offer(pq);
    }

    public static ReceiveEvent getEvent() {
        return mEvent;
    }

    /**
     * Shared listener attached to every manager by addPushManager; each handler copies PushMessage
     * fields into a WritableMap and routes it through sendEvent under a fixed event name.
     */
    private static ReceiveEvent mEvent = new ReceiveEvent() {
        @Override
        public void onReceiveCustomMessage(Context context, String source, PushMessage message) {
            WritableMap params = Arguments.createMap();

            params.putString("source", source);
            params.putString("title", message.getTitle());
            params.putString("message", message.getContent());
            params.putString("extras", message.getExtras());

            Logger.d("###MixPush.onReceiveNotification.Map", params.toString());
            Logger.d("###MixPush.onReceiveCustomMessage.Message", message.toString());

            // Custom messages also carry the title, unlike the notification events.
            sendEvent("RECEIVE_MESSAGE", params);
        }

        @Override
        public void onReceiveNotification(Context context, String source, PushMessage message) {
            WritableMap params = Arguments.createMap();

            params.putString("source", source);
            params.putString("message", message.getContent());
            params.putString("extras", message.getExtras());

            Logger.d("MixPush.onReceiveNotification.Map", params.toString());
            Logger.d("MixPush.onReceiveNotification.Message", message.toString());
            Logger.d("MixPush.onReceiveNotification.Map", "soundId="+soundId);
            // Sound plays only when soundId is non-empty and the message has no value "sound".
            // Messages without "new_task" replace sound_1.mp3 or sound_2.mp3 with new_order.mp3,
            // while "new_task" messages always use soundId; with sound_2.mp3 set, a plain message
            // plays new_order.mp3 and a new_task message plays sound_2.mp3.
            if (!soundId.equals("")&&message!=null&&!(message.containsValue("sound"))){
                if(!(message.containsValue("new_task"))){
                    if(soundId.equals("sound_1.mp3") || soundId.equals("sound_2.mp3")) {
                        LoggerOrder.d("TAG", "sound333");
                        SoundPlayUtil.play("new_order.mp3");
                    }else {
                        SoundPlayUtil.play(soundId);
                    }
                }else{
                    SoundPlayUtil.play(soundId);
                }
            }

            sendEvent("RECEIVE_NOTIFICATION", params);
        }

        @Override
        public void onOpenNotification(Context context, String source, PushMessage message) {
            WritableMap params = Arguments.createMap();

            params.putString("source", source);
            params.putString("message", message.getContent());
            params.putString("extras", message.getExtras());

            Logger.d("MixPush.onOpenNotification.Map", params.toString());
            Logger.d("MixPush.onOpenNotification.Message", message.toString());

            // CLICK_NOTIFICATION is sent first; then, if MainApplication reports the app in the
            // background, a MAIN/LAUNCHER intent with RESET_TASK_IF_NEEDED brings the app's task
            // forward the way the home launcher would.
            sendEvent("CLICK_NOTIFICATION", params);

            if (MainApplication.isBackground(context)) {
                Intent launchIntent = new Intent(context, MainActivity.class);

                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setAction(Intent.ACTION_MAIN);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchIntent);
            }

        }

        @Override
        public void onReceiveResult(Context context, String source, String appId, PushResult pr) {
            WritableMap params = Arguments.createMap();

            params.putString("source", source);
            params.putString("appId", appId);
            params.putString("result", pr.getData());

            Logger.d("MixPush.onReceiveResult.Map", params.toString());
            Logger.d("MixPush.onReceiveResult.Message", pr.toString());

            // The event name comes from pr.getEvent(), so results are routed according to the
            // PushResult itself rather than to a fixed event.
            sendEvent(pr.getEvent(), params);
        }

        @Override
        public PushResult getEvent(int type) {
            // Returns null when no result has been created for this type yet.
            return sResultMap.get(type);
        }


        @Override
        public PushResult getEvent(int type, String action) {
            // Creates and caches a result on the first request for a type; later calls with the
            // same type return the cached result and ignore a different action. SparseArray.append
            // is cheapest when keys arrive in increasing order.
            PushResult pr = sResultMap.get(type);
            if (pr == null) {
                pr = new PushResult(action);
                pr.setSequence(type);
                sResultMap.append(type, pr);
            }

            return pr;
        }
    };

}
