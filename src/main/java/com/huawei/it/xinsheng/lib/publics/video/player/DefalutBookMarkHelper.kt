/*
 * Saves and reads a per-id playback position in shared preferences. Reads return 0 when nothing is
 * saved. Writes are throttled by one timestamp that all ids share.
 */
package com.huawei.it.xinsheng.lib.publics.video.player

import z.td.component.utils.SPUtils

class DefalutBookMarkHelper {

    companion object {
        private var curTime: Long = 0

        fun zgetBookMarkTime(id:String): Long {
            return SPUtils.getLong("com.huawei.setting", "video_bookmark_${id.hashCode()}", 0)
        }

        fun zsetBookMarkTime(id:String, time: Long) {
            // A write is dropped if any id was saved less than 2000 ms ago. Only a stored write
            // resets the timer, so the first call always saves.
            if (System.currentTimeMillis() - curTime > 2000) {
                SPUtils.putLong("com.huawei.setting", "video_bookmark_${id.hashCode()}", time)
                curTime = System.currentTimeMillis()
            }
        }
    }
}
