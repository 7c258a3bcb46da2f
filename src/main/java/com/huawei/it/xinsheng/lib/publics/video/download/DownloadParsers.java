/*
 * Turns JSON replies into video results: video details go through VideoDetailResult.Builder, and a
 * converted-video URL goes into a VideoUrlResult. Both methods read a payload only when code is 1,
 * and neither throws; failures are handled or logged with different effects on what is returned.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.ExceptionUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

public class DownloadParsers {

    /**
     * The result holding code, desc and isCollection ("0" if absent) is built before the array is
     * read. A null jsonObj fails first and yields null; code 1 with no "result" array fails in the
     * loop, so the partly filled vdObj is returned.
     */
    public static VideoDetailResult getVideoDetailResult(JSONObject jsonObj) {
        VideoDetailResult vdObj = null;
        try {
            int code = jsonObj.optInt("code");
            VideoDetailResult.Builder mBuilder = new VideoDetailResult.Builder();
            vdObj = mBuilder.setCode(code).setDesc(jsonObj.optString("desc"))
                    .setIsCollection(jsonObj.optString("isCollection", "0")).builder();
            if (1 == code) {

                JSONArray jArrays = jsonObj.optJSONArray("result");

                for (int i = 0; i < jArrays.length(); i++) {
                    JSONObject obj = jArrays.optJSONObject(i);
                    // A conId of "12,34" becomes {"12","34"}; a missing conId gives "", which
                    // splits into one empty element.
                    String strConId = obj.optString("conId", "");

                    // isShare, isOpen and isDown default to "1", and moduleId, cateId, posId and
                    // deptId to "-100"; employeeNo has no default, so org.json gives "".
                    mBuilder.setInfoId(obj.optString("infoId", "")).setIntroduction(obj.optString("introduction", ""))
                            .setGrade(obj.optString("grade", "")).setDefinition(obj.optString("definition", ""))
                            .setIssueDate(obj.optString("issueDate", "")).setSumGrade(obj.optString("sumGrade", ""))
                            .setCmtNum(obj.optString("cmtNum", "")).setCqUrl(obj.optString("cqUrl", ""))
                            .setWatchNum(obj.optString("watchNum", ""))
                            .setGradePnumber(obj.optString("gradePnumber", "")).setBqUrl(obj.optString("bqUrl", ""))
                            .setTitle(obj.optString("title", "")).setAuthor(obj.optString("author", ""))
                            .setPreImg(obj.optString("preImg", "")).setSmallImgId(obj.optString("smallImgId", ""))
                            .setConIds(strConId.split(",")).setGqUrl(obj.optString("gqUrl", ""))
                            .setLongTime(obj.optString("longTime", "")).setDefaultUrl(obj.optString("defaultUrl", ""))
                            .setUserId(obj.optString("userId", "")).setEmployeeNo(obj.optString("employeeNo"))
                            .setIsShare(obj.optString("isShare", "1")).setIsOpen(obj.optString("isOpen", "1"))
                            .setIsDown(obj.optString("isDown", "1")).setModuleId(obj.optString("moduleId", "-100"))
                            .setCateId(obj.optString("cateId", "-100")).setPosId(obj.optString("posId", "-100"))
                            .setDeptId(obj.optString("deptId", "-100")).builder();
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return vdObj;
    }

    public static VideoUrlResult getVideoUrlResult(JSONObject jsonObj) {
        // Created before the try, so a non-null object always comes back; converUrl is set only
        // when code is 1.
        VideoUrlResult vdObj = new VideoUrlResult();
        try {
            int code = jsonObj.optInt("code");
            if (1 == code) {
                vdObj.setConverUrl(jsonObj.optString("converUrl", ""));
            }
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return vdObj;
    }
}
