// Stand-in for the DMP player SDK's HAGetParam (the SDK is not served by any registry): the properties
// DmpPlayer.getProperties reads.
package com.huawei.playerinterface.parameter;

public enum HAGetParam {
    /** Frame rate of the video track, a Double (null when the stream does not tell). */
    VIDEO_INFO_FPS,
    /** Bit rate of the stream in bit/s, an Integer (null when the stream does not tell). */
    PLAY_BITRATE
}
