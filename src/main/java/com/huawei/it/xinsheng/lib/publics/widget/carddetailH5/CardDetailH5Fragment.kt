/*
 * Shows a forum thread, picked by the tid argument, by loading a bundled HTML page into a web view
 * holder and then pushing the thread data into that page through JavaScript. onCreate builds the
 * shared CardParams, the model and the presenter. initContentView adds the action bar and web view
 * and starts loading the page. initViewListener binds the JS bridge to the presenter, and
 * initViewData starts the request. A successful response is held back and retried every 77 ms
 * until the presenter's onPageReady has run. Then the title is set and the data goes to the page's
 * appLoadHtmlData function.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.Mode.IGeneralModel
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.Mode.impl.DefaultGeneralModel
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.bean.CardDetailDataBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.bean.CardDetailParamsBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter.IGeneralPresenter
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter.impl.DefaultGeneralPresenter
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.widget.JsBackcallAppInterfaces
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil
import com.huawei.it.xinsheng.lib.publics.widget.web.holder.TxWebViewHolder
import com.huawei.it.xinsheng.stub.AppConfigs
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import z.td.component.holder.base.ZShowView
import z.td.component.manager.ContextManager
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl
import z.td.component.utils.JsonUtil
import z.td.component.utils.LogUtil
import z.td.component.utils.StringUtil

class CardDetailH5Fragment : AppBaseFragment() {
    lateinit var mZShowView: ZShowView
    lateinit var mXsActionBarHolder: XsActionBarHolder
    lateinit var mTxWebViewHolder: TxWebViewHolder
    var fontSettingDialog: FontSettingDialog? = null
    lateinit var mGeneralPresenter: IGeneralPresenter
    lateinit var mGeneralModel: IGeneralModel

    /**
     * Set to true only in the presenter's onPageReady override and never reset, so after the first
     * ready signal every later response, including refreshes, goes straight to the page.
     */
    var isPageReady: Boolean = false

    /**
     * Built in onCreate and passed as the same instance to model and presenter; its cardData is
     * filled only by a successful response, so refreshView must not run before that.
     */
    lateinit var mCardParams: CardParams

    companion object {
        /**
         * The tid is stored under the "tid" key, which CardParams.valueOf reads back in onCreate.
         */
        fun newInstance(tid: String): CardDetailH5Fragment {
            val data = CardDetailH5Fragment()
            data.arguments = Bundle().also { bundle ->
                bundle.putString("tid", tid)
            }
            return data
        }

        val isTestH5 = false

        var TAG = "CardDetailH5"
            private set

        /**
         * The page comes from the app's assets; the thread data is not in it but is injected later
         * by doInitData.
         */
        private var localHtmlPath = "file:///android_asset/carddetail/forumDetail.html"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments may be null; valueOf then falls back to its default tid.
        mCardParams = CardParams.valueOf(arguments)
        mGeneralModel = object : DefaultGeneralModel(mContext, mCardParams) {
        }
        mGeneralPresenter =
            object : DefaultGeneralPresenter(mContext, mGeneralModel, mCardParams) {
                override fun onPageReady() {
                    super.onPageReady()
                    isPageReady = true
                }

                // The page asks for the thread again, as on the first load.
                override fun clickRefresh() {
                    doInitData()
                }
            }
    }

    /**
     * Only tid is written to the state bundle; cardData is not kept and is fetched again by
     * doInitData.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mCardParams.put2Bundle(outState)
    }

    override fun initContentView(savedInstanceState: Bundle?): View {
        val rootView = View.inflate(mContext, R.layout.activity_carddetail_h5, null)
        val fl_contain_title = rootView.findViewById<View>(R.id.fl_contain_title) as FrameLayout
        mXsActionBarHolder = XsActionBarHolder(mContext)
        mXsActionBarHolder.addSelf2View(fl_contain_title)

        val fl_content = rootView.findViewById<View>(R.id.fl_content) as FrameLayout
        mTxWebViewHolder = TxWebViewHolder(mContext)
        mTxWebViewHolder.addSelf2View(fl_content)

        // The page load starts here while the data request starts separately, which is why
        // doInitData waits on isPageReady.
        mTxWebViewHolder.loadUrl(localHtmlPath)

        // On error the retry action of this view reruns the whole request.
        mZShowView = object : ZShowView(mContext, rootView) {
            override fun onErrorRetry() {
                super.onErrorRetry()
                doInitData()
            }
        }
        return mZShowView.rootView
    }

    override fun initViewListener() {
        super.initViewListener()
        // The page reaches the presenter by calling window.jsBackcallApp methods.
        mTxWebViewHolder.addJavascriptInterface(
            JsBackcallAppInterfaces(mGeneralPresenter), "jsBackcallApp"
        )
        mTxWebViewHolder.setWebViewClient(object : WebViewClient() {
            // Every navigation is routed to the app's own module skip; returning true stops the
            // web view from loading the URL itself.
            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                ActivitySkipUtils.moduleSkipByUrl(mContext, url)
                return true
            }

            override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书校验失败时拒绝加载
                handler?.cancel()
            }
        })

        //显示一下时当前的资源文件
        val testScreenshot = getRootView().findViewById<View>(R.id.testScreenshot)
        // INVISIBLE keeps the button's space in the layout when system logging is off.
        testScreenshot.visibility = if (AppConfigs.isSysLog) View.VISIBLE else View.INVISIBLE
        testScreenshot.setOnClickListener {
            // Asks the page to send its html innerHTML to the bridge's log method, tagged
            // 'HtmlSource'.
            mTxWebViewHolder.execJs(
                "window.jsBackcallApp.log", "'HtmlSource'",
                "document.getElementsByTagName('html')[0].innerHTML"
            )
        }

        //右侧字体设置图标点击事件
        mXsActionBarHolder.listenRightBtn {
            // The dialog is created once on first tap and reused afterwards.
            if (null == fontSettingDialog) {
                fontSettingDialog = FontSettingDialog(mContext)
            }
            // Any open instance is closed before showing, so repeated taps show one dialog.
            DialogUtil.closeDialogSafe(mContext, fontSettingDialog)
            DialogUtil.showDialogSafe(fontSettingDialog)
        }
        //右侧第二个图标点击事件
        mXsActionBarHolder.listenRightBtn2 {
        }
        //顶部左侧返回点击事件
        mXsActionBarHolder.listenBackBtn(
            View.OnClickListener {
                mContext.finish()
            })
    }

    override fun initDayOrNight(isDay: Boolean, isBroadcast: Boolean) {
        super.initDayOrNight(isDay, isBroadcast)
        //基础属性以及背景
        mXsActionBarHolder.initActionBarView(isDay)
        mXsActionBarHolder
            .setRightBtnBg(if (isDay) R.drawable.icon_font else R.drawable.icon_font_night)
        mXsActionBarHolder
            .setRightBtn2Bg(if (isDay) R.drawable.my_news_detail_day_selector else R.drawable.my_news_detail_night_selector)
    }

    override fun initViewData() {
        super.initViewData()
        doInitData()
    }

    private fun doInitData() {
        // Loading stays on until the page's script callback or the error branch changes the state.
        mZShowView.setStateLoading(true)
        mGeneralModel.reqCardDetailData(mCardParams, object : ZBaseCallImpl<String>() {

            override fun onResponseClass(response: String) {
                super.onResponseClass(response)
                // When the page is not ready yet, the same response is delivered again after 77
                // ms. That retry only happens while the fragment is still added, so a detached
                // fragment is never touched. The steps below run only once the page is ready.
                if (!isPageReady) {
                    // Example: a response at 0 ms with the page ready at 200 ms is retried at 77,
                    // 154 and 231 ms, and handled on the third retry.
                    ContextManager.doSomeDelayedTime( {
                        if (isAdded) {
                            onResponseClass(response)
                        }
                    }, 77L)
                    return
                }
                // The parsed bean is kept in mCardParams so refreshView and the invite flag below
                // can read it.
                mCardParams.cardData = JsonUtil.parseObjectGson(response,
                    CardDetailDataBean::class.javaObjectType)
                refreshView()
                // The raw response goes to the page together with a settings JSON. isNight is the
                // inverse of day mode, and isAdmin needs both admin rights and the admin switch.
                // isNormal is true only when this tid equals the admin board id.
                mTxWebViewHolder.execJs(
                    object : ValueCallback<String> {
                        override fun onReceiveValue(result: String?) {
                            // Success is shown only after the page has run appLoadHtmlData, so the
                            // loading view covers the rendering.
                            mZShowView.setStateSuccess()
                            LogUtil.`$_sys`(CardDetailH5Fragment.TAG, result)
                        }
                    }, "appLoadHtmlData", response,
                    CardDetailParamsBean(
                        isDebug = AppConfigs.isSysLog,
                        isNight = !ModeInfo.isDay(),
                        fontStyle = FontMode.getFontSizeStr(),
                        uid = UserInfo.getUserId().toString(),
                        maskId = NickInfo.getMaskId(),
                        faceurl = NickInfo.getFaceUrl(),
                        isEnglish = AppConfigs.isEnglish,
                        isAdmin = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch(),
                        allowLoadImage = SettingInfo.isShowPicture(),
                        isNormal = ConfigInfoManager.adminBoardId == mCardParams.tid,
                        showInvitePrompt = mCardParams.cardData.zIsShowInviteBt(),
                    ).toString())
            }

            // The message is shown in the error state, whose retry calls doInitData again.
            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                mZShowView.setStateError(msg)
            }
        })
    }

    private fun refreshView() {
        // The title is the board name of the loaded thread.
        mXsActionBarHolder.setTitle(mCardParams.cardData.boardName)
    }

    /**
     * Holds the thread id and, after loading, its parsed data; shared by the fragment, model and
     * presenter.
     */
    class CardParams {
        lateinit var tid: String
        lateinit var cardData: CardDetailDataBean

        fun put2Bundle(outState: Bundle?) {
            // A null bundle is skipped.
            outState?.putString("tid", tid)
        }

        companion object {
            fun valueOf(bundle: Bundle?): CardParams {
                return CardParams().also {
                    it.tid = StringUtil.getArgumentValues(bundle, "tid", "")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is told to release its resources when the fragment is destroyed.
        mGeneralModel.onDestroy()
    }

}
