/*
 * Holds forum class results in resultList and in the public TClassResult list; both start as empty
 * lists, so readers get non-null lists unless null is stored.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.util.ArrayList;

public class ForumClassResultObject {

    private ArrayList<ForumHeadClassResult> resultList = new ArrayList<ForumHeadClassResult>(0);

    //论坛网盘权限集合
    public ArrayList<TClassResult> TClassResult = new ArrayList<TClassResult>(0);


    public ArrayList<ForumHeadClassResult> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<ForumHeadClassResult> resultList) {
        this.resultList = resultList;
    }
}
