/*
 * The base class for API calls. Callers chain put or putAll to fill params, may call
 * setResponseClass, and then call execute. execute builds a network protocol from the subclass's
 * reqMethod and url, sets the callback as its listener and starts loading. Subclasses decide
 * whether params go into the URL or the body.
 */
package com.huawei.it.xinsheng.lib.publics.request

import z.td.component.manager.ContextManager
import z.td.component.protocol.ProtocolEngine
import z.td.component.protocol.publics.callback.IBaseCall
import z.td.component.protocol.publics.protocol.IProtNetAble

abstract class Request<T>(mod: String, act: String) {

    //主方法
    protected var mod: String

    //子方法
    protected var act: String
    private var clazz: Class<T>? = null

    //参数
    var params: HashMap<String, String> = HashMap()

    fun put(key: String, value: String): Request<T> {
        params.put(key, value)
        return this
    }

    fun put(key: String, value: Int): Request<T> {
        return put(key, value.toString())
    }

    fun putAll(map: Map<String, String>): Request<T> {
        params.putAll( map)
        return this
    }

    fun appParam(): String {
        return "mobile"
    }

    /**
     * A new protocol is built on each read, from the app context, with the method and URL set.
     */
    protected open val protocol: IProtNetAble<T>
        get() = ProtocolEngine.get().getNetProtocol(
            ContextManager.getAppContext()
        ).setReqMethod(reqMethod).setReqUrl(url)

    abstract val reqMethod: Int
    abstract val url: String
    fun execute(call: IBaseCall<T>) {
        val clazz = this.clazz
        // Without setResponseClass, the callback is told to expect a String.
        call.setResponseClazz(if (clazz != null) clazz else String::class.java as Class<T>)
        protocol.setListener(call).loadData()
    }

    fun setResponseClass(clz: Class<T>): Request<T> {
        clazz = clz
        return this
    }

    //添加当前的父方法和子方法名
    init {
        this.mod = mod
        this.act = act
    }
}
