/*
 * Maps each forum permission to a position in a per-section or per-type flag string and checks
 * whether that flag is set. init must run first: it splits a comma-separated list of permission
 * names and, through parse, stores each known name's index in the matching constant's pos. The
 * isAllowable overloads then read the character at pos from a section's user authority or a type's
 * authority and treat '1' as granted. The forms taking both a section and a type require both to
 * pass, and missing data counts as granted.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;

/**
 * 论坛权限
 */
public enum  BbsAuthority {
    POST_THREAD("allow_post"),
    UPLOAD_ATTACH("allow_post_attach"),
    READ_THREAD("allow_read"),
    BROWSER("allow_browser"),
    READ_ATTACH("allow_read_attach"),
    READ_IMAGE("allow_read_image"),
    REPLY("allow_reply"),
    EDIT("allow_edite"),
    SEARCH("allow_search"),
    DELETE("allow_delete"),
    POST_HIDE("allow_post_hide"),
    READ_HIDE("allow_read_hide"),
    POST_CLOSE("allow_post_close"),
    POST_DEPT("allow_post_dept"),
    CHECK_ATTACH("attach_need_auditing"),
    POST_POLL("allow_post_vote"),
    POST_NOT_REPLY("allow_post_noRely"),
    TRANSMIT("allow_transmit"),
    POST_QUIZ("allow_post_question"),
    CHECK_IMAGE_LATER("allow_image_after_check"),
    CHECK_ATTACH_LATER("allow_attach_after_check"),
    SUPPORT("allow_refresh_topic"),
    CLOSE_OVERDUE("allow_set_expire"),
    POST_WEEKEND("allow_post_weekend"),
    POST_DEBATE("allow_post_pk"),
    POST_IDEA("allow_post_idea"),
    RESEND("allow_post_again"),// 是否允许发帖后再发一次
    UPLOAD_MICROVIDEO("allow_upload_microvideo"),//是否允许上传小视频
    POST_VIDEO("allow_post_video"),// 是否允许发布视频
    POST_CONCEAL("allow_post_conceal"); //是否允许发熏炉的权限

    /**
     * Key string for the permission. parse repeats the same literals in its own switch, so a new
     * constant also needs a case there before init can give it a position.
     */
    private String name;
    /**
     * Index of this permission's flag, shared by every caller because each enum constant is a
     * single instance. It stays 0 until init finds the name, and a later init call overwrites it.
     */
    public int pos;

    BbsAuthority(String name){
        this.name = name;
    }

    /**
     * 判断section是否有权限
     * @param section
     * @return
     */
    public boolean isAllowable(BbsSectionBean section){
        // A null section or an empty authority string counts as allowed. Otherwise the string must
        // be longer than pos or charAt throws; for example, with pos 2 and "110" the flag is '0',
        // so the result is false.
        return section == null || TextUtils.isEmpty(section.getUserAuth()) ||
                '1' == section.getUserAuth().charAt(pos);
    }

    /**
     * 判断section是否有权限
     * @param sectionId
     * @return
     */
    public boolean isAllowable(String sectionId){
        // When the cache is not available, every permission is granted without looking the section
        // up.
        if (!BbsCache.getAll().isAvailable()){
            return  true;
        }
        BbsSectionBean section = BbsCache.getAll().getSectionById(sectionId);
        return  isAllowable(section);
    }

    /**
     * 判断typeid是否有权限
     * @param sectionId
     * @param typeId
     * @return
     */
    public boolean isAllowable(String sectionId, String typeId){
        if (!BbsCache.getAll().isAvailable()){
            return  true;
        }
        BbsSectionBean section = BbsCache.getAll().getSectionById(sectionId);
        // A section refusal ends the check before the type is looked up. A null section skips the
        // type lookup, and the resulting null type then passes as well.
        if (!isAllowable(section)){
            return  false;
        }
        BbsTypeBean type = section == null ? null : section.getTypeById(typeId);
        return  isAllowable(type);
    }

    /**
     * 判断type是否有权限
     * @param type
     * @return
     */
    public boolean isAllowable(BbsTypeBean type){
        // Applies the section rule to the type's own authority string, at the same pos.
        return type == null || TextUtils.isEmpty(type.getAuthority()) ||
                '1' == type.getAuthority().charAt(pos);
    }


    /**
     * Both checks must pass; either argument may be null, in which case that side passes.
     */
    public boolean isAllowable(BbsSectionBean section, BbsTypeBean type){
        return isAllowable(section) && isAllowable(type);
    }

    public static BbsAuthority parse(String auth){
        BbsAuthority result;
        // Switching on a null string throws NullPointerException. An unknown name yields null,
        // which init skips.
        switch (auth){
            case "allow_post":
                result = POST_THREAD;
                break;
            case "allow_post_attach":
                result = UPLOAD_ATTACH;
                break;
            case "allow_read":
                result = READ_THREAD;
                break;
            case "allow_browser":
                result = BROWSER;
                break;
            case "allow_read_attach":
                result = READ_ATTACH;
                break;
            case "allow_read_image":
                result = READ_IMAGE;
                break;
            case "allow_reply":
                result = REPLY;
                break;
            case "allow_edite":
                result = EDIT;
                break;
            case "allow_search":
                result = SEARCH;
                break;
            case "allow_delete":
                result = DELETE;
                break;
            case "allow_post_hide":
                result = POST_HIDE;
                break;
            case "allow_read_hide":
                result = READ_HIDE;
                break;
            case "allow_post_close":
                result = POST_CLOSE;
                break;
            case "attach_need_auditing":
                result = CHECK_ATTACH;
                break;
            case "allow_post_vote":
                result = POST_POLL;
                break;
            case "allow_post_noRely":
                result = POST_NOT_REPLY;
                break;
            case "allow_transmit":
                result = TRANSMIT;
                break;
            case "allow_post_question":
                result = POST_QUIZ;
                break;
            case "allow_image_after_check":
                result = CHECK_IMAGE_LATER;
                break;
            case "allow_attach_after_check":
                result = CHECK_ATTACH_LATER;
                break;
            case "allow_refresh_topic":
                result = SUPPORT;
                break;
            case "allow_set_expire":
                result = CLOSE_OVERDUE;
                break;
            case "allow_post_weekend":
                result = POST_WEEKEND;
                break;
            case "allow_post_pk":
                result = POST_DEBATE;
                break;
            case "allow_post_idea":
                result = POST_IDEA;
                break;
            case "allow_post_again":
                result = RESEND;
                break;
            case "allow_post_dept":
                result = POST_DEPT;
                break;
            case "allow_upload_microvideo":
                result = UPLOAD_MICROVIDEO;
                break;
            case "allow_post_video":
                result = POST_VIDEO;
                break;
            case "allow_post_conceal":
                result = POST_CONCEAL;
                break;
            default:
                result = null;
        }
        return result;
    }

    /**
     * 初始化论坛权限解析标识位
     * @param userAuth
     */
    public static void init(String userAuth){
        // Each name's index in this list becomes its pos: for "allow_read,allow_post,foo",
        // READ_THREAD gets 0, POST_THREAD gets 1 and foo is ignored. A name listed twice keeps the
        // later index, and constants not listed keep their previous pos. userAuth must not be
        // null.
        String[] authes = userAuth.split(",");
        for (int i = 0, size = authes.length; i < size; i++) {
            BbsAuthority result = parse(authes[i]);
            if (result != null) {
                result.pos = i;
            }
        }
    }

}
