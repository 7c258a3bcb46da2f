/*
 * Connects label screens to MarkRequester: each public method starts a request and wraps the
 * caller's callback in a ZBaseCallImpl. The network layer then calls either onResponseClass or
 * onErrorResponse, and these are turned into three outcomes: success, failure with the server's
 * code and message, or error for an exception raised while handling the reply. Fetch replies are
 * flattened into one list of title rows, each followed by its label rows, which is the shape
 * MarkListAdapter expects. The create and post methods return without calling back at all when
 * their inputs are empty or the callback is null.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class MarkProcessor {

    private MarkRequester mMarkRequester;

    public MarkProcessor() {
        mMarkRequester = new MarkRequester();
    }

    /**
     * id and name are required, and getInt or getString throw JSONException if either is missing;
     * used is optional and defaults to 0. Category entries and label entries are both read this
     * way.
     */
    private MarkBean parseMarkCategoryBean(JSONObject obj, int type) throws JSONException {
        int id = obj.getInt("id");
        String name = obj.getString("name");
        int used = 0;
        if (obj.has("used")) {
            used = obj.getInt("used");
        }
        MarkBean bean = new MarkBean(id, name, used, type);
        return bean;
    }

    public void requestPictureLabelData(String pictureId, IRequestAllLabelCallback callback) {
        mMarkRequester.getPictureLabelData(pictureId, getCallback(callback));
    }

    public void requestNormalLabelData(String tid, String source, String pid, String cid, IRequestAllLabelCallback callback) {
        mMarkRequester.getNormalLabelData(tid, source, pid, cid, getCallback(callback));
    }

    private IBaseCall<JSONObject> getCallback(final IRequestAllLabelCallback callback) {
        return new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject baseResponse) {
                super.onResponseClass(baseResponse);
                // The catch covers parse failures, including ClassCastException from a non-object
                // array entry, and also any exception thrown by onRequestSuccess itself, all of
                // which are reported through onRequestError.
                try {
                    List<MarkBean> list = parseMarkBeanList(baseResponse);
                    callback.onRequestSuccess(list);
                } catch (Exception e) {
                    callback.onRequestError(e);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String errorMsg) {
                super.onErrorResponse(code, errorMsg);
                callback.onRequestFailure(code, errorMsg);
            }
        };
    }

    /**
     * Example: a lastList of 12 entries and a result of two groups, the second with an empty list,
     * gives a "recent" title, 10 labels, then the first group's title and its labels; the empty
     * group adds no rows. A missing "result" counts as empty, but a group without "list" throws.
     */
    private List<MarkBean> parseMarkBeanList(JSONObject jsonData) throws JSONException {
        List<MarkBean> allLabelList = new ArrayList<>();
        JSONArray lastList = jsonData.optJSONArray("lastList");
        if (lastList != null && lastList.length() > 0) {
            // This title row is not in the reply, so it gets id -1 and its text from resources.
            MarkBean markBean = new MarkBean(-1, ResourceUtil.getString(R.string.recent_use), 0, MarkBean.TYPE_TITLE);
            allLabelList.add(markBean);

            for (int i = 0, len = lastList.length(); i < len; i++) {
                if (i == 10) {
                    // 只存取10条
                    break;
                }
                JSONObject obj = (JSONObject) lastList.get(i);
                MarkBean bean = parseMarkCategoryBean(obj, MarkBean.TYPE_LABEL);
                allLabelList.add(bean);
            }
        }

        JSONArray result = jsonData.optJSONArray("result");
        for (int i = 0, len = result == null ? 0 : result.length(); i < len; i++) {
            JSONObject obj = (JSONObject) result.get(i);
            JSONArray array = obj.getJSONArray("list");
            if (array.length() > 0) {
                MarkBean titleBean = parseMarkCategoryBean(obj, MarkBean.TYPE_TITLE);
                allLabelList.add(titleBean);

                for (int j = 0, length = array.length(); j < length; j++) {
                    JSONObject subObj = (JSONObject) array.get(j);
                    MarkBean subBean = parseMarkCategoryBean(subObj, MarkBean.TYPE_LABEL);
                    allLabelList.add(subBean);
                }
            }
        }
        return allLabelList;
    }

    public void createNormalNewLabel(String name, ICreateNewLabelCallback callback) {
        if (TextUtils.isEmpty(name) || callback == null) {
            return;
        }
        mMarkRequester.createNormalNewLabel(name, getCreateLabelCallbak(callback));
    }

    public void createPictureNewLabel(String name, ICreateNewLabelCallback callback) {
        if (TextUtils.isEmpty(name) || callback == null) {
            return;
        }
        mMarkRequester.createPictureNewLabel(name, getCreateLabelCallbak(callback));
    }

    /**
     * Only the ids are sent, as strings; an empty list is allowed and results in a request with no
     * "ids" parameter.
     */
    public void postNormalLabelChanged(String tid, String source, String pid, String cid, List<MarkBean> list, IPostLabelChangedCallback callback) {
        if (TextUtils.isEmpty(tid) || list == null || callback == null) {
            return;
        }
        List<String> labelIds = new ArrayList<>();
        for (MarkBean markBean : list) {
            labelIds.add(markBean.id + "");
        }
        mMarkRequester.setNormalLabelData(tid, source, pid, cid, labelIds, getPostLabelCallback(callback));
    }

    public void postPictureLabelChanged(String pictureId, List<MarkBean> list, IPostLabelChangedCallback callback) {
        if (TextUtils.isEmpty(pictureId) || list == null || callback == null) {
            return;
        }
        List<String> labelIds = new ArrayList<>();
        for (MarkBean markBean : list) {
            labelIds.add(markBean.id + "");
        }
        mMarkRequester.setPictureLabelData(pictureId, labelIds, getPostLabelCallback(callback));
    }

    private IBaseCall<JSONObject> getPostLabelCallback(final IPostLabelChangedCallback callback) {
        return new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject baseResponse) {
                super.onResponseClass(baseResponse);
                // The raw reply is passed through unparsed; an exception from the success callback
                // is logged and then reported through the error callback.
                try {
                    callback.onPostLabelChangedSuccess(baseResponse);
                } catch (Exception e) {
                    DiskLogUtils.write(e);
                    callback.onPostLabelChangedError(e);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String errorMsg) {
                super.onErrorResponse(code, errorMsg);
                callback.onPostLabelChangedFailure(code, errorMsg);
            }
        };
    }

    /**
     * Each entry of "result" becomes a label with used 0. Only JSONException is caught here, so
     * other exceptions, including any thrown by onCreateNewLabelSuccess, do not reach
     * onCreateNewLabelError.
     */
    private IBaseCall<JSONObject> getCreateLabelCallbak(final ICreateNewLabelCallback callback) {
        return new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject baseResponse) {
                super.onResponseClass(baseResponse);
                try {
                    List<MarkBean> markBeans = new ArrayList<>();
                    JSONArray array = baseResponse.getJSONArray("result");
                    for (int i = 0, length = array.length(); i < length; i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        int id = obj.getInt("id");
                        String name = obj.getString("name");
                        MarkBean bean = new MarkBean(id, name, 0);
                        markBeans.add(bean);
                    }
                    callback.onCreateNewLabelSuccess(markBeans);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                    callback.onCreateNewLabelError(e);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String errorMsg) {
                super.onErrorResponse(code, errorMsg);
                callback.onCreateNewLabelFailure(code, errorMsg);
            }
        };
    }

    /**
     * For each of these callbacks, Failure carries the code and message from onErrorResponse,
     * while Error carries an exception raised while handling a reply.
     */
    public interface IPostLabelChangedCallback {
        void onPostLabelChangedSuccess(JSONObject result);

        void onPostLabelChangedFailure(int code, String errorMsg);

        void onPostLabelChangedError(Throwable e);
    }

    public interface ICreateNewLabelCallback {
        void onCreateNewLabelSuccess(List<MarkBean> newLabels);

        void onCreateNewLabelFailure(int code, String errorMsg);

        void onCreateNewLabelError(Throwable e);
    }

    public interface IRequestAllLabelCallback {
        void onRequestSuccess(List<MarkBean> markBeans);

        void onRequestFailure(int code, String errorMsg);

        void onRequestError(Throwable e);
    }
}
