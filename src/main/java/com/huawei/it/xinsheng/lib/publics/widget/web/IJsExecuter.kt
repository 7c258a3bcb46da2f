/*
 * Runs JavaScript from a raw command or from a method plus arguments, optionally reporting the
 * result to a ValueCallback.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web

import android.webkit.ValueCallback

interface IJsExecuter {

    fun execJs(cmd: String)

    fun execJs(method: String, vararg params: Any?)

    fun execJs(cmd: String, valueCallback: ValueCallback<String>)

    fun execJs(valueCallback: ValueCallback<String>, method: String, vararg params: Any?)
}
