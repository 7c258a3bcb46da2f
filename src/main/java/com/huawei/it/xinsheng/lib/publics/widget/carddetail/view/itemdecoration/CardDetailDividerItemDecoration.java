/*
 * Draws dividers, rounded panels, vertical PK strips and an optional watermark behind the items of
 * a vertical RecyclerView that shows a card-detail thread. Each visible child's layout position
 * indexes the part-definition list given to the constructor. The view type and data bean at that
 * index, and sometimes at the index before or after it, decide which drawables are painted.
 * getItemOffsets reserves extra space around a few view types, and onDraw paints into those gaps,
 * drawing every divider first and the watermark last. All drawing reuses drawables and paints
 * created once in init, setting new bounds before each draw.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SplitLinePartDefinition;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class CardDetailDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * mDrawPaint is a Drawable, not a Paint: it is the translucent background of comment-detail
     * items. mCommentDivider fills the side gutters beside comment-class rows and forum
     * hot-recommend title rows.
     */
    protected Drawable mDrawPaint;
    protected Drawable mCommentDivider;

    /**
     * mLineDivider is used for every thin line; its intrinsic height is the line thickness, and it
     * is also the bottom offset reserved for admin attachment rows in getItemOffsets.
     */
    protected Drawable mLineDivider;
    /**
     * Its intrinsic height is reserved above comment-class and reply-title rows, but it is painted
     * into that gap only for reply titles.
     */
    protected Drawable mRectDivider; //顶部圆角矩形

    /**
     * Drawn below a card comment that is followed by a header or reply title; its height is
     * reserved in getItemOffsets only when a header follows.
     */
    protected Drawable mRectDivider_transparent; //顶部圆角矩形

    /**
     * Defaults to true; only the five-argument constructor changes it.
     */
    private boolean isDrawWaterMark = true;

    /**
     * Held by reference, so changes the caller makes to the list show at the next draw or layout;
     * each lookup checks the child's position against the list's current size first.
     */
    private List<BasePartDefinition> mDatas;
    /**
     * Decoded from resources on the first watermark draw and reused after that.
     */
    private Bitmap waterBitmap;
    /**
     * 1 px stroke paint used for the caret outline in drawBottomTriangle.
     */
    private Paint mPaint;
    /**
     * 10 px PK strip paint; drawPkItemDecoration rewrites its color per item.
     */
    private Paint mLinePaint;

    /**
     * Horizontal insets set in init: the right inset is spacing_small and the left inset is
     * button_height_short plus that spacing, so values of 8 and 40 give right 8 and left 48.
     */
    private int RightLinePadding;
    private int leftLinePadding;
    private Paint mPkLinePaint;

    /**
     * The four-argument constructor leaves the watermark on; this one lets the caller turn it off.
     */
    public CardDetailDividerItemDecoration(Context context, List<BasePartDefinition> datas, int orientation, boolean isDay, boolean isDrawWaterMark) {
        this.isDrawWaterMark = isDrawWaterMark;
        init(context, datas, orientation, isDay);
    }

    public CardDetailDividerItemDecoration(Context context, List<BasePartDefinition> datas, int orientation, boolean isDay) {
        init(context, datas, orientation, isDay);
    }

    /**
     * Dimensions are truncated to whole pixels. The paints must exist before initDividerDrawable
     * runs, because it sets their colors; the blue set on mLinePaint is always replaced there
     * before any draw.
     */
    private void init(Context context, List<BasePartDefinition> datas, int orientation, boolean isDay) {
        mDatas = datas;
        setOrientation(orientation);
        float lineDimension = ResourceUtil.getDimension(R.dimen.spacing_small);
        RightLinePadding = (int) lineDimension;
        leftLinePadding = (int) ResourceUtil.getDimension(R.dimen.button_height_short) + RightLinePadding;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPkLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(10);
        mLinePaint.setColor(Color.BLUE);
        mLinePaint.setStyle(Paint.Style.FILL);
        initDividerDrawable(context, isDay);
    }

    /**
     * Can be called again later; each call replaces all five drawables and resets both paint
     * colors to white_dark, which also clears any PK color left on mLinePaint.
     */
    public void initDividerDrawable(Context context, boolean isDay) {
        mDrawPaint = context.getResources().getDrawable(R.drawable.comment_detail_gray);
        mLineDivider = context.getResources().getDrawable(R.drawable.line_gray);
        mRectDivider = context.getResources().getDrawable(R.drawable.rect_gray);
        mRectDivider_transparent = context.getResources().getDrawable(R.drawable.rect_transparent_rect);
        mCommentDivider = context.getResources().getDrawable(R.drawable.rect_comment_gray);
        mPaint.setColor(context.getResources().getColor(R.color.white_dark));
        mLinePaint.setColor(context.getResources().getColor(R.color.white_dark));
    }

    /** 垂直方向 */
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * Can only hold VERTICAL_LIST, because setOrientation rejects anything else; the drawing code
     * assumes items stack vertically.
     */
    private int mOrientation;

    /**
     * Throws before assigning, so a rejected value leaves the field unchanged and makes the
     * constructor fail.
     */
    public void setOrientation(int orientation) {
        if (orientation != VERTICAL_LIST)
            throw new IllegalArgumentException("invalid orientation");
        mOrientation = orientation;
    }

    /**
     * onDraw runs before the children are drawn, so these decorations sit under the item views and
     * show only in offset gaps or where items are transparent; the watermark is painted after the
     * dividers, so it lies over them.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
        if (isDrawWaterMark)
            drawWaterMark(c, parent);
    }

    /**
     * The watermark needs three things: the first part allows it, the topmost visible child is not
     * a non-host card, and some visible child is a host card.
     */
    private void drawWaterMark(Canvas c, RecyclerView parent) {
        if (mDatas == null || mDatas.size() == 0)
            return;

        // Only the first part is checked for copy protection. For an info or split-line part,
        // nocopy must equal "1" and isHasFollorHost must be true, or nothing is drawn. Other part
        // types skip this check.
        BasePartDefinition basePartDefinition = mDatas.get(0);
        if (basePartDefinition instanceof InfoPartDefinition) {
            InfoPartDefinition infoPartDefinition = (InfoPartDefinition) basePartDefinition;
            String nocopy = infoPartDefinition.data.getNocopy();
            boolean isHasFollorHost = infoPartDefinition.data.isHasFollorHost();
            if (TextUtils.isEmpty(nocopy) || !"1".equals(nocopy) || !isHasFollorHost)
                return;
        } else if (basePartDefinition instanceof SplitLinePartDefinition) {
            SplitLinePartDefinition splitLinePartDefinition = (SplitLinePartDefinition) basePartDefinition;
            String nocopy = splitLinePartDefinition.data.extra.getNocopy();
            boolean isHasFollorHost = splitLinePartDefinition.data.extra.isHasFollorHost();
            if (TextUtils.isEmpty(nocopy) || !"1".equals(nocopy) || !isHasFollorHost)
                return;
        }

        if (waterBitmap == null)
            waterBitmap = BitmapFactory.decodeResource(parent.getResources(), R.drawable.xinsheng_watermark_icon);

        // A topmost visible child whose data is a card bean without isHost ends the method; a
        // topmost child with any other data passes this check.
        final int childCount = parent.getChildCount();
        //如果第一个item是主贴 处理
        if (childCount > 0) {
            final View first = parent.getChildAt(0);
            RecyclerView.LayoutParams firstParam = (RecyclerView.LayoutParams) first.getLayoutParams();
            int firstPosition = firstParam.getViewLayoutPosition();
            if (firstPosition > -1 && firstPosition < mDatas.size()) {
                BasePartDefinition firstpartDefinition = mDatas.get(firstPosition);
                if (firstpartDefinition.data instanceof BaseCardBean) {
                    BaseCardBean firstCardBean = (BaseCardBean) firstpartDefinition.data;
                    if (!firstCardBean.isHost)
                        return;//第一个item不是主贴则不画水印
                }
            }
        }

        // Scans from the bottom up, so the lowest visible host card is chosen. A position past the
        // list end returns from the whole method rather than skipping that child.
        for (int i = childCount - 1; i > -1; i--) { //倒序
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1)
                return;

            if (position > -1) {
                BasePartDefinition partDefinition = mDatas.get(position);
                if (partDefinition.data instanceof BaseCardBean) {
                    BaseCardBean cardBean = (BaseCardBean) partDefinition.data;
                    if (cardBean.isHost) {
                        // Centers the bitmap horizontally: a width of 1080 and a bitmap 300 wide
                        // give left 390.
                        int left = (parent.getWidth() - waterBitmap.getWidth()) / 2;
                        if (i == childCount - 1) {
                            //说明主帖子就一个item，那需要显示在下班屏的中间
                            int top = (parent.getHeight() - waterBitmap.getHeight()) / 2;
                            // When the lowest host card is also the last visible child, the bitmap
                            // is centered in the full RecyclerView height: a height of 1600 and a
                            // bitmap 200 tall give top 700.
                            c.drawBitmap(waterBitmap, left, top, null);
                            break;
                        } else {
                            // Otherwise it is centered between y 0 and that child's top: a child
                            // top of 800 and a bitmap 200 tall give top 300.
                            int top = (child.getTop() - waterBitmap.getHeight()) / 2;
                            c.drawBitmap(waterBitmap, left, top, null);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * left and right span the whole RecyclerView width, ignoring its padding. Children are visited
     * in layout order, and the loop stops at the first position past the list end.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = 0;
        final int right = parent.getWidth();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1)
                break;

            // Children with no layout position (-1) get no decoration.
            if (position > -1) {
                BasePartDefinition basePartDefinition = mDatas.get(position);
                switch (basePartDefinition.getViewType()){
                    case ViewHolderType.TYPE_HEADER:
                    case ViewHolderType.TYPE_FLOOR_MAN_HANDLE:
                    case ViewHolderType.TYPE_REPLY_HEADER:
                        // Header rows get a PK strip when the reply header's pkYesOrNo is present
                        // and not "0"; the top-line logic below still runs.
                        if (basePartDefinition.data instanceof ReplyHeaderBean
                                && (!TextUtils.isEmpty(((ReplyHeaderBean) basePartDefinition.data).pkYesOrNo)
                                    && !"0".equals(((ReplyHeaderBean) basePartDefinition.data).pkYesOrNo))) {
                            drawPkItemDecoration(c, child, params, basePartDefinition);
                        }

                        //画顶部line
                        if (((basePartDefinition.data instanceof CardHeaderBean
                                && !((CardHeaderBean) basePartDefinition.data).isReply()
                                && ((CardHeaderBean) basePartDefinition.data).isHost())
                                || ViewHolderType.TYPE_FLOOR_MAN_HANDLE == basePartDefinition.getViewType()
                                )
                                ||

                                (position - 1 >= 0
                                        && mDatas.get(position - 1).getViewType() == ViewHolderType.TYPE_COMMENT_CLASS)
                                || (basePartDefinition.data instanceof CardHeaderBean
                                && ((CardHeaderBean) basePartDefinition.data).isCommentDetail)
                            ) {
                            //不画line
                        } else {
                            // No top line is drawn for a host non-reply card header, a
                            // floor-manager handle row, a row right after a comment-class row, or
                            // a comment-detail header. Otherwise a header-type CardHeaderBean gets
                            // drawLostTopLine in both of the first two branches, whatever comes
                            // before it, and every other row in this group gets a full-width
                            // drawTopLine.
                            if ((position - 1 >= 0
                                    && mDatas.get(position - 1).getViewType() == ViewHolderType.TYPE_CARD_COMMENT)
                                    && basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER && basePartDefinition.data instanceof CardHeaderBean) {
                                //补画
                                drawLostTopLine(c, left, right, child, params, position);
                            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER && basePartDefinition.data instanceof CardHeaderBean) {
                                //补画
                                drawLostTopLine(c, left, right, child, params, position);
                            } else {
                                drawTopLine(c, left, right, child, params, position);
                            }
                        }
                        break;
                    case ViewHolderType.TYPE_FOOTER:
                        // A comment-detail footer gets a full-width line just under it, pulled 6
                        // px up from the end of its bottom margin.
                        if (basePartDefinition.data instanceof CardFooterBean
                                && ((CardFooterBean) basePartDefinition.data).extra.isCommentDetail) {
                            drawCommentFootBottomLine(c, left, right, child, params, position);
                        }

                        // When a card comment comes next, a line starting at the footer's left
                        // edge is drawn under the footer.
                        if ((position + 1) < mDatas.size()
                                && ViewHolderType.TYPE_CARD_COMMENT == mDatas.get(position + 1).getViewType()) {
                            //回复框 底部有圆角矩形
                            drawBottomFooterRect(c, left, right, child, params, position);
                        }
                        // The PK strip is drawn last here, after any lines, whenever the reply
                        // footer has a PK value other than "0".
                        if (basePartDefinition.data instanceof ReplyFooterBean
                                && !TextUtils.isEmpty(((ReplyFooterBean) basePartDefinition.data).pkYesOrNo)
                                && !"0".equals(((ReplyFooterBean) basePartDefinition.data).pkYesOrNo)) {
                            drawPkItemDecoration(c, child, params, basePartDefinition);
                        }

                        break;
                    case ViewHolderType.TYPE_CARD_COMMENT:
                        // A PK comment gets only the strip, so it never gets the transparent rect
                        // below, even when a header or reply title follows.
                        if (basePartDefinition.data instanceof ReplyCommentBean
                                && (!TextUtils.isEmpty(((ReplyCommentBean) basePartDefinition.data).pkYesOrNo)
                                    && !"0".equals(((ReplyCommentBean) basePartDefinition.data).pkYesOrNo))) {
                            drawPkItemDecoration(c, child, params, basePartDefinition);
                        } else if ((position + 1 < mDatas.size())
                                && (mDatas.get(position + 1).getViewType() == ViewHolderType.TYPE_HEADER || mDatas.get(position + 1).getViewType() == ViewHolderType.TYPE_REPLY_TITLE)) {
                            drawBottomRect_transparent(c, left, right, child, params, position);
                        }
                        break;
                    case ViewHolderType.TYPE_MORE_COMMENT:
                        // More-comment rows need isReplay as well as a PK value for the strip; the
                        // line at the row's top is drawn in every case.
                        if (basePartDefinition.data instanceof MoreCommentBean
                                && (!TextUtils.isEmpty(((MoreCommentBean) basePartDefinition.data).pkYesOrNo)
                                    && !"0".equals(((MoreCommentBean) basePartDefinition.data).pkYesOrNo)) && ((MoreCommentBean) basePartDefinition.data).isReplay) {
                            drawPkItemDecoration(c, child, params, basePartDefinition);
                        }


                        drawTopFooterRect(c, left, right, child, params, position);
                        break;
                    case ViewHolderType.TYPE_REPLY_EXPANDLE_TEXT_CONTENT:
                        // Expandable reply text gets only the PK strip and no line.
                        if (basePartDefinition.data instanceof CardContentBean
                                && (!TextUtils.isEmpty(((CardContentBean) basePartDefinition.data).pkYesOrNo)
                                    && !"0".equals(((CardContentBean) basePartDefinition.data).pkYesOrNo))) {
                            //画竖线
                            drawPkItemDecoration(c, child, params, basePartDefinition);
                        }
                        break;
                    // The rounded rect fills the top offset that getItemOffsets reserves for reply
                    // titles.
                    case ViewHolderType.TYPE_REPLY_TITLE:
                        //画顶部矩形
                        drawTopRect(c, left, right, child, params, position);
                        break;
                    // getItemOffsets reserves no space for this line, unlike the attachment rows
                    // below.
                    case ViewHolderType.TYPE_COMMENT:
                        //画线
                        drawBottomLine(c, left, right, child, params, position);
                        break;
                    // Both attachment types reserve a bottom offset of one line height, which this
                    // line fills.
                    case ViewHolderType.TYPE_ADMIN_ATTACH:
                    case ViewHolderType.TYPE_ADMIN_BATCH_ATTACH:
                        //画线
                        drawBottomLine(c, left, right, child, params, position);
                        break;
                    case ViewHolderType.TYPE_HOT_RECOMMEND:
                        // A hot-recommend row gets a bottom line only when it follows another
                        // hot-recommend row or the hot-recommend title, so a row that comes after
                        // any other part gets none.
                        if ((position - 1 >= 0 &&
                                (mDatas.get(position - 1).getViewType() == ViewHolderType.TYPE_HOT_RECOMMEND
                                        || mDatas.get(position - 1).getViewType() == ViewHolderType.TYPE_HOT_RECOMMEND_TITLE))
                                && basePartDefinition.getViewType() == ViewHolderType.TYPE_HOT_RECOMMEND
                                && basePartDefinition.data instanceof CardHotRecommendBean) {
                            drawLostBottomLine(c, left, right, child, params, position);
                        }
                        break;
                    case ViewHolderType.TYPE_HOT_RECOMMEND_TITLE:
                        //画顶部页签部分
                        if (  basePartDefinition.data instanceof BaseCardBean
                              && ThreadSource.FORUM.match(((BaseCardBean) basePartDefinition.data).syncType)) {
                            drawTopLine_CommentClass(c, left, right, child, params, position);
                            drawTopRect_comment(c, left, right, child, params, position);
                        }
                        break;
                    // Comment-class rows draw the top line first and then the gutter panels, so
                    // the panels are painted over the line where they overlap.
                    case ViewHolderType.TYPE_COMMENT_CLASS:
                        //画顶部页签部分
                        drawTopLine_CommentClass(c, left, right, child, params, position);

                        //画线
                        drawTopRect_comment(c, left, right, child, params, position);
                        break;
                    // Comment-detail rows get only the translucent background from
                    // drawCommentRect.
                    case ViewHolderType.TYPE_COMMENT_DETAIL:
                        drawCommentRect(c, left, right, child, params, position);
                        break;
                    default:
                        break;
                }

            }
        }


    }

    /**
     * Placed from the child's top minus its own bottom margin, then raised one more pixel, so it
     * sits 1 px higher than the line from drawTopLine.
     */
    private void drawTopLine_CommentClass(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        final int top = child.getTop() - params.bottomMargin - 1;  //有间隙，时间透过
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * Writes 15 into the child's topMargin, which the layout manager reads on its next layout
     * pass. The line itself is placed from the bottom margin, so the write does not move it in
     * this frame. The line starts at the child's left edge, not at 0.
     */
    private void drawLostTopLine(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        //画线
        params.topMargin = 15;
        final int top = child.getTop() - params.bottomMargin;
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft(), top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * Writes 17 into bottomMargin before the bottom edge is computed, so it already applies in
     * this frame: a child bottom of 500 and a line height of 2 give a line from 515 to 517. It
     * also changes the next layout.
     */
    private void drawLostBottomLine(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {

        //画线
        params.bottomMargin = 17;
        final int bottom = child.getBottom() + params.bottomMargin;
        final int top = bottom - mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft(), top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * Full-width line running down from the child's top minus its bottom margin: a top of 300, a
     * margin of 0 and a height of 2 give 300 to 302.
     */
    private void drawTopLine(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        //画线
        final int top = child.getTop() - params.bottomMargin;
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * A child bottom of 900 and a bottom margin of 20 put the top of the line at 914.
     */
    private void drawCommentFootBottomLine(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {

        //画线
        final int top = child.getBottom() + (params.bottomMargin - 6);
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * Runs across whatever left and right it is given; drawBottomU passes the inset x values
     * instead of the full width.
     */
    private void drawBottomLine(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        //画线
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(left, top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * Same placement as drawBottomLine, but starting at the child's left edge.
     */
    private void drawBottomFooterRect(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {

        //画线
        final int top = child.getBottom() +  params.bottomMargin;  //有间隙，时间透过
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft(), top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * Like drawBottomFooterRect, but indented a further 30 dp, converted to pixels by
     * ResourceUtil.dip2px.
     */
    private void drawBottomCommentFooterRect(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {

        //画线
        final int top = child.getBottom() +  params.bottomMargin;  //有间隙，时间透过
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft() + ResourceUtil.dip2px(30), top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * isFirst, top and bottom are worked out, but only mDrawPaint is drawn.
     */
    private void drawCommentRect(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        boolean isFirst = false;
        try {
            if (mDatas.get(position).data instanceof CardCommentBean) {
                isFirst = ((CardCommentBean) mDatas.get(position).data).isFirst;
            }
        } catch (Exception e) {

        }

        //画线
        final int top = child.getBottom() + params.bottomMargin;  //有间隙，时间透过

        final int bottom = top + mLineDivider.getIntrinsicHeight();

        // The background runs from the child's top minus both margins down to the child's bottom,
        // at alpha 100 out of 255. The alpha is set on the drawable on every call.
        mDrawPaint.setBounds(left, child.getTop() - params.topMargin - params.bottomMargin, right, child.getBottom());
        mDrawPaint.setAlpha(100);
        mDrawPaint.draw(c);
    }

    /**
     * Line from the child's left edge to the right bound, at the child's top minus its bottom
     * margin.
     */
    private void drawTopFooterRect(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        //画线
        final int top = child.getTop() - params.bottomMargin;  //没有间隙，挡住时间
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds(child.getLeft(), top, right, bottom);
        mLineDivider.draw(c);
    }

    /**
     * Draws an inset bottom line and an open caret path above it. With RightLinePadding 8, the
     * caret runs from endX-20 up to a peak at endX-16, which is 4 px higher through integer
     * division, and back down at endX-12. mPaint strokes only those two sides.
     */
    private void drawBottomTriangle(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        float startX = left + leftLinePadding;
        float endX = right - RightLinePadding;

        float startY = child.getBottom() + params.bottomMargin;
        //画线
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + mLineDivider.getIntrinsicHeight();
        mLineDivider.setBounds((int) startX, top, (int) endX, bottom);
        mLineDivider.draw(c);

        Path path = new Path();
        path.moveTo(endX - 2.5f * RightLinePadding, startY);
        path.lineTo(endX - 2f * RightLinePadding, startY - (RightLinePadding / 2));
        path.lineTo(endX - 1.5f * RightLinePadding, startY);

        c.drawPath(path, mPaint);


    }

    /**
     * Builds a U from the bottom line between the two insets and the two vertical side lines at
     * those insets.
     */
    private void drawBottomU(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {

        //画出底部和左右竖线共三条线
        drawBottomLine(c, left + leftLinePadding, right - RightLinePadding, child, params, position);
        drawLeftLine(c, left, right, child, params, position);
        drawRightLine(c, left, right, child, params, position);
    }

    private void drawLeftLine(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        final int startX = left + leftLinePadding;
        final int startY = child.getTop() + params.topMargin - RightLinePadding / 2;
        final int endY = child.getBottom() + params.bottomMargin;

        mLineDivider.setBounds(startX, startY, startX + 1, endY);
        mLineDivider.draw(c);
    }

    /**
     * Mirror of drawLeftLine at the right inset.
     */
    private void drawRightLine(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        final int startX = right - RightLinePadding;
        final int startY = child.getTop() + params.topMargin - RightLinePadding / 2;
        final int endY = child.getBottom() + params.bottomMargin;

        mLineDivider.setBounds(startX, startY, startX + 1, endY);
        mLineDivider.draw(c);
    }

    /**
     * Ends at the child's top minus its top margin and extends upward by the drawable's height.
     */
    private void drawTopRect_transparent(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {

        final int bottom = child.getTop() - params.topMargin;  //没有间隙，挡住时间
        final int top = bottom - mRectDivider_transparent.getIntrinsicHeight();
        mRectDivider_transparent.setBounds(left, top, right, bottom);
        mRectDivider_transparent.draw(c);
    }

    /**
     * With the reserved top offset equal to mRectDivider's height, a reply title's rect exactly
     * fills the gap above it.
     */
    private void drawTopRect(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {

        final int bottom = child.getTop() - params.topMargin;  //没有间隙，挡住时间
        final int top = bottom - mRectDivider.getIntrinsicHeight();
        mRectDivider.setBounds(left, top, right, bottom);
        mRectDivider.draw(c);
    }


    /**
     * Starts at the child's bottom plus its bottom margin and extends down by the transparent
     * drawable's height, which getItemOffsets reserves when a header follows.
     */
    private void drawBottomRect_transparent(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        //画线
        final int top = child.getBottom() + params.bottomMargin;  //有间隙，时间透过
        final int bottom = top + mRectDivider_transparent.getIntrinsicHeight();
        mRectDivider_transparent.setBounds(left, top, right, bottom);
        mRectDivider_transparent.draw(c);
    }

    private void drawTopRect_comment(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {


        // The gutters run from the child's top minus its top margin down to the child's bottom.
        final int top = child.getTop() - params.topMargin;  //有间隙，盖住时间

        //左边
        mCommentDivider.setBounds(left, top, child.getLeft(), child.getBottom());
        // The left gutter spans x 0 to the child's left edge and has zero width if the child
        // starts at 0.
        mCommentDivider.draw(c);

        //右边
        mCommentDivider.setBounds(child.getRight(), top, right, child.getBottom());
        // The right gutter spans the child's right edge to the parent width.
        mCommentDivider.draw(c);
    }


    /**
     * 画pk条 竖线
     *
     * @param c
     * @param child
     * @param params
     * @param partDefinition
     */
    private void drawPkItemDecoration(Canvas c, View child, RecyclerView.LayoutParams params, BasePartDefinition partDefinition) {
        // Only "1" and "2" set a color; any other value keeps mLinePaint's previous color, which
        // may come from an earlier item in the same pass. The stroke is centered on x 0, so about
        // 5 of its 10 px are visible, and it spans both margins.
        if (partDefinition.data instanceof BaseCardBean) {
            BaseCardBean cardBean = (BaseCardBean) partDefinition.data;
            if ("1".equals(cardBean.pkYesOrNo)) {
                mLinePaint.setColor(ResourceUtil.getColor(R.color.pk_yes_color));
            } else if ("2".equals(cardBean.pkYesOrNo)) {
                mLinePaint.setColor(ResourceUtil.getColor(R.color.pk_no_color));
            }
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            c.drawLine(0, top, 0, bottom, mLinePaint);
        }
    }

    /**
     * Offsets are set only for four view types; other types, positions of -1 and positions past
     * the list end get none from this method.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view
                .getLayoutParams();
        int position = params.getViewLayoutPosition();

        if (mDatas != null && !mDatas.isEmpty() && position <= mDatas.size() - 1 && position > -1) {
            BasePartDefinition basePartDefinition = mDatas.get(position);
            switch (basePartDefinition.getViewType()){
                // A card comment reserves room below it for the transparent rect only when the
                // next part is a header, not when it is a reply title.
                case ViewHolderType.TYPE_CARD_COMMENT:
                    boolean isToUp = false;
                    if ((position + 1 < mDatas.size())
                            && (mDatas.get(position + 1).getViewType() == ViewHolderType.TYPE_HEADER)) {
                        isToUp = true;
                    }

                    if (isToUp) outRect.set(0,  0, 0, mRectDivider_transparent.getIntrinsicHeight());
                    break;
                case ViewHolderType.TYPE_ADMIN_ATTACH:
                case ViewHolderType.TYPE_ADMIN_BATCH_ATTACH:
                    //底部有边线
                    outRect.set(0, 0, 0, mLineDivider.getIntrinsicHeight());
                    break;
                // Comment-class rows reserve the rounded rect's height above them, even though
                // their own draw code paints lines and gutters there instead.
                case ViewHolderType.TYPE_COMMENT_CLASS:
                    outRect.set(0, mRectDivider.getIntrinsicHeight(), 0, 0);
                    break;
                case ViewHolderType.TYPE_REPLY_TITLE:
                    //顶部有矩形
                    outRect.set(0, mRectDivider.getIntrinsicHeight(), 0, 0);
                    break;
                default:
                    break;
            }

        }
    }
}
