/*
 * Serializable value object whose public fields describe a draft.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import java.io.Serializable;

public class DraftBean implements Serializable {
    public int draftId;
    public String sortId;
    public String pid;
    public int fromWhere;
    public Boolean isOffline;
}
