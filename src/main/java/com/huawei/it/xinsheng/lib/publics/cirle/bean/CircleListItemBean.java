/*
 * Represents one row of a circle list and fills a list-item holder's title, image, summary and
 * right-side button or arrow image from its public fields. joinType decides the membership state,
 * rightViewType decides which right view appears, and the holder stores the row's position and the
 * list size through setPosition7Count. clone gives a copy, or null if copying fails.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.cirle.holder.CircleListItemHolder;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 图书馆
 */
public class CircleListItemBean extends BaseBean implements CircleListItemHolder.ICircleListItemable, Cloneable{

	private static final long serialVersionUID = -4248957634231365917L;

	/** 默认值 */
	{

		// Runs before every constructor body, so a new bean has empty strings rather than nulls,
		// joinType "1" (isJoinCircle true) and hide "-1".
		name     = "";
		gid      = "";
		members  = "";
		logo     = "";
		logoSmall= "";
		topicNum = "";
		joinType = "1";
		hide                 = "-1";
	}

	/**
	 * Compared with RightViewType.SHOW_BUTTON and SHOW_IMAGE; any other value makes both checks
	 * false.
	 */
	public int     rightViewType;

	public String name;
	public String gid;
	public String members;
	public String logo;
	public String logoSmall;
	public String topicNum;
	/** 未加入:0, 已加入:1, 审核中:2 */
	public String joinType;

	/** 默认 -1 */
	public String hide;
	
	private int itemCount;
	
	private int itemPosition;

	public CircleListItemBean() {
	}

	/** 未加入:0 */
	public boolean isNotJoinCircle() {
		return "0".equals(joinType);
	}

	/** 已加入:1 */
	public boolean isJoinCircle() {
		return "1".equals(joinType);
	}

	/** 审核中:2 */
	public boolean isNeedExamine() {
		return "2".equals(joinType);
	}
	public boolean isShowRightButon() {
		return rightViewType == RightViewType.SHOW_BUTTON;
	}
	public boolean ishowRightArrowImage() {
		return rightViewType == RightViewType.SHOW_IMAGE;
	}


	@Override
	public boolean zsetTitleStr(Context context, TextView title) {
		// 去除名字中的转义字符
		while (name.contains("&quot;")) {
			// Strips entities without decoding them and overwrites the name field. String.replace
			// already removes every match, so the loop only repeats when a removal forms a new
			// match: "&&quot;quot;" becomes "&quot;", then "". "&quot;" is handled before "&amp;",
			// so "&amp;quot;" ends as "quot;".
			name = name.replace("&quot;","");
		}
		// Runs after the &quot; loop, so a &quot; formed here stays: "&quo&amp;t;" ends as
		// "&quot;".
		while (name.contains("&amp;")) {
			name = name.replace("&amp;","");
		}
		// name must be non-null before this method runs, since contains is called on it directly;
		// the initializer sets "" only as the starting value.
		title.setText(name);
		return true;
	}

	@Override
	public String zgetImgUrl() {
		// TextUtils.isEmpty treats null and "" alike, so logoSmall is used whenever logo is
		// either; logoSmall may itself be empty.
		return !TextUtils.isEmpty(logo)?logo:logoSmall;
	}

	@Override
	public String zgetSummary() {

		String sSummaryFormat = ResourceUtil.getString(R.string.circle_list_summary_member_topic);

		// topicNum is passed first and members second, so the format's placeholders must take them
		// in that order.
		return String.format(sSummaryFormat, topicNum, members);
	}

	@Override
	public boolean zsetRightButtonRes(Context context, TextView rightButon) {

		// Returning false leaves the button untouched.
		if (!isShowRightButon()) {
			return false;
		}

		rightButon.setClickable(true);
		rightButon.setEnabled(true);

		if (isNotJoinCircle()) {
			rightButon.setTextColor(ResourceUtil.getColor(R.color.common_xs_orange));
			rightButon.setBackgroundResource(R.drawable.join_circle_bg);
			rightButon.setText(ResourceUtil.getString(R.string.join));
		} else
		if (isJoinCircle()) {
			rightButon.setTextColor(ResourceUtil.getColor(R.color.common_secondarytext));
			rightButon.setBackgroundResource(R.drawable.join_circle_bg_unselected);
			rightButon.setText(ResourceUtil.getString(R.string.Joined));
		} else
		if (isNeedExamine()) {
			rightButon.setTextColor(ResourceUtil.getColor(R.color.common_secondarytext));
			rightButon.setBackgroundResource(R.drawable.join_circle_bg_unselected);
			rightButon.setText(ResourceUtil.getString(R.string.on_verify));
		}

		// A joinType other than 0, 1 or 2 still returns true with the button enabled, but its
		// text, color and background stay as they were.
		return true;
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}

	@Override
	public boolean zsetRightImagRes(Context context, ImageView rightImag) {

		if (ishowRightArrowImage()) {
			rightImag.setImageResource(R.drawable.mm_submenu);
			return true;
		}
		return false;
	}

	@Override
	public int getItemPosition() {
		return itemPosition;
	}
	
	@Override
	public void setPosition7Count(int position, int count) {
		itemPosition = position;
		itemCount    = count;
	}
	
	

	@Override
	public CircleListItemBean clone() {
		
		CircleListItemBean bean = null;
		try {
			// If this throws, the exception is logged and null is returned, so callers get null
			// instead of an exception.
			bean = (CircleListItemBean) super.clone();
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		return bean;
	}
}
