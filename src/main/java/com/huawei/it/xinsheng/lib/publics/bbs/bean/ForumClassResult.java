/*
 * Holds a set of forum permission flags together with an int id and string fid and gid, all as
 * plain fields with getters and setters. Each setter stores, and each getter returns, whatever
 * VOUtil.get gives for the value, and no other logic runs. The flags are kept as strings, such as
 * "0" or "1", rather than as booleans or ints. Several getter and setter pairs use different
 * naming styles, which matters to any code that binds bean properties by name.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class ForumClassResult {
	/**
	 * Left at the int default of 0 until setId runs.
	 */
	private int id;
	/**
	 * Every string field here except the share flag starts as the empty string, so a new instance
	 * holds no null strings until a setter runs.
	 */
	private String fid = "";
	private String gid = "";
	private String allow_post = "";
	private String allow_post_attach = "";
	private String allow_read = "";
	private String allow_browser = "";
	private String allow_read_attach = "";
	private String allow_read_image = "";
	private String allow_reply = "";
	private String allow_edite = "";
	private String allow_search = "";
	private String allow_delete = "";
	private String allow_post_hide = "";
	private String allow_read_hide = "";
	private String allow_post_close = "";
	private String attach_need_auditing = "";//附件是否需要审核 0不需要审核 1需要
	private String allow_post_vote = "";//投票发表权限
	private String allow_post_noRely = "";
	private String allow_transmit = "";//转发主贴是否校验原贴引用的附件权至:0校验; 1不校验
	private String allow_post_question = "";//问答发表权限 0﹕所有人可以发表问答帖;1﹕仅管理人员可以发表问答帖;2﹕任何人都不能发表问答帖
	private String allow_post_pk = ""; //值为：0表示不可以；1表示可以
	private String allow_post_weekend = "";//值为：0表示不可以；1表示可以
	private String allow_set_expire = "";//值为：0表示不可以；1表示可以
	private String allow_refresh_topic = "";//值为：0表示不可以；1表示可以
	private String allow_post_again = "";//值为：0表示不可以；1表示可以
	private String allow_post_crown_funding = "";//值为：0表示不可以；1表示可以
	/**
	 * This reads SHARE_FINAL even though the constant is declared further down. It compiles and
	 * yields "0" because a static final int constant is set during class initialization, before
	 * any instance field initializer runs.
	 */
	private String allow_post_share = String.valueOf(SHARE_FINAL);//默认0 值为：0表示不可以；1表示可以

	private String allow_extra1 = "";
	private String allow_extra2 = "";
	private String allow_extra3 = "";

	/**
	 * Default for the share flag: changing it changes the starting value of allow_post_share in
	 * every new instance.
	 */
	public static final int SHARE_FINAL = 0;

	/**
	 * On a fresh object the field read here holds "0", not the empty string that the other flags
	 * start with.
	 */
	public String getAllow_post_share()
	{
		return VOUtil.get(allow_post_share);
	}
	/**
	 * Replaces the "0" default with whatever VOUtil.get returns for the argument; every setter in
	 * this class stores its value the same way.
	 */
	public void setAllow_post_share(String allow_post_share)
	{
		this.allow_post_share = VOUtil.get(allow_post_share);
	}

	public int getId() {
		return VOUtil.get(id);
	}

	public void setId(int id) {
		this.id = VOUtil.get(id);
	}

	public String getFid() {
		return VOUtil.get(fid);
	}

	public void setFid(String fid) {
		this.fid = VOUtil.get(fid);
	}

	public String getGid() {
		return VOUtil.get(gid);
	}

	public void setGid(String gid) {
		this.gid = VOUtil.get(gid);
	}

	public String getAllow_post() {
		return VOUtil.get(allow_post);
	}

	public void setAllow_post(String allow_post) {
		this.allow_post = VOUtil.get(allow_post);
	}

	public String getAllow_post_attach() {
		return VOUtil.get(allow_post_attach);
	}

	public void setAllow_post_attach(String allow_post_attach) {
		this.allow_post_attach = VOUtil.get(allow_post_attach);
	}

	public String getAllow_read() {
		return VOUtil.get(allow_read);
	}

	public void setAllow_read(String allow_read) {
		this.allow_read = VOUtil.get(allow_read);
	}

	public String getAllow_browser() {
		return VOUtil.get(allow_browser);
	}

	public void setAllow_browser(String allow_browser) {
		this.allow_browser = VOUtil.get(allow_browser);
	}

	public String getAllow_read_attach() {
		return VOUtil.get(allow_read_attach);
	}

	public void setAllow_read_attach(String allow_read_attach) {
		this.allow_read_attach = VOUtil.get(allow_read_attach);
	}

	public String getAllow_read_image() {
		return VOUtil.get(allow_read_image);
	}

	public void setAllow_read_image(String allow_read_image) {
		this.allow_read_image = VOUtil.get(allow_read_image);
	}

	public String getAllow_reply() {
		return VOUtil.get(allow_reply);
	}

	public void setAllow_reply(String allow_reply) {
		this.allow_reply = VOUtil.get(allow_reply);
	}

	public String getAllow_edite() {
		return VOUtil.get(allow_edite);
	}

	public void setAllow_edite(String allow_edite) {
		this.allow_edite = VOUtil.get(allow_edite);
	}

	public String getAllow_search() {
		return VOUtil.get(allow_search);
	}

	public void setAllow_search(String allow_search) {
		this.allow_search = VOUtil.get(allow_search);
	}

	public String getAllow_delete() {
		return VOUtil.get(allow_delete);
	}

	public void setAllow_delete(String allow_delete) {
		this.allow_delete = VOUtil.get(allow_delete);
	}

	public String getAllow_post_hide() {
		return VOUtil.get(allow_post_hide);
	}

	public void setAllow_post_hide(String allow_post_hide) {
		this.allow_post_hide = VOUtil.get(allow_post_hide);
	}

	public String getAllow_read_hide() {
		return VOUtil.get(allow_read_hide);
	}

	public void setAllow_read_hide(String allow_read_hide) {
		this.allow_read_hide = VOUtil.get(allow_read_hide);
	}

	public String getAllow_post_close() {
		return VOUtil.get(allow_post_close);
	}

	public void setAllow_post_close(String allow_post_close) {
		this.allow_post_close = VOUtil.get(allow_post_close);
	}

	public String getAttach_need_auditing() {
		return VOUtil.get(attach_need_auditing);
	}

	public void setAttach_need_auditing(String attach_need_auditing) {
		this.attach_need_auditing = VOUtil.get(attach_need_auditing);
	}

	public String getAllow_post_vote() {
		return VOUtil.get(allow_post_vote);
	}
	
	/**
	 * The getter is in camel case while its setter keeps the underscore form, so under JavaBeans
	 * naming the readable property is allowPostWeekEnd and the writable one is allow_post_weekend.
	 * A name-based mapper sees these as two different properties.
	 */
	public String getAllowPostWeekEnd()
	{
		return VOUtil.get(allow_post_weekend);
	}
	
	public void setAllow_post_weekend(String allowPostWeekEnd)
	{
		allow_post_weekend = VOUtil.get(allowPostWeekEnd);
	}
	
	/**
	 * Same naming split as the weekend flag: read as allowSetExpire, written through
	 * setAllow_set_expire.
	 */
	public String getAllowSetExpire()
	{
		return VOUtil.get(allow_set_expire);
	}
	
	public void setAllow_set_expire(String allowSetExpire)
	{
		allow_set_expire = VOUtil.get(allowSetExpire);
	}
	
	/**
	 * Same naming split: read as allowRefreshTopic, written through setAllow_refresh_topic.
	 */
	public String getAllowRefreshTopic()
	{
		return VOUtil.get(allow_refresh_topic);
	}
	
	public void setAllow_refresh_topic(String allowRefreshTopic)
	{
		allow_refresh_topic = VOUtil.get(allowRefreshTopic);
	}
	
	/**
	 * Same naming split: read as allowPostAgain, written through setAllow_post_again.
	 */
	public String getAllowPostAgain()
	{
		return VOUtil.get(allow_post_again);
	}
	
	public void setAllow_post_again(String allowPostAgain)
	{
		allow_post_again = VOUtil.get(allowPostAgain);
	}
	public void setAllow_post_vote(String allow_post_vote) {
		this.allow_post_vote = VOUtil.get(allow_post_vote);
	}

	public String getAllow_post_noRely() {
		return VOUtil.get(allow_post_noRely);
	}

	public void setAllow_post_noRely(String allow_post_noRely) {
		this.allow_post_noRely = VOUtil.get(allow_post_noRely);
	}

	public String getAllow_transmit() {
		return VOUtil.get(allow_transmit);
	}

	public void setAllow_transmit(String allow_transmit) {
		this.allow_transmit = VOUtil.get(allow_transmit);
	}

	public String getAllow_post_question() {
		return VOUtil.get(allow_post_question);
	}

	public void setAllow_post_question(String allow_post_question) {
		this.allow_post_question = VOUtil.get(allow_post_question);
	}
	/**
     * 是否允许发PK帖
     */
    public String getAllowPostPk()
    {
    	return VOUtil.get(allow_post_pk); 
    }
    
    /**
     * Unlike most setters here, this one is in camel case and matches its getter, so both map to
     * the single property allowPostPk.
     */
    public void setAllowPostPk(String allow_post_pk)
    {
    	this.allow_post_pk = VOUtil.get(allow_post_pk);
    }

	/**
	 * The getter and setter are both in camel case, so they form one property,
	 * allowPostCrownFunding, even though the field uses underscores.
	 */
	public String getAllowPostCrownFunding() {
		return VOUtil.get(allow_post_crown_funding);
	}

	public void setAllowPostCrownFunding(String allow_post_crown_funding) {
		this.allow_post_crown_funding = VOUtil.get(allow_post_crown_funding);
	}
}
