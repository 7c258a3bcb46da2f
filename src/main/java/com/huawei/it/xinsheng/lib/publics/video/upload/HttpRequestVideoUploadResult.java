/*
 * Builds the two server calls around a chunked video upload: a Check request that reports what the
 * server already holds for a file, and a Complete request that closes the upload. In UAT builds
 * both URLs drop to plain HTTP before being sent through HttpRequestData.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.IOException;
import java.net.URLEncoder;

import z.td.component.utils.LogUtil;

public class HttpRequestVideoUploadResult
{
    public static String getUploadResultObject(UploadCheck check) throws IOException
    {
        // The client path is URL-encoded as UTF-8 because it goes into the query string, and the
        // numeric sizes become strings through + "".
        String params = UrlController.getVideoUrlByFormat("upload", "Check", "threadIdList", check.getThreadIdList(), "clientFilePath", URLEncoder.encode(check.getClientFilePath(), "UTF-8"), "nickId", check.getNickId(),
                "threadSize", check.getThreadSize() + "", "fileSize", check.getFileSize() + "", "threadFileSizeList", check.getThreadFileSizeList(), "fileUid", check.getFileUid());
        String url = params;
        if (AppConfigs.isUat)
        {
            url = params.replaceFirst("https", "http");
        }
        LogUtil.$_sys("url___",url);
        return HttpRequestData.doRequest_video(url);
    }

    public static boolean completeUploadFile(UploadTrackResult params) throws Exception
    {
        String url = UrlController.getVideoUrlByFormat("upload", "Complete");
        if (AppConfigs.isUat)
        {
            url = url.replaceFirst("https", "http");
        }
        return HttpRequestData.sentUploadFileComplete(url, params);
    }
}
