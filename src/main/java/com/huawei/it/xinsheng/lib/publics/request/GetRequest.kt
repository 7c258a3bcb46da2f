/*
 * A GET request: reqMethod 0, and the mod, act and params are all encoded into the URL.
 */
package com.huawei.it.xinsheng.lib.publics.request

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

open class GetRequest<T> protected constructor(mod: String, act: String) : Request<T>(mod, act) {
    //get请求
    override val reqMethod: Int
        get() = 0

    //拼接url
    override val url: String
        get() = UrlManager.phpUrlMobile(mod, act, params)
}
