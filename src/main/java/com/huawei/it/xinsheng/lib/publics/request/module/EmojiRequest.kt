/*
 * Subclass of PostRequest whose one-argument constructor fills in "Emoji" as the module for the
 * given action.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class EmojiRequest<T> : PostRequest<T> {
    constructor(mod: String, act: String) : super(mod, act)

    constructor(act: String) : this("Emoji", act)
}
