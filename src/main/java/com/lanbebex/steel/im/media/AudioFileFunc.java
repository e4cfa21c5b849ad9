package com.lanbebex.steel.im.media;

import android.os.Environment;

import java.io.File;

/**
 * Recording files: they go to <external storage>/wuage/message/record, one AMR file per
 * recording, named after the time it was created.
 */
public class AudioFileFunc {

    private static final String AUDIO_RECORD_DIR = "/wuage/message/record";
    private static final String AUDIO_SUFFIX = ".amr";

    /**
     * 判断是否有外部存储设备
     */
    public static boolean isSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the folder when missing and returns the new file's path; the file itself is written
     * by the recorder.
     */
    public static File createAudioFile() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_RECORD_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + AUDIO_SUFFIX);
    }

    /**
     * File size in bytes, -1 when there is no such file.
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return -1;
        }
        return file.length();
    }
}
