/*
 * Holds the query parameters for a video list request: label, paging, sort, search keyword,
 * category type and video category.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param

class VideoListFragmentUrlParam {
    /**
     * 标签ID
     */
    var labelId: String? =null
    /**
     * 分页参数
     */
    var currentPage: Int = 0
    /**
     * 分页参数
     */
    var size: Int = 0
    /**
     * 排序类型
     */
    var sortType: String? =null
    /**
     * 排序名称
     */
    var currentSortName: String? =null
    /**
     * 搜索关键词
     */
    var search: String? =null
    var cateType: String? =null
    /**
     * 视频分类ID
     */
    var videoCateId: String? =null
}
