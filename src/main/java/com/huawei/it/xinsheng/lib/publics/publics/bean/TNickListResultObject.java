/*
 * Holds a list of Nick records with four integer counts, each read and replaced through its own
 * getter and setter; nothing here ties the counts to the list.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import java.util.ArrayList;
import java.util.List;

/**
 * 马甲列表对象
 *
 */
public class TNickListResultObject {
	/**
	 * All four counts start at zero, and size is not kept equal to the list's length.
	 */
	private int size, publishUserNum, nickNum, nickCharNum;
	/**
	 * Starts empty, so getResultList returns a list rather than null until a setter replaces it.
	 */
	private List<Nick> resultList = new ArrayList<>();

	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public List<Nick> getResultList() {
		return resultList;
	}
	public void setResultList(List<Nick> resultList) {
		// Keeps the caller's list reference, so later changes to that list show through
		// getResultList.
		this.resultList = resultList;
	}
	public int getPublishUserNum() {
		return publishUserNum;
	}
	public void setPublishUserNum(int publishUserNum) {
		this.publishUserNum = publishUserNum;
	}
	public int getNickNum() {
		return nickNum;
	}
	public void setNickNum(int nickNum) {
		this.nickNum = nickNum;
	}
	public int getNickCharNum() {
		return nickCharNum;
	}
	public void setNickCharNum(int nickCharNum) {
		this.nickCharNum = nickCharNum;
	}
	
	
	

}
