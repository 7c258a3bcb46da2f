/*
 * Holds one comment row of the idea-detail card list and exposes it through ICardComment. Callers
 * fill the public fields directly, and the getters return them. The post id, group id, lock flag,
 * PK choice and real-name flag are read instead from the inherited `extra` header and its nested
 * `extra`, so those must be set before the getters run. Several getters return fixed values (null,
 * false or 0). The creation time is stamped once, when the object is built.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ideadetail.bean;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.List;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

public class IdeaCommentBean extends BaseCardBean<CardHeaderBean> implements ICardComment{
    /**
     * The constructor overwrites this in both branches, so the "1m" value never survives
     * construction.
     */
    public String createTime = "1m";
    public String faceurl;
    public String maskName;
    public String maskId;
    public String cid;
    public String enContent;
    /**
     * Kept as a SpannableStringBuilder and returned as-is by getContent, so callers share the same
     * mutable instance.
     */
    public SpannableStringBuilder content;
    public boolean isChinese;

    public String bigAvatarBoxUrl;
    public String smallAvatarBoxUrl;
    public String cTime;

    public String pk;
    public String parentId;

    public String gotoSpace;

    public boolean isFirst;
    public String toMaskName;
    public String toMaskId;

    public List<MedalResult> medalRecord;

    /**
     * Passes the type code to the base class, then formats the current time with the English or
     * the default formatter, chosen by AppConfigs.isEnglish at construction.
     */
    public IdeaCommentBean(int tType) {
        super(tType);

        if(AppConfigs.isEnglish){
            createTime = TimeUtils.getCurrentFomateTimeEN();
        }else {
            createTime = TimeUtils.getCurrentFomateTime();
        }
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }

    @Override
    public SpannableStringBuilder getContent() {
        return content;
    }


    @Override
    public String getMaskName() {
        return maskName;
    }

    @Override
    public String getTrueUserName() {
        return null;
    }

    @Override
    public String getMaskId() {
        return maskId;
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }

    /**
     * The colour is always the blue resource, whatever the comment data.
     */
    @Override
    public int getMaskNameColor() {
        return ResourceUtil.getColor(R.color.blue);
    }

    @Override
    public boolean isMyReply() {
        return false;
    }

    @Override
    public boolean isChinese() {
        return isChinese;
    }

    @Override
    public String getCid() {
        return cid;
    }

    /**
     * Like getTrueUserName, getPkYesOrNo and getIsMark, this returns a constant rather than
     * comment data.
     */
    @Override
    public String getUid() {
        return null;
    }

    @Override
    public String getEnContent() {
        return enContent;
    }

    @Override
    public String getMaskIcon() {
        return faceurl;
    }

    @Override
    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public String getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isTranslate() {
        return false;
    }

    /**
     * Reads from the header held in the inherited `extra`, so a bean whose `extra` is unset throws
     * NullPointerException here.
     */
    @Override
    public String getPid() {
        return extra.pid;
    }

    /**
     * Goes two levels deep (`extra.extra`); both objects must be present.
     */
    @Override
    public String getGid() {
        return extra.extra.getGid();
    }

    @Override
    public String getPk() {
        return pk;
    }

    public int getType() {
        return tType;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    /**
     * Returns an empty string, not null, when the nested header has no PK host bean.
     */
    @Override
    public String getPKChoose() {
        PKHostBean pkHostBean = extra.extra.getpKHostBean();
        return pkHostBean != null ? pkHostBean.getHasChoose() : "";
    }

    @Override
    public String getIsLock() {
        return extra.extra.getIslock();
    }

    @Override
    public String getGotoSpace() {
        return gotoSpace;
    }

    @Override
    public String getPkYesOrNo() {
        return null;
    }

    @Override
    public boolean isReply() {
        return false;
    }

    @Override
    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    @Override
    public boolean isRealNameReply() {
        return extra.extra.isRealNameReply();
    }

    @Override
    public List<NickexposureBean.NickData> getUsedMaskList() {
        return null;
    }

    @Override
    public void setUsedMaskList(List<NickexposureBean.NickData> datas) {

    }

    @Override
    public int getAuther() {
        return 0;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getIsMark() {
        return null;
    }

    /**
     * Compares the header's mask id with this comment's maskId. equals is called on the header
     * value, so that value must be non-null. A null maskId on the comment just yields false.
     */
    @Override
    public boolean isAuther() {
        if(extra.getMaskId().equals(maskId)) {
            return true;
        }
        return false;
    }
}
