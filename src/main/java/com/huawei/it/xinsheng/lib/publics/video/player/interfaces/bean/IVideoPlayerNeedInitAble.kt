/*
 * Contract for a player that needs initialising, with an audio-only flag, before use; the result
 * is reported through CallBack.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean

import android.content.Context

interface IVideoPlayerNeedInitAble {
    fun doInit(context: Context, onlyAudio:Boolean, cb: CallBack)

    interface CallBack {
        fun onInitError(msg: String)
        fun onInitSuccess()
    }
}
