/*
 * Holds one post from a hot-posts listing and renders itself into list rows by implementing the
 * list-item and attachment interfaces. The row holders call its z-prefixed methods to fill in the
 * author name, a title with flag icons, a board line, a vote superscript, thumbnails and a view
 * and reply summary. The attachment count picks the image layout: one or two attachments give a
 * single thumbnail, exactly three give the multi-image type, and any other count shows no image.
 * The summary list is built on first request and cached in simpleInfoList. open chooses between a
 * web page and the native thread screen, and may rewrite sync_type as it does so.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler.Attach7Img_SHOW_TYPE;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

public class HeatFroumBean extends BaseBean implements ListItemHolder.IListItemable, ListItemHolder2.IListItemable2,IAttachListable {
    private static final long serialVersionUID = 371224866295370829L;
    private String url;// 帖子详情地址
    private String special_url;// 特殊的帖子详情地址
    private String faceurl; //头像
    private String createTime;// 卡片的创建时间
    private String tid;// 帖子的ID
    private String title;// 帖子的标题
    private String fid;
    private String maskId;//匿名版的maskId
    private String maskName;// 匿名的用户名
    private String trueUserName;// 实名的用户名
    private String isPubUser;// 是否是实名用户
    private String viewCount;// 浏览数
    private String replyCount;// 回复数
    private String lastRtime;// 最后回复的时间
    private String boardName;// 版块名
    private String tclass;// 版块
    private String tClassName;// 版块名
    private String lastTidrTime;// 最新回复的时间
    private String lastTidcTime;// 最新创建的时间
    private String sign;// 标记，包含26为投票帖
    private String cTime;// 创建时间
    private String content;// 帖子的内容
    public String topicType;//帖子类型 book 为图书
    public String isTechnicalContention;//是否为技术争鸣  1是技术争鸣
    private String status;// 帖子的状态
    /**
     * Both defaults keep their flag icons off. hide is dereferenced with equals in getLabelTitle
     * and zgetInfo, so it must stay non-null.
     */
    public String isLock = "0";// 是否锁定 1为锁定
    public String hide = "-1";// 是否限制查看 1为限制查看
    /**
     * Starts empty. isSmallImgType, zgetImgUrl, zgetShowType and zgetImageUrlList all call size()
     * or get() on it, so it is expected never to be null.
     */
    public List<AttachResult> attach = new ArrayList<>(0);
    public String voiceUrl;//铃声的地址，可以为空
    public String bigAvatarBoxUrl;//头像框，可以为空
    public String smallAvatarBoxUrl;//头像框，可以为空
    /**
     *  同步方式
     *  2 同步群共享
     */
    public String sync_type = "-1";//（判断是否是群卡片）
    /**
     * Cache filled lazily by getSimpleInfoDatas. A list set here beforehand is returned as is, and
     * setting it to null makes the next call rebuild it.
     */
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;//详细信息

    /**
     * 设置如果是小图模式需要根据图片的个数来判继续区分
     */
    public boolean isSmallImgType() {
        // True only for one or two attachments. With 0 it is false, and with 3 it is false while
        // zgetShowType gives TYPE_MUL_IMG. With 4 or more, neither a thumbnail nor the multi-image
        // type is used.
        return (this.attach.size() > 0 && this.attach.size() < 3);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSpecialUrl() {
        return special_url;
    }

    public void setSpecialUrl(String special_url) {
        this.special_url = special_url;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * This pair and getTclassName/setTclassName both read and write the same tClassName field.
     */
    public String gettClassName() {
        return tClassName;
    }

    public void settClassName(String tClassName) {
        this.tClassName = tClassName;
    }

    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoList() {
        return simpleInfoList;
    }

    public void setSimpleInfoList(List<SimpleInfoHodler.SimpleInfobean> simpleInfoList) {
        this.simpleInfoList = simpleInfoList;
    }

    public boolean isCircleCard(){
        // A null or default "-1" sync_type gives false.
        return "2".equals(sync_type);
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getTrueUserName() {
        return trueUserName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getLastRtime() {
        return lastRtime;
    }

    public void setLastRtime(String lastRtime) {
        this.lastRtime = lastRtime;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getTclass() {
        return tclass;
    }

    public void setTclass(String tclass) {
        this.tclass = tclass;
    }

    public String getTclassName() {
        return tClassName;
    }

    public void setTclassName(String tclassName) {
        tClassName = tclassName;
    }

    public String getLastTidrTime() {
        return lastTidrTime;
    }

    public void setLastTidrTime(String lastTidrTime) {
        this.lastTidrTime = lastTidrTime;
    }

    public String getLastTidcTime() {
        return lastTidcTime;
    }

    public void setLastTidcTime(String lastTidcTime) {
        this.lastTidcTime = lastTidcTime;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachResult> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachResult> attach) {
        this.attach = attach;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public CharSequence getLabelTitle(Context context, TextView textView) {
        // Adds the invisible icon when hide is "1" and the sync icon for circle cards, and passes
        // 0 in a slot whose flag is off. The title is first flattened to one line by filterData.
        return XsViewUtil.appenXsTitleFlagIcon(context, filterData(title), textView,
                hide.equals("1")?R.drawable.icon_special_invisible_normal:0,
                isCircleCard()?R.drawable.icon_synchronizer_flag:0);
    }

    public String forOnShowBreviaryImageData() {
        // Joins the filtered title and tid with a comma. For example, title "A\nB" and tid "9"
        // give "A B,9", and a null tid gives "A B,".
        return String.format("%s,%s", filterData(title), filterData(tid));
    }

    private String filterData(String sFilterString) {
        // Each newline, tab and carriage return becomes one space, and runs are not collapsed, so
        // "a\r\nb" becomes "a  b" with two spaces. Null or empty input returns "".
        return sFilterString != null&&!"".equals(sFilterString) ? sFilterString.replace("\n", " ").replace("\t", " ").replace("\r", " ") : "";
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public String zgetVoiceUrl() {
        return voiceUrl;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public String zgetTime() {
        return createTime;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean zsetAuthorName(Context mContext, TextView tv_list_name, ImageView iv_list_face_bubble) {
        // Returns true only after writing maskName into the view. For a null or empty maskName it
        // returns false and leaves the view untouched. trueUserName is never consulted here.
        boolean result = false;
        if (TextUtils.isEmpty(maskName)) {
            result = false;
        } else {
            tv_list_name.setText(maskName);
            result = true;
        }
        return result;
    }

    @Override
    public boolean zsetTitleStr(Context mContext,TextView tv_list_content) {
        // Posts whose tid is recorded as already browsed get the tips color, and all others get
        // the normal title color. Both branches set a color, so a recycled view never keeps the
        // previous row's color.
        boolean isBrowser = HistoryType.isBrowserCard(tid);
        if(isBrowser){
            tv_list_content.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
        }else{
            tv_list_content.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }
        CharSequence tmp = XsViewUtil.appenXsTitleFlagIcon(mContext, filterData(title),tv_list_content);
        // The plain flagged title is set first, and for book topics it is replaced by the same
        // text with the reading icon appended.
        tv_list_content.setText(tmp);
        if(topicType!=null && topicType.equals("book")){
            tv_list_content.setText(XsViewUtil.appenReadingIcon(mContext,tmp,tv_list_content));
        }
        return true;
    }


    @Override
    public String zgetImgUrl() {
        // Index 0 is only read when isSmallImgType has confirmed one or two attachments. Every
        // other count returns null.
        String path = isSmallImgType()?attach.get(0).getThumb_url():null;
        return path;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context mContext, ImageView iv_list_img, TextView list_bottom_badge) {
        return false;
    }

    /**
     * 所属版块的文字内容
     */
    @Override
    public boolean zgetInfo(Context mContext,TextView tv_list_des) {
        // With a board name, the view shows that name followed by up to four flag icons (technical
        // contention, hidden, locked, circle card), and its margins are reset to zero. Without
        // one, the text is left unchanged and the right margin becomes minus 10dp (converted by
        // dip2px).
        if(!TextUtils.isEmpty(tClassName)){
            tv_list_des.setText(
                    XsViewUtil.appenXsTitleFlagIcon(mContext, tClassName, tv_list_des,
                            "1".equals(isTechnicalContention)?R.drawable.icon_technical_contend:0,
                            hide.equals("1")?R.drawable.icon_special_invisible_normal:0,
                            "1".equals(isLock)?R.drawable.icon_lock:0,
                            isCircleCard()?R.drawable.icon_synchronizer_flag:0)
            );
            // The cast requires the parent layout to supply MarginLayoutParams; otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)tv_list_des.getLayoutParams();
            marginLayoutParams.setMargins(0,0,0,0);
        }else{
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)tv_list_des.getLayoutParams();
            marginLayoutParams.setMargins(0,0,-ResourceUtil.dip2px(10),0);
        }
        return true;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView iv_list_superscript) {
        // The test is a substring match on sign, so both "26" and "3,26" select the vote icon. A
        // null or empty sign counts as not a vote.
        boolean isVote = false;
        if(!TextUtils.isEmpty(sign)){
            isVote = sign.contains("26");
        }
        if(isVote){
            iv_list_superscript.setImageResource(R.drawable.bbs_vote_icon);
        }else{
            // Resource 0 clears the superscript, so a recycled row does not keep another post's
            // vote icon.
            iv_list_superscript.setImageResource(0);
        }
        return true;
    }

    @Override
    public boolean zsetRootViewStyle(Context mContext, IListItemBaseable data, View holderView) {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context mContext, TextView tv_list_desc) {
        return false;
    }

    @Override
    public int zgetShowType() {
        // The multi-image type needs exactly three attachments. Every other count, including one
        // or two, reports TYPE_NONE_IMG.
        return (attach.size()==3)?Attach7Img_SHOW_TYPE.TYPE_MUL_IMG:Attach7Img_SHOW_TYPE.TYPE_NONE_IMG;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public String zgetAttachInfoText() {
       return null;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Built only once. Later changes to replyCount or viewCount are not reflected unless
        // simpleInfoList is reset to null. Both counts go through formatNumber2Kilo and their
        // string resources, and are joined as "views · replies".
        if(this.simpleInfoList == null){
            String replyC = StringUtil.formatNumber2Kilo(replyCount);
            String reply = ResourceUtil.getString(R.string.str_replyNum,replyC);

            String formattedViewc = StringUtil.formatNumber2Kilo(viewCount);
            String view = ResourceUtil.getString(R.string.str_browseNum,formattedViewc);

            this.simpleInfoList =  SimpleInfoHodler.SimpleInfobean.createList(
                    0,
                    view+" · "+reply);
        }
        return this.simpleInfoList;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public String[] zgetImageUrlList() {
        String[] sourceImages = null;
        // Returns null rather than an empty array when there are no attachments. Otherwise it
        // returns one thumbnail URL per attachment, in list order.
        if(attach.size() != 0){
            sourceImages = new String[attach.size()];
            for (int i = 0; i < sourceImages.length; i++){
                sourceImages[i] = attach.get(i).getThumb_url();
            }
        }
        return sourceImages;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }



    @Override
    public String toString() {
        return "HeatFroumBean [tid=" + tid + ", title=" + title + ", fid=" + fid + ", maskId=" + maskId + ", maskName=" + maskName + ", trueUserName=" + trueUserName
                + ", isPubUser=" + isPubUser + ", viewCount=" + viewCount + ", replyCount=" + replyCount + ", lastRtime=" + lastRtime + ", boardName=" + boardName + ", tclass="
                + tclass + ", tclassName=" + tClassName + ", lastTidrTime=" + lastTidrTime + ", lastTidcTime=" + lastTidcTime + ", attach=" + attach + ", sign=" + sign
                + ", cTime=" + cTime + ", content=" + content + "]";
    }



    public void open(Context mContext) {
        // This local variable shadows the url field. special_url is used whenever url is null or
        // empty.
        String url = getUrl();
        if(TextUtils.isEmpty(url)){
            url = getSpecialUrl();
        }
        // The H5 page opens only when the config switch is on and some URL exists. Otherwise the
        // native thread screen is used, even if a URL is present.
        if(ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(url)){
            ShowWebActivity.start(mContext, url);
        }else{
            if(isCircleCard()){
                // This writes the field itself, so once open has run, the bean holds
                // ThreadSource.GROUP.value in place of its original "2".
                sync_type = ThreadSource.GROUP.value;
            }
            // The native screen receives the possibly substituted special URL, an empty gid, and
            // this bean's topicType.
            ThreadParams threadParams = new ThreadParams(tid)
                    .setUrl(url)
                    .setGid("")
                    .setSyncType(sync_type)
                    .setTopicType(topicType)
                    ;
            threadParams.open(mContext);
        }
    }
}
