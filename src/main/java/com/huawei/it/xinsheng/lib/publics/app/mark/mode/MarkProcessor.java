/*
 * Wraps the label requests of MarkRequester. Each JSON reply becomes MarkBean lists or a status,
 * which is handed to a matching callback interface. Recent-label storage is passed straight to
 * RecentMarkDB. Each network method builds an anonymous ZBaseCallImpl: a parsed JSONObject arrives
 * in onResponseClass, and a server or network error arrives in onErrorResponse. Each path ends by
 * calling one method of the callback. Parse failures go to the Error methods, kept apart from
 * server failures, which go to the Failure methods. One MarkRequester is created per processor and
 * shared by all its requests.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.mode;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Mark;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class MarkProcessor {

    private MarkRequester mMarkRequester;

    public MarkProcessor() {
        mMarkRequester = new MarkRequester();
    }

    /**
     * 获取最近使用标签
     */
    public List<Mark> getRecentUseLabels() {
        // Returns at most six marks, highest sort value first, as trimmed by RecentMarkDB.
        return RecentMarkDB.getAllRecentMarks();
    }
    /**
     * 保存最近使用标签
     */
    public void saveAllRecentUseLabels(List<Mark> list) {
        // The given list is sorted in place. Only its first six marks after sorting are kept, and
        // they replace every mark stored before.
        RecentMarkDB.saveAllRecentMarks(list);
    }

    /**
     * 获取全部标签
     */
    public void requestAllLabelData(String tid, String source, final IRequestAllLabelCallback callback) {
        mMarkRequester.getLabelData(tid, source, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // Every parsed label goes into allLabels. Those with used == 1 also go into
                // currentLabels, sharing the same MarkBean objects.
                List<MarkBean> allLabels = new ArrayList<>();
                List<MarkBean> currentLabels = new ArrayList<>();
                try {
                    // A reply without a result array, or an item missing id, name or used, throws
                    // JSONException. No partial lists then reach onRequestSuccess.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        int id = item.getInt("id");
                        String name = item.getString("name");
                        int used = item.getInt("used");
                        MarkBean label = new MarkBean(id, name, used);
                        allLabels.add(label);
                        if (used == 1) {
                            currentLabels.add(label);
                        }
                    }
                    callback.onRequestSuccess(currentLabels, allLabels);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onRequestError(e);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // The error code and message are passed on unchanged.
                callback.onRequestFailure(code, msg);
            }
        });
    }

    /**
     * 请求创建新标签
     * @param name 标签名
     */
    public void createNewLabel(String name, final ICreateNewLabelCallback callback) {
        // An empty name or a null callback drops the request silently, with no callback at all.
        if (TextUtils.isEmpty(name) || callback == null) {
            return;
        }
        mMarkRequester.createNewLabel(name, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                try {
                    List<MarkBean> allLabels = new ArrayList<>();
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        int id = item.getInt("id");
                        String name = item.getString("name");
                        // The reply is taken as the full label list. used is not read from it and
                        // is set to 0 for every entry.
                        MarkBean label = new MarkBean(id, name, 0);
                        allLabels.add(label);
                    }
                    callback.onCreateNewLabelSuccess(allLabels);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onCreateNewLabelError(e);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                callback.onCreateNewLabelFailure(code, msg);
            }
        });
    }

    /**
     * 提交标签改变
     */
    public void postLabelChanged(String tid, String source, List<MarkBean> list, final IPostLabelChangedCallback callback) {
        // A blank tid, a null or empty list, or a null callback returns without sending anything
        // or calling back. An empty label set therefore cannot be posted through here.
        if (TextUtils.isEmpty(tid) || list == null || list.size() == 0 || callback == null) {
            return;
        }
        // Ids are sent as strings. For example, labels with ids 3 and 8 become ["3", "8"], which
        // MarkRequester joins into "3,8".
        List<String> ids = new ArrayList<>();
        for (MarkBean label : list) {
            ids.add("" + label.id);
        }
        mMarkRequester.setLabelData(tid, source, ids, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                try {
                    // getString also turns a numeric code into text, so both 1 and "1" count as
                    // success. A missing code throws and is reported through
                    // onPostLabelChangedError.
                    if (TextUtils.equals("1", jsonObject.getString("code"))) {
                        callback.onPostLabelChangedSuccess(jsonObject);
                    } else {
                        // Any other code is a failure. It carries optInt's value, which is 0 when
                        // the code is not numeric, with the whole reply text as the message.
                        callback.noPostLabelChangedFailure(jsonObject.optInt("code"), jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onPostLabelChangedError(e);
                }
            }
            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                callback.noPostLabelChangedFailure(code, msg);
            }
        });
    }



    /**
     * Success gives the used labels and the full list. Error means the reply could not be parsed.
     * Failure carries the server or network code and message.
     */
    public interface IRequestAllLabelCallback {
        void onRequestSuccess(List<MarkBean> currentLabels, List<MarkBean> allLabels);
        void onRequestError(Throwable e);
        void onRequestFailure(int code, String msg);
    }

    public interface ICreateNewLabelCallback {
        void onCreateNewLabelSuccess(List<MarkBean> allLabels);
        void onCreateNewLabelError(Throwable e);
        void onCreateNewLabelFailure(int code, String msg);
    }

    public interface IPostLabelChangedCallback {
        void onPostLabelChangedSuccess(JSONObject jsonObject);
        void onPostLabelChangedError(Throwable e);
        void noPostLabelChangedFailure(int code, String msg);
    }

}
