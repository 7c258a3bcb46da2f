/*
 * Subclass of PostRequest whose one-argument constructor fills in "space" as the module.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class SpaceRequest<T> : PostRequest<T> {
    constructor(mod: String, act: String) : super(mod, act)

    constructor(act: String) : this("space", act)
}
