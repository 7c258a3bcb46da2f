/*
 * Describes a forum heading: an int id and parent_id, string fid and name, attachment and title
 * limits kept as text, a user authority code, a checked flag and a list of ForumClassResult
 * entries. Accessors pass each value through VOUtil.get. Two instances are equal when their fid
 * and name match; otherwise identity decides.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumHeadClassResult implements Serializable
{
	
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * fid and name start as empty strings, which lets equals call fid.equals on a fresh instance.
	 * The attachment, title and authority fields below have no initializer and start as null.
	 */
	private String fid = "", name = "";
	private int parent_id;
	
	private String attach_maxSize;
	private String attach_maxNum;
	private String attach_allowType;
	private String titleLength;
	private String userAuth; //1 发贴权限 2不发贴权限
	private boolean isCheck;
	/**
	 * Starts as an empty list. setResultList replaces the reference with what VOUtil.get returns;
	 * it does not add to the existing list.
	 */
	private ArrayList<ForumClassResult> resultList = new ArrayList<ForumClassResult>();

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

	public String getName()
	{
		return VOUtil.get(name);
	}

	public void setName(String name)
	{
		this.name = VOUtil.get(name);
	}

	public int getParent_id()
	{
		return VOUtil.get(parent_id);
	}

	public void setParent_id(int parent_id)
	{
		this.parent_id = VOUtil.get(parent_id);
	}

	public String getAttach_maxSize()
	{
		return VOUtil.get(attach_maxSize);
	}


	public void setAttach_maxSize(String attach_maxSize)
	{
		this.attach_maxSize = VOUtil.get(attach_maxSize);
	}


	public String getAttach_maxNum()
	{
		return VOUtil.get(attach_maxNum);
	}


	public void setAttach_maxNum(String attach_maxNum)
	{
		this.attach_maxNum = VOUtil.get(attach_maxNum);
	}


	public String getAttach_allowType()
	{
		return VOUtil.get(attach_allowType);
	}


	public void setAttach_allowType(String attach_allowType)
	{
		this.attach_allowType = VOUtil.get(attach_allowType);
	}


	public String getTitleLength()
	{
		return VOUtil.get(titleLength);
	}


	public void setTitleLength(String titleLength)
	{
		this.titleLength = VOUtil.get(titleLength);
	}


	public String getUserAuth()
	{
		return VOUtil.get(userAuth);
	}


	public void setUserAuth(String userAuth)
	{
		this.userAuth = VOUtil.get(userAuth);
	}


	/**
	 * Named isCheck and setCheck, so under JavaBeans naming the boolean property is check.
	 */
	public boolean isCheck()
	{
		return VOUtil.get(isCheck);
	}


	public void setCheck(boolean isCheck)
	{
		this.isCheck = VOUtil.get(isCheck);
	}

	public ArrayList<ForumClassResult> getResultList()
	{
		return VOUtil.get(resultList);
	}

	public void setResultList(ArrayList<ForumClassResult> resultList)
	{
		this.resultList = VOUtil.get(resultList);
	}

	/**
	 * Returns true when the other object is a ForumHeadClassResult with equal fid and name, and
	 * false for null. Otherwise it falls back to Object.equals, which is identity. For example,
	 * fid "7" with name "Tech" against fid "7" with name "News" reaches the fallback and is false
	 * for two distinct instances.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o != null)
		{
			if (o instanceof ForumHeadClassResult)
			{
				
				// Reads the other object's fields directly, not through its getters. This
				// instance's fid and name must be non-null, or this call throws
				// NullPointerException.
				if (fid.equals(((ForumHeadClassResult) o).fid) && name.equals(((ForumHeadClassResult) o).name))
				{
					return true;
				}
			}
		}
		else
		{
			return false;
		}
		return super.equals(o);
	}
	
	
	
}
