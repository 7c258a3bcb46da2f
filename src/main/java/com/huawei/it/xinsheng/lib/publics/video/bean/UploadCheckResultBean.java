/*
 * Holds the server's answer to a chunked video upload check in public fields, and turns the
 * integer flags into booleans and the chunks JSON text into a list.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.JsonUtil;

/**
 * 检查分片类型视频上传bean
 * 对应模型：{ "status" : 1,"message" : "","ifExist" : 0,"chunks" : "[]","uuid" : "ED977535299A45FB9979D35C5CFE6FC4010000"}
 */
public class UploadCheckResultBean extends BaseBean {
    /** 状态0失败 1成功 */
    public int status;
    /** 是否存在 */
    public int ifExist;
    /** 状态说明 */
    public String message;
    /** 存在的分块列表 */
    public String chunks;
    /** 文件的uuid */
    public String uuid;

    /**
     * 是否成功
     * */
    public boolean isSuccess(){
        // Only the value 1 counts as success; 0 or any other number gives false.
        return (1 == status);
    }

    public boolean isFileExist(){
        // As with status, only 1 means the file already exists on the server.
        return (1 == ifExist);
    }

    /**
     * 获取当前已经上传到服务端的数据片标识集合
     * */
    public List<String> getChunksStrs(){
        // The chunks field must hold JSON array text, such as ["a","b"], for JsonUtil to parse it
        // into strings.
        return JsonUtil.parseArray(chunks, String.class);
    }

}
