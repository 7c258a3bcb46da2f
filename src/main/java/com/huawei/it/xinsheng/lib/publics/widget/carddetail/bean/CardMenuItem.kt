/*
 * Menu entry holding an icon resource id, a name and an optional click listener, all returned
 * through the ICardMenuItem getters; the class never changes them after construction because the
 * fields are private and no setter exists.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem

class CardMenuItem : ICardMenuItem {

    private var name: String
    private var iconId: Int = 0

    constructor(iconId: Int, name: String) {
        this.iconId = iconId
        this.name = name
    }

    /**
     * Only this constructor sets the listener; with the two-argument one, getItemClickListener
     * returns null.
     */
    constructor(iconId: Int, name: String, listener: OnItemClickListener?) {
        this.iconId = iconId
        this.name = name
        this.itemClickListener = listener
    }

    override fun getName(): String? {
        return name
    }

    override fun getIcon(): Int {
        return iconId
    }

    override fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(name: String)
    }
}
