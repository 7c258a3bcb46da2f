/*
 * Shows a comment list as stacked inflated rows, each holding the comment text and a nested
 * ReplayListView tagged with the comment's index. Tapping a row (for the space-sign type only) or
 * any reply calls showPop, which opens the FaceInputPopupWindow with that index and a name. Its
 * submit callback stores the index and text, shows a progress dialog and sends the reply. On
 * success the reply is built locally from the chosen Nick and appended to the comment's reply
 * list, and that ReplayListView, found again by its tag, is redrawn.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commentsListView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionResult;
import com.huawei.it.xinsheng.lib.publics.publics.http.HttpDynamicReplay;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DyConstants;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.FaceInputPopupWindow;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.TimeUtils;

public class CommentsListView extends LinearLayout
{

    private LayoutInflater inflater;
    /**
     * setData replaces comments and actionType. The list is the caller's own object, and
     * successful replies are appended to it in place.
     */
    private ArrayList<ActionResult.ActionComment> comments = new ArrayList();
    private String actionType = "";
    public FaceInputPopupWindow pw;
    /**
     * position and content carry the last submitted reply target and text from the submit callback
     * into requestCommentReplay.
     */
    private int position;
    private String content;
    private UploadProgressDialog upd;
    private boolean isNight;
    /**
     * view holds the last row inflated by initView and serves as the popup's anchor.
     */
    private View view;
    /*底部回复编辑框*/
    private FaceInputPopupWindow.OnSubmitListener submitListener = new FaceInputPopupWindow.OnSubmitListener()
    {
        @Override
        public void submit(String s, int i, Nick nr)
        {
            // The progress dialog is created on the first submit and then reused. It is shown
            // before the request so that both response callbacks can dismiss it.
            if (upd == null)
            {
                initUPD();
            }
            upd.show();
            position = i;
            content = s;
            requestCommentReplay(nr);
        }

        @Override
        public void doAtfun()
        {
        }
    };

    public CommentsListView(Context context)
    {
        this(context, null);
        init(context);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public CommentsListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        init(context);
    }

    @SuppressLint("NewApi")
    public CommentsListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CommentsListView);
        // Night mode is read from index 0 of the CommentsListView styleable and defaults to day
        // colours.
        isNight = a.getBoolean(0, false);
        a.recycle();
        init(context);
    }

    private void init(Context context)
    {
        inflater = LayoutInflater.from(getContext());
        pw = new FaceInputPopupWindow(getContext(), submitListener);
    }

    /*设置相关信息*/
    public void setData(ArrayList<ActionResult.ActionComment> comments, String commentType)
    {
        // Old rows are always cleared, so a null list leaves the view empty while keeping the
        // previous comments and type.
        removeAllViews();
        if (comments != null)
        {
            this.comments = comments;
            this.actionType = commentType;
            initView();
        }

    }

    private void initUPD()
    {
        upd = DialogUtil.createProgressDialog(getContext(), getContext().getString(R.string.news_service_chatstatus), 1);
    }

    private void initView()
    {
        for (int i = 0; i < comments.size(); i++)
        {
            if (isNight)
            {
                view = inflater.inflate(R.layout.main_comment_item_layout_dynamic_night, null);
            }
            else
            {
                view = inflater.inflate(R.layout.main_comment_item_layout_dynamic, null);
            }
            TextView createTime = (TextView) view.findViewById(R.id.comment_time);
            SelectableTextView content = (SelectableTextView) view.findViewById(R.id.comment_content);
            ReplayListView replay = (ReplayListView) view.findViewById(R.id.comment_lv);
            // requestCommentReplay later passes this boxed index to findViewWithTag, whose equals
            // match finds this reply list again.
            replay.setTag(i);
            // Night mode has to be set before setData, because the reply rows take their colours
            // while they are built.
            replay.setDisMode(isNight);
            ActionResult.ActionComment comment = comments.get(i);
            createTime.setText(TimeUtils.formatAgo11(comment.cTime));
            StringBuffer spanStr = new StringBuffer(ContentHandleManager.CreateAtHtmlStr(comment.maskName, comment.maskId, comment.maskName));
            spanStr.append(": ").append(comment.content);
            // A highlight colour of 0 is fully transparent, so tapping the text shows no selection
            // tint.
            content.setHighlightColor(0);
            content.setTextAtFaceUrl(spanStr.toString());
            content.replaceXsClickSpan(new IXsSpanOnclick()
            {
                @Override
                public void onclick(int position, String text)
                {
                    HwaManager.get().performEvent(R.id.slist_um_tok, R.string.cat_eve, text);
                }
            });
            if (comment.commentReplys != null && comment.commentReplys.size() > 0)
            {
                replay.setVisibility(View.VISIBLE);
                replay.setData(comment.commentReplys, i, this);
            }
            else
            {
                replay.setVisibility(View.GONE);
            }
            // Tapping the comment itself opens the reply popup only for space-sign comments, while
            // replies are clickable for every type.
            if (this.actionType.equals(DyConstants.TYPE_SPACE_SIGN))
            {
                content.setOnClickListener(new ClickListener(i, comment.maskName));
                view.setOnClickListener(new ClickListener(i, comment.maskName));
            }
            if (i == comments.size() - 1)
            {
                // The view_last child is hidden in the final row only.
                View viewLast = view.findViewById(R.id.view_last);
                if (viewLast != null)
                {
                    viewLast.setVisibility(View.GONE);
                }
            }
            this.addView(view);
        }
        requestLayout();
    }

    /*提交评论操作*/
    public void showPop(int position, String name)
    {
        // The popup is anchored on the last inflated row, shown at the bottom, and passed the
        // comment index and name.
        pw.showAtLocation(view, Gravity.BOTTOM, 0, 0, position, name);
    }

    /*回复数据请求*/
    private void requestCommentReplay(final Nick nickResult)
    {
        // position and content are copied before sending, so a later submit cannot redirect
        // this reply.
        final int replyPosition = position;
        final String replyContent = content;
        HttpDynamicReplay.reqDynamicReplay(getContext(), comments.get(replyPosition).commentId, replyContent,new ZBaseCallImpl<JSONObject>()
        {
            @Override
            public void onResponseClass(JSONObject response)
            {
                super.onResponseClass(response);
                if (upd.isShowing())
                {
                    upd.dismiss();
                }

                // The reply list is looked up by its index tag rather than held, because setData
                // may rebuild the rows while the request is pending.
                ReplayListView replay = (ReplayListView) findViewWithTag(replyPosition);
                if (replay.getVisibility() == View.GONE)
                {
                    replay.setVisibility(View.VISIBLE);
                }

                // The new reply is filled from the submitted text, the current time and the chosen
                // Nick, not from the server response, which is not read here.
                ActionResult.CommentReply commentReply = new ActionResult.CommentReply();
                commentReply.content = replyContent;
                commentReply.cTime = TimeUtils.getStringDate();
                commentReply.maskId = nickResult.getMaskId();
                commentReply.maskName = nickResult.getMaskName();
                commentReply.faceurl = nickResult.getFaceUrl();
                comments.get(replyPosition).commentReplys.add(commentReply);
                replay.setDisMode(isNight);
                // Redrawing replaces every row of that reply list with the updated list, which now
                // ends in the new reply.
                replay.setData(comments.get(replyPosition).commentReplys, replyPosition, CommentsListView.this);
            }
            @Override
            public void onErrorResponse(int code,String msg)
            {
                // On failure the dialog is dismissed and nothing is appended to the comment's
                // replies.
                super.onErrorResponse(code,msg);
                if (upd != null && upd.isShowing())
                {
                    upd.dismiss();
                }
            }
        });
    }

    /**
     * Row click handler that opens the reply popup for one comment index and name.
     */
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
            showPop(position, prefix);
        }
    }
}
