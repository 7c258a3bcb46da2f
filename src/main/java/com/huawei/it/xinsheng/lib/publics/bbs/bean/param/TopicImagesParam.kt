/*
 * Holds the query values for loading a topic's large images and joins them into a StringBuffer of
 * &key=value pairs for a request.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param

import android.content.Context

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo

class TopicImagesParam{
    /**
     * 帖子id
     */
    var tid:String?=null

    /**
     * 图片id
     */
    var imageId:String?=null

    /**
     * 前或后
     */
    var direction:String?=null

    /**
     * 条数
     */
    var rowCount:String?=null
    /**
     * 来源
     */
    var type:Int=0

    /**
     * 获取请求参数
     */
    fun getLargeImageResultObjectParam(context: Context): StringBuffer {
        val sb = StringBuffer()
        sb.run {
            append("&attachid=$imageId")
            append("&tid=$tid")
            append("&way=$direction")
            append("&rowCount=$rowCount")
            append("&type=$type")
            // isAdmin is 1 only when the user is an admin and the admin switch is on. A null field
            // is written as the text null.
            append("&isAdmin=${if(UserInfo.isAdmin(false)&&UserInfo.getOpenAdminSwitch()) "1" else "0"}")
        }
        return sb
    }
}
