/*
 * Holds the cache key for a stored large-picture request result.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.util;

public class PictureConfig {

    /**
     * 大图请求结果对象的缓存键
     */
    public static final String CACHE_LARGE_PICTURE_OBJECT = "temp_large_picture_object";
}
