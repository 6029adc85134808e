/*
 * Runs the app under Robolectric and plays a fixed sequence of JavaScript calls against its
 * modules, printing after each call the events handed to JavaScript since the last print.
 * Js.events returns the whole list each time, so call keeps a count in a field and prints each
 * event once. setupPush with "xiaomi,getui" comes before the register, alias, tag, client-id and
 * info calls. A Xiaomi notification is then delivered through its receiver, and an audio file is
 * played last.
 */
package com.pririra.artisan;

import com.facebook.react.bridge.ReadableArray;
import com.pririra.push.mipush.MiPushMessageReceiver;
import com.pririra.push.mixpush.MixPushMoudle;
import com.pririra.push.playsound.AudioPlayer;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The start: MainActivity under Robolectric, then a few calls as the app's JavaScript makes them,
 * printing each event handed to JavaScript. Run with: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    /**
     * Index of the next unprinted event; every event before it has already been printed.
     */
    private int printed;

    /** Prints the call, makes it, and prints the events it handed to JavaScript. */
    private void call(String call, Runnable javaScript) {
        System.out.println("> " + call);
        javaScript.run();
        List<String> events = Js.events();
        // Resumes where the last call stopped: with 2 events printed and 5 now held, it prints
        // entries 2 to 4 and leaves printed at 5.
        for (; printed < events.size(); printed++) {
            System.out.println("  event: " + events.get(printed));
        }
    }

    @Test
    public void run() {
        // Must come first: it clears the push module's static maps and queue and starts
        // MainActivity, so the module lookups below see a fresh app.
        Js.start();
        System.out.println("MainActivity started; modules: MixPushModule, ocrDiscern, AudioPlayer");
        MixPushMoudle push = Js.module("MixPushModule");
        call("MixPushModule.setupPush(\"xiaomi,getui\")", () -> push.setupPush("xiaomi,getui"));
        call("MixPushModule.register()", push::register);
        call("MixPushModule.setAlias(\"shop_1\")", () -> push.setAlias("shop_1"));
        call("MixPushModule.setTags([\"north\"])", () -> push.setTags(new ReadableArray("north")));
        // The callback prints only args[0] and args[2] of what it receives.
        call("MixPushModule.getClientIdByName(\"xiaomi\", callback)", () -> push.getClientIdByName("xiaomi",
                args -> System.out.println("  callback: " + args[0] + " " + args[2])));
        call("MixPushModule.getInfo(callback)", () -> push.getInfo(args -> System.out.println("  callback: " + args[0])));
        call("(Xiaomi's server sends a notification)", () -> new MiPushMessageReceiver().onNotificationMessageArrived(
                RuntimeEnvironment.getApplication(),
                new MiPushMessage("Order", "A new order", "{\"order\":\"42\"}", Collections.<String, String>emptyMap())));
        call("AudioPlayer.playAudio(\"sound_3.mp3\")", () -> Js.<AudioPlayer>module("AudioPlayer").playAudio("sound_3.mp3"));
    }
}
