/*
 * Sends the emoji requests to the server and hands each response to the caller's IBaseCall. Every
 * method builds its URL with UrlController.getPHPUrlByFormat from the "mobile" module, an action
 * name and optional key/value pairs. The image upload sends a multipart POST itself. All other
 * methods pass their URL to the private loadData, which sets the JSONObject response class and
 * sends the request with the application context. The pack-listing methods return the IProtNetAble
 * that loadData produces, while the rest drop it. Methods without the public modifier can only be
 * called from this package.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

import java.io.File;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.protocol.publics.widget.RequestBody;

/**
 * Emoji相关请求
 */

public class EmojiRequester {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private EmojiRequester(){

    }

    /**
     * 上传用户自定义的Emoji
     * @param context
     * @param picFile
     * @param baseCall
     */
    static void upLoadUserEmoji(Context context, File picFile,IBaseCall<String> baseCall) {
        // Called before the URL and body are built, so the callback's pre-request step runs ahead
        // of the network call.
        baseCall.onRequestPre();
        // attach_type and from are both given the value "emoji" as key/value pairs on the
        // uploadAttach action.
        String url = UrlController.getPHPUrlByFormat("mobile", "attach", "uploadAttach", "attach_type", "emoji", "from", "emoji");
        //多文件上传需要用Multipart格式

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", picFile.getName(), RequestBody.create(MediaType.type_jpg, picFile))
                .build();
        //上传文件的url ，直接利用消息的处理回调。
        ProtocolEngine
                .get()
                .getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(requestBody)
                .setReqUrl(url)
                .setListener(baseCall)
                .loadData();
    }

    /**
     * 用户添加Emoji
     * @param aid
     * @param baseCall
     */
    static void addUserEmoji(String aid, IBaseCall<JSONObject> baseCall) {
        // The aid value goes into the URL unchanged as the aid parameter.
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "addUserEmoji"
                , "aid"
                , aid);
        loadData(url, baseCall);
    }

    /**
     * 删除
     * @param emojiIds
     * @param baseCall
     */
    static void deleteUserEmojis(String emojiIds,IBaseCall<JSONObject> baseCall) {
        // All ids go into one string under the single emojiId key, so the caller must combine
        // several ids before calling.
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "delUserEmoji"
                , "emojiId"
                , emojiIds);
        loadData(url, baseCall);
    }


    /**
     * 置顶
     * @param emojiIds
     * @param baseCall
     */
    static void move2FrontEmojis(String emojiIds, IBaseCall<JSONObject> baseCall) {
        // Same parameter shape as deleteUserEmojis, but uses the emojiSort action to move the
        // given emojis to the front.
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "emojiSort"
                , "emojiId"
                , emojiIds);
        loadData(url, baseCall);
    }



    /**
     * 获取用户自定义的Emoji
     * @param baseCall
     */
    static void getUserEmojis(IBaseCall<JSONObject> baseCall) {
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "getUserEmoji");
        loadData(url, baseCall);
    }

    /**
     * 获取所有的Emoji包
     * @param baseCall
     * @return
     */
    public static IProtNetAble<JSONObject> getAllEmojiPkgs(IBaseCall<JSONObject> baseCall) {
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "emojiPack");
        // Returns the protocol handle from loadData so the caller can keep a reference to the
        // running request.
        return loadData(url, baseCall);
    }

    /**
     * 获取我的Emoji包
     * @param baseCall
     * @return
     */
    public static IProtNetAble<JSONObject> getMyEmojiPkgs(IBaseCall<JSONObject> baseCall) {
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "myEmojiPack");
        return loadData(url, baseCall);
    }

    /**
     * 添加一个emoji包到我的Emoji包中
     * @param id
     * @param baseCall
     */
    public static void addEmojiPack(int id, IBaseCall<JSONObject> baseCall) {
        // Uses the same setEmojiPack action as removeEmojiPack; only remove differs, "0" here to
        // add the pack.
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "setEmojiPack"
                , "id"
                , String.valueOf(id)
                , "remove"
                , "0");
        loadData(url, baseCall);
    }

    /**
     * 从我的Emoji包中移除一个emoji包
     * @param id
     * @param baseCall
     */
    public static void removeEmojiPack(int id,IBaseCall<JSONObject> baseCall) {
        // remove set to "1" turns the shared setEmojiPack action into a removal.
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "setEmojiPack"
                , "id"
                , String.valueOf(id)
                , "remove"
                , "1");
        loadData(url, baseCall);
    }

    /**
     * 获取某个包里的Emoji
     * @param id
     * @param baseCall
     */
    public static void getEmojisFromPkg(int id,IBaseCall<JSONObject> baseCall) {
        String url = UrlController.getPHPUrlByFormat("mobile"
                , "Emoji"
                , "emojiList"
                , "id"
                , String.valueOf(id));
        loadData(url, baseCall);
    }


    /**
     * 加载数据
     * @param url
     * @param baseCall
     * @return
     */
    private static IProtNetAble<JSONObject> loadData(String url, IBaseCall<JSONObject> baseCall) {
        // Changes the caller's callback so the response is delivered as a JSONObject; it must be
        // set before loadData sends the request. Because the application context comes from
        // ContextManager, callers do not pass a Context.
        baseCall.setResponseClazz(JSONObject.class);
        //普通请求的处理回调  JSONObject。
        return ProtocolEngine
                .get()
                .getNetProtocol(ContextManager.getAppContext())
                .setReqUrl(url)
                .setListener(baseCall)
                .loadData();
    }
}
