/*
 * React Native module named "AudioPlayer" that lets JavaScript play one of six bundled sounds. It
 * has its own SoundPool per instance and uses the same name-to-ID table and sleep times as
 * SoundPlayUtil. The constructor loads the six sounds in order, so they get IDs 1 to 6, and
 * playAudio plays one and then blocks.
 */
package com.pririra.push.playsound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pririra.artisan.R;
import com.pririra.push.mixpush.SoundPlayUtil;

public class AudioPlayer extends ReactContextBaseJavaModule {

    /**
     * An instance pool separate from SoundPlayUtil's static one, so IDs 1 to 6 here refer only to
     * the loads made in this constructor.
     */
    public SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    public SoundPlayUtil soundPlayUtils;
    /**
     * Static, so each new module instance replaces it.
     */
    static Context mContext;

    @Override
    public String getName() {
        return "AudioPlayer";
    }

    public AudioPlayer(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
        mContext = reactContext;
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtil();
        }

        mSoundPlayer.load(mContext, R.raw.new_order, 1); // 1
        mSoundPlayer.load(mContext, R.raw.sound_1, 1); // 2
        mSoundPlayer.load(mContext, R.raw.sound_2, 1); // 3
        mSoundPlayer.load(mContext, R.raw.sound_3, 1); // 4
        mSoundPlayer.load(mContext, R.raw.sound_4, 1); // 5
        mSoundPlayer.load(mContext, R.raw.sound_5, 1); // 6
    }

    @ReactMethod
    public void playAudio(String fileName) {
        int soundID = 1;
        int time = 1000;
        if (fileName!=null) {
            if (fileName.equals("new_order.mp3")) {
                soundID = 1;
                time = 2000;
            } else if (fileName.equals("sound_1.mp3")) {
                soundID = 2;
                time = 4000;
            } else if (fileName.equals("sound_2.mp3")) {
                soundID = 3;
                time = 5000;
            } else if (fileName.equals("sound_3.mp3")) {
                soundID = 4;
            } else if (fileName.equals("sound_4.mp3")) {
                soundID = 5;
            } else if (fileName.equals("sound_5.mp3")) {
                soundID = 6;
            } else {
                time = 0;
            }
        } else {
            time = 0;
        }

        // Full volume on both channels, priority 1, no loop, normal rate.
        mSoundPlayer.play(soundID, 1, 1, 1, 0, 1);
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mSoundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){
            @Override
            public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {

            }
        });
    }
}
