/*
 * Subclass of PostRequest whose one-argument constructor fills in "Special" as the module for an
 * action.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class SpecialRequest<T> : PostRequest<T> {
    constructor(mod: String, act: String) : super(mod, act)

    constructor(act: String) : this("Special", act)
}
