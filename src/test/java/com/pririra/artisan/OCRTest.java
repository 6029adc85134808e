/*
 * Drives the OCR flow end to end under Robolectric. JavaScript calls ocrDiscern, and the
 * OCRActivity it starts gets keys from a local ApiServer and asks the camera for a photo; on
 * success it uploads the photo and sends onGetCardInfo to JavaScript before finishing. serve must
 * run before discern, since it points the HTTP proxy at the server, and stop shuts the server down
 * after each test. takePhoto waits for the camera request, writes the card text into the photo
 * file and feeds the camera's result back. cardInfo waits for the screen to finish and parses the
 * single event.
 */
package com.pririra.artisan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.pririra.ocr.OCRMoudle;
import com.pririra.utils.FileUtil;

import api.example.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OCRTest {
    /**
     * takePhoto writes this as the photo's bytes. The tests expect each key=value line back as a
     * field of onGetCardInfo, and the uploaded photo to hold these exact bytes.
     */
    private static final String CARD = "name=张三\ngender=男\nethnic=汉\nbirthday=19900101\naddress=北京市\nidNumber=110101199001011234\n";

    private ApiServer server;

    /** Points the app's server at a stand-in on loopback, with keys or without. */
    private void serve(String appKey, String appSecret) throws Exception {
        server = new ApiServer(appKey, appSecret);
        // The app's plain-HTTP requests go through this proxy, which sends them to the local
        // server's port whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stop() {
        // Null when the test never called serve.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the app, has JavaScript call ocrDiscern(type), and starts the OCR screen it asks for. */
    private OCRActivity discern(String type) {
        Js.start();
        Js.<OCRMoudle>module("ocrDiscern").ocrDiscern(type);
        // The screen ocrDiscern asked for is taken from the started-activity queue and built here.
        // Clearing the queue lets a later discern in the same test find its own intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<OCRActivity> screen = Robolectric.buildActivity(OCRActivity.class, intent).create();
        // Checked after create but before start, so the loading view is visible from the first
        // layout.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.loading).getVisibility());
        return screen.start().resume().get();
    }

    /** Waits for the camera to be asked for, and has it take the card (or nothing) and return. */
    private Intent takePhoto(OCRActivity activity, String card) throws Exception {
        // The camera is asked for only after work that Js.await drives by idling the main looper,
        // so the test polls for the request.
        Js.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = FileUtil.getSaveFile(activity);
        // The camera must write to the file FileUtil names, because the upload the tests check
        // carries that file's bytes.
        assertEquals(photo.getAbsolutePath(), request.getStringExtra("outputFilePath"));
        // A null card writes nothing, which the no-photo test relies on after deleting the file.
        if (card != null) {
            Files.write(photo.toPath(), card.getBytes(StandardCharsets.UTF_8));
        }
        // CameraActivity is set up with the same request, and its result code and intent are
        // delivered back to OCRActivity as the activity result.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        shadowOf(activity).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        return request;
    }

    private JSONObject cardInfo(OCRActivity activity) throws Exception {
        Js.await(activity::isFinishing);
        // A null key returns each event's whole data, here the card's JSON text.
        List<String> events = Js.values("onGetCardInfo", null);
        // Exactly one event shows the card was sent once.
        assertEquals(1, events.size());
        return new JSONObject(events.get(0));
    }

    @Test
    public void theFrontOfACardReachesJavaScriptWithItsUploadedPhoto() throws Exception {
        serve("ak-1", "sk-1");
        OCRActivity activity = discern("face");
        assertEquals("IDCardFront", takePhoto(activity, CARD).getStringExtra("contentType"));
        JSONObject card = cardInfo(activity);
        assertEquals("张三", card.getString("name"));
        assertEquals("男", card.getString("gender"));
        assertEquals("汉", card.getString("ethnic"));
        assertEquals("19900101", card.getString("birthday"));
        assertEquals("北京市", card.getString("address"));
        assertEquals("110101199001011234", card.getString("idNumber"));
        // idUrl must serve the uploaded photo, whose bytes equal CARD.
        try (InputStream photo = new URL(card.getString("idUrl")).openStream()) {
            assertEquals(CARD, new String(photo.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Only the JavaScript tag may carry the id number; any other log line containing it fails
        // the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, !ReactApplicationContext.JS_TAG.equals(item.tag) && item.msg.contains("110101199001011234"));
        }
    }

    @Test
    public void theBackOfACardIsAskedForByAnyOtherTypeAndNoTypeAsksForNoSide() throws Exception {
        serve("ak-1", "sk-1");
        OCRActivity activity = discern("back");
        assertEquals("IDCardBack", takePhoto(activity, CARD).getStringExtra("contentType"));
        assertEquals("110101199001011234", cardInfo(activity).getString("idNumber"));

        // A null type asks the camera for no side: the request lacks contentType, the screen stays
        // open, and nothing more is uploaded, so uploadCount stays at 1 from the back-side run.
        activity = discern(null);
        assertFalse(takePhoto(activity, CARD).hasExtra("contentType"));
        assertFalse(activity.isFinishing());
        assertEquals(1, server.uploadCount());
    }

    @Test
    public void aServerWithoutKeysOrNoServerShowsWhyAndTheScreenStays() throws Exception {
        // Null keys make the server answer the key request without keys; the test expects a toast,
        // a hidden loading_view and a screen that stays open.
        serve(null, null);
        OCRActivity activity = discern("face");
        Js.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertFalse(activity.isFinishing());

        // With the server stopped, the next key request cannot connect and shows a different
        // toast.
        server.stop();
        activity = discern("face");
        Js.await(() -> "连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUploadThatCannotReachTheServerShowsWhy() throws Exception {
        serve("ak-1", "sk-1");
        OCRActivity activity = discern("face");
        Js.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Stopped after the camera request but before the photo returns, so the key fetch succeeds
        // and only the upload fails.
        server.stop();
        takePhoto(activity, CARD);
        Js.await(() -> "连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCameraWithNoDataClosesTheScreenAndAFailedRecognitionUploadsNothing() throws Exception {
        serve("ak-1", "sk-1");
        OCRActivity activity = discern("face");
        Js.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // A cancelled result with no data finishes the screen at once.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        OCRActivity noPhoto = discern("face");
        // Deletes any earlier photo, so takePhoto with null leaves no file to recognize.
        FileUtil.getSaveFile(noPhoto).delete();
        takePhoto(noPhoto, null);
        // No condition marks the end of a failed recognition, so the test waits a fixed 300 ms and
        // idles the looper through Js.events before checking that nothing was uploaded or sent.
        Thread.sleep(300);
        Js.events();
        assertEquals(0, server.uploadCount());
        assertTrue(Js.values("onGetCardInfo", null).isEmpty());
        assertFalse(noPhoto.isFinishing());
    }
}
