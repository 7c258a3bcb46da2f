/*
 * Turns video-module JSON responses into bean lists: upload or search category trees, the home
 * page category tree with its sort tabs, and tag groups. Each parser reads the top-level "code"
 * and parses only when it equals 1. In "result", an array of top-level nodes, each node's "sub"
 * array holds its children: two levels deep for search labels and tags, three for upload and home
 * categories. Missing string fields default to empty text. Every method catches any exception,
 * logs its message and returns what it built so far, so a malformed element ends parsing early
 * instead of failing the caller.
 */
package com.huawei.it.xinsheng.lib.publics.video.utils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoHomeDataResult;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoLabel;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoSortBean;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class VideoPublicParsers {
    /**
     * Id given to the home page label that the category parsers build, together with a name from a
     * string resource and level "1".
     */
    private static final String VIDEO_HOMEPAGE_ID = "000000";// video首页

    /**
     * 搜索上传视频分类
     * 
     * @param mJSON
     * @return
     */
    public static ArrayList<VideoLabel> getSearchUploadVideoLabel(JSONObject mJSON) {
        boolean isLoadCustomerData = false;
        ArrayList<VideoLabel> mList = new ArrayList<VideoLabel>();
        try {
            // A null mJSON makes optInt throw NullPointerException, which the catch turns into an
            // empty list. Any code other than 1 also gives an empty list, including a missing
            // code, for which optInt returns 0.
            final int code = mJSON.optInt("code");
            if (code == 1) {// 成功
                final JSONArray rowsArr = mJSON.optJSONArray("result");
                VideoLabel videoLabel = new VideoLabel();
                videoLabel.setId(VIDEO_HOMEPAGE_ID);
                videoLabel.setName(ResourceUtil.getString(R.string.video_homepage));
                videoLabel.setLevel("1");
                if (isLoadCustomerData) { // 如果加载我所在的分类
                    mList.add(videoLabel);
                }

                // If "result" is absent, rowsArr is null and length() throws, so the list comes
                // back empty. A non-object element gives a null attObj, which stops the loop but
                // keeps the labels already added.
                for (int i = 0; i < rowsArr.length(); i++) {
                    VideoLabel mLabel = new VideoLabel();
                    final JSONObject attObj = rowsArr.optJSONObject(i);
                    mLabel.setId(attObj.optString("id", ""));
                    mLabel.setName(attObj.optString("name", ""));
                    mLabel.setLevel(attObj.optString("level", ""));
                    // setResultList is always passed a new list, which stays empty when "sub" is
                    // missing or empty.
                    final JSONArray jArrays = attObj.optJSONArray("sub");
                    ArrayList<VideoLabel> lstLabelObj = new ArrayList<VideoLabel>();
                    if (jArrays != null && jArrays.length() > 0) {
                        for (int j = 0; j < jArrays.length(); j++) {
                            JSONObject jObj = jArrays.optJSONObject(j);
                            VideoLabel vlo = new VideoLabel();
                            vlo.setId(jObj.optString("id", ""));
                            vlo.setName(jObj.optString("name", ""));
                            vlo.setLevel(jObj.optString("level", ""));
                            // 添加
                            lstLabelObj.add(vlo);
                        }
                    }
                    // 添加到对象集合中
                    mLabel.setResultList(lstLabelObj);
                    // 对象添加到集合中
                    mList.add(mLabel);
                }
            }
        } catch (Exception e) {
            // Only the message is logged; the returned list holds every label parsed before the
            // failure.
            LogUtil.$_sys("---" + "Exception: " + e.getMessage());
        }

        return mList;
    }

    /**
     * 视频分类
     * 
     * @param mJSON
     * @return
     */
    public static ArrayList<VideoLabel> getUploadVideoLabel(JSONObject mJSON) {
        boolean isLoadCustomerData = false;
        ArrayList<VideoLabel> mList = new ArrayList<VideoLabel>();
        try {
            // Same outcome rules as getSearchUploadVideoLabel: null input, a missing "result" or a
            // code other than 1 all give an empty list.
            final int code = mJSON.optInt("code");
            if (code == 1) {// 成功
                final JSONArray rowsArr = mJSON.optJSONArray("result");
                VideoLabel hpLabel = new VideoLabel();
                hpLabel.setId(VIDEO_HOMEPAGE_ID);
                hpLabel.setName(ResourceUtil.getString(R.string.video_homepage));
                hpLabel.setLevel("1");
                if (isLoadCustomerData) { // 如果加载我所在的分类
                    mList.add(hpLabel);
                }
                for (int i = 0; i < rowsArr.length(); i++) {
                    VideoLabel mLabel = new VideoLabel();
                    final JSONObject attObj = rowsArr.optJSONObject(i);
                    mLabel.setId(attObj.optString("id", ""));
                    mLabel.setName(attObj.optString("name", ""));
                    mLabel.setLevel(attObj.optString("level", ""));
                    // sortType falls back to the literal text "null", not a null reference, and
                    // cateType falls back to "0". Only top-level nodes read sortType.
                    mLabel.setSortType(attObj.optString("sortType", "null"));
                    mLabel.setCateType(attObj.optString("cateType", "0"));

                    final ArrayList<VideoLabel> lstLabelObj = new ArrayList<>();
                    JSONArray jArrays = attObj.optJSONArray("sub");
                    if (jArrays != null && jArrays.length() > 0) {
                        for (int j = 0; j < jArrays.length(); j++) {
                            final JSONObject jObj = jArrays.optJSONObject(j);
                            final VideoLabel vlo = new VideoLabel();
                            vlo.setId(jObj.optString("id", ""));
                            vlo.setName(jObj.optString("name", ""));
                            vlo.setLevel(jObj.optString("level", ""));
                            // Second-level nodes keep cateType but read no sortType, and their own
                            // "sub" array supplies a third level.
                            vlo.setCateType(jObj.optString("cateType", "0"));

                            final ArrayList<VideoLabel> lstLabelObjThree = new ArrayList<>();
                            final JSONArray jArraysThree = jObj.optJSONArray("sub");
                            if (jArraysThree != null && jArraysThree.length() > 0) {
                                for (int f = 0; f < jArraysThree.length(); f++) {
                                    final JSONObject jObjThree = jArraysThree.optJSONObject(f);
                                    final VideoLabel vloThree = new VideoLabel();
                                    vloThree.setId(jObjThree.optString("id", ""));
                                    vloThree.setName(jObjThree.optString("name", ""));
                                    // Third-level nodes take only id, name and level; any deeper
                                    // "sub" is ignored.
                                    vloThree.setLevel(jObjThree.optString("level", ""));
                                    lstLabelObjThree.add(vloThree);
                                }
                            }
                            vlo.setResultList(lstLabelObjThree);
                            lstLabelObj.add(vlo);
                        }
                    }
                    // 添加到对象集合中
                    mLabel.setResultList(lstLabelObj);
                    // 对象添加到集合中
                    mList.add(mLabel);
                }
            }
        } catch (Exception e) {
            LogUtil.$_sys("***Exception***" + e.getMessage());
        }
        return mList;
    }

    /**
     * 首页视频分类解析
     * 
     * @param mJSON
     * @return
     */
    public static VideoHomeDataResult ParsersVideoHomeDataResult(JSONObject mJSON) {
        boolean isLoadCustomerData = false;
        // This object is returned even after an exception, so callers get whatever categories and
        // tabs were parsed before it. When code is not 1, both of its lists receive nothing.
        VideoHomeDataResult homeDataResult = new VideoHomeDataResult();

        try {
            final int code = mJSON.optInt("code");
            if (code == 1) {// 成功
                final JSONArray rowsArr = mJSON.optJSONArray("result");
                VideoLabel hpLabel = new VideoLabel();
                hpLabel.setId(VIDEO_HOMEPAGE_ID);
                hpLabel.setName(ResourceUtil.getString(R.string.video_homepage));
                hpLabel.setLevel("1");
                if (isLoadCustomerData) {// 如果加载我所在的分类
                    // 添加到第一个
                    homeDataResult.getResultList().add(hpLabel);
                }
                // Builds the same three-level tree as getUploadVideoLabel, but appends the
                // top-level labels to the result's own list.
                for (int i = 0; i < rowsArr.length(); i++) {
                    VideoLabel videoLabel = new VideoLabel();
                    final JSONObject attObj = rowsArr.optJSONObject(i);
                    videoLabel.setId(attObj.optString("id", ""));
                    videoLabel.setName(attObj.optString("name", ""));
                    videoLabel.setLevel(attObj.optString("level", ""));
                    videoLabel.setSortType(attObj.optString("sortType", "null"));
                    videoLabel.setCateType(attObj.optString("cateType", "0"));
                    // 存放第二层
                    final ArrayList<VideoLabel> videoLabelArrayList = new ArrayList<VideoLabel>();

                    final JSONArray jArrays = attObj.optJSONArray("sub");
                    if (jArrays != null && jArrays.length() > 0) {
                        for (int j = 0; j < jArrays.length(); j++) {
                            final JSONObject jObj = jArrays.optJSONObject(j);
                            final VideoLabel vlo = new VideoLabel();
                            vlo.setId(jObj.optString("id", ""));
                            vlo.setName(jObj.optString("name", ""));
                            vlo.setLevel(jObj.optString("level", ""));
                            vlo.setCateType(jObj.optString("cateType", "0"));

                            final ArrayList<VideoLabel> lstLabelObjThree = new ArrayList<>();
                            final JSONArray jArraysThree = jObj.optJSONArray("sub");
                            if (jArraysThree != null && jArraysThree.length() > 0) {
                                for (int f = 0; f < jArraysThree.length(); f++) {
                                    final JSONObject jObjThree = jArraysThree.optJSONObject(f);
                                    final VideoLabel vloThree = new VideoLabel();
                                    vloThree.setId(jObjThree.optString("id", ""));
                                    vloThree.setName(jObjThree.optString("name", ""));
                                    vloThree.setLevel(jObjThree.optString("level", ""));
                                    lstLabelObjThree.add(vloThree);
                                }
                            }
                            vlo.setResultList(lstLabelObjThree);

                            // 添加到第二层地集合中
                            videoLabelArrayList.add(vlo);
                        }
                    }
                    // 都到 第一层的集合中
                    videoLabel.setResultList(videoLabelArrayList);
                    // 对象添加到集合中
                    homeDataResult.getResultList().add(videoLabel);
                }

                // 解析排序
                JSONArray naviList = mJSON.optJSONArray("naviList");

                // "naviList" is optional, and no sort tabs are added when it is absent. Because it
                // is read after the categories, a failure here keeps every category already
                // parsed.
                if (naviList != null) {
                    for (int i = 0; i < naviList.length(); i++) {
                        // Unlike the category loops, getJSONObject throws JSONException on a
                        // non-object entry, which ends tab parsing at that entry.
                        JSONObject itemObject = naviList.getJSONObject(i);
                        VideoSortBean sortBean = new VideoSortBean();
                        sortBean.setCateName(itemObject.optString("cateName", ""));
                        // The JSON key here is "sortTyp", matching the bean's setter, while
                        // category nodes use "sortType".
                        sortBean.setSortTyp(itemObject.optString("sortTyp", ""));
                        homeDataResult.getNaviList().add(sortBean);
                    }

                }

            }
        } catch (Exception e) {
            LogUtil.$_sys("---" + "Exception" + "---" + e.getMessage());

        }

        return homeDataResult;
    }

    /**
     * GetTagList接口解析
     */
    public static ArrayList<VideoTagList> getTagListResult(JSONObject jsonObj) {
        // Stays null unless code is 1, so callers must tell null, meaning a failed or missing
        // response, apart from an empty list.
        ArrayList<VideoTagList> tags = null;

        try {
            // 1成功、0失败
            int code = jsonObj.optInt("code", 0);

            if (1 == code) {// 成功后
                // The list is created before "result" is read, so a missing "result" array returns
                // an empty list, not null.
                tags = new ArrayList<VideoTagList>();
                JSONArray mArrays = jsonObj.optJSONArray("result");
                final int length = mArrays.length();
                for (int i = 0; i < length; i++) {
                    VideoTagList listObj = new VideoTagList();
                    JSONObject listJson = mArrays.optJSONObject(i);
                    // The key is spelled "lableId" in both the JSON and the bean setters.
                    listObj.setLableId(listJson.optString("lableId", ""));
                    listObj.setName(listJson.optString("name", ""));
                    JSONArray iArrays = listJson.optJSONArray("sub");
                    // When "sub" is missing, setTags is never called, so the group keeps whatever
                    // tags the bean starts with. An empty "sub" sets an empty list.
                    if (iArrays != null) {
                        int iLength = iArrays.length();
                        ArrayList<TagListLabelObj> iList = new ArrayList<TagListLabelObj>();
                        for (int j = 0; j < iLength; j++) {
                            TagListLabelObj itemObj = new TagListLabelObj();
                            JSONObject itemJson = iArrays.optJSONObject(j);
                            itemObj.setLableId(itemJson.optString("lableId", ""));
                            itemObj.setName(itemJson.optString("name", ""));
                            iList.add(itemObj);
                        }
                        listObj.setTags(iList);
                    }
                    tags.add(listObj);
                }
            }
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        return tags;
    }
}
