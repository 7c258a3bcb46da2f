/*
 * Holds the app configuration result in three parts: subject settings, common feature switches and
 * a list of special entries. Each part is created non-null, so a fresh object has usable defaults.
 * Every getter and setter routes its value through VOUtil.get. The setter for the AMP switch also
 * copies the value into SettingInfo, so setting it has an effect beyond this object. Many switches
 * are int flags whose field initialisers give the value used until a setter runs.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class ConfigInfoObj extends BaseBean {

    private static final long serialVersionUID = 1143260662190574189L;
    /**
     * Created eagerly so callers can read result on a new object without a null check.
     */
    public ConfigInfoResultBean result = new ConfigInfoResultBean();

    public static class ConfigInfoResultBean extends BaseBean {

        private static final long serialVersionUID = -7719333367836772875L;
        private SubjectConfig subjectConfig = new SubjectConfig();
        private CommonConfig commonConfig = new CommonConfig();
        /**
         * Initial capacity 0 keeps the empty default list from reserving slots.
         */
        private List<BaseDataBean> specialConfig = new ArrayList<BaseDataBean>(0);

        public SubjectConfig getSubjectConfig() {
            // Returns the field after passing it through VOUtil.get; the setters do the same
            // before storing, so a value passes through it twice between set and get.
            return VOUtil.get(subjectConfig);
        }

        public void setSubjectConfig(SubjectConfig subjectConfig) {
            this.subjectConfig = VOUtil.get(subjectConfig);
        }

        public CommonConfig getCommonConfig() {
            return VOUtil.get(commonConfig);
        }

        public void setCommonConfig(CommonConfig commonConfig) {
            this.commonConfig = VOUtil.get(commonConfig);
        }

        public List<BaseDataBean> getSpecialConfig() {
            return VOUtil.get(specialConfig);
        }

        public void setSpecialConfig(List<BaseDataBean> specialConfig) {
            this.specialConfig = VOUtil.get(specialConfig);
        }
    }

    /**
     * Settings for the subject feature: a list of sort options, a string held in subjectRex and an
     * int flag isOpenSubject that starts at 1.
     */
    public static class SubjectConfig extends BaseBean {
        private static final long serialVersionUID = 927535141075358384L;
        private List<BaseDataBean> subjectSortType = new ArrayList<BaseDataBean>(0);
        private String subjectRex;
        private int isOpenSubject = 1;

        public List<BaseDataBean> getSubjectSortType() {
            return VOUtil.get(subjectSortType);
        }

        public void setSubjectSortType(List<BaseDataBean> subjectSortType) {
            this.subjectSortType = VOUtil.get(subjectSortType);
        }


        public String getSubjectRex() {
            return VOUtil.get(subjectRex);
        }

        public void setSubjectRex(String subjectRex) {
            this.subjectRex = VOUtil.get(subjectRex);
        }

        public int getIsOpenSubject() {
            return VOUtil.get(isOpenSubject);
        }

        public void setIsOpenSubject(int isOpenSubject) {
            this.isOpenSubject = VOUtil.get(isOpenSubject);
        }
    }

    /**
     * Feature switches and values used across the app; each private instance field has a matching
     * getter and setter, while three public fields are used directly.
     */
    public static class CommonConfig extends BaseBean {

        private static final long serialVersionUID = 4637616022417819215L;
        /**
         * Fields with initialisers start at those values, for example debateWordNumber at 30 and
         * useplayerType at 2; fields without one start at 0 or null.
         */
        private int isOpenAppBottomBar = 1;
        private int isOpenListFilter;
        private int adminBoardId;
        private int isOpenSwitchLang = 1; // 控制app是否显示切换语言的设置
        private int debateWordNumber = 30;
        /**
         * systemEmojiUpdateTime, isUseX5WebView and isOpenMicrovideo are public and have no
         * accessors, so code reads and writes them directly and they bypass VOUtil.get.
         */
        public String systemEmojiUpdateTime;
        private int useplayerType = 2; // 视频详情播放器控制
        private String hotVideoNodeId; // 视频首页全部 分类id
        private int openFloatButton = 1;
        private int isOpenAMP = 0; // 默认不开启
        private int isWelinkLogin = 1;
        public int isUseX5WebView = 0; //是否开启x5 webview加载页面
        public int isOpenMicrovideo = 0; // 默认不开启微视频
        private String openUserEmoji;
        private String openSystemEmoji;


        public int getIsOpenListFilter() {
            return VOUtil.get(isOpenListFilter);
        }

        public void setIsOpenListFilter(int isOpenListFilter) {
            this.isOpenListFilter = VOUtil.get(isOpenListFilter);
        }

        public int getIsOpenAppBottomBar() {
            return VOUtil.get(isOpenAppBottomBar);
        }

        public void setIsOpenAppBottomBar(int isOpenAppBottomBar) {
            this.isOpenAppBottomBar = VOUtil.get(isOpenAppBottomBar);
        }

        public int getIsOpenSwitchLang() {
            return VOUtil.get(isOpenSwitchLang);
        }

        public void setIsOpenSwitchLang(int isOpenSwitchLang) {
            this.isOpenSwitchLang = VOUtil.get(isOpenSwitchLang);
        }

        public int getDebateWordNumber() {
            return VOUtil.get(debateWordNumber);
        }

        public void setDebateWordNumber(int debateWordNumber) {
            this.debateWordNumber = VOUtil.get(debateWordNumber);
        }

        public int getAdminBoardId() {
            return VOUtil.get(adminBoardId);
        }

        public void setAdminBoardId(int adminBoardId) {
            this.adminBoardId = VOUtil.get(adminBoardId);
        }


        public int getUseplayerType() {
            return VOUtil.get(useplayerType);
        }

        public void setUseplayerType(int useplayerType) {
            this.useplayerType = VOUtil.get(useplayerType);
        }

        public String getHotVideoNodeId() {
            return VOUtil.get(hotVideoNodeId);
        }

        public void setHotVideoNodeId(String hotVideoNodeId) {
            this.hotVideoNodeId = VOUtil.get(hotVideoNodeId);
        }

        public int getOpenFloatButton() {
            return VOUtil.get(openFloatButton);
        }

        public void setOpenFloatButton(int openFloatButton) {
            this.openFloatButton = VOUtil.get(openFloatButton);
        }

        public int getIsOpenAMP() {
            return VOUtil.get(isOpenAMP);
        }

        public void setIsOpenAMP(int isOpenAMP) {
            this.isOpenAMP = VOUtil.get(isOpenAMP);
            // SettingInfo receives the raw argument, not the VOUtil.get result stored in the
            // field, and the getter reads only the field, so the two can differ if VOUtil.get
            // changes the value.
            SettingInfo.setIsOpenAMP(isOpenAMP);
        }

        public int getIsWelinkLogin() {
            return VOUtil.get(isWelinkLogin);
        }

        public void setIsWelinkLogin(int isWelinkLogin) {
            this.isWelinkLogin = VOUtil.get(isWelinkLogin);
        }

        public String getOpenUserEmoji() {
            return VOUtil.get(openUserEmoji);
        }

        public void setOpenUserEmoji(String openUserEmoji) {
            this.openUserEmoji = VOUtil.get(openUserEmoji);
        }

        public String getOpenSystemEmoji() {
            return VOUtil.get(openSystemEmoji);
        }

        public void setOpenSystemEmoji(String openSystemEmoji) {
            this.openSystemEmoji = VOUtil.get(openSystemEmoji);
        }
    }
}
