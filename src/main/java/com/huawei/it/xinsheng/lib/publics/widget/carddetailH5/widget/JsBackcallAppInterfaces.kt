/*
 * Bridges a web page's JavaScript to the native card-detail presenter: the page sends a JSON
 * string carrying an integer "operate" code and its fields, and the string is parsed and routed to
 * one IGeneralPresenter method. Control flows page → postMessage → fastjson parse → a `when` over
 * the companion's codes → the presenter, with each field pulled out by name as a String. The only
 * state shared is the presenter passed in and the fixed code table; calls hold no memory of
 * earlier messages, so no order between them is needed. A second bridge method only writes page
 * text to the log.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.widget

import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.CardDetailH5Fragment
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter.IGeneralPresenter

import z.td.component.utils.LogUtil

/**
 * Holds no state of its own beyond the presenter it was built with; every message that matches a
 * code ends in exactly one call on that presenter, made on whatever thread the WebView uses for
 * JavaScript bridge calls, which on Android is not the main thread, so presenter methods that
 * touch views must switch threads themselves.
 */
class JsBackcallAppInterfaces(val mGeneralPresenter: IGeneralPresenter) {
    /**
     * The protocol's code table; each number must match what the page's script sends, since a
     * changed value here silently stops that action from arriving. The values are grouped in bands
     * (single-digit and teens, 30s and 40s, 50s, 60s, 80s, 100s, 500s, 1000+) and skip some
     * numbers, such as 7 and 34 to 39.
     */
    companion object {
        private var clickHeadImg = 1
        private var clickMaskName = 2
        private var clickReply = 3
        private var clickImageAttach = 4
        private var clickPraise = 5
        private var clickVoteOption = 6
        private var clickContentVideo = 8
        private var clickOtherAttach = 9
        private var clickMp3Attach = 10
        private var clickTopic = 11
        private var clickPKViewpoint = 12
        private var clickDownAttach = 13
        private var clickExpandAllComments = 14
        private var clickAddPublicAccount = 15

        /**
         * Codes in the 30s and 40s go to presenter methods that either take no fields or take only
         * "tid".
         */
        private var clickHostCollect = 30
        private var clickHostShare = 31
        private var clickHostAddAsk = 32
        private var clickHostInvite = 33
        private var clickHostRepost = 40
        private var clickHostTopPost = 41
        private var clickHostEndPost = 42

        /**
         * The 50s band carries a "pid" or "attachId" for each image or sub-floor target, and the
         * review codes also pass "pass" through unchanged as a String.
         */
        private var clickDeleteAttachImage = 50
        private var clickReviewAttachImage = 51
        private var clickReviewAllAttachImage = 52
        private var clickReviewContentImage = 53
        private var clickDeleteSubFloor = 54

        /**
         * The 60s band: recommend passes "url" and "title", sort passes "sortType", and refresh
         * takes no fields.
         */
        private var clickRecommend = 60
        private var clickSort = 61
        private var clickRefresh = 62

        private var switchCommandAndIdea = 80
        private var clickIdea = 81
        private var clickIHaveIdea = 82
        private var clickPresentAward = 83

        /**
         * The 100s band: each entry that has a branch below forwards the post id "pid" and/or
         * author fields ("maskId", "toMaskId") to its presenter method.
         */
        private var clickMenuQuote = 100
        private var clickMenuViewAuthorOnly = 101
        private var clickMenuReport = 102
        private var clickTranslate = 103
        private var clickBetterTranslate = 104
        private var clickPopMenuDelete = 108
        private var clickMenuAdopt = 110
        private var clickMenuAsk = 111
        private var clickMenuAnswer = 112
        private var clickMenuSetHotComment = 113

        /**
         * These two values have no matching branch in postMessage, so a message carrying 500 or
         * 501 is parsed and logged but reaches no presenter method.
         */
        private var touchstart = 500
        private var touchend = 501

        /**
         * Page-to-app signals that are not user taps: 1000 forwards a "prompt" text, 1500 takes no
         * fields.
         */
        private var weakHint = 1000
        private var onPageReady = 1500
    }

    // Dispatches a JSON message from the page to the presenter by its "operate" code.
    @JavascriptInterface
    fun postMessage(data: String?) {
        // Logs the raw payload before the null check, so a null message still leaves a log line
        // reading "null".
        LogUtil.`$_sys`(CardDetailH5Fragment.TAG, "$data")
        // A null message stops here after logging; nothing is parsed and no presenter method runs.
        data?.let {
            // Text that is not a JSON object makes fastjson throw here, and that exception leaves
            // this method without reaching the presenter.
            val jsData = JSONObject.parseObject(it)
            // A missing "operate" key yields 0 from getIntValue, and no code equals 0, so such a
            // message is dropped. For example {"operate":4,"attachId":"a1","floor":"2"} yields 4
            // and ends as clickImageAttach("a1", "2").
            val operate = jsData.getIntValue("operate")
            // Because the codes are `var` rather than `const`, each branch is an equality test on
            // a value, tried top to bottom; there is no else branch, so any code without a branch,
            // like 7, is ignored with no error.
            when (operate) {
                // From here on every field is read with getString, which gives null for an absent
                // key and the text form of a number, so a page sending "floor":3 passes "3";
                // presenter methods must accept nulls and do any numeric parsing themselves.
                clickHeadImg -> {
                    val maskId = jsData.getString("maskId")
                    val maskName = jsData.getString("maskName")
                    val faceurl = jsData.getString("faceurl")
                    val floor = jsData.getString("floor")
                    val subFloor = jsData.getString("subFloor")
                    mGeneralPresenter.clickHeadImg(maskId, maskName, faceurl, floor, subFloor)
                }

                clickMaskName -> {
                    val maskId = jsData.getString("maskId")
                    val maskName = jsData.getString("maskName")
                    val floor = jsData.getString("floor")
                    val subFloor = jsData.getString("subFloor")
                    mGeneralPresenter.clickMaskName(maskId, maskName, floor, subFloor)
                }

                // Reply carries both the post id "pid" and comment id "cid", plus the "bottom"
                // flag as text, in the order the presenter signature expects.
                clickReply -> {
                    val pid = jsData.getString("pid")
                    val cid = jsData.getString("cid")
                    val maskName = jsData.getString("maskName")
                    val maskId = jsData.getString("maskId")
                    val bottom = jsData.getString("bottom")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickReply(pid, cid, maskName, maskId, bottom, floor)
                }

                clickImageAttach -> {
                    val attachId = jsData.getString("attachId")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickImageAttach(attachId, floor)
                }

                clickPraise -> {
                    val pid = jsData.getString("pid")
                    val isHost = jsData.getString("isHost")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickPraise(pid, isHost, floor)
                }

                // The "selecd" key is read exactly as spelled; a page sending any other spelling
                // delivers null for the second argument.
                clickVoteOption -> {
                    val hasSelect = jsData.getString("hasSelect")
                    val selecd = jsData.getString("selecd")
                    mGeneralPresenter.clickVoteOption(hasSelect, selecd)
                }

                clickContentVideo -> {
                    val videoId = jsData.getString("videoId")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickContentVideo(videoId, floor)
                }

                clickOtherAttach -> {
                    val attachId = jsData.getString("attachId")
                    val downUrl = jsData.getString("downUrl")
                    val name = jsData.getString("name")
                    val extension = jsData.getString("extension")
                    val size = jsData.getString("size")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickOtherAttach(attachId, downUrl, name, extension, size, floor)
                }

                // The widest message: eight fields are forwarded in a fixed positional order, so
                // adding or reordering a field requires changing both this branch and the
                // presenter signature.
                clickMp3Attach -> {
                    val attachId = jsData.getString("attachId")
                    val downUrl = jsData.getString("downUrl")
                    val playUrl = jsData.getString("playUrl")
                    val name = jsData.getString("name")
                    val extension = jsData.getString("extension")
                    val size = jsData.getString("size")
                    val duration = jsData.getString("duration")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickMp3Attach(attachId, downUrl, playUrl, name, extension, size, duration, floor)
                }

                clickTopic -> {
                    val topicName = jsData.getString("topicName")
                    mGeneralPresenter.clickTopic(topicName)
                }

                clickPKViewpoint -> {
                    val pid = jsData.getString("pid")
                    val positive = jsData.getString("positive")
                    mGeneralPresenter.clickPKViewpoint(pid, positive)
                }

                clickDownAttach -> {
                    val attachName = jsData.getString("attachName")
                    val attachId = jsData.getString("attachId")
                    val downUrl = jsData.getString("downUrl")
                    mGeneralPresenter.clickDownAttach(attachName, attachId, downUrl)
                }

                clickExpandAllComments -> {
                    val pid = jsData.getString("pid")
                    mGeneralPresenter.clickExpandAllComments(pid)
                }

                clickAddPublicAccount -> {
                    val maskId = jsData.getString("maskId")
                    val maskName = jsData.getString("maskName")
                    val isAdd = jsData.getString("isAdd")
                    mGeneralPresenter.clickAddPublicAccount(maskId, maskName, isAdd)
                }

                // Host actions 30 to 33 read no fields at all; any extra keys the page sends with
                // them are ignored.
                clickHostCollect -> {
                    mGeneralPresenter.clickHostCollect()
                }

                clickHostShare -> {
                    mGeneralPresenter.clickHostShare()
                }

                clickHostAddAsk -> {
                    mGeneralPresenter.clickHostAddAsk()
                }

                clickHostInvite -> {
                    mGeneralPresenter.clickHostInvite()
                }

                // Repost, top and end all forward only the thread id "tid" and differ solely by
                // which presenter method is called.
                clickHostRepost -> {
                    val tid = jsData.getString("tid")
                    mGeneralPresenter.clickHostRepost(tid)
                }

                clickHostTopPost -> {
                    val tid = jsData.getString("tid")
                    mGeneralPresenter.clickHostTopPost(tid)
                }

                clickHostEndPost -> {
                    val tid = jsData.getString("tid")
                    mGeneralPresenter.clickHostEndPost(tid)
                }

                clickDeleteAttachImage -> {
                    val attachId = jsData.getString("attachId")
                    mGeneralPresenter.clickDeleteAttachImage(attachId)
                }

                // "pass" stays a String here; how it is read as approve or reject is left to the
                // presenter.
                clickReviewAttachImage -> {
                    val pid = jsData.getString("pid")
                    val attachId = jsData.getString("attachId")
                    val pass = jsData.getString("pass")
                    mGeneralPresenter.clickReviewAttachImage(pid, attachId, pass)
                }

                clickReviewAllAttachImage -> {
                    val pid = jsData.getString("pid")
                    val pass = jsData.getString("pass")
                    mGeneralPresenter.clickReviewAllAttachImage(pid, pass)
                }

                clickReviewContentImage -> {
                    val pid = jsData.getString("pid")
                    val attachId = jsData.getString("attachId")
                    val pass = jsData.getString("pass")
                    mGeneralPresenter.clickReviewContentImage(pid, attachId, pass)
                }

                clickDeleteSubFloor -> {
                    val pid = jsData.getString("pid")
                    val cid = jsData.getString("cid")
                    mGeneralPresenter.clickDeleteSubFloor(pid, cid)
                }

                clickRecommend -> {
                    val url = jsData.getString("url")
                    val title = jsData.getString("title")
                    mGeneralPresenter.clickRecommend(url, title)
                }

                clickSort -> {
                    val sortType = jsData.getString("sortType")
                    mGeneralPresenter.clickSort(sortType)
                }

                clickRefresh -> {
                    mGeneralPresenter.clickRefresh()
                }

                switchCommandAndIdea -> {
                    val isComment = jsData.getString("isComment")
                    mGeneralPresenter.switchCommandAndIdea(isComment)
                }

                clickIdea -> {
                    val pid = jsData.getString("pid")
                    mGeneralPresenter.clickIdea(pid)
                }

                clickIHaveIdea -> {
                    mGeneralPresenter.clickIHaveIdea()
                }

                clickPresentAward -> {
                    val pid = jsData.getString("pid")
                    mGeneralPresenter.clickPresentAward(pid)
                }

                clickMenuQuote -> {
                    val maskId = jsData.getString("maskId")
                    val maskName = jsData.getString("maskName")
                    val time = jsData.getString("time")
                    val content = jsData.getString("content")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickMenuQuote(maskId, maskName, time, content, floor)
                }

                // "maskIdArr" is taken with getString, so a JSON array under that key arrives as
                // its JSON text, not as a list.
                clickMenuViewAuthorOnly -> {
                    val pid = jsData.getString("pid")
                    val floor = jsData.getString("floor")
                    val maskIdArr = jsData.getString("maskIdArr")
                    mGeneralPresenter.clickMenuViewAuthorOnly(pid, floor, maskIdArr)
                }

                clickMenuReport -> {
                    val maskId = jsData.getString("maskId")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickMenuReport(maskId, floor)
                }

                clickTranslate -> {
                    val pid = jsData.getString("pid")
                    mGeneralPresenter.clickTranslate(pid)
                }

                clickBetterTranslate -> {
                    val pid = jsData.getString("pid")
                    val cid = jsData.getString("cid")
                    val original = jsData.getString("original")
                    val translation = jsData.getString("translation")
                    mGeneralPresenter.clickBetterTranslate(pid, cid, original, translation)
                }

                clickPopMenuDelete -> {
                    val pid = jsData.getString("pid")
                    mGeneralPresenter.clickPopMenuDelete(pid)
                }

                clickMenuAdopt -> {
                    val pid = jsData.getString("pid")
                    val floor = jsData.getString("floor")
                    mGeneralPresenter.clickMenuAdopt(pid, floor)
                }

                clickMenuAsk -> {
                    val pid = jsData.getString("pid")
                    val toMaskId = jsData.getString("toMaskId")
                    val toMaskName = jsData.getString("toMaskName")
                    mGeneralPresenter.clickMenuAsk(pid, toMaskId, toMaskName)
                }

                clickMenuAnswer -> {
                    val pid = jsData.getString("pid")
                    val toMaskId = jsData.getString("toMaskId")
                    val toMaskName = jsData.getString("toMaskName")
                    mGeneralPresenter.clickMenuAnswer(pid, toMaskId, toMaskName)
                }

                clickMenuSetHotComment -> {
                    val pid = jsData.getString("pid")
                    val setHot = jsData.getString("setHot")
                    mGeneralPresenter.clickMenuSetHotComment(pid, setHot)
                }

                // Forwards the page's "prompt" text unchanged; a null prompt is passed through as
                // null.
                weakHint -> {
                    val prompt = jsData.getString("prompt")
                    mGeneralPresenter.weakHint(prompt)
                }

                // Takes no fields; the presenter decides what becomes possible once the page
                // reports itself ready.
                onPageReady -> {
                    mGeneralPresenter.onPageReady()
                }
            }
        }
    }

    /**
     * Exposed to JavaScript like postMessage but never touches the presenter; it exists only to
     * write page-side diagnostics to the app log.
     */
    @JavascriptInterface
    fun log(tag: String?, data: String?) {
        // The page-supplied tag is embedded in the message text while the log itself always uses
        // the fragment's TAG, so page logs can be filtered together with native ones; null
        // arguments print as "null".
        LogUtil.`$_sys`(CardDetailH5Fragment.TAG, "tag: $tag \n data: $data")
    }
}
