/*
 * Subclass of PostRequest whose one-argument constructor fills in "common" as the module, passing
 * the action through.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class CommonRequest<T> : PostRequest<T> {
    constructor(mod: String, act: String) : super(mod, act)

    constructor(act: String) : this("common", act)
}
