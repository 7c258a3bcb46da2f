/*
 * Contract for a short-video recorder: start a recording part, stop it, accept raw audio sample
 * buffers, and report audio errors.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2;

import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model.MediaObject;

/**
 * function:短视频记录操作接口
 */
public interface IMediaRecorder {
     //录音引入的错误
     void onAudioError(int errorRecorder, String errorPlayer);

     void receiveAudioData(byte[] sampleBuffer, int len);

     //开始录制
     MediaObject.MediaPart startRecord();

     //停止录制
     void stopRecord();
}
