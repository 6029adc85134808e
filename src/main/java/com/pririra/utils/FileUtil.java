package com.pririra.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /**
     * The file the camera writes the card photo to, in the app's files folder.
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
