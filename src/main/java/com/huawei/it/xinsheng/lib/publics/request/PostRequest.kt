/*
 * A POST request: the URL carries only mod and act, and params travel as the body.
 */
package com.huawei.it.xinsheng.lib.publics.request

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

import z.td.component.protocol.publics.protocol.IProtNetAble
import z.td.component.protocol.publics.widget.RequestBody

open class PostRequest<T> protected constructor(mod: String, act: String) : Request<T>(mod, act) {
    //post请求
    override val reqMethod: Int
        get() = 1

    override val url: String
        get() = UrlManager.phpUrlMobile(mod, act)

    /**
     * Adds params as the body on top of the base protocol's method and URL, so params must be
     * filled before execute.
     */
    override val protocol: IProtNetAble<T>
        get() = super.protocol.setReqPostParams(RequestBody.create(params))
}
