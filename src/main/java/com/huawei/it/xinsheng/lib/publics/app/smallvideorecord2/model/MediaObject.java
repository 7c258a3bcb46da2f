package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model;

/**
 * A recording made of parts, one per press of the record button (see IMediaRecorder).
 */
public class MediaObject {

    /**
     * One recorded part of a MediaObject.
     */
    public static class MediaPart {
    }
}
