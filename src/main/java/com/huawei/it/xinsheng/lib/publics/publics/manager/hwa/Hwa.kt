/*
 * Builds JSON tracking payloads. Pv, Event and Duration all extend Base, whose toString serializes
 * the object through JsonUtil. The companion's eventSpm and pvSpm wrap a spm string in an Event or
 * Pv and return that JSON.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa

import java.util.Stack
import java.util.UUID

import z.td.component.utils.JsonUtil

class Hwa {
    private var duration: Long = 0
    private var isPrepared: Boolean = false
    private var startTime: Long = 0
    private var spmFrom: String = ""
    private var spmSelf: String = ""

    fun performPv(token: Int, vararg expandData: String) {
    }

    fun onShow(cls: Class<out Any?>) {
    }

    fun onHide() {
    }

    fun performTime() {
    }

    open class Pv(var self: String, var from: String) : Base()

    class Event(var self: String) : Base()

    /**
     * Duration hands self and from straight to Pv and adds only time.
     */
    class Duration(self: String, from: String, var time: Long) : Pv(
        self, from
    )

    abstract class Base {
        var version: Double = 1.0
        /**
         * Set at construction, so each payload object gets its own uuid. Calling eventSpm twice
         * with the same spm yields two different strings.
         */
        var uuid: String = UUID.randomUUID().toString()
        override fun toString(): String {
            return JsonUtil.toJSONString(this)
        }
    }

    companion object {
        private var TAG = "Hwa"
        private val stack = Stack<String>()
        var curCls: String = ""

        // 事件埋点的 JSON 串
        fun eventSpm(spm: String): String {
            return Event(spm).toString()
        }

        // 页面浏览埋点的 JSON 串，来源为空
        fun pvSpm(spm: String): String {
            return Pv(spm, "").toString()
        }
    }

}
