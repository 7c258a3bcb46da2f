/*
 * Holds the body text of a card as both a raw string and a styled SpannableStringBuilder, along
 * with its pid, index, alignment and language flag. It tracks for IContentExpandle whether the
 * text is collapsed: it starts collapsed, setCollapsed changes that state, and the collapsed
 * height is fixed at five lines. Most accessors pass values through VOUtil.get, and no presenter
 * is created.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;

public class CardContentBean extends BaseCardBean implements IContentExpandle {
    private String pid;
    /**
     * spannable and content are set independently; setting one does not update the other.
     */
    private SpannableStringBuilder spannable;
    private String content;
    /**
     * Starts true, so new content counts as collapsed until setCollapsed(false) is called.
     */
    private boolean isCollapsed = true;
    private int index;
    private boolean isChinese;
    private int textAlign  = 0;                          // 文本水平对齐方式
    private boolean isCommentDetail = false;               // 是否是评论详情中的回复内容显示
    private boolean isIdeaDetail;                           // 是否是点子详情中的内容

    public boolean isIdeaDetail() {
        return isIdeaDetail;
    }

    public void setIdeaDetail(boolean ideaDetail) {
        isIdeaDetail = ideaDetail;
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    @Override
    public SpannableStringBuilder getSpannable() {
        return VOUtil.get(spannable);
    }

    public void setSpannable(SpannableStringBuilder spannable) {
        this.spannable = VOUtil.get(spannable);
    }

    /**
     * A constant: every content card collapses to five lines, whatever the text's length or
     * language.
     */
    @Override
    public int getExpandleLines() {
        return 5;
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    /**
     * Unlike most accessors, the collapsed flag and isIdeaDetail skip VOUtil.get and are read and
     * written directly.
     */
    @Override
    public boolean isCollapsed() {
        return isCollapsed;
    }

    @Override
    public void setCollapsed(boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    public int getTextAlign() {
        return VOUtil.get(textAlign);
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = VOUtil.get(textAlign);
    }

    public int getIndex() {
        return VOUtil.get(index);
    }

    public void setIndex(int index) {
        this.index = VOUtil.get(index);
    }

    public boolean isChinese() {
        return VOUtil.get(isChinese);
    }

    public void setChinese(boolean chinese) {
        isChinese = VOUtil.get(chinese);
    }

    public boolean isCommentDetail() {
        return VOUtil.get(isCommentDetail);
    }

    public void setCommentDetail(boolean commentDetail) {
        isCommentDetail = VOUtil.get(commentDetail);
    }
}
