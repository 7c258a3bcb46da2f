/*
 * Carries a subject's name, id and guidance text together as one object, and each field starts as
 * an empty string. Every accessor passes its value through VOUtil.get on both read and write.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import z.td.component.bean.base.BaseBean;

public class SkipSubjectSettingParam extends BaseBean {
    //专题名
    private String subjectName = "";
    //专题ID
    private String subjectId = "";
    //专题说明
    private String guidance = "";

    public SkipSubjectSettingParam() {
        super();
    }

    /**
     * Assigns through the setters rather than directly, so constructor arguments get the same
     * VOUtil.get treatment as later setter calls.
     */
    public SkipSubjectSettingParam(String subjectName, String subjectId, String guidance) {
        setSubjectName(subjectName);
        setSubjectId(subjectId);
        setGuidance(guidance);
    }

    public String getSubjectName() {
        return VOUtil.get(subjectName);
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = VOUtil.get(subjectName);
    }

    public String getSubjectId() {
        return VOUtil.get(subjectId);
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = VOUtil.get(subjectId);
    }

    public String getGuidance() {
        return VOUtil.get(guidance);
    }

    public void setGuidance(String guidance) {
        this.guidance = VOUtil.get(guidance);
    }
}
