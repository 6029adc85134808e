/*
 * Loads six raw sounds into one static SoundPool and plays one of them by file name, then blocks
 * the calling thread for a time that depends on the sound. Call init before play: play uses the
 * fixed IDs 1 to 6, which match the order of the load calls in init.
 */
package com.pririra.push.mixpush;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pririra.artisan.R;
import com.pririra.utils.LoggerOrder;

public class SoundPlayUtil {
    /**
     * Static, so each init call replaces the context used by earlier calls.
     */
    static Context mContext;

    /**
     * At most 10 streams at once, on the system stream, with quality 5.
     * The pool is static, so every caller shares it.
     */
    static public SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

    public static SoundPlayUtil soundPlayUtils;

    private static boolean isFirstPlay = true;

    /**
     * Creates the shared instance only once, but loads all six sounds again on every call; play
     * still uses only IDs 1 to 6.
     */
    public static SoundPlayUtil init(Context context){
        if(soundPlayUtils == null){
            soundPlayUtils = new SoundPlayUtil();
        }
        mContext =context;
        mSoundPlayer.load(mContext, R.raw.new_order, 1); // 1
        mSoundPlayer.load(mContext, R.raw.sound_1, 1); // 2
        mSoundPlayer.load(mContext, R.raw.sound_2, 1); // 3
        mSoundPlayer.load(mContext, R.raw.sound_3, 1); // 4
        mSoundPlayer.load(mContext, R.raw.sound_4, 1); // 5
        mSoundPlayer.load(mContext, R.raw.sound_5, 1); // 6

        return soundPlayUtils;
    }

    /**
     * Maps the name to a sound ID and a sleep time, for example "sound_1.mp3" gives ID 2 and 4000
     * ms and "sound_4.mp3" keeps the default 1000 ms; a null or unknown name still plays ID 1 but
     * sets the sleep to 0.
     */
    public static void play(String fileName){
        int soundID = 1;
        int time = 1000;
        LoggerOrder.d("TAG", "###fileName=" + fileName);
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

        // Full left and right volume, priority 1, no loop (0), normal rate (1).
        mSoundPlayer.play(soundID, 1, 1, 1, 0, 1);

        try {
            // Blocks the calling thread for the chosen time; with 0 it returns at once.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LoggerOrder.d("TAG", "###soundID=" + soundID);
    }
}
