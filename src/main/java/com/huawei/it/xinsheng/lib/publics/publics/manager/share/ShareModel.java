/*
 * The constructor ignores its context and requestEncouragement has an empty body, so calls have no
 * effect.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import android.content.Context;

public class ShareModel {
    public ShareModel(Context mContext) {

    }

    public void requestEncouragement(String tid, String type, String maskId) {
    }


}
