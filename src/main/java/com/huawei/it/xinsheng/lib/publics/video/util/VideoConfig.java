/*
 * Holds shared constants for the video feature: intent extra keys, broadcast extra names, server
 * action names, the upload size limit and integer status codes. VideoParsers compares server
 * responses against CODE_SUCCESS and maps review statuses onto SERVER_CHECK_SUCCESS,
 * SERVER_CHECK_FAIL and SERVER_CHECKING. Upload states use 0 to 3 and review states use 4 to 6, so
 * one int field can hold either kind without a clash.
 */
package com.huawei.it.xinsheng.lib.publics.video.util;

import android.os.Environment;

import com.huawei.it.xinsheng.lib.publics.R;

import java.io.File;

public class VideoConfig {
    public static final int NORMAL_MODE = 0;
    public static final int EDIT_MODE = 1;
    /**
     * Fixed at false at compile time, so any check on it always takes the same branch.
     */
    public static final boolean IS_SHOW_SHARE_OPTION = false;

    public static final String EXTRA_UPLOAD_RESULT = "com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT";

    /** intent 跳转 视频id 参数 */
    public static final String EXTRA_UPLOAD_VIDEO_FILENAME = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL";

    /** intent 跳转 视频url 参数 */
    public static final String EXTRA_UPLOAD_VIDEO_URL = "com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL";

    public static final String EXTRA_UPLOAD_VIDEO_SIZE = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE";

    /**
     * A name=value query fragment, not a full URL.
     */
    public static final String HTTP_SHARE_VIDEO_METHOD = "method=get3gPageForShare";

    /** intent 跳转 视频图片 参数 */
    public static final String EXTRA_UPLOAD_VIDEO_PICPATH = "com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL";

    /** 文件夹目录 文件操作 */
    public static final File VIDEO_DIR = new File(Environment.getExternalStorageDirectory() + "/" + "DCIM" + "/" + "Video");
    /**
     * The limit is 970 MiB: 1024 * 1024 * 970 = 1,017,118,720 bytes. The L suffix makes the final
     * product a long.
     */
    public static final Long MAX_SIZE_UPLOAD_VIDEO = 1024 * 1024 * 970L;

    public static final int CODE_SUCCESS = 1; // 服务器返回数据正常状态码

    /**
     * The tags are strings, with "0" meaning yes and "1" meaning no.
     */
    public static final String VIDEO_VIS_TAG_YES = "0";
    public static final String VIDEO_VIS_TAG_NO = "1";

    // SharePreferences 视频文件存储 key value
    public static final String SP_VIDEO_KEY = "videokey";

    // 提交到服务器审核状态
    public static final int SERVER_CHECK_SUCCESS = 4; // 审核成功
    public static final int SERVER_CHECK_FAIL = 5; // 审核失败
    public static final int SERVER_CHECKING = 6; // 提交审核中

    public static final int FILE_UPLOADING = 0; // "正在上传" = 0
    public static final int FILE_UPLOAD_FINISH = 1; // 上传完成 未提交状态
    public static final int FILE_UPLOAD_PAUSE = 2; // "暂停上传" = 2
    public static final int FILE_UPLOAD_ERROR = 3; // "上传错误" = 3

    /** 默认视频 宣传图片 */
    public static final int DEFAULT_VIDEO_PIC = R.drawable.pic_video;

    /** 上传文件 URL */
    public static final String VIDEO_ACTION_VIDEO = "IntegrationVideoServlet?";

    /** 视频上传 broadcast */
    public static final String UPLOAD_BROADCAST_STATE = "state";
    public static final String UPLOAD_CHECK_BROADCAST_STATE = "checkstate";
    public static final String UPLOAD_BROADCAST_PROGRESS = "progress";
    public static final String UPLOAD_BROADCAST_FILESIZE = "filesize";
    public static final String UPLOAD_BROADCAST_FILE_UID = "fileuid";

    /** 初始化 首页网络响应数据 **/
    public static final String VIDEO_PHONE_INDEX = "doPhoneVideoIndex";

    /** 上传视频格式 **/
    public static final String VIDEO_UPLOAD_FORMAT = "getUploadFormatString";
    // 视频顶级homeId
    public static final String VIDEO_HOMEPAGE_ID = "000000";
    /** intent 视频类型 **/
    public static final int INTENT_VIDEOTYPE_VOD = 0;
    public static final int INTENT_VIDEOTYPE_TV = 1;

    /** 推荐排序 */
    public static final int SORT_TYPE_RECOMMEND = 0;
}
