/*
 * Records a reading position (page, index, top offset, order flag and pid) and turns it into a
 * JSON object string in toString. The accessors pass values through VOUtil.get, including the int
 * and boolean ones.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoreyDatabean{
    public int     getPage() {
		return VOUtil.get(page);
	}
	public void setPage(int page) {
		this.page = VOUtil.get(page);
	}
	public int      getIndex() {
		return VOUtil.get(index);
	}
	public void setIndex(int index) {
		this.index = VOUtil.get(index);
	}
	public int      getTop() {
		return VOUtil.get(top);
	}
	public void setTop(int top) {
		this.top = VOUtil.get(top);
	}
	public boolean  isInvertOrder() {
		return VOUtil.get(isInvertOrder);
	}
	public void setInvertOrder(boolean isInvertOrder) {
		this.isInvertOrder = VOUtil.get(isInvertOrder);
	}
	public String   getPid() {
		return VOUtil.get(pid);
	}
	public void setPid(String pid) {
		this.pid = VOUtil.get(pid);
	}
	private int             page;
	private int             index;
	private int             top;
	private boolean         isInvertOrder;
	private String          pid;

    /**
     * Reads the fields directly, not through the getters. If a put throws, the error is logged and
     * the keys already written are still returned.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("page",page);
            object.put("index",index);
            object.put("top",top);
            object.put("isInvertOrder",isInvertOrder);
            // A null pid is left out of the output, because JSONObject.put with a null value
            // removes the key, e.g. {"page":1,"index":0,"top":0,"isInvertOrder":false}.
            object.put("pid",pid);
        } catch (JSONException e) {
            DiskLogUtils.write(e);
        }
        return object.toString();
    }
}
