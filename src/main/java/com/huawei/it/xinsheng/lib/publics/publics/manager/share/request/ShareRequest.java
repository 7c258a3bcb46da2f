/*
 * Builds GET URLs for three ways of sharing content by email and sends each one with
 * Requester.reqJson, passing along the caller's JSON callback. Each public req method first copies
 * its parameter object, turns the copy into a URL with a builder method, then sends that URL. The
 * builders URL-encode email addresses and user text as UTF-8. The video-servlet builder writes its
 * own query string, while the other two pass key/value pairs to UrlManager helpers. The
 * video-servlet URL also reads a key from UserInfo and a uid from NickInfo at the moment it is
 * built.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostDefalutUrlParam;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostParam;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToPaperEmailParam;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.utils.LogUtil;

public class ShareRequest {

    public static void reqShareToEmailPost(Context context, ShareToEmailPostParam shareToEmailPostParam, IBaseCall<JSONObject> call) {
        // The builder below stores the encoded values back through setters, so working on a fresh
        // object leaves the caller's object with its raw text; calling this twice with the same
        // object does not encode twice.
        shareToEmailPostParam = new ShareToEmailPostParam(shareToEmailPostParam.getInfoId(), shareToEmailPostParam.getTitle(), shareToEmailPostParam.getContent(), shareToEmailPostParam.getEmailTo());
        String url = getShareToEmailPostUrl(context, shareToEmailPostParam);
        Requester.reqJson(context, url, call);
    }

    /**
     * Builds a GET URL for the video servlet. Only title, content and emailTo are URL-encoded;
     * key, uid and infoId are appended exactly as they are.
     */
    private static String getShareToEmailPostUrl(Context context, ShareToEmailPostParam shareToEmailPostParam) {
        String url = UrlManager.VIDEO_URL + "IntegrationAssistantServlet?";
        // Both values are read from shared static state at call time, not from the parameter
        // object.
        String key = UserInfo.getVideoKey();
        String uid = NickInfo.getMaskName();
        try {
            // Encoding keeps "&", "=" and spaces in user text from splitting the query. For
            // example, "a&b c" becomes "a%26b+c". A null title, content or emailTo throws
            // NullPointerException, which is not caught here.
            String encode = URLEncoder.encode(shareToEmailPostParam.getTitle(), "UTF-8");
            shareToEmailPostParam.setTitle(encode);
            encode = URLEncoder.encode(shareToEmailPostParam.getContent(), "UTF-8");
            shareToEmailPostParam.setContent(encode);
            encode = URLEncoder.encode(shareToEmailPostParam.getEmailTo(), "UTF-8");
            shareToEmailPostParam.setEmailTo(encode);
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        // Keys are added in a fixed order; only the three encoded fields carry user text.
        StringBuffer param = new StringBuffer();
        param.append("method=shareMailVideo");
        param.append("&key=" + key);
        param.append("&uid=" + uid);
        param.append("&infoId=" + shareToEmailPostParam.getInfoId());
        // sId carries the same value as infoId.
        param.append("&sId=" + shareToEmailPostParam.getInfoId());
        param.append("&title=" + shareToEmailPostParam.getTitle());
        param.append("&content=" + shareToEmailPostParam.getContent());
        param.append("&emailTo=" + shareToEmailPostParam.getEmailTo());
        // type is always 0 on this path, unlike the share-link path below.
        param.append("&type=0");
        return url + param.toString();
    }

    public static void reqShareToEmailPostDefalutUrl(Context context, ShareToEmailPostDefalutUrlParam shareToEmailPostDefalutUrlParam, IBaseCall<JSONObject> call) {
        // The copy is built from getShare_url, which passes share_url through VOUtil.get. The
        // builder then encodes title, content, share_url and emailTo into this copy rather than
        // the caller's object.
        shareToEmailPostDefalutUrlParam = new ShareToEmailPostDefalutUrlParam(shareToEmailPostDefalutUrlParam.getTitle(), shareToEmailPostDefalutUrlParam.getContent(), shareToEmailPostDefalutUrlParam.getEmailTo(), shareToEmailPostDefalutUrlParam.isUserEmail(), shareToEmailPostDefalutUrlParam.getShare_url());
        String url = getShareToEmailPostDefalutUrl(context, shareToEmailPostDefalutUrlParam);
        Requester.reqJson(context, url, call);
    }

    /**
     * Encodes the four strings, share_url included, and hands them to UrlManager.phpUrlMobile as
     * alternating key/value pairs after the "Common" and "shareEmail" names.
     */
    private static String getShareToEmailPostDefalutUrl(Context context, ShareToEmailPostDefalutUrlParam shareToEmailPostDefalutUrlParam) {
        try {
            shareToEmailPostDefalutUrlParam.setTitle(URLEncoder.encode(shareToEmailPostDefalutUrlParam.getTitle(), "UTF-8"));
            shareToEmailPostDefalutUrlParam.setContent(URLEncoder.encode(shareToEmailPostDefalutUrlParam.getContent(), "UTF-8"));
            // setShare_url also passes the encoded value through VOUtil.get before storing it.
            shareToEmailPostDefalutUrlParam.setShare_url(URLEncoder.encode(shareToEmailPostDefalutUrlParam.getShare_url(), "UTF-8"));
            shareToEmailPostDefalutUrlParam.setEmailTo(URLEncoder.encode(shareToEmailPostDefalutUrlParam.getEmailTo(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        // type is "1" when isUserEmail is true and "0" otherwise.
        return UrlManager.phpUrlMobile("Common", "shareEmail", "emailTo", shareToEmailPostDefalutUrlParam.getEmailTo(), "content", shareToEmailPostDefalutUrlParam.getContent(), "title", shareToEmailPostDefalutUrlParam.getTitle(), "share_url", shareToEmailPostDefalutUrlParam.getShare_url(),
                "type", shareToEmailPostDefalutUrlParam.isUserEmail() ? "1" : "0"
        );
    }

    public static void reqShareToPaperEmail(Context context, ShareToPaperEmailParam shareToPaperEmailParam, IBaseCall<JSONObject> call) {
        shareToPaperEmailParam = new ShareToPaperEmailParam(shareToPaperEmailParam.getCateId(), shareToPaperEmailParam.getSortId(), shareToPaperEmailParam.getInfoId(), shareToPaperEmailParam.getPageId(), shareToPaperEmailParam.getReferee(), shareToPaperEmailParam.getEmail(), shareToPaperEmailParam.getTitle(), shareToPaperEmailParam.getContent(), shareToPaperEmailParam.isUserEmail());
        String url = getMailShareRequestResultUrl(context, shareToPaperEmailParam);
        Requester.reqJson(context, url, call);
    }

    /**
     * Public, and it leaves the parameter object unchanged because email is encoded into a local.
     * Only email is URL-encoded here; the other values go to UrlManager.paperUrl as they are. The
     * int ids become decimal strings via + "", so a cateId of 12 is sent as "12". content is sent
     * under the key "reasons".
     */
    public static String getMailShareRequestResultUrl(Context context, ShareToPaperEmailParam shareToPaperEmailParam) {
        String email = shareToPaperEmailParam.getEmail();
        try {
            email = URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return UrlManager.paperUrl("mailToFriends", "cateId", shareToPaperEmailParam.getCateId() + "", "sortId", shareToPaperEmailParam.getSortId() + "", "infoId",
                shareToPaperEmailParam.getInfoId() + "", "pageId", shareToPaperEmailParam.getPageId() + "",
                "referee", shareToPaperEmailParam.getReferee(), "email", email, "title",
                shareToPaperEmailParam.getTitle(), "reasons", shareToPaperEmailParam.getContent(), "type", 0 + ""
        );
    }
}
