/*
 * Builds the "space" module's "maskList" request. It copies all six string arguments unchanged
 * under keys of the same names and expects a JSONObject response. No argument is checked or
 * defaulted here.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.Request

import org.json.JSONObject

class SpaceRequestHelper {

    companion object {
        fun <T> maskListRequest(tid: String, pk: String,
                                type: String, series: String,
                                sortId: String, infoId: String): Request<T> {
            return SpaceRequest<T>("maskList")
                    .put("tid", tid)
                    .put("pk", pk)
                    .put("type", type)
                    .put("series", series)
                    .put("sortId", sortId)
                    .put("infoId", infoId)
                    .setResponseClass(JSONObject::class.java as Class<T>)
        }
    }
}
