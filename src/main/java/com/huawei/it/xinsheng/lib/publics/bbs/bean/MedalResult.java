/*
 * Medal data that can travel between Android components as a Parcelable. writeToParcel writes six
 * strings and then the int sort, and the Parcel constructor reads them back in exactly that order.
 * CREATOR is the entry point Android uses to rebuild instances. Every getter and setter passes its
 * value through VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

/**
 * 勋章的数据
 *
 */
public class MedalResult extends BaseBean implements Parcelable {

    /**
     * 勋章id
     */
    private String medal_id;
    /**
     * 勋章名称
     */
    private String medal_name;
    /**
     * 勋章小图
     */
    private String smallAttach;
    /**
     * 勋章描述
     */
    private String medal_desc;
    /**
     * 勋章大图
     */
    private String bigAttach;
    /**
     * 颁发时间
     */
    private String conferTime;
    /**
     * 勋章排序
     */
    private int sort;

    public MedalResult(){}

    /**
     * The read order must match writeToParcel field for field. A new field has to be added at the
     * same position in both, or later values are read into the wrong fields.
     */
    public MedalResult(Parcel in){
        this.medal_id = in.readString();
        this.medal_name = in.readString();
        this.smallAttach = in.readString();
        this.medal_desc = in.readString();
        this.bigAttach = in.readString();
        this.conferTime = in.readString();
        this.sort = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(medal_id);
        out.writeString(medal_name);
        out.writeString(smallAttach);
        out.writeString(medal_desc);
        out.writeString(bigAttach);
        out.writeString(conferTime);
        out.writeInt(sort);
    }

    /**
     * Android's Parcelable contract requires a public static field named CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<MedalResult> CREATOR = new Creator<MedalResult>() {

        @Override
        public MedalResult createFromParcel(Parcel in) {
            return new MedalResult(in);
        }

        @Override
        public MedalResult[] newArray(int size) {
            return new MedalResult[size];
        }

    };

    public String getMedal_id() {
        return VOUtil.get(medal_id);
    }

    public void setMedal_id(String medal_id) {
        this.medal_id = VOUtil.get(medal_id);
    }

    public String getMedal_name() {
        return VOUtil.get(medal_name);
    }

    public void setMedal_name(String medal_name) {
        this.medal_name = VOUtil.get(medal_name);
    }

    public String getSmallAttach() {
        return VOUtil.get(smallAttach);
    }

    public void setSmallAttach(String smallAttach) {
        this.smallAttach = VOUtil.get(smallAttach);
    }

    public String getMedal_desc() {
        return VOUtil.get(medal_desc);
    }

    public void setMedal_desc(String medal_desc) {
        this.medal_desc = VOUtil.get(medal_desc);
    }

    public String getBigAttach() {
        return VOUtil.get(bigAttach);
    }

    public void setBigAttach(String bigAttach) {
        this.bigAttach = VOUtil.get(bigAttach);
    }

    public String getConferTime() {
        return VOUtil.get(conferTime);
    }

    public void setConferTime(String conferTime) {
        this.conferTime = VOUtil.get(conferTime);
    }

    public int getSort() {
        // sort is an int, so this calls the int overload of VOUtil.get rather than the String one.
        return VOUtil.get(sort);
    }

    public void setSort(int sort) {
        this.sort = VOUtil.get(sort);
    }
}
