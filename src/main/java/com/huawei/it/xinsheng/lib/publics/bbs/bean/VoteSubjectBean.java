/*
 * Describes one vote question: its title, whether it is single or multiple choice, the option
 * layout in voteType, and its options. audioPaths and voteImages read the options and filter them
 * by voteType to collect the audio or image URLs that layout uses. The class is Serializable, and
 * toString renders it as JSON through JsonUtil.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.JsonUtil;

public class VoteSubjectBean implements Serializable{

    /**
     * These constants are compared against voteType, the option layout, and not against type,
     * which holds single versus multiple choice.
     */
    public final static  int VOTE_TYPE_TEXT  = 1; //文字图框单选
    public final static  int VOTE_TYPE_IMAGE = 2; //图片图框单选
    public final static  int VOTE_TYPE_AUDIO = 3; //文字音频单选

    private String title; //问题
    private int type;  //题目类型： 1：单选题,2：多选题
    private int voteType; // 单选题类型: 1:文字图框单选 2:图片图框单选 3:文字音频单选
    private List<VoteItemBean> opts;//答案信息

    /**
     * @return 问题
     */
    public String getTitle() {
        return VOUtil.get(title);
    }

    /**
     * @param title 问题
     */
    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }


    /**
     * @return 题目类型： 1：单选题,2：多选题
     */
    public int getType() {
        return VOUtil.get(type);
    }

    /**
     * @param type 题目类型： 1：单选题,2：多选题
     */
    public void setType(int type) {
        this.type = VOUtil.get(type);
    }


    /**
     * @return 答案信息
     */
    public List<VoteItemBean> getOpts() {
        return VOUtil.get(opts);
    }

    /**
     * @param opts 答案信息
     */
    public void setOpts(List<VoteItemBean> opts) {
        this.opts = VOUtil.get(opts);
    }


    /**
     * @return 1:文字图框单选 2:图片图框单选 3:文字音频单选
     */
    public int getVoteType() {
        return VOUtil.get(voteType);
    }

    /**
     * @param voteType 1:文字图框单选 2:图片图框单选 3:文字音频单选
     */
    public void setVoteType(int voteType) {
        this.voteType = VOUtil.get(voteType);
    }


    public VoteSubjectBean() {
    }

    /**
     * voteType comes first in the argument list, ahead of title and type. Values are assigned
     * directly, without VOUtil.get, and opts stays null.
     */
    public VoteSubjectBean(int voteType, String title, int type) {
        this.title = title;
        this.type = type;
        this.voteType = voteType;
    }

    /**
     * Keeps the given opts list reference instead of copying it, so later changes to that list
     * show up in this bean.
     */
    public VoteSubjectBean(int voteType, String title, int type, List<VoteItemBean> opts) {
        this.title = title;
        this.type = type;
        this.opts = opts;
        this.voteType = voteType;
    }

    /**
     * Replaces opts with a new list holding the array elements in order. A null array throws
     * NullPointerException from the for-each loop.
     */
    public void setOptions(VoteItemBean[] items) {
        opts = new ArrayList<>();
        for (VoteItemBean item : items) {
            opts.add(item);
        }
    }


    /**
     * Only audio layouts, voteType 3, yield paths; other layouts return an empty list. Options
     * with an empty getVideoUrl are skipped, so three options with one empty URL give two paths. A
     * null opts with voteType 3 throws at opts.size().
     */
    public List<String> audioPaths() {
        List<String> list = new ArrayList<>();
        if (voteType == VOTE_TYPE_AUDIO) {
            int size = opts.size();
            for (int i = 0; i < size; i++) {
                VoteItemBean voteItemBean = opts.get(i);
                String videoUrl = voteItemBean.getVideoUrl();
                if (!TextUtils.isEmpty(videoUrl)) {
                    list.add(videoUrl);
                }
            }
        }
        return list;
    }

    /**
     * 获取所有选项的图片集合
     */
    public List<PhotoBean> voteImages() {
        // Image and audio layouts both carry option pictures, so voteType 2 or 3 qualifies and the
        // text layout returns an empty list. Each non-empty getImgUrl becomes one PhotoBean, in
        // option order.
        List<PhotoBean> list = new ArrayList<>();
        if (voteType == VOTE_TYPE_IMAGE || voteType == VOTE_TYPE_AUDIO) {
            int size = opts.size();
            for (int i = 0; i < size; i++) {
                VoteItemBean voteItemBean = opts.get(i);
                String imgUrl = voteItemBean.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    PhotoBean photoBean = new PhotoBean(imgUrl);
                    list.add(photoBean);
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return JsonUtil.toJSONString(this);
    }

}
