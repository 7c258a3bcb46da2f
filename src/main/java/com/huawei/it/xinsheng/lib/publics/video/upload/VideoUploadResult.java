/*
 * Turns the server's answer to an upload check into one UploadResult per thread, each holding the
 * absolute file position from which that thread's upload should continue.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import com.huawei.it.xinsheng.lib.publics.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoUploadResult
{
    /**
     * Returns null for a null check. A blank response throws, and JSON or number-format errors are
     * rethrown unchanged.
     */
    public static ArrayList<UploadResult> getUploadResultObject(UploadCheck check, List<Long> block) throws Exception
    {
        if (check == null)
        {
            return null;
        }
        try
        {
            String result = HttpRequestVideoUploadResult.getUploadResultObject(check);
            if (!VideoUtils.isN(result))
            {
                JSONArray array = new JSONArray(result);
                ArrayList<UploadResult> list = new ArrayList<UploadResult>();
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject object = array.getJSONObject(i);
                    UploadResult tmpse = new UploadResult();
                    tmpse.setClientpath(object.optString("clientFilePath", ""));
                    tmpse.setFileUid(object.optString("fileUid", ""));
                    int threadID = Integer.parseInt(object.optString("threadId", "-1"));
                    tmpse.setThreadid(threadID);
                    long l = object.optInt("postedFileSize");
                    // Threads are numbered from 1, and every block is taken to be the size of the
                    // first. So position is blockSize * (threadId - 1) + bytes posted; for thread
                    // 3, that is 1048576 * 2 + 1000 = 2098152.
                    tmpse.setPosition(block.get(0) * (threadID-1)+l);
                    list.add(tmpse);
                }
                return list;
            }
            throw new RuntimeException("http no response");
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }
}
