package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter

/**
 * Every value arrives as a String, including flags and enums such as pass ("0"/"1"), sortType ("0"
 * to "3") and isComment ("0"/"1"), so implementations compare strings rather than booleans or
 * ints. Every method except onPageReady has no body, so each implementer must override all of
 * them. DefaultGeneralPresenter hands each one on to what the native thread detail does for the
 * same action; the few with no counterpart in the library stay empty there. A new method without
 * a body will not compile in any implementer until it is added there.
 */
interface IGeneralPresenter {
    /**
     * 点击头像
     */
    fun clickHeadImg(maskId: String, maskName: String, faceurl: String, floor: String, subFloor: String)

    /**
     * 点击姓名
     */
    fun clickMaskName(maskId: String, maskName: String, floor: String, subFloor: String)

    /**
     * 点击回复
     */
    fun clickReply(pid: String, cid: String, maskName: String, maskId: String, bottom: String, floor: String)

    /**
     * 添加公共号
     */
    fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String)

    /**
     * 内容附件-图片
     */
    fun clickImageAttach(attachId: String, floor: String)

    /**
     * 内容附件-视频
     */
    fun clickContentVideo(videoId: String, floor: String)

    /**
     * 内容附件-文件
     */
    fun clickOtherAttach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String)

    /**
     * 内容附件-MP3
     */
    fun clickMp3Attach(attachId: String, downUrl: String, playUrl: String, name: String, extension: String, size: String, duration: String, floor: String)

    /**
     * 删除附件图片
     */
    fun clickDeleteAttachImage(attachId: String)

    /**
     * 帖子主题
     */
    fun clickTopic(topicName: String)

    /**
     * 投票-投票选项
     */
    fun clickVoteOption(hasSelect: String, selecd: String)

    /**
     * 点赞/献花/亮灯
     */
    fun clickPraise(pid: String, isHost: String, floor: String)

    /**
     * pk 成员观点
     */
    fun clickPKViewpoint(pid: String, positive: String)

    /**
     * 点击下载附件
     */
    fun clickDownAttach(attachName: String, attachId: String, downUrl: String)

    /**
     * 审核附件-单个附件图片
     * 0=不通过，1=通过
     */
    fun clickReviewAttachImage(pid: String, attachId: String, pass: String)

    /**
     * 审核附件-所有附件图片
     * 0=不通过，1=通过
     */
    fun clickReviewAllAttachImage(pid: String, pass: String)

    /**
     * 审核内容图片
     * 0=不通过，1=通过
     */
    fun clickReviewContentImage(pid: String, attachId: String, pass: String)

    /**
     * 展开全部评论
     */
    fun clickExpandAllComments(pid: String)

    /**
     * 删除子楼
     */
    fun clickDeleteSubFloor(pid: String, cid: String)

    /**
     * 右下角推荐
     */
    fun clickRecommend(url: String, title: String)

    /**
     * 帖子排序
     * 0顺序，1倒序，2热点，3精华
     */
    fun clickSort(sortType: String)

    /**
     * 刷新
     */
    fun clickRefresh()

    /**
     * 切换帖子热点和作者观点
     * 0观点 ，1热点
     */
    fun switchCommandAndIdea(isComment: String)

    /**
     * 作者观点
     */
    fun clickIdea(pid: String)

    /**
     * 我有观点
     */
    fun clickIHaveIdea()

    /**
     * 送礼
     */
    fun clickPresentAward(pid: String)

    /**
     * HostCollect
     */
    fun clickHostCollect()

    /**
     * HostShare
     */
    fun clickHostShare()

    /**
     * 追问
     */
    fun clickHostAddAsk()

    /**
     * 邀请
     */
    fun clickHostInvite()

    /**
     * 转贴
     */
    fun clickHostRepost(tid: String)

    /**
     * 置顶
     */
    fun clickHostTopPost(tid: String)

    /**
     * 结贴
     */
    fun clickHostEndPost(tid: String)

    /**
     * 只看作者
     */
    fun clickMenuViewAuthorOnly(pid: String, floor: String, maskIdArr: String)

    /**
     * 举报
     */
    fun clickMenuReport(maskId: String, floor: String)

    /**
     * 引用
     */
    fun clickMenuQuote(maskId: String, maskName: String, time: String, content: String, floor: String)

    /**
     * 翻译
     */
    fun clickTranslate(pid: String)

    /**
     * 更好翻译
     */
    fun clickBetterTranslate(pid: String, cid: String, original: String, translation: String)

    /**
     * 删除
     */
    fun clickPopMenuDelete(pid: String)

    /**
     * 采纳回复
     */
    fun clickMenuAdopt(pid: String, floor: String)

    /**
     * 追问回复
     */
    fun clickMenuAsk(pid: String, toMaskId: String, toMaskName: String)

    /**
     * 回答追问
     */
    fun clickMenuAnswer(pid: String, toMaskId: String, toMaskName: String)

    /**
     * 设置热评
     */
    fun clickMenuSetHotComment(pid: String, setHot: String)

    /**
     * 本地弹窗
     */
    fun weakHint(prompt: String)

    /**
     * This is the only method with a default empty body, so implementers may skip it;
     * DefaultGeneralPresenter does not override it. Giving a new method a default body like this
     * one keeps existing implementers compiling.
     */
    fun onPageReady() {}

    //修改时，添加方法需同步修改DefaultGeneralPresenter
}
