/*
 * Builds emoticon file paths as the package directory from FilePath followed by the emoji id, with
 * package id -1 for the user's own emoticons.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;

public class EmojiUtils {
    public static String getEmojiPath(int pkgId, int emojiId) {
        return FilePath.getEmojiPath(pkgId) + "/" + emojiId;
    }

    public static String getUserEmojiPath(int emojiId) {
        return getEmojiPath(-1, emojiId);
    }
}
