package com.selvibex.ggvoice.util;

import android.content.Context;

import com.selvibex.ggvoice.MyApplication;

import java.io.File;

/**
 * Where the app keeps its files: under its own external files folder (the internal one when there
 * is no external storage). Each path ends with a separator, so a file name can be appended. The
 * folders exist once this class is loaded, and clearing the cache makes them again.
 */
public class Constants {

    /**
     * Everything the app saves; clearing the cache empties it.
     */
    public static final String FILE_PATH = baseDir();
    public static final String IMAGE_PATH = subDir("image");
    public static final String AUDIO_PATH = subDir("audio");
    public static final String CAMERA_PATH = subDir("camera");

    private static String baseDir() {
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static String subDir(String name) {
        File dir = new File(FILE_PATH, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
