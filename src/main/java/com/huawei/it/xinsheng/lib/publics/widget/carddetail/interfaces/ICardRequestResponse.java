/*
 * Callbacks that a card data request reports through: the raw JSON, the parsed card definitions
 * and the first card, or else an error message or an empty result.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求卡片数据协议
 *
 */
public interface ICardRequestResponse {

	/**
	 * 请求Json解析
	 */
	void onRequestFinish(JSONObject json) throws JSONException;

	/**
	 * 解析List<BasePartDefinition>协议
	 * 
	 */
	void onParseFinish(List<BasePartDefinition> cards);
	/**
	 * 返回第一个卡片数据
	 * 
	 */
	void onResponse(BasePartDefinition card);

	void onError(String errorMsg);

	/**
	 * Signals a result with no cards, kept apart from onError.
	 */
	void onEmpty();
}
