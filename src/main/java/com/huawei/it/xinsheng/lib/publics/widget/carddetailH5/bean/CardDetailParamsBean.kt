package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.bean

import z.td.component.utils.JsonUtil

/**
 * ClassName： CardDetailParamsBean
 * Description： 详情参数
 */
data class CardDetailParamsBean(
    /**
     * 调试模式
     */
    var isDebug: Boolean = false,

    /**
     * 是否显示操作
     */
    var isClear: Boolean = true,

    /**
     * 单纯展示用途
     */
    var isOnlyView: Boolean = false,

    /**
     * 是否为夜间模式
     */
    var isNight: Boolean = false,

    /**
     * 字体 1：标准，2： 最小，3：稍大，4：最大
     */
    var fontStyle: String = "1",

    /**
     * 默认 new  new 最新，old 最早，highpraise 最热
     */
    var sortType: String = "new",

    /**
     * uid
     */
    var uid: String = "",

    /**
     * 掩码ID
     */
    var maskId: String = "",

    /**
     * 头像
     */
    var faceurl: String = "",

    var isInsert: Boolean = false,

    /**
     * 设置是否英文化
     */
    var isEnglish: Boolean = false,

    /**
     * 判断是否管理员
     */
    var isAdmin: Boolean = false,

    /**
     * 首次加载是否自动唤起评论，默认否
     */
    var showComment: Boolean = false,


    /**
     * 是否加载图片
     */
    var allowLoadImage: Boolean = true,

    /**
     * 显示重复分享用户
     */
    var isShowRepeat: Boolean = false,

    /**
     * 是否是服务窗
     */
    var isServiceWindow: Boolean = false,

    /**
     * 是否支持转发
     */
    var allow_refresh_topic: Boolean = false,

    /**
     * 是否支持重发
     */
    var allow_post_again: Boolean = false,

    /**
     * publiczone为 false , trainzone为true
     */
    var isPatrolModel: Boolean = false,

    /**
     * 是否支持邀请评论
     */
    var showInvitePrompt: Boolean = true,

    /**
     * 帖子 id 与管理版块 id 相同
     */
    var isNormal: Boolean = false
) {
    /**
     * Replaces the data class default text with JSON built by JsonUtil, so anything that prints or
     * passes this bean as a string gets JSON.
     */
    override fun toString(): String {
        // Under Gson's default naming, the keys are the backing field names, such as isDebug and
        // allow_refresh_topic, so renaming a property changes the output.
        return JsonUtil.toJSONStringGson(this)
    }
}
