/*
 * Tracks per-type video permissions in the enum constants themselves. init matches each incoming
 * Authority's type through parse and copies its status onto that constant, and isAllowable then
 * reads the status back. Because every constant is a singleton, this status is mutable state
 * shared across the whole process. Until init runs, every status is null, so isAllowable returns
 * false.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import java.util.ArrayList;

public enum VideoAuthority
{
    UPLOAD_VIDEO("upload_video"), UPLOAD_HIDE_VIDEO("upload_hide_video"), PUBLISH_COMMENT("publish_comment");  
       
	public String type;
    public String status;
    //是否有权限，只有status为"1"的时候为真，其余状态都是false，包括空字符串/null
    public boolean isAllowable() {
		return "1".equals(status);
	}
    //根据类型字符串转换为对应的权限，未知类型返回null
    public static VideoAuthority parse(String auth)
    {

        VideoAuthority authorityType = null;
        // A switch on a null String throws NullPointerException, which is why init checks for a
        // null type before calling parse.
        switch (auth){
            case UPLOAD_VIDEO_STR:
                authorityType = UPLOAD_VIDEO;
                break;
            case UPLOAD_HIDEVIDEO_STR:
                authorityType = UPLOAD_HIDE_VIDEO;
                break;
            case PUBLISH_COMMENT_STR:
                authorityType = PUBLISH_COMMENT;
                break;
        }
        
        return authorityType;
    }
    //按传入的权限列表为各权限的状态赋值
    public static void init(ArrayList<Authority> authorities)
    {
        for (Authority res : authorities)
        {
        	VideoAuthority auth = res.getType() == null ? null : parse(res.getType());
        	if (auth == null)
        	{
        		continue;
        	}
        	// If the list holds the same type twice, the later entry wins; constants not in the
        	// list keep their previous status.
        	auth.status = res.getStatus();
        }
    }

    private static final String UPLOAD_VIDEO_STR = "upload_video";
    private static final String UPLOAD_HIDEVIDEO_STR = "upload_hide_video";
    private static final String PUBLISH_COMMENT_STR = "publish_comment";
    
    VideoAuthority(String s)
    {
        type = s;
    }
}
