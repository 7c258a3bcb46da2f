package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2;

import java.io.File;

/**
 * Global settings of the short video recorder: the folder recordings are cached in and the debug
 * flag. initialize makes sure the cache folder exists. The recording itself is done with the
 * platform camera and MediaRecorder (see app.smallvideo), so nothing native is loaded here.
 */
public class JianXiCamera {

    private static String sVideoCachePath;
    private static boolean sDebug;
    private static String sLogPath;

    /**
     * Folder (with trailing separator) recordings are cached in.
     */
    public static void setVideoCachePath(String videoCachePath) {
        sVideoCachePath = videoCachePath;
    }

    /**
     * @param isDebug whether the recorder logs
     * @param logPath file to log into, or null for none
     */
    public static void initialize(boolean isDebug, String logPath) {
        sDebug = isDebug;
        sLogPath = logPath;
        if (sVideoCachePath != null) {
            File dir = new File(sVideoCachePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
