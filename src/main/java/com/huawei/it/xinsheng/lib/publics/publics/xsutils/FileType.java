/*
 * Sorts a string into audio, image or video by checking whether it contains any extension of that
 * group anywhere in it, not just at the end. A null string is treated as empty and matches
 * nothing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

public enum FileType {
    //audio
    M4A("m4a"), MP3("mp3"), MID("mid"), XMF("xmf"),
    OGG("ogg"), WAV("wav"),
    //image
    JPG("jpg"), PNG("png"), JPEG("jpeg"), BMP("bmp"), GIF("gif"),
    //video
    GP3("3gp"), MP4("mp4"), RMVB("rmvb")
    ;

    private String value;

    FileType(String value){
        this.value = value;
    }

    public static boolean isAudioFile(String column){
        column = column!=null?column:"";
        // The match is a case-sensitive substring test. "song.MP3" is not audio, while
        // "mp3_cover.png" counts as both audio and image.
        return (column.contains(M4A.value) || column.contains(MP3.value)
                || column.contains(MID.value) || column.contains(XMF.value)
                || column.contains(OGG.value) || column.contains(WAV.value));
    }

    public static boolean isImageFile(String column){
        column = column!=null?column:"";
        return (column.contains(JPG.value) || column.contains(GIF.value)
                || column.contains(PNG.value) || column.contains(JPEG.value)
                || column.contains(BMP.value));
    }

    public static boolean isVideoFile(String column){
        column = column!=null?column:"";
        return (column.contains(GP3.value) || column.contains(MP4.value)
                || column.contains(RMVB.value));
    }
}
