/*
 * Turns JSON responses from the video server into result beans: video lists, the user's uploaded
 * videos, the accepted upload formats, grades, comments, related channels or videos, and video
 * detail. Each parser reads "code" first and fills in data only when it equals
 * VideoConfig.CODE_SUCCESS. A missing code reads as 0 and counts as failure. Missing string fields
 * become empty strings. Most parsers catch exceptions and return what they had built so far, but
 * getUploadServerResultObject rethrows. getStatus converts the server's review status into
 * VideoConfig state codes.
 */
package com.huawei.it.xinsheng.lib.publics.video.util;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.ExceptionUtil;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelaResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelationObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoGradeResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoListResultObject;
import com.huawei.it.xinsheng.lib.publics.video.download.VideoDetailResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

/**
 * 视频解析类
 */
public class VideoParsers {

    /**
     * The returned object is never null. On a non-success code it comes back empty, with no total
     * and no list; on success each array element becomes one VideoItemObj.
     */
    public static VideoListResultObject getVideoListObj(JSONObject response) {
        VideoListResultObject vObj = new VideoListResultObject();
        try {
            int code = response.optInt("code");
            if (VideoConfig.CODE_SUCCESS == code) {
                // A missing totalCount is stored as 0.
                int totalCount = response.optInt("totalCount",0);
                vObj.setTotalCount(totalCount);
                JSONArray obj = response.optJSONArray("result");
                ArrayList<VideoItemObj> listObj = new ArrayList<VideoItemObj>();
                for (int i = 0; i < obj.length(); i++) {
                    JSONObject attObj = obj.optJSONObject(i);
                    VideoItemObj vio = new VideoItemObj();
                    vio.setInfoId(attObj.optString("infoId", ""));
                    vio.setPreImg(attObj.optString("preImg", ""));
                    vio.setSmallImgId(attObj.optString("smallImgId", ""));
                    vio.setTitle(attObj.optString("title", ""));
                    vio.setWatchNum(attObj.optString("watchNum", ""));
                    vio.setLongTime(attObj.optString("longTime", ""));
                    vio.setCmtNum(attObj.optString("cmtNum", ""));
                    // The server's gradeNum key fills the grade-count field.
                    vio.setGradePnumber(attObj.optString("gradeNum", ""));

                    vio.setIssueDate(attObj.optString("issueDate", ""));// 发布的时间
                    vio.setGrade(attObj.optString("grade", ""));

                    // Defaults to "-1" rather than an empty string, so callers can tell a missing
                    // isOpen from an empty one.
                    vio.setIsOpen(attObj.optString("isOpen", "-1"));
                    listObj.add(vio);
                }

                vObj.setResultList(listObj);
            }
        } catch (Exception e) {
            // The error is logged and the partly filled object is still returned.
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return vObj;
    }

    /**
     * Builds one UploadTrackResult per server record for the given nickId. Local-only fields such
     * as client path, file uid, size and image URL are set to empty strings. Type is fixed at 1,
     * language at zh_CN, and uid comes from UserInfo.getUserName(). Returns an empty list on a
     * non-success code or a missing result array.
     */
    public static ArrayList<UploadTrackResult> getUploadServerResultObject(Context cxt, String nickId, JSONObject jsonObj) {
        ArrayList<UploadTrackResult> lstUploadResults = new ArrayList<UploadTrackResult>(0);

        String uid = UserInfo.getUserName();
        String lang = "zh_CN";
        try {
            int code = jsonObj.optInt("code");
            if (VideoConfig.CODE_SUCCESS != code) {
                return lstUploadResults;
            }
            JSONArray jsonArray = jsonObj.optJSONArray("result");
            if (null == jsonArray) {
                return lstUploadResults;
            }
            lstUploadResults = new ArrayList<UploadTrackResult>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);

                UploadTrackResult result = new UploadTrackResult();
                result.setCategoryId("");
                result.setClientpath("");
                result.setcTime(obj.optString("uploadDate", ""));
                result.setFileUid("");
                result.setImgUrl("");
                result.setIntroduction(obj.optString("introduction", ""));
                result.setIsChecked(false);
                // The server's infoId is stored as the label id.
                result.setLabelid(obj.optString("infoId", ""));
                result.setLanguage(lang);
                // The server title fills both the name and the title fields.
                result.setName(obj.optString("title", ""));
                result.setNickId(nickId);
                result.setPic(obj.optString("smallImgId", ""));
                result.setSize("");
                // The status string goes through getStatus; for example, "2" becomes
                // SERVER_CHECK_SUCCESS (4).
                result.setState(getStatus(obj.optString("status", "")));
                result.setTitle(obj.optString("title", ""));
                result.setType(1);
                result.setUid(uid);
                result.setUploadsize("");
                result.setIsCheck(obj.optString("isCheck", ""));
                lstUploadResults.add(result);
            }
        } catch (Exception e) {
            // Rethrows instead of handling the error, so unlike the other parsers a failure here
            // reaches the caller.
            throw e;
        }

        return lstUploadResults;
    }

    /**
     * Maps "1" to SERVER_CHECKING (6), "2" to SERVER_CHECK_SUCCESS (4) and "3" to
     * SERVER_CHECK_FAIL (5). Null, empty or any other value gives 0, the same number as
     * VideoConfig.FILE_UPLOADING.
     */
    private static int getStatus(String optString) {
        if (null == optString || "".equals(optString)) {
            return 0;
        }
        if ("1".equals(optString)) {
            return VideoConfig.SERVER_CHECKING;
        } else if ("2".equals(optString)) {
            return VideoConfig.SERVER_CHECK_SUCCESS;
        } else if ("3".equals(optString)) {
            return VideoConfig.SERVER_CHECK_FAIL;
        }
        return 0;
    }

    /**
     * Returns the server's formatstring when the code is success, and an empty string otherwise or
     * on error.
     */
    public static String getFormatVideoType(JSONObject obj) {
        String returnData = "";
        try {
            int code = obj.optInt("code", 0);
            if (VideoConfig.CODE_SUCCESS == code) {
                returnData = obj.optString("formatstring", "");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return returnData;
    }

    public static VideoGradeResult getVideoGradeResult(JSONObject jsonObj) {
        // Returns null on a non-success code. Every array element writes into the same object, so
        // with several entries only the last one's infoId, grade and nickId remain.
        VideoGradeResult vdObj = null;
        try {
            int code = jsonObj.optInt("code");
            if (VideoConfig.CODE_SUCCESS != code) {
                return vdObj;
            }
            vdObj = new VideoGradeResult();
            JSONArray jArrays = jsonObj.optJSONArray("result");
            for (int i = 0; i < jArrays.length(); i++) {
                JSONObject obj = jArrays.optJSONObject(i);
                vdObj.setInfoId(obj.optString("infoId", ""));
                vdObj.setGrade(obj.optString("grade", ""));
                vdObj.setNickId(obj.optString("nickId", ""));
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return vdObj;
    }

    public static VideoCommentObj getVideoLiveCommentListObj(JSONObject jsonObj) {
        VideoCommentObj mComment = new VideoCommentObj();
        try {
            int code = jsonObj.optInt("code");
            // totalCount is read before the code check, so even a failed response returns its
            // count; getVideoCommentListObj reads it only on success.
            mComment.setTotalCount(jsonObj.optInt("totalCount", 0));

            if (VideoConfig.CODE_SUCCESS != code) {
                return mComment;
            }
            JSONArray mArrays = jsonObj.optJSONArray("result");
            ArrayList<VideoCommentResult> mCommentObjs = new ArrayList<VideoCommentResult>();
            for (int i = 0; i < mArrays.length(); i++) {
                JSONObject obj = mArrays.optJSONObject(i);
                VideoCommentResult vcObj = new VideoCommentResult();
                vcObj.setChatTime(obj.optString("chatTime", ""));
                vcObj.setChatId(obj.optString("chatId", ""));
                vcObj.setNickId(obj.optString("nickId", ""));
                vcObj.setChanId(obj.optString("chanId", ""));
                vcObj.setChatMessage(obj.optString("chatMessage", ""));
                vcObj.setNickName(obj.optString("nickName", ""));
                vcObj.setNickImgUrl(obj.optString("nickImgUrl", ""));
                mCommentObjs.add(vcObj);
            }
            mComment.setResultList(mCommentObjs);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return mComment;
    }

    /**
     * 解析视频评论相关返回的结果 页面显示在 视频简介 下面区域
     *
     * @param jsonObj
     * @return
     */
    public static VideoCommentObj getVideoCommentListObj(JSONObject jsonObj) {
        // Each element is filled by VideoCommentResult.initData. getJSONObject throws for an
        // element that is not an object, and the catch then leaves the result list unset while
        // keeping the total.
        VideoCommentObj mComment = new VideoCommentObj();
        try {
            int code = jsonObj.optInt("code");
            if (VideoConfig.CODE_SUCCESS != code) {
                return mComment;
            }
            mComment.setTotalCount(jsonObj.optInt("totalCount", 0));
            JSONArray mArrays = jsonObj.optJSONArray("result");
            ArrayList<VideoCommentResult> mCommentObjs = new ArrayList<VideoCommentResult>();
            for (int i = 0; i < mArrays.length(); i++) {
                JSONObject obj = mArrays.getJSONObject(i);
                VideoCommentResult vcObj = new VideoCommentResult();
                vcObj.initData(obj);
                mCommentObjs.add(vcObj);
            }
            mComment.setResultList(mCommentObjs);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return mComment;
    }

    /**
     * 视频相关 js 返回
     */
    public static VideoCorrelationObj getVideocorrelationResult(JSONObject jsonObj) {
        // Returns null on a non-success code. Otherwise it returns the response total plus one
        // VideoCorrelaResult per element, filled with live-channel fields: channel, title, start
        // and end times, description and URLs.
        VideoCorrelationObj listCorrelations = null;
        try {
            int code = jsonObj.optInt("code");
            if (VideoConfig.CODE_SUCCESS != code) {
                return listCorrelations;
            }
            listCorrelations = new VideoCorrelationObj();
            listCorrelations.setTotalCount(jsonObj.optInt("totalCount", 0));
            JSONArray mResults = jsonObj.optJSONArray("result");
            ArrayList<VideoCorrelaResult> mVideoCorrelation = new ArrayList<VideoCorrelaResult>();
            int length = mResults.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = mResults.optJSONObject(i);
                VideoCorrelaResult itemObj = new VideoCorrelaResult();
                itemObj.setChanName(obj.optString("chanName", ""));
                itemObj.setLiveTitle(obj.optString("liveTitle", ""));
                itemObj.setChanId(obj.optString("chanId", ""));

                itemObj.setDirectTimeEnd(obj.optString("directTimeEnd", ""));
                itemObj.setDescription(obj.optString("description", ""));
                itemObj.setBtvUrl(obj.optString("btvUrl", ""));
                itemObj.setDirectTimeStart(obj.optString("directTimeStart", ""));
                itemObj.setBtvUrlHtml(obj.optString("btvUrlHtml", ""));

                mVideoCorrelation.add(itemObj);
            }
            listCorrelations.setResultList(mVideoCorrelation);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return listCorrelations;
    }

    /****************************************************
     *
     * 图片获取json 数据接口
     *
     * @param jsonObj
     * @return
     ****************************************************/
    public static VideoCorrelationObj getCorrelationList(JSONObject jsonObj) {
        // Same shape as getVideocorrelationResult, but it fills video fields (info id, duration,
        // issue date, grade, images, counts, title, introduction) and never sets totalCount.
        VideoCorrelationObj listCorrelations = null;
        try {
            int code = jsonObj.optInt("code");
            if (VideoConfig.CODE_SUCCESS != code) {
                return listCorrelations;
            }

            JSONArray mResults = jsonObj.optJSONArray("result");
            listCorrelations = new VideoCorrelationObj();
            ArrayList<VideoCorrelaResult> mVideoCorrelation = new ArrayList<VideoCorrelaResult>();
            int length = mResults.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = mResults.optJSONObject(i);
                VideoCorrelaResult itemObj = new VideoCorrelaResult();
                itemObj.setInfoId(obj.optString("infoId", ""));
                itemObj.setLongTime(obj.optString("longTime", ""));
                itemObj.setIssueDate(obj.optString("issueDate", ""));
                itemObj.setGrade(obj.optString("grade", ""));
                itemObj.setPreImg(obj.optString("preImg", ""));
                itemObj.setSmallImgId(obj.optString("smallImgId", ""));
                itemObj.setCmtNum(obj.optString("cmtNum", ""));
                itemObj.setWatchNum(obj.optString("watchNum", ""));
                itemObj.setTitle(obj.optString("title", ""));
                itemObj.setIntroduction(obj.optString("introduction", ""));
                mVideoCorrelation.add(itemObj);
            }
            listCorrelations.setResultList(mVideoCorrelation);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return listCorrelations;
    }

    /**
     * 接口返回json 数据解析,获得的数据
     */
    public static VideoDetailResult getVideoDetailResultOne(JSONObject jsonObj) {
        // Returns null on a non-success code. All elements write into one VideoDetailResult, so
        // the last element's values win. isVote defaults to 1 when absent.
        VideoDetailResult vdObj = null;
        try {
            int code = jsonObj.optInt("code");
            if (VideoConfig.CODE_SUCCESS != code) {
                return vdObj;
            }
            vdObj = new VideoDetailResult();
            JSONArray jArrays = jsonObj.optJSONArray("result");
            int length = jArrays.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jArrays.optJSONObject(i);
                vdObj.setChanName(obj.optString("chanName", ""));
                vdObj.setLiveTitle(obj.optString("liveTitle", ""));

                vdObj.setDirectTimeEnd(obj.optString("directTimeEnd", ""));
                vdObj.setDescription(obj.optString("description", ""));
                vdObj.setBtvUrl(obj.optString("btvUrl", ""));
                vdObj.setDirectTimeStart(obj.optString("directTimeStart", ""));
                vdObj.isVote = obj.optInt("isVote", 1);
                vdObj.voteUrl = obj.optString("voteUrl", "");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return vdObj;
    }
}
