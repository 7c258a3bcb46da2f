/*
 * Builds configured network protocols and URLs for the video service: an upload pre-check,
 * per-chunk multipart uploads, the metadata commit after upload, the user's upload list URL and a
 * cached detail request. The upload helpers share the endpoint, domain and catalog constants,
 * which are chosen once from AppConfigs.isPro, and they identify the user through
 * UserInfo.getUserName. The factory methods return protocols without loading them, so the caller
 * attaches a listener and starts each request. Only reqVideoDetailInfoCard starts loading by
 * itself.
 */
package com.huawei.it.xinsheng.lib.publics.video.model;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.video.bean.UploadCheckResultBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.File;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.MDUtil;
import z.td.component.utils.StringUtil;

/*
 *@Description: 视频地址信息
*/
public final class VideoUrlSet {
    /**
     * Sent as videoCatelog in both the pre-check request and every chunk upload.
     */
    private static final String VIDEOCATELOG = "xinsheng";
    /**
     * Production or test upload endpoint, fixed when the class is initialized from
     * AppConfigs.isPro; both the check request and the chunk requests post here.
     */
    private static final String VIDEO_UPLOAD_URL = AppConfigs.isPro ? "https://video-upload.example/service/fileUpload.do" :
            "https://video-upload-test.example/service/fileUpload.do";
    private static final String VIDEO_DOMAIN = AppConfigs.isPro ? "http://portal.example/video" :
            "http://portal-test.example/videomng";

    /***
     * 获取文件名为该name的视频文件的UploadCheck请求protocol
     */
    public static IProtNetAble<UploadCheckResultBean> getUploadCheckPro(@NonNull Context context, @NonNull String name,
                                                                        @NonNull String path) {
        File videoFile = new File(path);
        // The file's digest from MDUtil.toSHA is sent in the field named md5, and size is
        // File.length, which is 0 for a missing file; both values describe the whole file.
        RequestBody requestBodyMd5 = RequestBody.create(new String[]{
                "status", "md5Check",
                "md5", MDUtil.toSHA(videoFile),
                "name", name,
                "userId", UserInfo.getUserName(),
                "domainUrl", VIDEO_DOMAIN,
                "size", "" + videoFile.length(),
                "videoCatelog", VIDEOCATELOG});
        return ProtocolEngine.get().getNetProtocol(context)
                .setReqPostParams(requestBodyMd5)
                .setReqUrl(VIDEO_UPLOAD_URL);
    }

    /****
     *  获取上传该name视频文件一个分块的请求protocol
     */
    public static IProtNetAble<UploadCheckResultBean> getUploadPro(Context context, @NonNull String name, @NonNull String path,
                                                                   @IntRange(from = 1, to = 20) int chunks,
                                                                   @IntRange(from = 0, to = 19) int chunk,
                                                                   @IntRange(from = 0) long offset,
                                                                   @IntRange(from = 0) long byteCount) {

        // Each chunk call hashes the entire file again for the md5 field, and size again reports
        // the whole file length, not the chunk's length.
        File videoFile = new File(path);

        // Fallback MIME type used when the lookup finds nothing. For example, clip.mov yields the
        // suffix mov; for a name with no dot, lastIndexOf returns -1, so the whole name is looked
        // up as the extension.
        String type = "video/mp4";
        try {
            String fileSuff = name.substring(name.lastIndexOf(".") + 1);
            //根据名字的后缀获取文件数据格式
            String fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileSuff);
            if (!TextUtils.isEmpty(fileMimeType)) {
                type = fileMimeType;
            }
        } catch (Exception e) {
        }

        //多数据叠加
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", UserInfo.getUserName())
                .addFormDataPart("md5", MDUtil.toSHA(videoFile))
                .addFormDataPart("chunk", "" + chunk)//当前块的次序
                .addFormDataPart("chunks", "" + chunks)//总分块数
                .addFormDataPart("domainUrl", VIDEO_DOMAIN)
                .addFormDataPart("videoCatelog", VIDEOCATELOG)
                .addFormDataPart("name", name)
                .addFormDataPart("type", type)
                .addFormDataPart("size", "" + videoFile.length())
                .addFormDataPart("file", name, RequestBody.create(MediaType.type_stream, videoFile, offset, byteCount));

        // Only the file part is sliced: it carries byteCount bytes starting at offset. chunk
        // counts from 0 (range 0..19), so chunk 2 with chunks 4 marks the third of four slices.
        return ProtocolEngine.get().getNetProtocol(context)
                .setReqPostParams(bodyBuilder.build())
                .setReqUrl(VIDEO_UPLOAD_URL);
    }

    /**
     * 上传视频文件的前置数据提交的protocol
     * UserId    上传用户的UserId
     * FileUid   返回的FileUid参数
     * FileName  ******.mp4
     * nickName 用户NickName
     * nickId  用户NickId
     * Title  视频标题
     * introduction 视频描述
     * labelid
     * categoryId
     * isOpen,      0 公开 1 私有
     */
    public static IProtNetAble<ServerStatusBean> getUploadMetaDataCommitPro(@NonNull Context context, @NonNull String fileUid, @NonNull String fileName,
                                                                            @NonNull String nickId, @NonNull String nickName, @NonNull String title, @NonNull String introduction,
                                                                            @NonNull String labelId, @NonNull String categoryId, @NonNull String imgUrl, @NonNull String isOpen) {
        JSONObject uplaodData = new JSONObject();
        uplaodData.put("uid", UserInfo.getUserName());
        uplaodData.put("fileUid", fileUid);
        uplaodData.put("fileName", fileName);
        uplaodData.put("nickName", nickName);
        uplaodData.put("nickId", nickId);
        uplaodData.put("title", title);
        uplaodData.put("imgUrl", imgUrl);
        uplaodData.put("introduction", introduction);
        uplaodData.put("labelId", labelId);
        uplaodData.put("categoryId", categoryId);
        uplaodData.put("isOpen", isOpen);

        // Fixed request values that do not depend on the arguments.
        uplaodData.put("appId", "xinsheng");
        uplaodData.put("source", "4");
        uplaodData.put("language", "1");

        // All fields go into one fastjson object, which is serialized, URL-encoded and posted as
        // the single form value uplaodData, with the key spelled as in the code.
        return ProtocolEngine.get().getNetProtocol(context)
                .setReqUrl(UrlManager.videoUrl("saveMobileUploadRequestData"))
                .setReqPostParams(RequestBody.create(new String[]{"uplaodData", StringUtil.encodeURL(uplaodData.toJSONString())}));
    }


    /**
     * 获取用户的视频上传列表的请求url
     */
    public static String getUploadVideoListUrl(final Context context, String nickId) {
        // time is the current millisecond clock, so two calls for the same nickId still produce
        // different URLs.
        return UrlManager.videoUrl("doQueryMySpaceInterface",
                "nickId", nickId,
                "type", "upload",
                "time", "" + System.currentTimeMillis()
        );
    }


    /**
     * 请求视频详情bean信息
     */
    public static void reqVideoDetailInfoCard(Context context, String videoId, IBaseCall<VideoVodInfoCardBean> call) {
        // The response class is set on the callback before it is attached, so the body can be
        // parsed into VideoVodInfoCardBean.
        call.setResponseClazz(VideoVodInfoCardBean.class);
        IProtBaseAble<VideoVodInfoCardBean> protPageAble = ProtocolEngine.get().getUnionCacheNetProtocol(context);
        String url = UrlManager.videoUrl("doQueryVideoAllInfo",
                "conType", "1",
                "infoId", videoId,
                "videoPage", "1",
                "vsize", "0",
                "psize", "0",
                "nickId", NickInfo.getMaskId());
        // Uses loadData rather than loadDataForce, so the union cache protocol may answer from its
        // cache; nickId comes from NickInfo.getMaskId, not from the caller.
        protPageAble.setReqUrl(url).setListener(call).loadData();
    }

}
