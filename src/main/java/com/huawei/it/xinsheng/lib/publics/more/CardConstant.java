/*
 * Names the string keys used to pass card parameters, such as circle, thread and post ids, idea
 * flags, sort order and jump position. It also names the values allowed for sort order and jump
 * position.
 */
package com.huawei.it.xinsheng.lib.publics.more;

public interface CardConstant
{
    public final static String key_str_cid = "key_str_cid";
    public final static String key_str_tid = "key_str_tid";
    public final static String key_str_pid = "key_str_pid";
    public final static String key_str_idea_isComment = "key_str_idea_isComment";//idea是否为评论
    public final static String key_str_idea_isWorks = "key_str_idea_isWorks";//idea是否为作品
    public final static String key_str_idea_data = "key_str_idea_data";
    public final static String key_str_type = "key_str_type";
    public final static String key_str_sort = "key_str_sort";//排序规则
    public final static String key_str_onlyViewAuthorMaskId = "key_str_onlyViewAuthorMaskId";
    public final static String key_str_skipLocation = "key_str_skipLocation";//跳转位置：-1最后浏览位置、-2评论位置、-3起始位置、-4最后位置。 
    
    public interface sort
    {
        /**
         * The stored value is "new", not "desc", so compare against the value and not the
         * constant's name.
         */
        public final static String desc = "new";//新的 reverse	
        public final static String asc = "asc";//旧的
    }
    
    /**
     * The jump positions are stored as strings, so they are compared as text and not parsed as
     * numbers.
     */
    public interface skipLocation
    {
        /**
         * An empty string means no jump position was given.
         */
        public final static String skipLocation_none = "";
        public final static String skipLocation_lastView = "-1";
        public final static String skipLocation_comment = "-2";
        public final static String skipLocation_start = "-3";
        public final static String skipLocation_end = "-4";
    }
}
