// Stand-in for z.td.component.holder.base.ZShowView of the internal base library z.td.component.
package z.td.component.holder.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a content view in a frame that also holds a progress view and a message view; the state
 * setters choose what is seen. Without a content view the frame itself hides on success. Tapping
 * the error message calls onErrorRetry.
 */
public class ZShowView extends BoxBaseHolder implements IZShowable {

    public static final String DEFAULT_EMPTY = "暂无数据";
    public static final String DEFAULT_ERROR = "加载失败，点击重试";
    public static final String DEFAULT_NO_NETWORK = "网络不可用，点击重试";

    private View mContent;
    private ProgressBar mProgressView;
    private TextView mMessageView;
    private String mEmptyText = DEFAULT_EMPTY;
    private boolean mErrorState;

    public ZShowView(Context context) {
        this(context, null);
    }

    public ZShowView(Context context, View content) {
        super(context);
        mContent = content;
    }

    @Override
    protected View initView() {
        FrameLayout root = new FrameLayout(mContext);
        if (mContent != null) {
            ViewParent parent = mContent.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mContent);
            }
            root.addView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mProgressView = new ProgressBar(mContext);
        FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(mProgressView, plp);
        mMessageView = new TextView(mContext);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setTextColor(Color.GRAY);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        mMessageView.setPadding(pad, pad, pad, pad);
        root.addView(mMessageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorState) {
                    onErrorRetry();
                }
            }
        });
        mProgressView.setVisibility(View.GONE);
        mMessageView.setVisibility(View.GONE);
        return root;
    }

    @Override
    public View getRootViewZshow() {
        return getRootView();
    }

    /** Looks the id up in the content view (or in the frame when there is none). */
    public <V extends View> V findViewById(int id) {
        return mContent != null ? mContent.<V>findViewById(id) : getRootView().<V>findViewById(id);
    }

    public void setEmptyText(String text) {
        mEmptyText = text;
    }

    private void show(boolean content, boolean progress, String message, boolean error) {
        View root = getRootView();
        mErrorState = error;
        root.setVisibility(content && mContent == null ? View.GONE : View.VISIBLE);
        if (mContent != null) {
            mContent.setVisibility(content ? View.VISIBLE : View.INVISIBLE);
        }
        mProgressView.setVisibility(progress ? View.VISIBLE : View.GONE);
        mMessageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        if (message != null) {
            mMessageView.setText(message);
        }
    }

    public void setStateLoading() {
        setStateLoading(true);
    }

    @Override
    public void setStateLoading(boolean showProgress) {
        show(false, showProgress, null, false);
    }

    @Override
    public void setStateSuccess() {
        show(true, false, null, false);
    }

    @Override
    public void setStateEmpty() {
        show(false, false, mEmptyText, false);
    }

    @Override
    public void setStateError(String msg) {
        show(false, false, msg == null || msg.length() == 0 ? DEFAULT_ERROR : msg, true);
    }

    @Override
    public void setStateNoNetwork() {
        show(false, false, DEFAULT_NO_NETWORK, true);
    }

    @Override
    public void onErrorRetry() {
        setStateLoading(true);
    }
}
