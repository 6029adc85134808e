/*
 * Drives MixPushMoudle through each maker's push channel under Robolectric and checks what reaches
 * JavaScript, the maker SDK clients and the Android shadows. Each test first names its channels
 * with setupPush. It then calls register, alias and tag methods, or feeds messages to the maker's
 * receiver or service, and asserts on the events that follow. Helpers read a manager's client id
 * back through the getClientIdByName callback, mark a package installed in the shadow package
 * manager, and send broadcasts limited to this app. The Oppo and Huawei tests expect no manager
 * until their push app's package is installed, so they call setupPush again after installing it.
 */
package com.pririra.artisan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.facebook.react.bridge.ReadableArray;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.HmsMessaging;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.NotificationService;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.pririra.push.core.PushManager;
import com.pririra.push.mipush.MiPushMessageReceiver;
import com.pririra.push.mixpush.MixPushMoudle;
import com.pririra.push.oppopush.OppoPushMessageService;
import com.pririra.push.vivo.PushMessageReceiverImpl;
import com.umeng.message.UmengMessageService;
import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.sdk.service.CommandClientService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.push.service.XMPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushMakersTest {
    private Application app;
    private MixPushMoudle push;

    @Before
    public void start() {
        Js.start();
        app = RuntimeEnvironment.getApplication();
        push = Js.module("MixPushModule");
    }

    /** The client id getClientIdByName gives JavaScript, or null where no such manager was made. */
    private String clientId(String name) {
        List<Object> ids = new ArrayList<>();
        // The callback's third argument is taken as the id, while PushModuleTest reads its first
        // argument as the maker's name. If the callback never runs, the list stays empty and null
        // comes back.
        push.getClientIdByName(name, args -> ids.add(args[2]));
        return ids.isEmpty() ? null : (String) ids.get(0);
    }

    private void install(String packageName) {
        // Only the package name is filled in. That is enough for the shadow package manager to
        // list the package as installed until removePackage is called.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void broadcast(String action, Intent extras) {
        // setAction and setPackage change the passed intent itself and return it. The package
        // limits delivery to this app's own receivers.
        app.sendBroadcast(extras.setAction(action).setPackage(app.getPackageName()));
    }

    @Test
    public void xiaomiRegistersAndReportsAliasesAndTags() {
        push.setupPush("xiaomi");
        // An alias set before register is expected to report nothing, which the empty
        // onAliasChange list after registration checks.
        push.setAlias("too_early");
        push.register();
        String regId = clientId("xiaomi");
        assertNotNull(regId);
        // Registration must report the id exactly once, and that id must match the one the manager
        // returns.
        assertEquals(Arrays.asList(regId), Js.values("onRegistrationId", "result"));
        assertEquals(Arrays.asList(), Js.values("onAliasChange", "result"));

        push.setAlias("shop_1");
        push.setAliasByName("xiaomi", "shop_2");
        push.unSetAlias("shop_1");
        // Both set calls report, in call order, and the unset adds no onAliasChange entry.
        // Afterwards the Xiaomi client is expected to hold no alias at all.
        assertEquals(Arrays.asList("shop_1", "shop_2"), Js.values("onAliasChange", "result"));
        assertTrue(MiPushClient.getAllAlias(app).isEmpty());

        // The middle entry is expected to be dropped: onTagChange lists only north and
        // night_shift, one entry per tag, in the order given.
        push.setTags(new ReadableArray("north", "not a tag!", "night_shift"));
        push.unSetTagsByName("xiaomi", new ReadableArray("north"));
        assertEquals(Arrays.asList("north", "night_shift"), Js.values("onTagChange", "result"));
        // The lists are compared as sets, so the order of the alias removals does not matter. Both
        // shop_1 and shop_2 are expected as removed, although unSetAlias named only shop_1.
        assertEquals(new HashSet<>(Arrays.asList("shop_1", "shop_2")), new HashSet<>(Js.values("onAliasRemove", "result")));
        assertEquals(Arrays.asList("north"), Js.values("onTagRemove", "result"));
    }

    @Test
    public void xiaomiMessagesReachJavaScript() {
        push.setupPush("xiaomi");
        MiPushMessageReceiver receiver = new MiPushMessageReceiver();
        // The pass-through content is expected under the extras key of RECEIVE_MESSAGE. The
        // arrived notification is expected under message of RECEIVE_NOTIFICATION.
        receiver.onReceivePassThroughMessage(app, new MiPushMessage("t", "d", "pass", Collections.<String, String>emptyMap()));
        receiver.onNotificationMessageArrived(app, new MiPushMessage("t", "arrived", "{}", Collections.<String, String>emptyMap()));
        assertEquals(Arrays.asList("pass"), Js.values("RECEIVE_MESSAGE", "extras"));
        assertEquals(Arrays.asList("arrived"), Js.values("RECEIVE_NOTIFICATION", "message"));

        Js.background(true);
        receiver.onNotificationMessageClicked(app, new MiPushMessage("t", "d", "clicked", Collections.singletonMap("k", "v")));
        // One click is expected to produce two CLICK_NOTIFICATION events with the same message.
        assertEquals(Arrays.asList("clicked", "clicked"), Js.values("CLICK_NOTIFICATION", "message"));
        // The click must also launch MainActivity. getNextStartedActivity returns null when
        // nothing was started, so the chained call would then throw.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meizuRegistersReportsAndShowsNotificationsWithTheAppsIcons() {
        push.setupPush("meizu");
        push.register();
        String pushId = clientId("meizu");
        assertEquals(Arrays.asList(pushId), Js.values("onRegistrationId", "result"));
        // get(0) throws if nothing was logged under this tag, so this line also requires the
        // registration result to be logged.
        assertTrue(ShadowLog.getLogsForTag("MixPush.onReceiveResult.Message").get(0).msg.contains("state=true"));
        push.setAlias("shop_1");
        push.setTags(new ReadableArray("north"));
        assertEquals(Arrays.asList("shop_1"), Js.values("onAliasChange", "result"));
        // Meizu reports the alias as given but the tags as a bracketed list, unlike the one entry
        // per tag seen for Xiaomi.
        assertEquals(Arrays.asList("[north]"), Js.values("onTagChange", "result"));

        // The four broadcasts are a bare message, a message with a platform extra, a notification
        // object, and the same kind of object flagged as clicked.
        broadcast(MzPushMessageReceiver.ACTION, new Intent().putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, "pass"));
        broadcast(MzPushMessageReceiver.ACTION, new Intent().putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, "note")
                .putExtra(MzPushMessageReceiver.EXTRA_PLATFORM_EXTRA, "{}"));
        broadcast(MzPushMessageReceiver.ACTION, new Intent()
                .putExtra(MzPushMessageReceiver.EXTRA_NOTIFICATION, new MzPushMessage("Order", "arrived", "{}")));
        broadcast(MzPushMessageReceiver.ACTION, new Intent().putExtra(MzPushMessageReceiver.EXTRA_CLICKED, true)
                .putExtra(MzPushMessageReceiver.EXTRA_NOTIFICATION, new MzPushMessage("Order", "clicked", "{}")));
        // The bare message and the unclicked notification object are both expected in
        // RECEIVE_MESSAGE. The message with a platform extra is expected in RECEIVE_NOTIFICATION,
        // and only the clicked one in CLICK_NOTIFICATION.
        assertEquals(Arrays.asList("pass", "arrived"), Js.values("RECEIVE_MESSAGE", "message"));
        assertEquals(Arrays.asList("note"), Js.values("RECEIVE_NOTIFICATION", "message"));
        assertEquals(Arrays.asList("clicked"), Js.values("CLICK_NOTIFICATION", "message"));
        // The first posted notification must carry the two mipush drawables as its small and large
        // icons. get(0) throws if no notification was posted.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(R.drawable.mipush_small_notification, shown.getSmallIcon().getResId());
        assertEquals(R.drawable.mipush_notification, shown.getLargeIcon().getResId());
    }

    @Test
    public void oppoWorksOnlyWithItsPushAppAndReportsWhatSucceeds() {
        push.setupPush("oppo");
        // Without the push app's package no Oppo manager is made, so no id comes back.
        assertNull(clientId("oppo"));
        install(com.coloros.mcssdk.PushManager.MCS_PACKAGE);
        // setupPush runs again so the channel is set up now that the package exists.
        push.setupPush("oppo");
        push.register();
        // The first registration result is taken as the id and then checked against the manager's
        // own.
        String registerId = Js.values("onRegistrationId", "result").get(0);
        assertEquals(registerId, clientId("oppo"));
        push.setAlias("shop_1");
        push.setTags(new ReadableArray("north"));
        push.unSetTags(new ReadableArray("north"));
        // Oppo wraps each result in brackets, and the unset tag is reported under onTagRemove in
        // the same form.
        assertEquals(Arrays.asList("[shop_1]"), Js.values("onAliasChange", "result"));
        assertEquals(Arrays.asList("[north]"), Js.values("onTagChange", "result"));
        assertEquals(Arrays.asList("[north]"), Js.values("onTagRemove", "result"));

        shadowOf(app.getPackageManager()).removePackage(com.coloros.mcssdk.PushManager.MCS_PACKAGE);
        // With the push app removed, a further alias is expected to report nothing, so the count
        // stays at one.
        push.setAlias("shop_2");
        assertEquals(1, Js.values("onAliasChange", "result").size());

        // Each message goes to a new service instance as the Serializable extra named message, and
        // startCommand passes flags 0 and start id 1. AppMessage is expected to arrive as a
        // notification and SptDataMessage as a pass-through message.
        for (java.io.Serializable message : new java.io.Serializable[] {new AppMessage("note"), new SptDataMessage("pass")}) {
            Robolectric.buildService(OppoPushMessageService.class, new Intent().putExtra("message", message))
                    .create().startCommand(0, 1);
        }
        assertEquals(Arrays.asList("note"), Js.values("RECEIVE_NOTIFICATION", "message"));
        assertEquals(Arrays.asList("pass"), Js.values("RECEIVE_MESSAGE", "message"));
    }

    @Test
    public void vivoTurnsPushOnAndHandsTheAppItsRegistrationId() {
        push.setupPush("vivo");
        push.register();
        PushClient client = PushClient.getInstance(app);
        // register is expected to initialise the vivo client and leave it holding a reg id, the
        // same one the manager reports.
        assertTrue(client.isInitialized());
        assertNotNull(client.getRegId());
        assertEquals(client.getRegId(), clientId("vivo"));
        String tag = PushMessageReceiverImpl.class.getName();
        Js.events();
        // The receiver's class name is the log tag, and its first entry there must be the reg id
        // itself.
        assertEquals(client.getRegId(), ShadowLog.getLogsForTag(tag).get(0).msg);
        push.setAlias("shop_1");
        assertEquals("shop_1", client.getAlias());
        push.unSetAlias("shop_1");
        assertNull(client.getAlias());

        broadcast(OpenClientPushMessageReceiver.ACTION, new Intent()
                .putExtra(OpenClientPushMessageReceiver.EXTRA_NOTIFICATION, new UPSNotificationMessage(7, "Order", "clicked")));
        Js.events();
        List<String> logged = new ArrayList<>();
        // All messages under the tag are gathered and checked with containsAll, so their order and
        // any extra entries do not matter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logged.add(item.msg);
        }
        assertTrue(logged.containsAll(Arrays.asList("getTitle: Order", "getContent: clicked", "getMsgId: 7")));

        push.setAlias("shop_2");
        // The vivo PushManager is read from the module's static sPushManagerMap by reflection, and
        // unRegister is called on it directly. Both the alias set just before and the reg id are
        // then expected to be null.
        ReflectionHelpers.<Map<String, PushManager>>getStaticField(MixPushMoudle.class, "sPushManagerMap").get("vivo").unRegister();
        assertNull(client.getAlias());
        assertNull(client.getRegId());
    }

    @Test
    public void geTuiUmengAndHuaweiHoldWhatTheAppSet() {
        // One comma-separated string sets up all three channels. Huawei gets no manager until the
        // HMS package is installed.
        push.setupPush("getui,umeng,huawei");
        assertNull(clientId("huawei"));
        install(com.pririra.push.huaweipush.HuaweiPushManager.HMS_PACKAGE);
        push.setupPush("getui,umeng,huawei");
        push.register();
        push.setAlias("shop_1");
        push.setTags(new ReadableArray("north", "south"));
        push.unSetTags(new ReadableArray("south"));

        // The GeTui client is expected to hold what the module was told: the alias and only the
        // tag left after the removal. The Huawei topic set is expected to match.
        com.igexin.sdk.PushManager geTui = com.igexin.sdk.PushManager.getInstance();
        assertEquals(geTui.getClientid(app), clientId("getui"));
        assertEquals(Collections.singleton("shop_1"), geTui.getAliases(app));
        assertEquals(Collections.singleton("north"), geTui.getTags(app));
        assertEquals(Collections.singleton("north"), HmsMessaging.getInstance(app).getTopics());
        assertNotNull(clientId("huawei"));
        String deviceToken = clientId("umeng");
        // Though three channels are set up, each event list holds one entry. The registration id
        // is the Umeng device token, and the tags arrive joined by a comma, without brackets.
        assertEquals(Arrays.asList(deviceToken), Js.values("onRegistrationId", "result"));
        assertEquals(Arrays.asList("shop_1"), Js.values("onAliasChange", "result"));
        assertEquals(Arrays.asList("north,south"), Js.values("onTagChange", "result"));
        assertEquals(Arrays.asList("south"), Js.values("onTagRemove", "result"));
    }

    @Test
    public void initPushStopsTheServicesOfMakersNotSubscribed() {
        push.setupPush("xiaomi");
        List<String> stopped = new ArrayList<>();
        // Drains the shadow's queue of stopped services; getNextStoppedService gives null once the
        // queue is empty.
        for (Intent intent = shadowOf(app).getNextStoppedService(); intent != null; intent = shadowOf(app).getNextStoppedService()) {
            stopped.add(intent.getComponent().getClassName());
        }
        // containsAll allows other stopped services as well. Only the subscribed maker's service,
        // XMPushService, must be absent.
        assertTrue(stopped.containsAll(Arrays.asList(com.igexin.sdk.PushService.class.getName(),
                UmengMessageService.class.getName(), CommandClientService.class.getName(), OppoPushMessageService.class.getName(),
                NotificationService.class.getName(), HmsMessageService.class.getName())));
        assertFalse(stopped.contains(XMPushService.class.getName()));
    }
}
