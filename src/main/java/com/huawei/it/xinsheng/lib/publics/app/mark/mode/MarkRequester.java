/*
 * Builds mobile/common endpoint URLs through UrlController for listing, setting and adding labels.
 * Each URL is sent through loadData, which runs the app-wide network protocol with the caller's
 * callback. Results arrive only through that callback, as a JSONObject.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.mode;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.protocol.IProtNetAble;

public class MarkRequester {

    // 标签列表
    public void getLabelData(String tid, String source, IBaseCall<JSONObject> call) {
        String url = UrlController.getPHPUrlByFormat("mobile",
                "common", "labelList",
                "tid", tid,
                "source", source);
        loadData(url, call);
    }

    // 提交
    public void setLabelData(String tid, String source, List<String> labelIds, IBaseCall<JSONObject> call) {
        // Joins ids with commas and no trailing separator. For example, ["3", "8"] gives "3,8",
        // and an empty list gives an empty string.
        StringBuilder ids = new StringBuilder();
        int len = labelIds.size();
        for (int i = 0; i < len; i++) {
            ids.append(labelIds.get(i));
            if (i < (len - 1)) {
                ids.append(",");
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("source", source);
        map.put("ids", ids.toString());
        String url = UrlController.getPHPUrlByFormat("mobile",
                "common", "setLabel", map);
        loadData(url, call);
    }

    // 创建标签
    public void createNewLabel(String name, IBaseCall<JSONObject> call) {
        String url = UrlController.getPHPUrlByFormat("mobile",
                "common", "addLabel",
                "name", name);
        loadData(url, call);
    }

    private IProtNetAble<JSONObject> loadData(String url, IBaseCall<JSONObject> call) {
        // Setting the response class before loading lets the callback receive a parsed JSONObject.
        // The returned protocol is not used by any caller here.
        call.setResponseClazz(JSONObject.class);
        return ProtocolEngine.get().getNetProtocol(ContextManager.getAppContext())
                .setReqUrl(url)
                .setListener(call)
                .loadData();
    }

}
