/*
 * Holds the query values for a paged request of a user's uploaded-video list: a nick id, a type, a
 * page size and a current page number. Every getter and setter passes its value through
 * VOUtil.get, both when it is stored and when it is returned.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

/**
 * 功能描述: 获取上传视频列表请求参数
 * 〈功能详细描述〉
 */
public class UploadVideoListUrlParam {
    private String nickId; //用户nickId
    private String type; //类型
    private int pageSize; //分页
    private int currentPage; // 当前页

    public String getNickId() {
        return VOUtil.get(nickId);
    }

    public void setNickId(String nickId) {
        this.nickId = VOUtil.get(nickId);
    }

    public String getType() {
        return VOUtil.get(type);
    }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }

    public int getPageSize() {
        return VOUtil.get(pageSize);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = VOUtil.get(pageSize);
    }

    public int getCurrentPage() {
        return VOUtil.get(currentPage);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = VOUtil.get(currentPage);
    }
}
