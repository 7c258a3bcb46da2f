/*
 * Holds a topic class entry for a forum: a numeric id, string fid, class code, name, creation
 * time, template and authority. Accessors pass values through VOUtil.get, valueOf builds a partial
 * instance from JSON, and logData formats four fields into one line. No string field has an
 * initializer, so any field that is never set stays null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class TClassResult implements Serializable
{

	private static final long serialVersionUID = 210779041416244266L;
	private int id;

	private String fid, tclass, tclassName, cTime, template;
	private String authority;

	public int getId()
	{
		return VOUtil.get(id);
	}

	public void setId(int id)
	{
		this.id = VOUtil.get(id);
	}

	public String getFid()
	{
		return VOUtil.get(fid);
	}

	public void setFid(String fid)
	{
		this.fid = VOUtil.get(fid);
	}

	public String getTclass()
	{
		return VOUtil.get(tclass);
	}

	public void setTclass(String tclass)
	{
		this.tclass = VOUtil.get(tclass);
	}

	public String getTclassName()
	{
		return VOUtil.get(tclassName);
	}

	public void setTclassName(String tclassName)
	{
		this.tclassName = VOUtil.get(tclassName);
	}

	public String getcTime()
	{
		return VOUtil.get(cTime);
	}

	public void setcTime(String cTime)
	{
		this.cTime = VOUtil.get(cTime);
	}

	public String getTemplate()
	{
		return VOUtil.get(template);
	}

	public void setTemplate(String template)
	{
		this.template = VOUtil.get(template);
	}

	public String getAuthority() {
		return VOUtil.get(authority);
	}

	public void setAuthority(String authority) {
		this.authority = VOUtil.get(authority);
	}

	/**
	 * Fills only tclass, from the JSON "id" key, and tclassName, from "name"; the int id, fid,
	 * cTime, template and authority stay unset. optString gives an empty string for a missing key,
	 * and a null obj throws NullPointerException at the first call.
	 */
	public static TClassResult valueOf(JSONObject obj)
	{
		TClassResult result = new TClassResult();
		result.setTclass(obj.optString("id"));
		result.setTclassName(obj.optString("name"));
		return result;
	}

	public String logData()
	{
		// Reads the fields directly rather than through the getters, so an unset string prints as
		// "null". After valueOf on {"id":"5","name":"Tips"}, fid shows null and id shows 0.
		return String.format("1getTclassName:%s,getFid:%s,getTclass:%s,getId:%s", tclassName, fid, tclass, String.valueOf(id));
	}
}
