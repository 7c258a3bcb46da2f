/*
 * Holds one entry of a card's bottom popup menu, an icon id, a display name and an optional click
 * callback, and exposes all three through the ICardMenuItem getters without changing them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

/**
 * 卡片底部弹窗 - menu Item
 */

public class CardMenuItem implements ICardMenuItem {

    private int iconId;
    private String name;
    private OnItemClickListener itemClickListener;

    /**
     * This constructor leaves itemClickListener null, so getItemClickListener returns null for
     * items built this way.
     */
    public CardMenuItem(int iconId, String name) {
        this.iconId = iconId;
        this.name = name;
    }

    public CardMenuItem(int iconId, String name, OnItemClickListener itemClickListener) {
        this.iconId = iconId;
        this.name = name;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIcon() {
        return iconId;
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Receives the name of the clicked item (MoreMenuPopup passes getName()).
     */
    public interface OnItemClickListener {
        /**
         * The listener gets only the name string, so items that share a name cannot be told apart
         * inside it.
         */
        void onItemClick(String name);
    }
}
