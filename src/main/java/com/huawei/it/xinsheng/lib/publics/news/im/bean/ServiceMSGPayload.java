/*
 * Holds one subscription account message payload, from text and image fields to a news list of
 * Articles each wrapping an ArticleItem. MsgType drives both static helpers:
 * contentEfficiencyCheck decides whether a payload counts as valid, and contentShowForm turns it
 * into a short preview, with text types keeping their Content and other types mapped to bracketed
 * resource strings. MSGTYPE lists the known type strings and MSGTYPEARR the subset accepted as
 * valid.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 描述:订阅号消息实体类
 */
public class ServiceMSGPayload extends BaseBean {//订阅号消息实体类
    /**
     *     描述:消息类型
     */
    public interface MSGTYPE {
        String  _TEXT =             "text";                //普通接受文本类型
        String  _TEXT_SEND =        "text_send";            //文本发送类型(数据库中消息类型字段)
        String  _IMAGE =            "image";                //普通接受图片类型
        String  _IMAGE_SEND =       "image_send";           //普通发送图片类型
        String  _NEWS =             "news";                //图文消息类型
        String  _VIDEO =            "video";               //视频消息类型
        String  _AUDIO =            "audio";               //音频消息类型
        String  _UNKNOWN =          "unknown";              //未知类型
        /**
         * Holds every type except _UNKNOWN, so contentEfficiencyCheck rejects unknown and unlisted
         * types.
         */
        String[] MSGTYPEARR = new String[]{_TEXT, _TEXT_SEND,_IMAGE, _IMAGE_SEND, _NEWS, _VIDEO, _AUDIO};


    }
    private static final long serialVersionUID = -5908402141705362205L;

    public String Content;
    public String Format;
    public String PicLink;
    public String PicUrl;
    public String Title;
    public String TemplateType;
    public String DocVersion;
    public String MsgType;
    public int msgId;
    public String MediaUrl;
    public String CreateTime;
    public String maskId;
    public String maskName;
    public String _id;
    public String myMaskId;
    public String faceurl;
    public String streamPic;
    public String nodeIcon;
    public String LayoutType;
    public ArrayList<Article> Articles;
    public String docId;

    public static class ArticleItem extends BaseBean {
        public String Title;
        public String PicUrl;
        public String PicLink;
        public String Url;
    }

    /**
     * One entry of Articles; itemId sits beside the item holding title, picture and links.
     */
    public static class Article extends BaseBean {
        public int itemId;
        public ArticleItem item;
    }
    /**
     *  描述:判断消息是否为有效的消息
     */
    public  static boolean contentEfficiencyCheck( ServiceMSGPayload msgBean) {
        boolean result =false;
        if (null == msgBean||null==msgBean.MsgType){
            return false;
        }

        String tempType = msgBean.MsgType;

        // Text is tested first so that a text message with empty Content returns false here and
        // never reaches the MSGTYPEARR loop, where _TEXT would match.
        if (MSGTYPE._TEXT.equals(tempType)){//文本消息
            if (!TextUtils.isEmpty(msgBean.Content)) {
                return true;
            }
        }else{//非文本消息的处理
            for (String type:MSGTYPE.MSGTYPEARR){
                if (type.equals(tempType)){
                    return true;
                }
            }
        }
        return result;
    }
    /**
     * 描述:消息内容转换
     *
     */
    public static String contentShowForm(ServiceMSGPayload msgBean) {
        String contentShow;
        String tempData = MSGTYPE._UNKNOWN;
        if (null == msgBean) {

        }else {
            tempData = null == msgBean.MsgType ? MSGTYPE._UNKNOWN : msgBean.MsgType;
        }
        // Received and sent text both show their Content through StringUtil.
        if (tempData.equals(MSGTYPE._TEXT) || tempData.equals(MSGTYPE._TEXT_SEND)) {//文本类型
            contentShow = StringUtil.getStringSuming(msgBean.Content);

        }else if (tempData.equals(MSGTYPE._IMAGE) || tempData.equals(MSGTYPE._IMAGE_SEND)) {//图片
            contentShow = ResourceUtil.getString(R.string.brackets_picture);
        } else if (tempData.equals(MSGTYPE._NEWS)) {//图文消息
            contentShow = ResourceUtil.getString(R.string.brackets_news);
        } else if (tempData.equals(MSGTYPE._VIDEO)) {//video
            contentShow = ResourceUtil.getString(R.string.brackets_voice);
        } else if (tempData.equals(MSGTYPE._AUDIO)) {//audio
            contentShow = ResourceUtil.getString(R.string.brackets_audio);
        } else if (tempData.equals(MSGTYPE._UNKNOWN)) {//未知消息

            // The unknown type and any unlisted type give the same incompatible-type string.
            contentShow = ResourceUtil.getString(R.string.brackets_incompatible_dowload_new_version);

        }else {//其他类型
            contentShow = ResourceUtil.getString(R.string.brackets_incompatible_dowload_new_version);
        }
        return contentShow;
    }
}
