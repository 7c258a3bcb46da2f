/*
 * Parsed form of one circle permission entry. initData fills an existing instance and valueOf
 * builds a new one; both read only type, name and status.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean

import java.io.Serializable

import org.json.JSONObject

class CirclePopedomsResult : Serializable {
    var type: String? = null
    var name: String? = null
    var status: String? = null
    var circleNum: Int = 0
    var popedomShare: String? = null

    fun initData(jObj: JSONObject) {
        type = jObj.optString("type", "")
        name = jObj.optString("name", "")
        // A missing status key becomes "0", and a missing type or name becomes an empty string.
        // circleNum and popedomShare are not set here.
        status = jObj.optString("status", "0")
    }

    companion object {
        private const val serialVersionUID = 2645366780360480706L

        fun valueOf(jsonObject: JSONObject): CirclePopedomsResult {
            return CirclePopedomsResult().apply {
                type = jsonObject.optString("type", "")
                name = jsonObject.optString("name", "")
                status = jsonObject.optString("status", "0")
            }
        }
    }
}
