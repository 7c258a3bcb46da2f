/*
 * Serializable attachment built from either a file path or a picked photo; each constructor sets
 * only its own field and leaves the other null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.Serializable;

public class Attachment implements Serializable {
    /**
     * file path
     */
    public String path;
    public PhotoBean photo;

    public Attachment(String path) {
        this.path = path;
    }

    public Attachment(PhotoBean photo) {
        this.photo = photo;
    }
}
