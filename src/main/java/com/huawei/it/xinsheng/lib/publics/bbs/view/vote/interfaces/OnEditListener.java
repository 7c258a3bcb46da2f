/*
 * Callback contract through which vote option editing reports requests to its implementer: picking
 * a picture or audio, previewing a picture, refreshing the send button, and showing keyboard
 * height with a word limit.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces;

import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;

/**
 * The picture, audio and preview callbacks pass the option item or view involved, identifying
 * which option each request concerns.
 */
public interface OnEditListener {
    /***
     * 选择照片
     */
    void onSelectPicture(VoteOptionItem voteOptionItem);

    /***
     * 选择音频
     */
    void onSelectAudio(VoteOptionItem voteOptionItem, String options);

    /*** 通知按钮状态*/
    void onSendBtnUpdate();

    /*** 预览大图*/
    void onPreviewPicture(VoteImageOptionItemView view);

    /***
     * 显示键盘高度和最大字数
     */
    void onWordNumberShow(int height, int maxNumber);
}
