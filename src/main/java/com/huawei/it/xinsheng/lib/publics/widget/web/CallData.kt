/*
 * Holds one call passed in from JavaScript and its outcome: json keeps the raw input, type picks a
 * handling category from the type_ codes, and boole_value, data and int_value carry results back,
 * with callback naming the JavaScript function to invoke. The other fields describe dialogs, URLs,
 * uploads, downloads and sharing, and the companion object defines the numeric codes for type and
 * the operation fields.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web

import z.td.component.bean.base.BaseBean

class CallData : BaseBean() {

    var json: String? = null // 传过来的json串, start时的数据
    /**
     * Defaults to type_none, which its own comment marks as not yet handled.
     */
    var type: Int = type_none // 没有处理

    var doSomeType: Int = 0 // 结构创建时属性，选择哪种实例
    /**
     * Empty string rather than null, so code can test it with isEmpty without a null check.
     */
    var callback: String = "" // js的调用回调函数

    var boole_value: Boolean = false // 返回的boole值

    var name: String? = null // appName,apiName
    /**
     * Starts as an empty string while json starts as null, so before a result is set, data reads
     * as empty rather than absent.
     */
    var data: String? = "" // 返回的数据
    var int_value: Int = 0 // 返回的int值

    // 以下为type数据,可不用
    var JsData: String? = null // js回调数据
    var url: String? = null //打开的url
    var isPcRouter: Boolean = false // 是否是后台路由
    var title: String? = null // 标题
    var desc: String? = null // 描述

    var button1Str: String? = null //1按钮文本
    var button2Str: String? = null //2按钮文本
    var button1OpType: Int = 0 //1按钮操作类型
    var button2OpType: Int = 0 //2按钮操作类型

    var fileType: String? = "" // 上传文件方式
    var fileInterfaceType: String? = "" // 上传文件接口类型
    /**
     * Nullable even though it defaults to 5, so a reader must still handle null if it is cleared.
     */
    var fileMaxCount: Int? = 5 // 上传文件最大数量
    var fileAllowType: String? = "" // 上传文件允许文件格式

    var fileId: String? = null // 下载文件附件编码id
    var fileName: String? = null // 下载文件附件名字
    var fileSize: String? = null // 下载文件附件大小
    var fileExtension: String? = null // 下载文件附件格式

    var shareType: Int = 0 // 分享类型

    companion object {
        private val serialVersionUID = 5644813360008539002L

        /**
         * The type_ codes reuse the values 0 to 3 that the button_type_ codes also use, so a
         * number means nothing without knowing which field it came from.
         */
        const val type_none = 0 // 没有类型
        const val type_showDialog = 1 // 需要显示dialog并传回dialog的入参
        const val type_ShowToast = 2
        const val type_doSome = 3 // 需要执行z.doSome操作

        /**
         * Every code from here down is distinct, but the values are not contiguous and not in
         * numeric order in the source (35 and 36 come after 43), so look a value up by searching
         * rather than by position.
         */
        const val button_type_dismissDialog = 0
        const val button_type_finishWebViewActivity = 1
        const val button_type_callJsContinue = 2
        const val button_type_skipUpdateView = 3
        const val button_type_openUrl = 4
        const val button_type_openShareDialog = 5
        const val button_type_toggleShowOpView = 6 // h5 内是否显示操作栏
        const val button_type_webview_goBack = 7 //webview 操作：goBack
        const val button_type_webview_goForward = 8 //webview 操作：goForward
        const val button_type_webview_refresh = 9 //  webview 操作： goRefresh
        const val button_type_goto_login = 10
        const val button_type_webview_download_attach = 11 // webview 下载附件
        const val button_type_webview_nocopy = 12   // webview 不可拷贝
        const val button_type_webview_open = 13 //open用自带的webview
        const val button_type_cookieInvalid = 17 //Cookie值过期
        const val button_type_uploadFile = 18 //移动端操作的上传文件
        const val button_type_progressDialog = 19
        const val button_more_action = 20
        const val button_type_goto_my_attention = 21  // 去关注同事
        const val button_type_h5_send_message = 22
        const val button_type_goto_search = 23
        const val button_type_goto_recommend = 24
        const val button_type_goto_invitation = 25
        const val button_type_goto_quote = 26     // 跳转引用
        const val button_type_click_picture = 27     // 查看详情
        const val button_type_play_music = 28     // 播放音频
        const val button_type_set_system_ui = 29     // 设置顶部状态栏样式
        const val button_type_goto_reply = 30     //  去留言
        const val button_type_goto_floor_reply = 31     //  去楼层留言
        const val button_type_download_picture = 32     // 下载图片
        const val button_type_add_history = 37     // 新增考勤记录
        const val button_type_toggle_input_method = 38     // 打开和关闭键盘
        const val button_type_set_section_class = 39
        const val button_type_cache = 40
        const val button_type_nav = 41     // 是否展示导航 bolen
        const val button_type_select_city = 42     // 选择城市
        const val button_type_hide_loading = 43     // 隐藏web加载动画
        const val button_type_me_click_item = 35
        const val button_type_post = 36
        const val copy_link = 44 // 拷贝链接
        const val slip_out = 45 // 是否允许滑动出退出
        const val open_url_m = 46 // webview打开其他h5
        const val network_type = 47 //网络状态
        const val screen_toggle = 48 //0 竖屏 1 横屏
        const val play_audio = 49 //播放音频
        const val play_video = 51 //播放视频
    }
}
