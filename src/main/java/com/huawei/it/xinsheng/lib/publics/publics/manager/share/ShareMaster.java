/*
 * Empty class with no fields or methods, carrying no behavior.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

public class ShareMaster {
}
