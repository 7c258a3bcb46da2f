package com.huawei.it.xinsheng.lib.publics.publics.manager.sensors

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.stub.AppConfigs
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties

import org.json.JSONException
import org.json.JSONObject

import z.td.component.protocol.publics.widget.ResponseBean
import z.td.component.utils.AppUtil

/**
 * Sensors Data 配置
 */
class SensorsHelper {
    companion object {
        fun initSensorsDataAPI(context: Context) {
            val url: String? = ConfigInfoManager.sensorsUrl
            // Debug output plus real tracking only when system logging is on; otherwise debug mode
            // is off.
            val mode: SensorsDataAPI.DebugMode =
                if (AppConfigs.isSysLog) SensorsDataAPI.DebugMode.DEBUG_AND_TRACK else SensorsDataAPI.DebugMode.DEBUG_OFF
            // This three-argument call has to run before every other call in this class, since
            // they all use the argument-free sharedInstance() and expect it to be configured with
            // this url and mode.
            SensorsDataAPI.sharedInstance(context, url, mode)
            // SDK初始化成功后，配置自动属性采集来源
            val eventTypeList: MutableList<SensorsDataAPI.AutoTrackEventType> = ArrayList()
            // Only these four auto-track types are enabled; any type not added here is not
            // collected automatically.
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START)
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END)
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN)
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK)
            SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList)
            // 注册客户端属性
            try {
                val properties = JSONObject()
                properties.put("client_type", "app")
                // The dollar sign is escaped so the key is the literal "$app_version". Super
                // properties registered here are attached to every later event.
                properties.put("\$app_version", AppUtil.getVersionCode())
                SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
            } catch (e: JSONException) {
                DiskLogUtils.write(e)
            }


            //每次事件触发时都会去获取此属性，可以根据当前业务需求，动态的返回不同的属性值。
            // 此属性优先级高于静态属性，两者 key 相同时会覆盖静态属性值。
            SensorsDataAPI.sharedInstance()
                .registerDynamicSuperProperties(object : SensorsDataDynamicSuperProperties {
                    // Called each time an event is sent, so is_login and is_work_day reflect the
                    // state at that moment. Language is always "cn".
                    override fun getDynamicSuperProperties(): JSONObject {
                        // 此处为动态属性内容，此属性要求返回 JSONObject 对象
                        val properties = JSONObject()
                        try {
                            // A null or empty user name is reported as not logged in.
                            properties.put("is_login", !TextUtils.isEmpty(UserInfo.getUserName()))
                            properties.put("is_work_day", ResponseBean.is_work_day)
                            properties.put("language", "cn")
                        } catch (e: JSONException) {
                            DiskLogUtils.write(e)
                        }
                        return properties
                    }
                })
        }

        fun login(loginId: String) {
            // Switches later events from the anonymous ID to this login ID until logout is called.
            SensorsDataAPI.sharedInstance().login(loginId)
        }

        fun logout() {
            SensorsDataAPI.sharedInstance().logout()
        }

        fun track(eventName: String) {
            SensorsDataAPI.sharedInstance().track(eventName)
        }

        fun ignoreAutoTrackActivity(cls: Class<Any>) {
            // Stops the auto-track types enabled in initSensorsDataAPI for this activity class;
            // manual calls below still report it.
            SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(cls)
        }

        fun showUpWebView(context: Context, webView: WebView) {
            SensorsDataAPI.sharedInstance(context).showUpWebView(webView, null, false, true);
        }

        fun trackViewScreen(activity: Activity) {
            SensorsDataAPI.sharedInstance().trackViewScreen(activity)
        }

        /**
         * 页面浏览
         * @param pageType 页面类型，同时作为页面标题上报
         */
        fun trackViewScreen(pageType: String) {
            val jsonObject = JSONObject()
            jsonObject.put("title", pageType)
            jsonObject.put("pageType", pageType)
            // An empty url is passed; the page is identified only by the title and pageType
            // properties.
            SensorsDataAPI.sharedInstance().trackViewScreen("", jsonObject)
        }
        fun trackViewScreenDialog(title: String) {
            val jsonObject = JSONObject()
            jsonObject.put("title", title)
            // Dialogs report only a title, with no pageType property.
            SensorsDataAPI.sharedInstance().trackViewScreen("", jsonObject)
        }


        fun trackAppClick(view: View, title: String) {
            val jsonObject = JSONObject()
            jsonObject.put("title", title)
            // The title is sent as an extra property alongside the click on this view.
            SensorsDataAPI.sharedInstance().trackViewAppClick(view, jsonObject)
        }
        /**
         * 登录
         * @param is_success Bool 是否登陆成功
         * @param failed_reason String 登录失败的原因，成功的话传空字符串
         */
        fun login(
            is_success: Boolean,           //登陆是否成功
            failed_reason: String = "" //is_success 为 Fail，则必需回传
        ){
            // The failed_reason key is always sent; after a success it defaults to an empty
            // string.
            event("Login",
                "is_success" to is_success,
                "failed_reason" to failed_reason
            )
        }

        /**
         * 发帖
         * @param post_ID String 帖子 ID
         * @param content_type String 内容类型：视频/ 直播/ 文章
         * @param title String 帖子标题
         * @param classStr String 所属频道
         * @param cate String 所属栏目，一般是分类名称
         * @param is_attach Bool 是否为版务专区置顶帖
         * @param is_hide Bool 是否匿名
         * @param writer_ID String 作者马甲 ID
         * @param writer_name String 作者马甲名称
         */
        fun post(
            post_ID: String,  //帖子 ID
            content_type: String, // 视频/ 直播/ 文章
            title: String, //帖子标题
            classStr:String, //所属频道
            cate: String,   //所属栏目，一般是分类名称
            is_attach: Boolean, //是否为版务专区置顶帖
            is_hide: Boolean, //是否匿名
            writer_ID: String, //作者马甲 ID
            writer_name: String, //作者马甲名称
        ){
            // Several property keys differ from the parameter names: classStr becomes "class", and
            // writer_ID and writer_name become writer_maskID and writer_maskName. Reports rely on
            // the keys, so rename those and not these.
            event(
                "Post",
                "post_ID" to post_ID,
                "content_type" to content_type,
                "title" to title,
                "class" to classStr,
                "cate" to cate,
                "is_attach" to is_attach,
                "is_hide" to is_hide,
                "writer_maskID" to writer_ID,
                "writer_maskName" to writer_name,
            )
        }

        /**
         * 评论
         * @param post_ID String 帖子 ID
         * @param content_type String 内容类型：视频/ 直播/ 文章
         * @param title String 帖子标题
         * @param classStr String 所属频道
         * @param cate String 所属栏目，一般是分类名称
         * @param comment_ID String 评论 ID
         * @param comment_writer_ID String 评论用户 ID
         * @param comment_writer_name String 评论用户马甲名称
         * @param is_in_floor Bool 评论是否是楼中楼
         * @param writer_ID String 作者马甲 ID
         * @param writer_name String 作者马甲名称
         */
        fun comment(
            post_ID: String,  //帖子 ID
            content_type: String, // 视频/ 直播/ 文章
            title: String, //帖子标题
            classStr:String, //所属频道
            cate: String,   //所属栏目，一般是分类名称
            comment_ID: String, //  判断赞的理评论 ID
            comment_writer_ID: String, //  判断赞的理评论用户 ID
            comment_writer_name: String, //  判断赞的理评论用户马甲名称
            is_in_floor: Boolean, //  判断赞的理评论是否是楼中楼
            writer_ID: String, //作者马甲 ID
            writer_name: String, //作者马甲名称
        ){
            // Uses the same key mapping as post, so both events share the post_ID, class and
            // writer_mask columns.
            event("Comment",
                "post_ID" to post_ID,
                "content_type" to content_type,
                "title" to title,
                "class" to classStr,
                "cate" to cate,
                "comment_ID" to comment_ID,
                "comment_writer_ID" to comment_writer_ID,
                "comment_writer_name" to comment_writer_name,
                "is_in_floor" to is_in_floor,
                "writer_maskID" to writer_ID,
                "writer_maskName" to writer_name,
            )
        }


        /**
         * 删除
         * @param content_ID String 删除帖子/评论 ID
         * @param content_type String 内容类型：视频/ 直播/ 文章
         * @param delete_reason String 删除理由 发帖，评论，举报，后台，其他
         * @param operate_source String 删除操作来源，列表页，详情页
         */
        fun delete(
            content_ID: String,  //删除帖子/评论 ID
            content_type: String, // 视频/ 直播/ 文章
            delete_reason: String, //删除理由 发帖，评论，举报，后台，其他
            operate_source: String, //删除操作来源，列表页，详情页
        ){
            // The ID can belong to a post or a comment; content_type alone does not tell them
            // apart.
            event("Delete",
                "content_ID" to content_ID,
                "content_type" to content_type,
                "delete_reason" to delete_reason,
                "operate_source" to operate_source,
            )
        }

        /**
         * 详情页，进入是进行上报
         * @param post_ID 帖子ID
         * @param title 帖子标题
         * @param classStr 所属频道
         * @param cate 所属分类
         * @param dist 是否精华贴
         * @param top 是否置顶贴
         * @param banzhu 是否版主
         * @param lock 是否关闭回复
         * @param hide 是否匿名
         * @param isrecom 是否为编辑推荐帖
         * @param attach 是否为版务专区置顶贴子
         * @param displayorder 是否为管理员置顶的贴子
         * @param highlight 是否为红牌（高亮）贴子
         * @param realNameReply 是否实名回复
         * @param translate 是否可翻译
         * @param ishot 编辑推荐标签
         * @param disableTop 是否自主下沉
         * @param share 是否可以分享
         * @param is_channel_recommend 是否收录
         * @param hasImage 是否带图（true、false）
         * @param hasVideo 是否视频
         * @param hot_recommend 是否为红绿标
         * @param is_prop_lock 是否密码贴
         * @param sync_type 同步渠道：0-非同步贴，3-外部贴
         * @param noHotDiscuss 是否禁止热议
         * @param writer_ID 作者马甲 ID
         * @param writer_name 作者马甲名称
         * @param group_name 用户玩群名称
         * @param post_create_time 发帖时间
         * @param isCountHot 是否计入热议
         * @param hasSubject 是否带话题标签（true、false）
         */
        fun viewDetail(
            post_ID: String,  //帖子ID
            title: String, //帖子标题
            classStr:String, //所属频道
            cate: String,   //所属分类
            dist: Boolean, //是否精华贴
            top: Boolean, //是否置顶贴
            banzhu: Boolean, //是否版主
            lock: Boolean, //是否关闭回复
            hide: Boolean, //是否匿名
            isrecom: Boolean, //是否为编辑推荐帖
            attach: Boolean,   //是否为版务专区置顶贴子
            displayorder: Boolean, //是否为管理员置顶的贴子
            highlight: Boolean, //是否为红牌（高亮）贴子
            realNameReply: Boolean, //是否实名回复
            translate: Boolean, //是否可翻译
            ishot: Boolean,   //编辑推荐标签
            disableTop: Boolean, //是否自主下沉
            share: Boolean, //是否可以分享
            is_channel_recommend: Boolean, //是否收录
            hasImage: Boolean,   //是否带图（true、false）
            hasVideo: Boolean, //是否视频
            hot_recommend: Boolean, //是否为红绿标
            is_prop_lock: Boolean, //是否密码贴
            sync_type: String,   //同步渠道：0-非同步贴，3-外部贴
            noHotDiscuss: Boolean, //是否禁止热议
            writer_ID: String, //作者马甲 ID
            writer_name: String, //作者马甲名称
            group_name: String, //用户玩群名称
            post_create_time: String, //发帖时间
            isCountHot: Boolean, //是否计入热议
            hasSubject: Boolean, //是否带话题标签（true、false）
        ){
            // Unlike the other events, this event name starts with a lowercase letter. Changing it
            // would create a new event in the analytics data.
            event("viewDetail",
                "post_ID" to post_ID,  //帖子ID
                "title" to title, //帖子标题
                "class" to classStr,   //所属频道
                "cate" to cate, //所属分类
                "dist" to dist,   //是否精华贴
                "top" to top, //是否置顶贴
                "banzhu" to banzhu, //是否版主
                "lock" to lock, //是否关闭回复
                "hide" to hide, //是否匿名
                "isrecom" to isrecom, //是否是编辑推荐
                "attach" to attach, //是否为版务专区置顶贴子
                "displayorder" to displayorder, //是否为管理员置顶的贴子
                "highlight" to highlight, //是否为红牌（高亮）贴子
                "realNameReply" to realNameReply, //是否实名回复
                "translate" to translate, //是否可翻译
                "ishot" to ishot,   //编辑推荐标签
                "disableTop" to disableTop, //是否自主下沉
                "share" to share, //是否可以分享
                "is_channel_recommend" to is_channel_recommend, //是否收录
                "hasImage" to hasImage,  //是否带图（true、false）
                "hasVideo" to hasVideo, //是否视频
                "hot_recommend" to hot_recommend, //是否为红绿标
                "is_prop_lock" to is_prop_lock, //是否密码贴
                "sync_type" to sync_type,   //同步渠道：0-非同步贴，3-外部贴
                "noHotDiscuss" to noHotDiscuss, //是否禁止热议
                "writer_maskID" to writer_ID, //作者马甲 ID
                "writer_maskName" to writer_name, //作者马甲名称
                "group_name" to group_name,   //用户玩群名称
                "post_create_time" to post_create_time, //发帖时间
                "isCountHot" to isCountHot, //是否计入热议
                "hasSubject" to hasSubject, //是否带话题标签（true、false）
            )
        }

        fun audioPlayStart() {
            event("AudioPlayStart")
        }
        fun audioPlayEnd(duration: Int) {
            // The duration is sent unchanged as event_duration; this method does no unit
            // conversion.
            event("AudioPlayEnd",
                "event_duration" to duration)
        }
        fun audioContentPlay(title: String) {
            event("AudioContentPlay",
                "title" to title)
        }




        /**
         * Common path for every custom event. With no pairs the event is tracked with an empty
         * property object. A repeated key keeps only its last value, because JSONObject.put
         * replaces it. A non-finite Double value makes put throw a JSONException, which is not
         * caught here.
         */
        fun event(eventName: String, vararg pair: Pair<String, Any>) {
            val jsonObject = JSONObject()
            for ((key, value) in pair) {
                jsonObject.put(key, value)
            }
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
        }
    }
}
