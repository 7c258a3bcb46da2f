/*
 * Builds requests for the "common" module. Four public builders differ only in the type code they
 * hand to one private builder for the "suggest" action, which adds version, mask and device
 * fields. A fifth builds a bare "dosuggestReply" request. Each builder sets JSONObject as the
 * response class.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import android.os.Build

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.request.Request

import org.json.JSONObject

import z.td.component.utils.AppUtil

class CommonRequestHelper {

    companion object {

        // 意见反馈
        fun <T> feedBackRequest(): Request<T> {
            return suggestRequest<T>(0)
        }


        // 日志上传
        fun <T> pluginLogRequest(): Request<T> {
            return suggestRequest<T>(1)
        }
        fun <T> crashLogRequest(): Request<T> {
            return suggestRequest<T>(2)
        }
        fun <T> screenShotLogRequest(): Request<T>{
            return suggestRequest<T>(3)
        }

        /**
         * The type argument is the only input that differs between callers: feedBackRequest passes
         * 0, pluginLogRequest 1, crashLogRequest 2, screenShotLogRequest 3. versionCode is sent as
         * a string, while type stays an Int.
         */
        private fun <T> suggestRequest(type: Int):Request<T> {
            return CommonRequest<T>("suggest")
                    .setResponseClass(JSONObject::class.java as Class<T>)
                    .put("versionCode", AppUtil.getVersionCode().toString())
                    .put("maskId", NickInfo.getMaskId())
                    .put("maskName", NickInfo.getMaskName())
                    .put("type",type)
                    .put("deviceType",Build.MODEL)
                    .put("deviceSystem",Build.VERSION.RELEASE)
        }


        // 意见反馈回复
        fun <T> suggestReplyRequest(): Request<T> {
            return CommonRequest<T>("dosuggestReply")
                    .setResponseClass(JSONObject::class.java as Class<T>)
        }

    }
}
