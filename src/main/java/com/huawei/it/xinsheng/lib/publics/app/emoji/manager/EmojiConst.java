/*
 * Package id -1, under which EmojiCache files user-added emoticons.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

public class EmojiConst {
    /**
     * 用户自定义区域下的自定义表情的 packageId
     */
    public static final int EMOJI_USER_EMOJI_ID = -1;
}
