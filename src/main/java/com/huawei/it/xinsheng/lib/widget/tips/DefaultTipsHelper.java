/*
 * Keeps at most one first-page tip (loading, empty or error) in place of a content view, and adds
 * or removes loading and error footers through an ILoad. Each show method first hides the tips it
 * conflicts with, then creates its view on first use and reuses it after that. showPageTip and
 * hidePageTip keep mShownPageTip and the content's visibility in step. Footers, and the retry tap,
 * have an effect only after setLoad; without an ILoad they are skipped.
 */
package com.huawei.it.xinsheng.lib.widget.tips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading, empty and error tips for a list. First-page tips take the place of the content view
 * (which is hidden meanwhile); later-page tips are footers added through ILoad. Tapping an error
 * tip calls ILoad.refresh.
 */
public class DefaultTipsHelper {

    /**
     * The list side: footers and reloading.
     */
    public interface ILoad {
        boolean containsFooterView(View view);

        void addFooterView(View view);

        void removeFooterView(View view);

        void refresh();
    }

    /**
     * Fallback container for tips when the content has no parent ViewGroup, or when the content is
     * this container itself.
     */
    private final ViewGroup mParent;
    private final View mContent;
    private final Context mContext;
    private ILoad mLoad;

    private View mPageLoading;
    private TextView mPageEmpty;
    private TextView mPageError;
    private View mFooterLoading;
    private TextView mFooterError;
    /**
     * The page tip currently in the layout, or null.
     */
    private View mShownPageTip;

    public DefaultTipsHelper(ViewGroup parent, View content) {
        mParent = parent;
        mContent = content;
        mContext = parent.getContext();
    }

    public void setLoad(ILoad load) {
        mLoad = load;
    }

    private TextView newText(String text) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = dp(16);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }

    private int dp(int value) {
        // Converts dp to px and truncates; 16 dp at density 1.5 is 24 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    private View newLoadingRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, dp(12), 0, dp(12));
        row.addView(new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows tip where the content view is and hides the content. */
    private void showPageTip(View tip) {
        // Removing the previous tip first keeps only one page tip in the layout at a time.
        hidePageTip();
        ViewParent p = mContent.getParent();
        // The usual case: the tip takes the content's slot and layout params in the content's
        // parent, so it lays out exactly where the content was.
        if (mContent != mParent && p instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) p;
            group.addView(tip, group.indexOfChild(mContent), mContent.getLayoutParams());
            mContent.setVisibility(View.GONE);
        } else if (mParent instanceof FrameLayout || mContent == mParent) {
            mParent.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else {
            mParent.addView(tip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mShownPageTip = tip;
    }

    private void hidePageTip(View tip) {
        // Hides only when the given tip is the one showing, so hideEmpty does not remove a loading
        // tip.
        if (tip != null && tip == mShownPageTip) {
            hidePageTip();
        }
    }

    private void hidePageTip() {
        if (mShownPageTip != null) {
            ViewParent p = mShownPageTip.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(mShownPageTip);
            }
            mShownPageTip = null;
            // The content becomes visible whenever a tip is removed, including in the branches
            // that never hid it.
            mContent.setVisibility(View.VISIBLE);
        }
    }

    private void addFooter(View footer) {
        // containsFooterView stops the same footer from being added twice.
        if (mLoad != null && !mLoad.containsFooterView(footer)) {
            mLoad.addFooterView(footer);
        }
    }

    private void removeFooter(View footer) {
        if (mLoad != null && footer != null && mLoad.containsFooterView(footer)) {
            mLoad.removeFooterView(footer);
        }
    }

    /** firstPage: a loading tip in place of the content; else a loading footer. */
    public void showLoading(boolean firstPage) {
        // Loading replaces any empty tip, error tip or error footer.
        hideEmpty();
        hideError();
        if (firstPage) {
            if (mPageLoading == null) {
                FrameLayout frame = new FrameLayout(mContext);
                frame.addView(new ProgressBar(mContext), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mPageLoading = frame;
            }
            showPageTip(mPageLoading);
        } else {
            // Later pages reuse the has-more loading footer.
            showHasMore();
        }
    }

    public void hideLoading() {
        // Removes both the page spinner and the loading footer, whichever of them was used.
        hidePageTip(mPageLoading);
        hideHasMore();
    }

    public void showEmpty() {
        // Loading and error tips and footers are cleared first.
        hideLoading();
        hideError();
        if (mPageEmpty == null) {
            mPageEmpty = newText("暂无数据");
        }
        showPageTip(mPageEmpty);
    }

    public void hideEmpty() {
        hidePageTip(mPageEmpty);
    }

    /** firstPage: an error tip in place of the content; else an error footer. */
    public void showError(boolean firstPage, Throwable error) {
        hideLoading();
        hideEmpty();
        // A null error, a null message or an empty message falls back to the default failure text.
        String msg = error == null || error.getMessage() == null || error.getMessage().length() == 0
                ? "加载失败" : error.getMessage();
        // The listener reads mLoad at click time, so a later setLoad still takes effect; with no
        // ILoad the tap does nothing.
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoad != null) {
                    mLoad.refresh();
                }
            }
        };
        if (firstPage) {
            if (mPageError == null) {
                mPageError = newText("");
                mPageError.setOnClickListener(retry);
            }
            // The text is rewritten on every call, so a reused tip shows the latest message.
            mPageError.setText(msg + "，点击重试");
            showPageTip(mPageError);
        } else {
            if (mFooterError == null) {
                mFooterError = newText("");
                // Full-width, wrap-height params for use as a list footer.
                mFooterError.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mFooterError.setOnClickListener(retry);
            }
            mFooterError.setText(msg + "，点击重试");
            addFooter(mFooterError);
        }
    }

    public void hideError() {
        hidePageTip(mPageError);
        removeFooter(mFooterError);
    }

    /** A loading footer: more pages are on the way. */
    public void showHasMore() {
        if (mFooterLoading == null) {
            mFooterLoading = newLoadingRow();
        }
        addFooter(mFooterLoading);
    }

    public void hideHasMore() {
        removeFooter(mFooterLoading);
    }

    /** An ImageView playing a small dots animation (its drawable is an AnimationDrawable). */
    public ImageView createLoadingView(Activity activity) {
        ImageView view = new ImageView(activity);
        AnimationDrawable animation = new AnimationDrawable();
        int size = dp(8);
        // Three frames of growing dots, 8, 16 and 24 dp wide, shown 200 ms each in a loop, with
        // alpha rising through 0x66, 0x99 and 0xcc.
        for (int i = 0; i < 3; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setSize(size * (i + 1), size * (i + 1));
            dot.setColor(Color.argb(0x66 + 0x33 * i, 0xf2, 0x6f, 0x22));
            animation.addFrame(dot, 200);
        }
        animation.setOneShot(false);
        // Nothing here calls start, so the drawable stays on its first frame until the caller
        // starts it.
        view.setImageDrawable(animation);
        // CENTER keeps each frame at its own size instead of scaling it to the 40 dp row.
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        return view;
    }
}
