package com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces;

/***
 * 投票点击事件切换监听
 */
public interface VoteTypeChangeListener {
    /*** 文字投票选项*/
    void selectTextVote();

    /*** 图片投票选项*/
    void selectImageVote();

    /*** 音频投票选项*/
    void selectAudioVote();
}
