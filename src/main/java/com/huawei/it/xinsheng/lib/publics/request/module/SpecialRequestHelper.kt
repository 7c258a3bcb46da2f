/*
 * Builds requests for the "Special" module: a paged list, a single index by id, the series index,
 * and list info for a domain. Each builder sets a JSONObject response class after adding its
 * parameters.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.Request

import org.json.JSONObject

class SpecialRequestHelper {

    companion object {
        fun <T> listRequest(
                domain: String,
                sortBy: String,
                currentPage: Int
        ): Request<T> {
            // The page size comes from ROW_COUNT, so each call asks for 30 rows per page unless
            // that value changes. currentPage is sent exactly as given.
            return SpecialRequest<T>("lists")
                    .put("domain", domain)
                    .put("currentPage", currentPage)
                    .put("rowCount", ROW_COUNT)
                    .put("sortBy", sortBy)
                    .setResponseClass(JSONObject::class.java as Class<T>)
        }

        fun <T> indexRequest(id: String): Request<T> {
            return SpecialRequest<T>("index")
                    .put("id", id)
                    .setResponseClass(JSONObject::class.java as Class<T>)
        }

        fun <T> indexSeriesRequest(): Request<T> {
            return SpecialRequest<T>("indexSeries")
                    .setResponseClass(JSONObject::class.java as Class<T>)
        }

        fun <T> listInfoRequest(domain: String): Request<T> {
            return SpecialRequest<T>("listsInfo")
                    .put("domain", domain)
                    .setResponseClass(JSONObject::class.java as Class<T>)
        }

        /**
         * Only code inside this companion can change the value, because the setter is private.
         */
        var ROW_COUNT = 30
            private set
    }
}
