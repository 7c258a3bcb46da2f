/*
 * Declares no methods, so it serves only as a type marker.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

public interface ITranslateComment {
}
