/*
 * Models the configuration result as a tree of beans: ConfigBean wraps one ConfigInfoBean, which
 * groups subject settings, general settings and a list of ethics entries. Every field starts with
 * a default, so a bean that receives no data still gives empty lists, a default subject pattern
 * and fixed switch values. The fields are plain mutable properties. The one setter with a side
 * effect is isOpenAMP's, which also passes the value to SettingInfo.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo

import java.util.Collections

import z.td.component.bean.base.BaseBean

class ConfigBean : BaseBean() {

    var result = ConfigInfoBean()

    /**
     * The default subject regex matches 2 to 32 characters between two '#' signs. It excludes
     * whitespace, quotes, brackets, angle brackets, '@', '&', backslashes and '#' itself, and
     * group 1 holds the text. So '#abc#' yields 'abc', while '#a#' is too short to match.
     */
    class ConfigInfoBean : BaseBean() {

        /**
         * 辩题配置
         */
        var subjectConfig = SubjectConfig()

        /**
         * 非开关配置项
         */
        var commonConfig = CommonConfig()

        /**
         * 心声伦理配置
         */
        var ethicsConfig: List<BaseDataBean> = Collections.emptyList()
    }

    /**
     * 辩题
     */
    class SubjectConfig : BaseBean() {

        /**
         * 辩题排序参数
         */
        var subjectSortType: List<BaseDataBean> = Collections.emptyList()

        /**
         * 辩题正则匹配
         */
        var subjectRex = "#([^#＃@＠\\[\\]<＜>＞\\\"“”＂&＆'‘’＇\\s\\n\\t\\r\\\\＼]{2,32})#"

        /**
         * 辩题开关：0关闭，1开启
         */
        var isOpenSubject = 1
    }

    /**
     * Most switch-like Int fields declared first default to 0. isOpenAppBottomBar,
     * isOpenSwitchLang, isOpenAMP and isWelinkLogin default to 1. A bean that gets no value for a
     * switch keeps these starting values.
     */
    class CommonConfig : BaseBean() {

        /**
         * 心声大赛帖子版块
         */
        var adminBoardId = 0

        /**
         * 发现Tab页面配置
         */
        var findPageOption: H5ConfigBean? = null

        /**
         * 首页页面配置
         */
        var homePageOption: H5ConfigBean? = null

        /**
         * 是否开启圈子
         */
        var isOpenCircleSquareH5 = 0

        /**
         * 帖子详情页
         */
        var isOpenForumDetailH5 = 0

        /**
         * 超长沉浸式视频
         */
        var isOpenHorizonVideo = 0

        /**
         * 公共排序筛选总开关
         */
        var isOpenListFilter = 0

        /**
         * 心声视频能否发布到发圈中
         */
        var isOpenMicroVideoInCircle = 0

        /**
         * 心声视频开关
         */
        var isOpenMicrovideo = 0

        /**
         * 圈子人员
         */
        var isOpenPubUserSquareH5 = 0

        /**
         * 圈子话题
         */
        var isOpenTopicSquareH5 = 0

        /**
         * 是否启用x5内核
         */
        var isUseX5WebView = 0

        /**
         * 我的tab主页配置
         */
        var minePageOption: H5ConfigBean? = null

        /**
         * 是否开启悬浮按钮
         */
        var openFloatButton = 0

        /**
         * 系统表情开关
         */
        var openSystemEmoji = 0

        /**
         * 用户表情开关
         */
        var openUserEmoji = 0

        /**
         * 帖子发布页面
         */
        var postPageOption: H5ConfigBean? = null

        /**
         * 搜索页面
         */
        var searchPageOption: H5ConfigBean? = null

        /**
         * 专题
         */
        var specialPageOption: H5ConfigBean? = null

        /**
         * 是否开启App底部Bar，{1M0：显示语音输入，1M1显示首页tab直播，1M2：显示圈子tab，1M3：显示发现tab}，
         */
        var isOpenAppBottomBar: Int = 1
            set(value) {
                field = value
            }

        /**
         * 是否开启切换多语言
         */
        var isOpenSwitchLang: Int = 1
            set(value) {
                field = value
            }

        /**
         * 论跺发言文字数
         */
        var debateWordNumber: Int = 30
            set(value) {
                // Without an incoming value, the debate word count stays at 30.
                field = value
            }

        /**
         * 热点视频节点id
         */
        var hotVideoNodeId: String = "201"
            set(value) {
                // The node id is a String, and "201" is kept when nothing is assigned.
                field = value
            }

        /**
         * 播放器类型,1为非AMP播放，2为AMP播放
         */
        var useplayerType: Int = 2
            set(value) {
                // Player type 2 is the default, and assigning 1 selects the other type described
                // above.
                field = value
            }

        /**
         * 是否开启AMP
         */
        var isOpenAMP: Int = 1
            set(value) {
                // Every assignment reaches SettingInfo before the field is stored. The initial 1
                // is written straight to the backing field without calling this setter, so
                // SettingInfo never receives that default.
                SettingInfo.setIsOpenAMP(value)
                field = value
            }

        /**
         * 神策地址
         */
        var sensorsUrl: String = ""
            set(value) {
                field = value
            }

        /**
         * 是否welink免登录，0不是，1是
         */
        var isWelinkLogin: Int = 1
            set(value) {
                field = value
            }

        /**
         * 用户表情更新时间戳(记得设定默认值为当前时间，方便对比)
         */
        var systemEmojiUpdateTime: String = System.currentTimeMillis().toString()
            set(value) {
                // The default is this bean's creation time in milliseconds as a decimal string, so
                // until a value is assigned it reflects construction time rather than a real
                // update.
                field = value
            }

        /**
         * 水平视频中文站密钥
         */
        var androidHorizonKey: String = ""

        /**
         * 水平视频国际站密钥
         */
        var androidHorizonKeyEN: String = ""

        /**
         * H5伦理隐私政策地址
         */
        var ethicsMaskId: String = "0"

        /**
         * 自定义关键词
         */
        var customKeywords: String = ""
            set(value) {
                // Defaults to empty, meaning no custom keywords until one is assigned. The setter
                // only stores the value.
                field = value
            }

        /**
         * 内网地址正则表达式列表;钉钉、人力等等
         */
        var intranetUrlRegexList: String = ""
            set(value) {
                // The regex list is held as one String, empty by default. Any splitting of it into
                // separate patterns would happen wherever it is read, not in this bean.
                field = value
            }

        /**
         * ios更新版本后设置，用于判断是否需要强制流量提醒，防止误提示客户
         */
        var updateV: String = ""
            set(value) {
                // Empty by default. Like every setter here except isOpenAMP's, this one only
                // stores the value.
                field = value
            }
    }
}
