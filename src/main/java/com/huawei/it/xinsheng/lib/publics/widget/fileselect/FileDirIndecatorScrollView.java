/*
 * Horizontal breadcrumb bar for a file path. setDir splits the path on "/" and adds one clickable
 * TextView per non-empty segment, tagged with that segment's index in the split array. A click
 * rebuilds the absolute path up to that segment with getPath and reports it to the
 * OnItemClickListener. Segments whose path lies within the parent of the external storage root are
 * not reported.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class FileDirIndecatorScrollView extends HorizontalScrollView implements View.OnClickListener {

    private int mPaddingSize;

    /**
     * Parent of the external storage root: "/storage/emulated/0" gives "/storage/emulated". Click
     * targets found inside this string are ignored.
     */
    private String mRootDir;
    /**
     * Kept from the last setDir so getPath can rebuild a prefix; the leading "" from a path that
     * starts with "/" stays in it.
     */
    private String[] dirArray;

    private LinearLayout mLinearLayout;
    private OnItemClickListener itemClickListener;

    public FileDirIndecatorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FileDirIndecatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FileDirIndecatorScrollView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // get external root dir
        mRootDir = Environment.getExternalStorageDirectory().getPath();
        int lastIndex = mRootDir.lastIndexOf("/");
        // parent dir of the external root
        mRootDir = mRootDir.substring(0, lastIndex);

        mPaddingSize = getResources().getDimensionPixelSize(R.dimen.spacing_small);

        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout);

    }

    public void setDir(String dir) {
        if (mLinearLayout.getChildCount() > 0) {
            mLinearLayout.removeAllViews();
        }


        if (!TextUtils.isEmpty(dir)) {
			int colorId;
			if(ModeInfo.isDay()){
				colorId = R.color.gray;
			}else{
				colorId = R.color.white;
			}
            // For "/storage/emulated/0/Download" the array is ["", "storage", "emulated", "0",
            // "Download"]. The empty first entry gets no view, but indices still follow the array,
            // so the "Download" view is tagged 4.
            dirArray = dir.split("\\/");
            int count = dirArray.length;

            for (int i = 0; i < count; i++) {
                String s = dirArray[i];
                if (!TextUtils.isEmpty(s)) {
                    // Every view except the one for the last array entry gets a " > " separator.
                    if (i != count - 1) {
                      s+=" > ";
                    }
                    mLinearLayout.addView(createItemView(s, ResourceUtil.getColor(colorId), i));
                }
            }
        }
    }


    private View createItemView(String dir, int color, int index) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(color);
        tv.setText(dir);
        tv.setTag(index);
        tv.setPadding(0, mPaddingSize, 0, mPaddingSize);
        tv.setOnClickListener(this);
        return tv;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The tag holds the array index set in createItemView.
        int index = (int) v.getTag();
        String nodePath = getPath(index);
        // The path is dropped when it occurs anywhere in mRootDir: "/storage" and
        // "/storage/emulated" are ignored, while "/storage/emulated/0" is reported.
        if (mRootDir.lastIndexOf(nodePath) == -1) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(nodePath);
            }
        }
    }

    // 根据当前dir数组重新getPath
    private String getPath(int index) {
        // Joins the non-empty entries 0 through index, each with a leading "/"; index 3 of the
        // example array gives "/storage/emulated/0".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= index; i++) {
            String dir = dirArray[i];
            if (!TextUtils.isEmpty(dir)) {
                sb.append("/").append(dir);
            }
        }
        return sb.toString();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String path);
    }
}
