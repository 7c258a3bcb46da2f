/*
 * Holds the list of login advertisements parsed into a BaseBean. Each AdvItem carries an image, a
 * link target, a priority and display timing. Items are matched by ad_id alone for equality and
 * hashing, sort by ascending sort value, and use a local image path in place of the remote one
 * once a local path has been set.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * Desc   : 登陆广告
 */

public class LoginAdvBean extends BaseBean {

    private static final long serialVersionUID = 1040029813787020905L;

    /**
     * Starts as an empty list so callers can iterate at once, unless deserialization replaces it
     * with null.
     */
    public List<AdvItem> result = new ArrayList<>(0);


    public static class AdvItem extends BaseBean implements ILinkModlueAble, Comparable<AdvItem> {

        private static final long serialVersionUID = 749095241076245253L;

        public String ad_id;
        public String img_url;
        public String url;
        public String type;
        public long updatetime;
        public int sort;//优先级。数字越大，优先级越低

        /**
         * -1 marks an item that has not been shown yet; isFirstShow treats zero and any negative
         * value as a first showing.
         */
        public int showCount = -1;
        public float wait_time = 2.0f;

        public boolean isFirstShow() {
            return showCount <= 0;
        }

        public float getWait_time() {
            // Converts seconds to milliseconds, so the default 2.0 gives 2000.0.
            return wait_time * 1000;
        }

        public String getImgUrl() {
            return !TextUtils.isEmpty(localImgUrl) ? localImgUrl : img_url;
        }

        public String localImgUrl; //本地路径


        @Override
        public boolean equals(Object obj) {//如果广告ID相同，则广告内容就相同
            // Any other object type falls back to BaseBean equality. Two items whose ad_id values
            // are both null count as equal, because TextUtils.equals treats two nulls as equal.
            return obj instanceof AdvItem ? TextUtils.equals(ad_id, ((AdvItem) obj).ad_id) : super.equals(obj);
        }

        @Override
        public int hashCode() {
            return ad_id == null ? 0 : ad_id.hashCode();
        }


        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int compareTo(@NonNull AdvItem another) {
            // Subtraction gives ascending order, so lower sort values come first: 1 against 3
            // gives -2.
            return sort - another.sort;
        }
    }
}
