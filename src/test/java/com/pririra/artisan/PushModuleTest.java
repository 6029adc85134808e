/*
 * Checks MixPushMoudle's own bookkeeping rather than any maker's SDK. It covers which managers
 * setupPush and its variants create, how the disabled list and the phone's brand change that, and
 * what getInfo and the notification-permission calls report. It also covers one-shot event
 * callbacks, the choice of notification sound, the click queue, and bringing the app forward. The
 * got list collects callback arguments within a test. The managers helper asks getClientIdByName
 * for each name and keeps the names that answer, so a channel that was not created drops out of
 * its result.
 */
package com.pririra.artisan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.pririra.push.core.PushMessage;
import com.pririra.push.core.PushQueue;
import com.pririra.push.mixpush.MixPushMoudle;
import com.pririra.push.mixpush.SoundPlayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {
    private Application app;
    private MixPushMoudle push;
    /**
     * Filled by callbacks in call order. JUnit makes a new instance for every test, so each test
     * starts with the list empty.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void start() {
        Js.start();
        app = RuntimeEnvironment.getApplication();
        push = Js.module("MixPushModule");
    }

    /** The names of the makers whose client id getClientIdByName calls back with. */
    private List<Object> managers(String... names) {
        List<Object> found = new ArrayList<>();
        for (String name : names) {
            // The first callback argument is the maker's name. A name with no manager adds
            // nothing, so the result can be shorter than names, and it follows their order.
            push.getClientIdByName(name, args -> found.add(args[0]));
        }
        return found;
    }

    @Test
    public void setupPushSavesTheListAndAddsItsManagers() {
        push.setupPush("xiaomi,getui");
        assertEquals(Arrays.asList("xiaomi", "getui"), managers("xiaomi", "getui"));
        push.getPushCount(args -> got.add(args[0]));
        // Two names were set up, so the count reported is 2.
        assertEquals(Arrays.asList(2), got);
        assertEquals("getui", push.getPushName(1));
        // An index past the end gives an empty string, not an exception.
        assertEquals("", push.getPushName(2));

        // The array form sets a new list, and its entries are expected to get managers just as the
        // string form's did.
        push.setupPushFromArray(new ReadableArray("vivo", "umeng"));
        assertEquals(Arrays.asList("vivo", "umeng"), managers("vivo", "umeng"));
        // A second module built on the same context reads umeng at index 1. The last list set is
        // therefore expected to outlive the module instance that saved it.
        MixPushMoudle restarted = new MixPushMoudle(((ReactApplication) app).getReactNativeHost().getReactApplicationContext());
        assertEquals("umeng", restarted.getPushName(1));
    }

    @Test
    public void theBrandsMakerComesFirstAndTheListsFirstEntryIsSkipped() {
        ShadowBuild.setBrand("Meizu");
        // With the brand set to Meizu, meizu is expected to be created although it is not listed.
        // The list's first entry, xiaomi, is skipped and getui is kept; the result order is the
        // order of the names asked for, not the order of creation.
        push.setupPushFromString("xiaomi,getui");
        assertEquals(Arrays.asList("meizu", "getui"), managers("meizu", "xiaomi", "getui"));
    }

    @Test
    public void aDisabledChannelIsNotCreatedWhateverItsCase() {
        // The upper-case name still blocks the lower-case getui.
        push.disablePush("GETUI");
        push.setupPush("getui");
        assertEquals(Arrays.asList(), managers("getui"));
        push.disablePushFromArray(new ReadableArray("Vivo", "XiaoMi"));
        push.setupPush("xiaomi,getui,vivo,umeng");
        // getui is expected back here, so the array call replaces the earlier disabled list rather
        // than adding to it. Vivo and XiaoMi block vivo and xiaomi despite their case.
        assertEquals(Arrays.asList("getui", "umeng"), managers("xiaomi", "getui", "vivo", "umeng"));
    }

    @Test
    public void getInfoReportsTheDeviceAndTheLists() {
        // READ_PHONE_STATE is granted, the IMEI is set on the shadow telephony manager, and
        // ANDROID_ID is written to secure settings. This gives the report known values to compare
        // against.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        push.setupPush("xiaomi,getui");
        push.disablePush("vivo");
        push.getInfo(args -> got.add(args[0]));
        WritableMap info = (WritableMap) got.get(0);
        assertEquals("356938035643809", info.getString("IMEI"));
        assertEquals("com.pririra.artisan", info.getString("PackageName"));
        assertEquals("a1b2c3", info.getString("DeviceId"));
        assertEquals("1.0", info.getString("Version"));
        assertEquals(Build.BRAND, info.getString("Brand"));
        assertEquals(Build.DEVICE, info.getString("Device"));
        assertEquals(Build.MODEL, info.getString("Model"));
        assertEquals(Build.TAGS, info.getString("Tags"));
        // Both lists are formatted like Java's List.toString, in brackets with a comma and a space
        // between entries.
        assertEquals("[xiaomi, getui]", info.getString("PushChannels"));
        assertEquals("[vivo]", info.getString("DisableChannels"));
    }

    @Test
    public void notifyIsOpenReportsBothStatesAndToNotifyDialogOpensAppDetails() {
        // The first call sees notifications on by default and the second sees them after the
        // shadow turns them off, so the callbacks yield true, then false.
        push.notifyIsOpen(args -> got.add(args[0]));
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        push.notifyIsOpen(args -> got.add(args[0]));
        assertEquals(Arrays.asList(true, false), got);

        push.toNotifyDialog();
        // toNotifyDialog is expected to open this app's details screen, addressed by a package:
        // URI.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.pririra.artisan", settings.getDataString());
    }

    @Test
    public void addEventTakesTheNextEventOfItsNameOnce() {
        push.setupPush("xiaomi");
        push.addEvent("onRegistrationId", args -> got.add(args[0]));
        // The callback takes the next onRegistrationId in place of the event: no event is emitted
        // and got gains one entry.
        push.register();
        assertEquals(0, count("onRegistrationId"));
        assertEquals(1, got.size());
        // A second register emits the event normally and got stays at one, so the callback is used
        // only once.
        push.register();
        assertEquals(1, count("onRegistrationId"));
        assertEquals(1, got.size());

        push.addEvent("onRegistrationId", args -> got.add(args[0]));
        // removeEvent and clearEvent are each expected to cancel a pending callback. Both events
        // below are therefore emitted, and got does not grow.
        push.removeEvent("onRegistrationId");
        push.addEvent("onAliasChange", args -> got.add(args[0]));
        push.clearEvent("onAliasChange");
        push.register();
        push.setAlias("shop_1");
        assertEquals(2, count("onRegistrationId"));
        assertEquals(1, count("onAliasChange"));
        assertEquals(1, got.size());
    }

    private int count(String eventName) {
        return Js.values(eventName, "source").size();
    }

    /** The sound the next arriving notification plays, or null; RECEIVE_NOTIFICATION goes to JS always. */
    private Integer soundFor(String soundName, PushMessage message) {
        // clearPlayed forgets earlier plays on the shared pool, so only this call's sound is
        // found.
        ShadowSoundPool pool = shadowOf(SoundPlayUtil.mSoundPlayer);
        pool.clearPlayed();
        // Taking the count first lets the helper check that exactly one RECEIVE_NOTIFICATION was
        // added, whichever sound plays.
        int before = count("RECEIVE_NOTIFICATION");
        push.setSound(soundName);
        MixPushMoudle.getEvent().onReceiveNotification(app, "xiaomi", message);
        assertEquals(before + 1, count("RECEIVE_NOTIFICATION"));
        // Sounds are checked in this order, so if more than one was played, the first one listed
        // wins.
        for (int sound : new int[] {R.raw.new_order, R.raw.sound_1, R.raw.sound_3}) {
            if (pool.wasResourcePlayed(sound)) {
                return sound;
            }
        }
        return null;
    }

    @Test
    public void anArrivingNotificationPlaysTheSoundTheRulesGive() {
        PushMessage plain = new PushMessage("new order");
        PushMessage silent = new PushMessage("new order");
        silent.setExtras("{\"type\":\"sound\"}");
        PushMessage task = new PushMessage("new task");
        task.setTitle("new_task");
        // The plain message's text, new order, does not count as containing new_task; setting the
        // title to new_task does.
        assertFalse(plain.containsValue("new_task"));
        assertTrue(task.containsValue("new_task"));

        // An empty sound name plays nothing. Extras with type sound play nothing even with sound_3
        // chosen, and sound_3 otherwise plays as chosen. Choosing sound_1 gives new_order for a
        // plain message and sound_1 only for the message containing new_task.
        assertNull(soundFor("", plain));
        assertNull(soundFor("sound_3.mp3", silent));
        assertEquals((Integer) R.raw.sound_3, soundFor("sound_3.mp3", plain));
        assertEquals((Integer) R.raw.new_order, soundFor("sound_1.mp3", plain));
        assertEquals((Integer) R.raw.sound_1, soundFor("sound_1.mp3", task));
    }

    @Test
    public void checkQueueReplaysEachQueuedMessageInOrder() {
        // Checking an empty queue must emit no click.
        push.checkQueue();
        assertEquals(0, count("CLICK_NOTIFICATION"));
        // Queued messages are expected to be replayed as CLICK_NOTIFICATION events in the order
        // they were added.
        MixPushMoudle.addQueue(new PushQueue(app, "xiaomi", new PushMessage("first")));
        MixPushMoudle.addQueue(new PushQueue(app, "oppo", new PushMessage("second")));
        push.checkQueue();
        List<String> events = Js.events();
        // Each event string is expected to be the event name, a space, then JSON in which source
        // is directly followed by message. The last two events must be xiaomi, then oppo.
        assertTrue(events.get(events.size() - 2).matches("CLICK_NOTIFICATION .*\"source\":\"xiaomi\",\"message\":\"first\".*"));
        assertTrue(events.get(events.size() - 1).matches("CLICK_NOTIFICATION .*\"source\":\"oppo\",\"message\":\"second\".*"));
        // A third check adds no click, so replaying also empties the queue.
        push.checkQueue();
        assertEquals(2, count("CLICK_NOTIFICATION"));
    }

    @Test
    public void anOpenedNotificationBringsTheAppForwardOnlyFromTheBackground() {
        // Clearing first keeps activities started earlier during setup from being mistaken for a
        // launch here.
        shadowOf(app).clearNextStartedActivities();
        MixPushMoudle.getEvent().onOpenNotification(app, "xiaomi", new PushMessage("in front"));
        assertNull(shadowOf(app).getNextStartedActivity());
        Js.background(true);
        MixPushMoudle.getEvent().onOpenNotification(app, "xiaomi", new PushMessage("behind"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Both opens are expected to emit CLICK_NOTIFICATION, whether or not the app was brought
        // forward.
        assertEquals(2, count("CLICK_NOTIFICATION"));
    }
}
