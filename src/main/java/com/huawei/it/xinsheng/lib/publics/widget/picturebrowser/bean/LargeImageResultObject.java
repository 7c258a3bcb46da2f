/*
 * Holds the data for one large-image browsing session: the image entries, a count, the current
 * position and string flags tied to viewing large images. The fields are independent of each
 * other, so callers must keep sum and currentIndex in line with the list themselves. Only no_copy
 * goes through VOUtil.get, both when it is stored and when it is read.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

public class LargeImageResultObject {

    private int sum;
    /**
     * Starts as an empty list, so getLargeImageInfos returns a list until setLargeImageInfos
     * stores whatever reference it is handed, null included.
     */
    private ArrayList<LargeImageObject> largeImageInfos = new ArrayList<>();
    /**
     * Never checked against the list size; an index outside the list is stored as given.
     */
    private int currentIndex;
    //查看大图相关
    private String isLock;
    private String hide;
    private String is_share;
    private String no_copy;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public ArrayList<LargeImageObject> getLargeImageInfos() {
        return largeImageInfos;
    }

    public void setLargeImageInfos(ArrayList<LargeImageObject> largeImageInfos) {
        this.largeImageInfos = largeImageInfos;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getIsLock() {
        return isLock;
    }
    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }
    public String getHide() {
        return hide;
    }
    public void setHide(String hide) {
        this.hide = hide;
    }
    public String getIs_share() {
        return is_share;
    }
    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }
    public String getNo_copy() {
        return VOUtil.get(no_copy);
    }
    /**
     * The value passes through VOUtil.get here and again in getNo_copy, unlike the other three
     * flag fields, which are stored raw.
     */
    public void setNo_copy(String no_copy) {
        this.no_copy = VOUtil.get(no_copy);
    }
}
