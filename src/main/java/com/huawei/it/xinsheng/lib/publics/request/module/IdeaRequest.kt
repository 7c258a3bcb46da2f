/*
 * Subclass of PostRequest whose one-argument constructor fills in "idea" as the module.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class IdeaRequest<T> : PostRequest<T> {
    constructor(mod: String, act: String) : super(mod, act)

    constructor(act: String) : this("idea", act)
}
