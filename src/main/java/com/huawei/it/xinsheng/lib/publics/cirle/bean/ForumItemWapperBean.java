/*
 * Models a circle forum thread-list response: a wrapper holds thread items and theme entries. Each
 * thread item turns its raw server fields into what the list-row, vote, activity and PK card
 * holders ask for, writing text, colors and icons straight into the views those holders pass in.
 * The last-reply data is a nested bean whose accessors pass every value through VOUtil.get, and a
 * click on it opens the thread at that reply's floor. Opening an item builds ThreadParams from its
 * tid, url, sync source and topic type, plus the caller's circle id.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleMedalHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class ForumItemWapperBean extends BaseBean{
    /**
     * Payload that carries the thread items and the theme entries of one response.
     */
    public CircleForumListWapperBean result;

    /**
     * 论坛主题 圈子
     */
    public static class CircleForumItemBean extends BaseBean implements ListItemHolder.IListItemable, ListItemHolder2.IListItemable2 ,CardVoteDescHolder.ICardVoteDescHolderAble, CardActivityDescHolder.ICardActivityDescHolderAble,CardPKDescHolder.ICardPKDescHolderAble{

        /**
         * Shown as the author name only when trueUserName is empty.
         */
        public String author;
        public String cTime;
        public String AuthorheadimageUrl;
        public String createTime;
        /**
         * Checked twice: as the int 1 for the superscript, and as the string "1" (via commend+"")
         * for the recommend icon in the info line.
         */
        public int commend;
        public int isActivity ;
        public String tclassName;
        public String boardName;
        public String content;
        public String hide;
        public String isLock;
        public String is_channel_recommend;
        public lastPostBean lastPost;
        public String replyCount;
        public String sign;
        public String title;
        public String url;
        /**
         * A value of 1 wins the superscript over dist, commend and isActivity.
         */
        public int top;
        public String isPubUser;
        public String trueUserName;
        public String viewcount;
        public String tid;
        public String bigAvatarBoxUrl;
        public String smallAvatarBoxUrl;
        public String imgUrl;
        public String questionStatus;
        public String isTechnicalContention;
        public String topicType;
        public String  tipscount;
        public String categoryName;
        /**
         * Only the value 1 marks a vote card; any other value, including 0, does not.
         */
        public int isVote;
        public String voteCount;
        /**
         * Filled lazily on the first getSimpleInfoDatas call and then reused, so later changes to
         * replyCount or viewcount are not shown.
         */
        private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
        /**
         * Rebuilt from medalRecord on every getSimpleMedalDatas call, which overwrites anything
         * passed to setSimpleMedalList.
         */
        private List<MedalResult> simpleMedalList;
        public ModuleResult.ActivityCardInfo activity ;
        public ModuleResult.CardPkInfo pkInfo ;
        /**
         * Defaults to empty so the synchronizer flag stays off unless the server sends "1"; also
         * feeds the sync type in open.
         */
        public String sync_forum = "";
        /**
         * Starts as an empty list because getSimpleMedalDatas iterates it without a null check, so
         * it must not be set to null.
         */
        private List<MedalResult> medalRecord = new ArrayList<>(0);
        public int dist;//精
        /**
         * Returned unchanged by isCloseLine.
         */
        public boolean isOpenLine = false;//是否展示分割线

        public List<MedalResult> getMedalRecord() {
            return medalRecord;
        }

        public void setMedalRecord(List<MedalResult> medalRecord) {
            this.medalRecord = medalRecord;
        }

        public List<MedalResult> getSimpleMedalList() {
            return simpleMedalList;
        }

        public void setSimpleMedalList(List<MedalResult> simpleMedalList) {
            this.simpleMedalList = simpleMedalList;
        }

        /**
         * An item counts as an activity card whenever an activity object is present, whatever
         * isActivity holds.
         */
        public boolean isActivityCard() {
            return activity != null;
        }

        public String getTid() {
            return tid;
        }
        @Override
        public String zgetVoiceUrl() {
            return "";
        }

        @Override
        public String zgetFaceurl() {
            return AuthorheadimageUrl;
        }
        @Override
        public String zgetBigAvatarBoxUrl() {
            return bigAvatarBoxUrl;
        }

        /**
         * An item counts as a PK card whenever pkInfo is present.
         */
        public boolean isPkInfoCard() {
            return pkInfo != null;
        }

        @Override
        public String zgetSmallAvatarBoxUrl() {
            return smallAvatarBoxUrl;
        }
        @Override
        public boolean isShowFaceIcon() {
            return true;
        }
        @Override
        public boolean zsetAuthorName(Context context, TextView textView, ImageView iamgeview) {
            // Name source in order: a non-empty trueUserName shows the real-name badge; otherwise
            // a non-empty author shows the publisher badge only when isPubUser is "1"; if both are
            // empty the views are left untouched and false is returned.
            boolean isSucc = true;
            if(!TextUtils.isEmpty(trueUserName)){
                textView.setText(trueUserName);
                iamgeview.setVisibility(View.VISIBLE);
                iamgeview.setImageResource(R.drawable.truename);
            }else if(!TextUtils.isEmpty(author)){
                if (!TextUtils.isEmpty(isPubUser)&&"1".equals(isPubUser)){
                    iamgeview.setVisibility(View.VISIBLE);
                    iamgeview.setImageResource(R.drawable.authentication_publish);
                }else{
                    iamgeview.setVisibility(View.GONE);
                }
                textView.setText(author);
            }else{
               isSucc = false;
            }
            return isSucc;
        }

        @Override
        public String zgetTime() {
            return createTime;
        }

        @Override
        public boolean zsetTitleStr(Context context, TextView textView) {
            // Threads already recorded in circle browse history get the muted tips color, others
            // the normal title color.
            if(HistoryType.CIRCLE.isBrowser(getTid())){
                textView.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
            }else {
                textView.setTextColor(ResourceUtil.getColor(R.color.common_title));
            }
            // The title is built in layers: status text from questionStatus and activity first,
            // then flag icons, then a reading icon only when topicType is "book".
            CharSequence str = XsViewUtil.appenCardStatusStr(context, title, "", questionStatus, "", activity,"");
            CharSequence title1 = XsViewUtil.appenXsTitleFlagIcon(context, str, textView);
            textView.setText(title1);
            if (topicType != null && topicType.equals("book")) {
                CharSequence title2 = XsViewUtil.appenReadingIcon(context, title1, textView);
                textView.setText(title2);
            }
            return true;
        }
        @Override
        public String zgetImgUrl() {
            return imgUrl;
        }
        @Override
        public boolean zgetImgBottomRightRes(Context context, ImageView ivBrowserNum, TextView tvBrowserN) {
            return false;
        }

        public boolean isVoteCard() {//投票
            return isVote == 1;
        }

        @Override
        public boolean zgetInfo(Context context, TextView textView) {
            // The info line starts from categoryName (empty when missing) and each flag equal to
            // "1" adds its icon; a 0 passed in means no icon for that flag.
            String info = !TextUtils.isEmpty(categoryName)?categoryName:"";
            CharSequence title2 = XsViewUtil.appenXsTitleFlagIcon(context, info, textView
                    , ("1".equals(isTechnicalContention) ? R.drawable.icon_technical_contend : 0)
                    , ("1".equals(hide)?R.drawable.icon_special_invisible_normal:0)
                    , ("1".equals(isLock) ? R.drawable.icon_lock:0)
                    , ("1".equals(sync_forum)?R.drawable.icon_synchronizer_flag:0)
                    , ("1".equals(commend+"")||"1".equals(is_channel_recommend))?R.drawable.icon_special_recommend_normal:0);
            textView.setText(title2);
            // The cast requires the view's layout params to be MarginLayoutParams; all margins are
            // cleared before returning.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            marginParams.setMargins(0, 0, 0, 0);
            return true;
        }
        @Override
        public String zgetFromurl() {
            return null;
        }
        @Override
        public boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView iv_list_superscript) {
            boolean isChoose = true;
            // Only one superscript is shown, chosen in the order top, dist, commend, isActivity;
            // for example top=1 with dist=1 shows only the topic icon.
            if (top == 1) {
                iv_list_superscript.setImageResource(R.drawable.topic_icon);
            } else if (dist == 1) {
                iv_list_superscript.setImageResource( R.drawable.prime_icon);
            } else if (commend == 1) {
                iv_list_superscript.setImageResource(R.drawable.comment_icon);
            }else if (isActivity == 1) {
                iv_list_superscript.setImageResource(R.drawable.icon_activity_marks);
            }else{
               // No flag set, so false is returned and the image view is not changed.
               isChoose = false;
            }
            return isChoose;
        }

        @Override
        public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View root) {
            return false;
        }
        @Override
        public boolean isShowArrow() {
            return false;
        }
        @Override
        public boolean isCloseLine() {
            return isOpenLine;
        }

        @Override
        public boolean zsetDescStr(Context context, TextView textView) {
            return false;
        }


        @Override
        public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
            // The cached list is returned as soon as it exists.
            if(simpleInfoList != null){
                return simpleInfoList;
            }
            // View and reply counts are formatted through formatNumber2Kilo, filled into string
            // templates, then joined as "views · replies" into a single entry of type 0.
            String rcount = StringUtil.formatNumber2Kilo(replyCount);
            String replyStr= ResourceUtil.getString(R.string.str_replyNum, rcount);
            String vcount = StringUtil.formatNumber2Kilo(viewcount);
            String viewStr= ResourceUtil.getString(R.string.str_browseNum, vcount);
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0,viewStr + " · " + replyStr);
            return simpleInfoList;
        }
        @Override
        public List<MedalResult> getSimpleMedalDatas() {
            // Collects each medal's small attachment URL in medalRecord order; an empty record
            // gives an empty list.
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < medalRecord.size() ; i++) {
                urls.add(medalRecord.get(i).getSmallAttach());
            }
            simpleMedalList = SimpleMedalHolder.SimpleMedalInfoBean.createList(urls.toArray());
            return simpleMedalList;
        }
        @Override
        public boolean isAdsTypeImage() {
            return false;
        }

        @Override
        public String zgetActivityCardTime() {
            // End-time line from the activity template, or empty when the item has no activity.
            return activity != null ? ResourceUtil.getString(R.string.holder_cardactivitydesc_endtime,activity.getEndTime()):"";
        }

        @Override
        public String zgetActivityCardDesc() {
            // Entry count from the template, with "/full" added only when a full entry value
            // exists; e.g. numEntry 12 and fullEntry 50 give the template text for 12 followed by
            // "/50".
            return activity != null ? ResourceUtil.getString(R.string.holder_cardactivitydesc_desc,activity.getNumEntry())
                    + (TextUtils.isEmpty(activity.getFullEntry()) ? "" : ("/"+activity.getFullEntry()))
                     : "";
        }

        @Override
        public String zgetVoteCardCount() {
            return voteCount;
        }

        @Override
        public String getYesOpinion() {
            // Empty when pkInfo or its opinions are absent; opinion1 is the yes side.
            return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion1: "";
        }

        @Override
        public String getNoOpinion() {
            // Same guard as getYesOpinion; opinion2 is the no side.
            return pkInfo != null && pkInfo.getPkOpinions() != null ? pkInfo.getPkOpinions().opinion2: "";
        }

        @Override
        public String getYesCount() {
            // Counts fall back to empty and the percentages below to 0 when there is no pkInfo.
            return pkInfo == null ? "":pkInfo.getPkYesCount();
        }

        @Override
        public String getNoCount() {
            return pkInfo == null ? "":pkInfo.getPkNoCount();
        }

        @Override
        public float getYesPercent() {
            return pkInfo == null ? 0: pkInfo.getPkYesPercent();
        }

        @Override
        public float getNoPercent() {
            return pkInfo == null ? 0: pkInfo.getPkNoPercent();
        }

        /**
         * The caller's cid becomes the group id, and the sync type is parsed from sync_forum.
         */
        public void open(Context context,String cid){
            new ThreadParams(tid)
                    .setUrl(url)
                    .setGid(cid)
                    .setSyncType(ThreadSource.parse(sync_forum).value)
                    .setTopicType(topicType).open(context);
        }
    }

    /**
     * Last reply of a thread; every setter and getter passes its value through VOUtil.get, and the
     * author shown is the mask name.
     */
    public static class lastPostBean extends BaseBean implements ListItemHolderLastReply.ListHolderReply {
        private String url;
        private String cTime;
        private String createTime;
        private String maskId;
        private String floor;
        private String tid;
        private String pid;
        private String uid;
        private String maskName;
        private String content;


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTid() {
            // The tid and pid read here pick the thread and the reply that onClick opens.
            return VOUtil.get(tid);
        }

        public void setTid(String tid) {
            this.tid = VOUtil.get(tid);
        }

        public String getPid() {
            return VOUtil.get(pid);
        }

        public void setPid(String pid) {
            this.pid = VOUtil.get(pid);
        }

        public String getUid() {
            return VOUtil.get(uid);
        }

        public void setUid(String uid) {
            this.uid = VOUtil.get(uid);
        }

        public String getMaskId() {
            return VOUtil.get(maskId);
        }

        public void setMaskId(String maskId) {
            this.maskId = VOUtil.get(maskId);
        }

        public void setMaskName(String maskName) {
            this.maskName = VOUtil.get(maskName);
        }

        public String getMaskName() {
            return VOUtil.get(maskName);
        }

        public String getcTime() {
            return VOUtil.get(cTime);
        }


        public void setcTime(String cTime) {
            this.cTime = VOUtil.get(cTime);
        }

        public void setContent(String content) {
            this.content = VOUtil.get(content);
        }

        public void setCreateTime(String createTime) {
            this.createTime = VOUtil.get(createTime);
        }

        public String getFloor() {
            return VOUtil.get(floor);
        }

        public void setFloor(String floor) {
            this.floor = VOUtil.get(floor);
        }

        @Override
        public String getAuthor() {
            // The author is taken from the mask name; no other name field exists on this bean.
            return getMaskName();
        }

        @Override
        public String getContent() {
            return VOUtil.get(content);
        }

        @Override
        public String getCreateTime() {
            return VOUtil.get(createTime);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Records the click with the analytics SDK, then opens the thread with GROUP as the
            // sync type, jumping to this reply's floor.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            //跳转到楼层
            new ThreadParams(getTid(),getPid())
                    .setUrl(url)
                    .setSyncType(ThreadSource.GROUP.value)
                    .setFollor(getFloor())
                    .setSkipStorey(true)
                    .open(v.getContext());
        }

        @Override
        public boolean isValidData() {
            // A reply is valid only when both the mask name and the content are non-empty.
            return !TextUtils.isEmpty(getAuthor()) && !TextUtils.isEmpty(getContent());
        }
    }

    /**
     * Theme entry that only forwards its id and name to CircleBean.
     */
    public static class circleForumItemThemeBean extends CircleBean {
        public circleForumItemThemeBean() {
        }

        public circleForumItemThemeBean(int id, String name) {
            super(id, name);
        }

    }

    /**
     * Holds the parsed thread items and theme entries.
     */
    public static class CircleForumListWapperBean extends BaseBean{
        public List<CircleForumItemBean> list;
        public List<circleForumItemThemeBean> theme;
    }



}
