/*
 * Describes one item read from a JSON string: a data type, identifiers for the item, category,
 * sort, group and special, an info type, a scheme, a URL and a language. parseMagnetDataJson reads
 * the JSON and fills the bean through its setters. It picks which key supplies the info id
 * according to the type. isEnglish then reads the language field directly. All string fields start
 * as empty strings, except lang, which starts as "cn".
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.LogUtil;

public class MagnetDataBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String dataType = "";
    private String id  = "";
    private String infoId = "";
    private String specialId = "";
    private String infoType  = "";
    private String cateId  = "";
    private String sortId = "";
    private String groupId = "";
    private String groupName = "";
    private String schemeUrl = "";
    private String url = "";
    private String lang = "cn";

    public String getDataType() {
        return VOUtil.get(dataType);
    }

    public void setDataType(String dataType) {
        this.dataType = VOUtil.get(dataType);
    }

    public String getInfoId() {
        return VOUtil.get(infoId);
    }

    public void setInfoId(String infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public String getInfoType() {
        return VOUtil.get(infoType);
    }

    public void setInfoType(String infoType) {
        this.infoType = VOUtil.get(infoType);
    }

    public String getCateId() {
        return VOUtil.get(cateId);
    }

    public void setCateId(String cateId) {
        this.cateId = VOUtil.get(cateId);
    }

    public String getSortId() {
        return VOUtil.get(sortId);
    }

    public void setSortId(String sortId) {
        this.sortId = VOUtil.get(sortId);
    }

    public String getGroupId() {
        return VOUtil.get(groupId);
    }

    public void setGroupId(String gid) {
        this.groupId = VOUtil.get(gid);
    }

    public String getGroupName() {
        return VOUtil.get(groupName);
    }

    public void setGroupName(String groupName) {
        this.groupName = VOUtil.get(groupName);
    }

    public String getSchemeUrl() {
        return VOUtil.get(schemeUrl);
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = VOUtil.get(schemeUrl);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    public void setUrl(String url) {
        this.url = VOUtil.get(url);
    }


    public String getSpecialId() {
        return VOUtil.get(specialId);
    }

    public void setSpecialId(String specialId) {
        this.specialId = VOUtil.get(specialId);
    }

    /**
     * Uses the org.json optString accessor, which returns an empty string for a missing key
     * instead of throwing. Only the JSONObject constructor can raise JSONException. In that case
     * the message is logged and the bean still holding its field defaults is returned, never null.
     * This parser never fills the id field.
     */
    public static MagnetDataBean parseMagnetDataJson(String jsonStr){
        MagnetDataBean magnetDataBean = new MagnetDataBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            magnetDataBean.setDataType(jsonObject.optString("type"));
            magnetDataBean.setCateId(jsonObject.optString("cateId"));
            magnetDataBean.setGroupId(jsonObject.optString ("gid"));
            magnetDataBean.setGroupName(jsonObject.optString("name"));
            magnetDataBean.setUrl(jsonObject.optString("url"));
            // The type decides where the info id comes from. "forum" and "group" read "tid",
            // "video" reads "infoId", and "special" fills specialId instead. Any other type leaves
            // infoId at its default.
            if (magnetDataBean.getDataType().equals("forum")) {
                magnetDataBean.setInfoId(jsonObject.optString("tid"));
            } else if (magnetDataBean.getDataType().equals("video")) {
                magnetDataBean.setInfoId(jsonObject.optString("infoId"));
            } else if (magnetDataBean.getDataType().equals("paper")) {
                // For "paper" the "newsInfo" key wins. Only when it is missing or empty does the
                // code fall back to "infoId".
                String infoId = jsonObject.optString("newsInfo");
                if(TextUtils.isEmpty(infoId)){
                    infoId = jsonObject.optString("infoId");
                }
                magnetDataBean.setInfoId(infoId);
            } else if (magnetDataBean.getDataType().equals("group")) {
                magnetDataBean.setInfoId(jsonObject.optString("tid"));
            }else if (magnetDataBean.getDataType().equals("special")) {
                magnetDataBean.setSpecialId(jsonObject.optString("specialId"));
            }
            magnetDataBean.setSortId(jsonObject.optString("sortId"));
            magnetDataBean.setInfoType(jsonObject.optString("infoType"));
            magnetDataBean.setSchemeUrl(jsonObject.optString("scheme"));
            // A missing "lang" key yields an empty string from optString, which is passed to
            // setLang in place of the "cn" default.
            magnetDataBean.setLang(jsonObject.optString("lang"));
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---"+e.getMessage());
        }

        return magnetDataBean;
    }


    public String getLang() {
        return VOUtil.get(lang);
    }

    public void setLang(String lang) {
        this.lang = VOUtil.get(lang);
    }

    /**
     * Compares the raw field rather than getLang and matches only the exact lowercase "en". Values
     * such as "EN", "cn" or an empty string give false.
     */
    public boolean isEnglish(){
        return "en".equals(lang);
    }
}
