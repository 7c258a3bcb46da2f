/*
 * Builds request URLs with UrlManager.phpUrlMobile under the "common" module for three actions:
 * detailTagList to fetch, setLabel to save, and addLabel to create. Each request is then sent
 * through the protocol engine with the caller's callback as listener. The picture methods send
 * type "1" with an attachId, and the normal methods send type "2" with tid and source plus pid and
 * cid when present.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.model;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.protocol.IProtNetAble;

public class MarkRequester {

    /**
     * 获取标签
     *
     * @param tid
     * @param callback
     */
    public void getNormalLabelData(String tid, String source, String pid, String cid, IBaseCall<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("tid", tid);
        map.put("source", source);

        // pid and cid are added only when non-empty, so an empty value means the parameter is left
        // out of the request.
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        String url = UrlManager.phpUrlMobile("common", "detailTagList", map);
        loadData(url, callback);
    }

    public void getPictureLabelData(String pictureId, IBaseCall<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("attachId", pictureId);
        String url = UrlManager.phpUrlMobile("common", "detailTagList", map);
        loadData(url, callback);
    }

    /**
     * 设置标签
     *
     * @param tid
     * @param labelIds
     * @param callback
     */
    public void setNormalLabelData(String tid, String source, String pid, String cid, List<String> labelIds, IBaseCall<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("tid", tid);
        map.put("source", source);
        // An empty id list joins to "", and then "ids" is left out of the request entirely.
        String ids = getIds(labelIds);
        if (!TextUtils.isEmpty(ids)) {
            map.put("ids", getIds(labelIds));
        }
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
        if (!TextUtils.isEmpty(cid)) {
            map.put("cid", cid);
        }
        String url = UrlManager.phpUrlMobile("common", "setLabel", map);
        loadData(url, callback);
    }

    public void setPictureLabelData(String pictureId, List<String> labelIds, IBaseCall<JSONObject> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("attachId", pictureId);
        String ids = getIds(labelIds);
        if (!TextUtils.isEmpty(ids)) {
            map.put("ids", getIds(labelIds));
        }
        String url = UrlManager.phpUrlMobile("common", "setLabel", map);
        loadData(url, callback);
    }

    public void createNormalNewLabel(String name, IBaseCall<JSONObject> callback) {
        String url = UrlManager.phpUrlMobile("common", "addLabel", "type", "2", "name", name);
        loadData(url, callback);
    }

    public void createPictureNewLabel(String name, IBaseCall<JSONObject> callback) {
        String url = UrlManager.phpUrlMobile("common", "addLabel", "type", "1", "name", name);
        loadData(url, callback);
    }

    /**
     * Joins ids with commas and no trailing separator: ["3", "7", "12"] gives "3,7,12", one id
     * gives itself, and an empty list gives "".
     */
    private String getIds(List<String> labelIds) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = labelIds.size(); i < size; i++) {
            builder.append(labelIds.get(i));
            if (i < size - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Sets JSONObject as the callback's response class before the load starts, builds a protocol
     * on the application context with this URL and listener, and starts it; none of the callers
     * here use the returned object.
     */
    private IProtNetAble<JSONObject> loadData(String reqUrl, IBaseCall<JSONObject> call) {
        call.setResponseClazz(JSONObject.class);
        return ProtocolEngine.get().getNetProtocol(ContextManager.getAppContext()).setReqUrl(reqUrl).setListener(call).loadData();
    }
}
