/*
 * Carries the header of a reply card through IHeader: author mask and avatar data, floor, time,
 * praise and translation state. It serves as extra for the comment, input, footer and view-more
 * beans, and its own extra is the thread's ReplyTitleBean, which isAuther compares against. Fields
 * are public and filled from outside. The no-argument constructor fixes the topic type and source,
 * and open navigates to the thread using this reply's floor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;

import java.util.List;

/**
 * 回复卡片头部
 */
public class ReplyHeaderBean extends BaseCardBean<ReplyTitleBean> implements IHeader {
    public ReplyHeaderBean() {
        // Uses the reply thread type and the unknown source instead of caller-supplied values,
        // unlike the sibling beans, whose constructors take both.
        super(ThreadType.REPLY.value, ThreadSource.UNKNOWN.value);
    }


    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Returns null because the header builds no presenter of its own, so callers must not
        // expect one from it.
        return null;
    }

    public String url;
    public String maskId;
    public String trueUserName;
    public String maskName;
    public String pid;
    public String faceurl;
    public String bigAvatarBoxUrl;
    public String smallAvatarBoxUrl;
    public String floor;
    public String createTime;
    public String tipsCount;
    public String istips;
    public String uid;
    public String content;
    public String replyCount;
    public String sync_translation;
    public String gotoSpace;
    public String isMark;
    public int pkTipsYes;
    public int pkTipsNO;
    public List<MedalResult> medalRecord;

    @Override
    public boolean isTop() {
        return false;
    }


    @Override
    public String getMaskName() {
        return maskName;
    }

    @Override
    public String getTrueUserName() {
        return trueUserName;
    }

    @Override
    public String getIsPubUser() {
        return null;
    }

    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public String getMaskId() {
        return maskId;
    }

    @Override
    public String getFaceUrl() {
        return faceurl;
    }

    @Override
    public String getStorey() {
        return floor;
    }

    @Override
    public String getIsComment() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Returns the isHost flag inherited from BaseCardBean; no field or method here sets it.
     */
    @Override
    public boolean isHost() {
        return isHost;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public String getTopicType() {
        return topicType;
    }

    @Override
    public String getSyncType() {
        return syncType;
    }


    @Override
    public boolean isAnswer() {
        return false;
    }

    @Override
    public String getAdoptedTime() {
        return null;
    }

    @Override
    public String getSync_translation() {
        return sync_translation;
    }

    @Override
    public String getGotoSpace() {
        return gotoSpace;
    }

    @Override
    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public boolean isReply() {
        return true;
    }

    @Override
    public int getAuther() {
        return 0;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getIsMark() {
        return isMark;
    }

    @Override
    public String getViewCount() {
        return null;
    }

    @Override
    public String getReplyCount() {
        // The header's replyCount field is not exposed through this getter; the footer reads and
        // writes the field directly instead.
        return null;
    }

    @Override
    public String getFollorReplyCount() {
        return null;
    }

    @Override
    public boolean isAuther() {
        // True when the thread title's mask id equals this reply's mask id. equals is called on
        // the title's value, so that value must be non-null.
        return extra.maskId.equals(maskId);
    }

    @Override
    public String getFollowed() {
        return null;
    }

    @Override
    public int getFollowedCount() {
        return 0;
    }

    @Override
    public void setFollowed(String followed) {
    }

    @Override
    public void setFollowedCount(int followedCount) {

    }

    @Override
    public void open(Context context) {
         // Passes tid and pid, the header's url, topic type and sync type, and this reply's floor
         // with skip-storey switched on, then opens from the given context.
         new ThreadParams(getTid(),getPid()).setUrl(url).setTopicType(topicType).setSyncType(syncType)
                .setSkipStorey(true).setFollor(floor).open(context);
    }
    @Override
    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;

    }

    @Override
    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }
}
