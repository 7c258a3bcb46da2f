/*
 * Wraps one argument; toString gives its string form, or "" when it is null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web

data class ParamsPkg(val needQuotes: Boolean = false, val params: Any?) {
    override fun toString(): String {
        return params?.toString() ?: ""
    }
}
