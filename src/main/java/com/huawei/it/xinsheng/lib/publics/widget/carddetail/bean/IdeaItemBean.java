/*
 * Holds one idea's author, time, number, name and star fields, plus three lists: text lines,
 * non-picture attachment lines and picture beans. The text lines can be replaced as a whole
 * through setSimpleInfoDatas. The attachment lines and the pictures only grow, through
 * addAttachInfo and addAttachImage. The picture list alone decides the show type and the thumbnail
 * URL array.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import java.util.ArrayList;
import java.util.List;

/**
 * One idea (a floor) of a crowd-funding thread, shown as a card in the idea list and opened in
 * IdeaDetailActivity. Filled by ParseCardData.parseCardIdeaItem; extra is the thread's
 * CardInfoBean. As an ISimpleInfoWapperable it gives the idea's text lines; its attachments
 * (other than pictures) come as a second one from getSimpleInfoWapperable; the pictures are read
 * through IAttachListable.
 */
public class IdeaItemBean extends BaseCardBean<CardInfoBean> implements ISimpleInfoWapperable, IAttachListable {

    private String pid;
    private String maskId;
    private String maskName;
    private String trueUserName;
    private String faceUrl;
    private String smallAvatarBoxUrl;
    /**
     * The creation time is kept both as display text here and as a number in cTimestamp. The two
     * setters are independent, so nothing in this class keeps them in step.
     */
    private String cTime;
    private long cTimestamp;
    private String ideaNo;
    private String ideaName;
    private int star;
    private boolean isAuther;
    private ArrayList<String> ideaPidList;
    /**
     * Not final, because setSimpleInfoDatas swaps the whole list; that setter never leaves it
     * null.
     */
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoDatas = new ArrayList<>();
    /**
     * Final and only appended to; nothing in this class clears it, so repeated parsing into the
     * same bean would add duplicate lines.
     */
    private final List<SimpleInfoHodler.SimpleInfobean> attachInfoDatas = new ArrayList<>();
    /**
     * Final and only appended to; its size alone drives zgetShowType, and its order drives
     * zgetImageUrlList.
     */
    private final List<ImageBean> attachImageList = new ArrayList<>();

    public IdeaItemBean(int tType) {
        // tType is handed to BaseCardBean unchanged; all three lists start empty.
        super(tType);
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMaskId() {
        return maskId;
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

    public String getTrueUserName() {
        return trueUserName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
        this.smallAvatarBoxUrl = smallAvatarBoxUrl;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    public long getcTimestamp() {
        return cTimestamp;
    }

    public void setcTimestamp(long cTimestamp) {
        this.cTimestamp = cTimestamp;
    }

    public String getIdeaNo() {
        return ideaNo;
    }

    public void setIdeaNo(String ideaNo) {
        this.ideaNo = ideaNo;
    }

    public String getIdeaName() {
        return ideaName;
    }

    public void setIdeaName(String ideaName) {
        this.ideaName = ideaName;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * Whether this idea was written by the thread's author.
     */
    public boolean isAuther() {
        return isAuther;
    }

    public void setAuther(boolean auther) {
        isAuther = auther;
    }

    /**
     * Whether this is the thread's host floor (isHost of BaseCardBean).
     */
    public boolean isHost() {
        // isHost is inherited from BaseCardBean and is not assigned anywhere in this class.
        return isHost;
    }

    public ArrayList<String> getIdeaPidList() {
        return ideaPidList;
    }

    public void setIdeaPidList(ArrayList<String> ideaPidList) {
        this.ideaPidList = ideaPidList;
    }

    public void setSimpleInfoDatas(List<SimpleInfoHodler.SimpleInfobean> simpleInfoDatas) {
        // A null argument becomes a fresh empty list, so getSimpleInfoDatas never returns null; a
        // non-null list is kept as the same instance, not copied.
        this.simpleInfoDatas = simpleInfoDatas == null ? new ArrayList<SimpleInfoHodler.SimpleInfobean>() : simpleInfoDatas;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Returns the live list, so any change a caller makes to it shows up in this bean.
        return simpleInfoDatas;
    }

    public void addAttachInfo(SimpleInfoHodler.SimpleInfobean info) {
        attachInfoDatas.add(info);
    }

    /**
     * The idea's non-picture attachments, one line each.
     */
    public ISimpleInfoWapperable getSimpleInfoWapperable() {
        // Each call creates a new wrapper around the same attachInfoDatas list, so lines added
        // later with addAttachInfo also show through wrappers that were handed out earlier.
        return new ISimpleInfoWapperable() {
            @Override
            public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
                return attachInfoDatas;
            }
        };
    }

    public void addAttachImage(ImageBean imageBean) {
        attachImageList.add(imageBean);
    }

    @Override
    public int zgetShowType() {
        // The type follows the picture count. For example, 0 pictures gives TYPE_NONE_IMG, 1 gives
        // TYPE_ONE_IMG_NORMAL, and 2 or more gives TYPE_MUL_IMG.
        if (attachImageList.isEmpty()) {
            return Attach7ImgListHodler.Attach7Img_SHOW_TYPE.TYPE_NONE_IMG;
        }
        return attachImageList.size() == 1 ? Attach7ImgListHodler.Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_NORMAL
                : Attach7ImgListHodler.Attach7Img_SHOW_TYPE.TYPE_MUL_IMG;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        // Returns the live list rather than a copy.
        return attachImageList;
    }

    @Override
    public String[] zgetImageUrlList() {
        // The array is sized to the current picture count, so an empty list yields an empty array,
        // never null. Each entry is that picture's thumbnail URL, in the order the pictures were
        // added.
        String[] urls = new String[attachImageList.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = attachImageList.get(i).getThumb_url();
        }
        return urls;
    }

    @Override
    public String zgetAttachInfoText() {
        // Ideas supply no attachment summary text, so callers always get null here.
        return null;
    }
}
