/*
 * Fetches the server configuration, stores it as JSON under one key in Config and keeps the parsed
 * result in a companion field. reqConfigInfo builds the network request; its listener saves each
 * successful response, rebuilds BbsCache and may clear the cache directory, while a failure stores
 * an empty default only when nothing was stored before. Every getter goes through getConfigInfo,
 * which loads the field from storage on first use, so reads work before any request returns. The
 * getters turn the nullable common and subject sections into booleans, strings and lists with
 * fixed fallbacks, and save broadcasts CONFIG_CHANGED after each store.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics

import android.content.Context
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean.CommonConfig
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean.ConfigInfoBean
import com.huawei.it.xinsheng.lib.publics.publics.bean.ConfigBean.SubjectConfig
import com.huawei.it.xinsheng.lib.publics.publics.bean.H5ConfigBean
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage
import java.util.Collections
import z.td.component.constant.Broadcast
import z.td.component.manager.ContextManager
import z.td.component.protocol.ProtocolEngine
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl
import z.td.component.protocol.publics.protocol.IProtNetAble
import z.td.component.utils.FileUtil
import z.td.component.utils.JsonUtil

/**
 * @描述      配置信息管理器
 */
class ConfigInfoManager {
    companion object {
        /**
         * In-memory copy of the latest result; null until save or getConfigInfo fills it, after
         * which getters skip storage.
         */
        private var config: ConfigInfoBean? = null
        /**
         * Storage key for the JSON text: save writes it, and getConfigInfo and onErrorResponse
         * read it back.
         */
        private const val CONFIG_INFO = "configInfo"

        /**
         * Returns the configured request without sending it, so the caller starts it; success and
         * error handling both live in the listener below.
         */
        fun reqConfigInfo(context: Context) : IProtNetAble<ConfigBean>{

            return ProtocolEngine.get().getNetProtocol(context)
                    .setReqUrl(UrlManager.phpUrlMobile("Public", "getConfig"))
                    .setListener(object :ZBaseCallImpl<ConfigBean>(ConfigBean::class.java){
                        // save runs before BbsCache.init, so the in-memory field already holds the
                        // new result when the cache is rebuilt.
                        override fun onResponseClass(response: ConfigBean) {
                            super.onResponseClass(response)
                            save(response)
                            // The post cache tells service-window boards by this config's admin
                            // board, so boards that came before it are sorted again.
                            BbsCache.init()
                            // html版本变化时清空缓存目录
                            if (VersionInfo.isHtmlVersionChanged(config?.commonConfig?.updateV)) {
                                // The version check reads the field that save has just set, so it
                                // compares the new response's updateV.
                                FileUtil.deleteDir(ContextManager.getAppContext().cacheDir.absolutePath)
                            }
                        }

                        override fun onErrorResponse(code: Int, msg: String) {
                            super.onErrorResponse(code, msg)
                            // On failure an empty default is stored and broadcast only when no
                            // config was kept from an earlier successful response.
                            if (Config.get(CONFIG_INFO) == null) {
                                save(defaultConfig())
                            }
                        }
                    })
        }
        /**
         * Storage and the field are updated before the broadcast, so receivers that read the
         * getters see the new values. Writing the whole bean keeps the stored JSON in the shape
         * getConfigInfo parses back.
         */
        private fun save(cfg: ConfigBean) {
            Config.put(CONFIG_INFO, JsonUtil.toJSONString(cfg))
            config = cfg.result
            Broadcast.CONFIG_CHANGED.send()
        }

        private fun defaultConfig(): ConfigBean {
            return ConfigBean()
        }

        /**
         * Synchronized so concurrent first reads do not each parse storage or each store a
         * default. Storage is touched only while the field is null; after that the cached result
         * is returned directly.
         */
        @Synchronized
        private fun getConfigInfo(): ConfigInfoBean? {
            if (config == null) {
                val configString = Config.get(CONFIG_INFO)
                var local: ConfigBean? = null
                if (configString != null) {
                    // If the stored text is absent or parses to null, the branch below saves an
                    // empty default, which also broadcasts CONFIG_CHANGED, and an empty bean's
                    // result is used.
                    local = JsonUtil.parseObject(configString, ConfigBean::class.java)
                }
                if (local == null) {
                    local = ConfigBean()
                    save(defaultConfig())
                }
                config = local.result
            }
            return config
        }

        /**
         * Gives an empty list, never null, when the subject section or its sort list is missing;
         * ethicsSortType follows the same rule.
         */
        val subjectSortType: List<BaseDataBean>
            get() {
                val subjectConfig = subjectConfig
                return subjectConfig?.subjectSortType ?: Collections.emptyList()
            }

        private val commonConfig: CommonConfig?
            get() {
                val configInfo = getConfigInfo()
                return configInfo?.commonConfig
            }

        private val subjectConfig: SubjectConfig?
            get() {
                val configInfo = getConfigInfo()
                return configInfo?.subjectConfig
            }

        val ethicsSortType: List<BaseDataBean>
            get() {
                val configInfo = getConfigInfo()
                return configInfo?.ethicsConfig ?: Collections.emptyList()
            }

        val subjectMatchRx: String?
            get() {
                val subjectConfig = subjectConfig
                return if (subjectConfig != null) subjectConfig.subjectRex else null
            }

        val isOpenListFilter: Boolean
            get() {
                val commonConfig = commonConfig
                // Only the value 1 turns the flag on; 0, any other number or a missing section
                // give false. The other flags below that compare with 1 behave the same way.
                return commonConfig != null && commonConfig.isOpenListFilter == 1
            }

        /**
         * The Int is compared as decimal text, e.g. fid 12 becomes "12". A null fid becomes
         * "null", which does not match the empty id returned when the config is missing.
         */
        fun isAdmin(fid: Int?): Boolean {
            return adminBoardId == "" + fid
        }

        /**
         * A null fid never equals the non-null String id, so it returns false.
         */
        fun isAdmin(fid: String?): Boolean {
            return adminBoardId == fid
        }

        val adminBoardId: String
            get() {
                val commonConfig = commonConfig
                // With no common config or board id this gives an empty string.
                return commonConfig?.adminBoardId?.toString() ?: ""
            }

        val isOpenAppBottomBar: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.isOpenAppBottomBar == 1
            }

        val isOpenSwitchLang: Boolean
            get() = false

        val isOpenSubject: Boolean
            get() {
                val subjectConfig = subjectConfig
                return subjectConfig != null && subjectConfig.isOpenSubject == 1
            }

        val isUseWelnkPlayer: Boolean
            get() {
                val commonConfig = commonConfig
                // Only player type 2 gives true; a missing section compares null with 2 and gives
                // false.
                return commonConfig?.useplayerType == 2
            }

        val customKeyword: String
            get() {
                val commonConfig = commonConfig
                return commonConfig?.customKeywords ?: ""
            }

        val ethicsMaskId: String
            get() {
                val commonConfig = commonConfig
                // Falls back to "0" rather than an empty string when the section or the value is
                // missing.
                return commonConfig?.ethicsMaskId ?: "0"
            }

        /**
         * Missing values fall back to fixed defaults here and in hotVideoNodeId: 30 and "201".
         */
        val debateWordNumber: Int
            get() {
                val commonConfig = commonConfig
                return commonConfig?.debateWordNumber ?: 30
            }

        val hotVideoNodeId: String
            get() {
                val commonConfig = commonConfig
                return commonConfig?.hotVideoNodeId ?: "201"
            }

        val isOpenFloatButton: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.openFloatButton == 1
            }

        val isOpenAMP: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.isOpenAMP == 0
            }

        val sensorsUrl: String?
            get() {
                val commonConfig = commonConfig
                return if (commonConfig != null) commonConfig.sensorsUrl else null
            }

        val isWelinkLogin: Boolean
            get() {
                val commonConfig = commonConfig
                // A missing section yields null, which is not equal to 1, so the result is false;
                // the two emoji flags below use the same comparison.
                return commonConfig?.isWelinkLogin == 1
            }

        val isOpenUserEmoji: Boolean
            get() {
                val commonConfig = commonConfig
                return 1 == commonConfig?.openUserEmoji
            }

        val isOpenSysEmoji: Boolean
            get() {
                val commonConfig = commonConfig
                return 1 == commonConfig?.openSystemEmoji
            }

        /**
         * True when either the user or the system emoji flag equals 1.
         */
        val isOpenEmoji: Boolean
            get() = isOpenUserEmoji || isOpenSysEmoji


        val emojiUpdateTime: String
            get() {
                val commonConfig = commonConfig
                // An empty string stands for an unknown update time when the section or value is
                // missing.
                return commonConfig?.systemEmojiUpdateTime ?: ""
            }

        val isUseX5WebView: Boolean
            get() {
                val commonConfig = this.commonConfig
                return commonConfig != null && commonConfig.isUseX5WebView == 1
            }

        val isOpenMicroVideo: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.isOpenMicrovideo == 1
            }

        val isOpenMicroVideoInCircle: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.isOpenMicroVideoInCircle == 1
            }

        val isOpenHorizonVideo: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.isOpenHorizonVideo == 1
            }

        /**
         * Chooses the key by the app's package name: the listed package reads androidHorizonKeyEN,
         * any other package reads androidHorizonKey, and both default to an empty string.
         */
        val horizonSDKApiKey: String
            get() = if ("com.huawei.it.xinshengEN" == ContextManager.getAppContext().packageName) {
                val commonConfig = commonConfig
                commonConfig?.androidHorizonKeyEN ?: ""
            } else {
                val commonConfig = commonConfig
                commonConfig?.androidHorizonKey ?: ""
            }

        val intranetUrlRegexList: String?
            get() {
                val commonConfig = commonConfig
                return commonConfig?.intranetUrlRegexList
            }

        /**
         * Each H5 page pair works the same way: the isOpen getter asks the option's
         * checkGidAndVersion, and the URL getter uses the option's url or, when the option or its
         * url is null, a fixed MAPP path from UrlManager.
         */
        val isOpenSpecialH5: Boolean
            get() = isOpenH5(commonConfig?.specialPageOption)

        val specialUrl: String?
            get() {
                // Only null falls back to the default path; an empty url string from the server is
                // returned as it is.
                var url = getUrl(commonConfig?.specialPageOption)
                if (url == null) {
                    url = UrlManager.getMAPPUrl(XsPage.SPECIAL.path)
                }
                return url
            }

        val isOpenFindH5: Boolean
            get() = isOpenH5(commonConfig?.findPageOption)

        val findUrl: String?
            get() {
                var url = getUrl(commonConfig?.findPageOption)
                if (url == null) {
                    // For example, with no findPageOption, getUrl returns null and the result is
                    // the MAPP URL for "/m/findLite".
                    url = UrlManager.getMAPPUrl("/m/findLite")
                }
                return url
            }

        val isOpenMinePageH5: Boolean
            get() = isOpenH5(commonConfig?.minePageOption)

        val minePageUrl: String?
            get() {
                var url = getUrl(commonConfig?.minePageOption)
                if (url == null) {
                    url = UrlManager.getMAPPUrl("/m/mine")
                }
                return url
            }

        val isOpenSearchPageH5: Boolean
            get() = isOpenH5(commonConfig?.searchPageOption)

        val searchPageUrl: String?
            get() {
                var url = getUrl(commonConfig?.searchPageOption)
                if (url == null) {
                    url = UrlManager.getMAPPUrl("/m/search")
                }
                return url
            }

        val isOpenHomePageH5: Boolean
            get() = isOpenH5(commonConfig?.homePageOption)

        val homePageUrl: String?
            get() {
                var url = getUrl(commonConfig?.homePageOption)
                if (url == null) {
                    url = UrlManager.getMAPPUrl("/m/home")
                }
                return url
            }

        val isOpenPostPageH5: Boolean
            get() = isOpenH5(commonConfig?.postPageOption)

        val isOpenCircleSquareH5: Boolean
            get() {
                val commonConfig = commonConfig
                // These square and forum flags read plain integers on the common section, not
                // H5ConfigBean options, so no gid or version check applies to them.
                return commonConfig != null && commonConfig.isOpenCircleSquareH5 == 1
            }

        val isOpenTopicSquareH5: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.isOpenTopicSquareH5 == 1
            }

        val isOpenPubUserSquareH5: Boolean
            get() {
                val commonConfig = commonConfig
                return commonConfig != null && commonConfig.isOpenPubUserSquareH5 == 1
            }

        val isOpenForumDetailH5: Boolean
            get() {
                val commonConfig: CommonConfig? = commonConfig
                return commonConfig != null && commonConfig.isOpenForumDetailH5 == 1
            }

        /**
         * A missing option means the H5 page is off, whatever its URL would be.
         */
        private fun isOpenH5(h5ConfigBean: H5ConfigBean?): Boolean {
            return h5ConfigBean != null && h5ConfigBean.checkGidAndVersion()
        }

        /**
         * Returns null when the option is absent, letting each URL getter substitute its own
         * default path.
         */
        private fun getUrl(h5ConfigBean: H5ConfigBean?): String? {
            return if (h5ConfigBean != null) h5ConfigBean.url else null
        }
    }
}
