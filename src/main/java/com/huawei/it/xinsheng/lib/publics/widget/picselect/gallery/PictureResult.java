/*
 * Holds one image's file path and selected flag; the same instance sits in its album's list and
 * the all-pictures list, so both share one check state.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class PictureResult {
    private String path;
    private  boolean isChecked;

    public String getPath() {
        return VOUtil.get(path);
    }

    public void setPath(String path) {
        this.path = VOUtil.get(path);
    }

    public boolean isChecked() {
        return VOUtil.get(isChecked);
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = VOUtil.get(isChecked);
    }
}
