/*
 * Lists the replies under one comment as vertical inflated rows, each showing the reply's time and
 * author-prefixed text in day or night colours. It keeps the parent comment's index and the
 * CommentsListView passed to setData. Each row's click asks that parent to open the reply popup
 * for the same comment, passing the reply author's name. setDisMode must be called before setData,
 * because colours are applied only while rows are built.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commentsListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

import java.util.ArrayList;

import z.td.component.utils.TimeUtils;

public class ReplayListView extends LinearLayout
{
	private LayoutInflater inflater;
	private ArrayList<ActionResult.CommentReply> replays = new ArrayList();
	private View itemView;
	private boolean isNight = false;
	private int position = -1;
	private CommentsListView parentView;

	public ReplayListView(Context context)
	{
		super(context);
		init();
	}

	public ReplayListView(Context context, AttributeSet attrs)
	{ 
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public ReplayListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	/*设置夜间模式*/
	public void setDisMode(boolean isDark)
	{
		this.isNight = isDark;
	}
	
	private void init()
	{
		setOrientation(VERTICAL);
		inflater = LayoutInflater.from(getContext());
	}

	/**
	 * Old rows are cleared and the index and parent are updated even when replays is null. In that
	 * case the previous list is kept but not shown.
	 */
	public void setData(ArrayList<ActionResult.CommentReply> replays, int position, CommentsListView parentView)
	{
		this.position = position;
		this.parentView = parentView;
		this.removeAllViews();
		if (replays != null)
		{
			this.replays = replays;
			initView();
		}
	}

	private void initView()
	{
		for (int i = 0; i < replays.size(); i++)
		{
			// itemView is overwritten for each reply, so only the row just added matters.
			itemView = inflater.inflate(R.layout.comment_item_layout_dynamic, null);
			TextView createTime = (TextView) itemView.findViewById(R.id.relay_time);
			SelectableTextView content = (SelectableTextView) itemView.findViewById(R.id.relay_content);
			if(isNight){
				content.setTextColor(getContext().getResources().getColor(R.color.night_dark_black));
			}else{
				content.setTextColor(getContext().getResources().getColor(R.color.black));
			}
			ActionResult.CommentReply commentReply = replays.get(i);
			createTime.setText(TimeUtils.formatAgo11(commentReply.cTime));
			StringBuffer spanStr = new StringBuffer(ContentHandleManager.CreateAtHtmlStr(commentReply.maskName, commentReply.maskId, commentReply.maskName));
			spanStr.append(": ").append(commentReply.content);
			content.setHighlightColor(0);
			content.setTextAtFaceUrl(spanStr.toString());
			// Every row reports the parent comment's position, whichever reply was tapped, so a
			// reply to a reply goes to the same comment.
			content.setOnClickListener(new ClickListener(position, commentReply.maskName));
			itemView.setOnClickListener(new ClickListener(position, commentReply.maskName));
			this.addView(itemView);
		}
	}

	public class ClickListener implements View.OnClickListener
	{
		private int position = 0;
		private String prefix = "";

		public ClickListener(int position, String prefix)
		{
			this.position = position;
			this.prefix = prefix;
		}

		@Override
		public void onClick(View v)
		{
			// setData sets parentView, so it must run before any row can be clicked.
			parentView.showPop(position, prefix);
		}
	}
}
