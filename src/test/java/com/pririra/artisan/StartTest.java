/*
 * Smoke tests of the app's start. They check the three modules under the names JavaScript uses,
 * AudioPlayer falling back to new_order for a name it does not know, and three callback activities
 * that close as soon as they start.
 */
package com.pririra.artisan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pririra.artisan.wxapi.WXEntryActivity;
import com.pririra.artisan.wxapi.WXPayEntryActivity;
import com.pririra.ocr.OCRMoudle;
import com.pririra.push.mixpush.MixPushMoudle;
import com.pririra.push.playsound.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsWithTheThreeModules() {
        Js.start();
        assertTrue(Js.<Object>module("MixPushModule") instanceof MixPushMoudle);
        assertTrue(Js.<Object>module("ocrDiscern") instanceof OCRMoudle);
        assertTrue(Js.<Object>module("AudioPlayer") instanceof AudioPlayer);
    }

    @Test
    public void audioPlayerPlaysTheNamedSoundAndNewOrderForAnUnknownName() {
        Js.start();
        AudioPlayer player = Js.module("AudioPlayer");
        player.playAudio("sound_1.mp3");
        assertTrue(shadowOf(player.mSoundPlayer).wasResourcePlayed(R.raw.sound_1));
        // new_order must not have played after a known name, so its later play can only come from
        // the unknown one.
        assertTrue(!shadowOf(player.mSoundPlayer).wasResourcePlayed(R.raw.new_order));
        player.playAudio("unknown.mp3");
        assertTrue(shadowOf(player.mSoundPlayer).wasResourcePlayed(R.raw.new_order));
    }

    @Test
    public void callbackActivitiesStartAndClose() {
        // setup takes each activity through create, start and resume, and the type name labels a
        // failure. RESULT_CANCELED is also what an activity reports if it never calls setResult.
        for (Class<? extends Activity> type : new Class[] {WXEntryActivity.class, WXPayEntryActivity.class, WBShareActivity.class}) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            assertTrue(type.getName(), activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }
}
