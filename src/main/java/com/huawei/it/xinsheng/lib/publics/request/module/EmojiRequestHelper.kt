/*
 * Builds requests for the "Emoji" module. Each public builder names an action and adds at most its
 * id or emoji-id parameters. All of them go through the private JsonRequest factory, so every
 * request expects a JSONObject response. Adding and removing a package share one private builder
 * that differs only in the "remove" flag.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.Request

import org.json.JSONObject

class EmojiRequestHelper {
    companion object {

        fun <T> allEmojiPkgsRequest(): Request<T> {
            return JsonRequest<T>("emojiPack")
        }

        fun <T> myEmojiPkgsRequest(): Request<T> {
            return JsonRequest<T>("myEmojiPack")
        }

        fun <T> pkgEmojisRequest(id: Int): Request<T> {
            return JsonRequest<T>("emojiList")
                    .put("id", id)
        }

        fun <T> userEmojisRequest(): Request<T> {
            return JsonRequest<T>("getUserEmoji")
        }

        /**
         * emojiIds goes under "emojiId" as a single string. This code does no splitting or joining
         * of it.
         */
        fun <T> emojiSortRequest(emojiIds: String): Request<T> {
            return JsonRequest<T>("emojiSort")
                    .put("emojiId", emojiIds)
        }

        fun <T> emojiDeleteRequest(emojiIds: String): Request<T> {
            return JsonRequest<T>("delUserEmoji")
                    .put("emojiId", emojiIds)
        }

        /**
         * The local emoji id is sent under the key "aid", not "id".
         */
        fun <T> addLocalEmojiRequest(id: Int): Request<T> {
            return JsonRequest<T>("addUserEmoji")
                    .put("aid", id)
        }

        fun <T> addEmojiPkgRequest(id: Int): Request<T> {
            return setEmojiPkgRequest(id, 0)
        }

        fun <T> removeEmojiPkgRequest(id: Int): Request<T> {
            return setEmojiPkgRequest(id, 1)
        }

        /**
         * flag goes under "remove". addEmojiPkgRequest passes 0 and removeEmojiPkgRequest passes
         * 1; the package id goes under "id" in both cases.
         */
        private fun <T> setEmojiPkgRequest(id: Int, flag: Int): Request<T> {
            return JsonRequest<T>("setEmojiPack")
                    .put("remove", flag)
                    .put("id", id)
        }

        private fun <T> JsonRequest(action: String): Request<T> {
            return EmojiRequest<T>(action).setResponseClass(JSONObject::class.java as Class<T>)
        }
    }
}
