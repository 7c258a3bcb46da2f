/*
 * Holds the fields of a forum post report and turns them into a query-style parameter string.
 * Setters fill the fields, and getPostMap then reads them back through the getters.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean.param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.LogUtil;

/**
 * 论坛举报帖子的参数
 */
public class InformEnlegalityBbsUrlParam extends BaseBean {

    private String tid;
    private String fid;
    private String p;
    private String floor;
    private String maskId;
    private String fmaskId;
    private String content;

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public void setFmaskId(String fmaskId) {
        this.fmaskId = fmaskId;
    }

    public String getTid() {
        return tid;
    }

    public String getFid() {
        return fid;
    }

    public String getP() {
        return p;
    }

    public String getFloor() {
        return floor;
    }

    public String getMaskId() {
        return maskId;
    }

    public String getFmaskId() {
        return fmaskId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取要传的参数串
     * @return 拼接好的参数
     */
    public StringBuffer getPostMap(){
        // Every pair is prefixed with '&', so the returned text also begins with '&'. A field that
        // was never set is appended as the literal text null, because string concatenation turns a
        // null reference into that word.
        StringBuffer param = new StringBuffer();
        param.append("&tid=" + getTid());
        param.append("&fid=" + getFid());
        // The p parameter is filled from floor and pid is filled from p, so these two values are
        // crossed over relative to the field names.
        param.append("&p=" + getFloor());
        param.append("&pid=" + getP());
        param.append("&maskId=" + getMaskId());
        param.append("&fmaskId=" + getFmaskId());
        try {
            // Only the reason text is URL-encoded, as UTF-8; for example "bad post" is sent as
            // bad+post. All other values are appended as they are.
            param.append("&denounce_reason=" + URLEncoder.encode(getContent(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the reason pair is left out and the pairs already appended are
            // still returned.
            LogUtil.$_sys("---Exception---"+e.getMessage());
        }
        return param;
    }
}
