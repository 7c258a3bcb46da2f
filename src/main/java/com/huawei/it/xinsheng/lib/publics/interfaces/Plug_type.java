/*
 * String keys naming four categories, index, bbs, file and photo, each prefixed with group_.
 */
package com.huawei.it.xinsheng.lib.publics.interfaces;

/**
 * 标示分类的接口常量
 */
public interface Plug_type {
    String type_index     = "group_index";
    String type_bbs       = "group_bbs";
    String type_file      = "group_file";
    String type_photo     = "group_photo";
}
