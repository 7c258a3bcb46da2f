/*
 * String codes that distinguish the forum source "0" from the circle source "1".
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

public interface Source {

    String FORUM = "0";

    String CIRCLE = "1";

}
