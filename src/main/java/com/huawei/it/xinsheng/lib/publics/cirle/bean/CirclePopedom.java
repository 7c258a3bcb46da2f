/*
 * Defines the permission keys a circle uses and checks them against a list of permission results.
 * getPopedomStateByType finds the first result whose type matches a key, ignoring case, and reads
 * its state; canPost combines five posting keys with that lookup.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import java.util.ArrayList;
import java.util.Iterator;

public class CirclePopedom
{
    public static final String ALLOW_DOWN_ATTACH = "allow_down_attach";
    public static final String ALLOW_READ_ATTACH = "allow_read_attach";
    public static final String ALLOW_READ_IMAGE = "allow_read_image";
    public static final String ALLOW_UPLOAD_ATTACH = "allow_upload_attach";
    public static final String COMMEND_FILE = "commend_file";
    
    public static final String CREATE_ALBUM = "create_album";
    public static final String GROUP_BBS_HIDE = "group_bbs_hide";
    public static final String GROUP_BBS_NOREPLY = "group_bbs_noreply";
    public static final String GROUP_BBS_POST = "group_bbs_post";
    public static final String GROUP_BBS_QUOTE = "group_bbs_quote";
    public static final String GROUP_BBS_REPLY = "group_bbs_reply";
    public static final String GROUP_POST_ACTIVITY = "bbs_add_activity";
    public static final String GROUP_POST_DEBATE = "bbs_add_debate";
    public static final String GROUP_POST_QUESTION = "group_bbs_question";
    public static final String GROUP_POST_VOTE = "group_bbs_vote";
    public static final String GROUP_SHARE = "group_share";
    public static final String GROUP_VOTE = "group_vote";
    public static final String JOIN_GROUP = "join_group";
    public static final String PHOTO_BROWER = "photo_brower";
    public static final String PHOTO_COMMENT = "photo_comment";
    public static final String PHOTO_UPLOAD = "photo_upload";
    public static final String SET_HIDE = "set_hide";
    
    /**
     * A null or empty list, or no matching type, gives false. Only the first match counts, so
     * later duplicates are never read. For example, an item with type "GROUP_BBS_POST" and state
     * "0" matches "group_bbs_post" and returns false at once. The type argument must not be null,
     * because equalsIgnoreCase is called on it.
     */
    public static boolean getPopedomStateByType( ArrayList<CirclePopedomsResult> listResult, String type )
    {
        boolean isGet = false;
        if( listResult != null && listResult.size() > 0 )
        {
            for( CirclePopedomsResult item : listResult )
            {
                if( type.equalsIgnoreCase( item.getPopedomType() ) )
                {
                    // Only the exact state "1" grants the permission; any other state denies it.
                    return item.getState().equals( "1" ) ? true : false;
                }
            }
        }
        return isGet;
    }
    
    /**
     * True if posting, voting, questions, debates or activities are allowed. The OR stops at the
     * first allowed key, so the list may be scanned up to five times.
     */
    public static boolean canPost( ArrayList<CirclePopedomsResult> popedoms )
    {
        return getPopedomStateByType( popedoms, CirclePopedom.GROUP_BBS_POST ) || getPopedomStateByType( popedoms, CirclePopedom.GROUP_POST_VOTE ) || getPopedomStateByType( popedoms, CirclePopedom.GROUP_POST_QUESTION )
                || getPopedomStateByType( popedoms, CirclePopedom.GROUP_POST_DEBATE ) || getPopedomStateByType( popedoms, CirclePopedom.GROUP_POST_ACTIVITY );
    }
}
