/*
 * A row that shows one attachment per inflated item, each about half the screen wide and tagged
 * with its path. It stays hidden until the first addImage call and hides again once the last item
 * is deleted. Only items after the first get a left margin. When an item is deleted, the margin of
 * the new first child is cleared so the row stays flush.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class AttachmentContainer extends LinearLayout {

    public AttachmentContainer(Context context) {
        super(context);
        init();
    }

    public AttachmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AttachmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
    }

    public void addImage(String path, OnItemDeleteListener listener) {
        LinearLayout item = (LinearLayout) ResourceUtil.inflate(getContext(), R.layout.layout_attachment_wrapper);
        TextView attachmentName = (TextView) item.findViewById(R.id.attach_tv1);
        ImageView icon = (ImageView) item.findViewById(R.id.file_icon);
        ImageView delete = item.findViewById(R.id.delete);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                removeView(item);
                // After removeView, index 0 is the new first item. Its left margin is reset
                // because it may have been added as a later item.
                LinearLayout firstItem = (LinearLayout) getChildAt(0);
                if (firstItem != null) {
                    LinearLayout.LayoutParams params = (LayoutParams) firstItem.getLayoutParams();
                    params.leftMargin = 0;
                    firstItem.setLayoutParams(params);
                }
                // The listener runs after the view is removed but before the row is checked for
                // being empty.
                listener.onDelete();
                if (getChildCount() == 0) {
                    setVisibility(GONE);
                }
            }
        });
        XSFileGetter.setIcon(getExtName(path), icon);
        // The full path is shown as the name, not just the part after the last slash.
        attachmentName.setText(path);
        item.setTag(path);
        addView(item);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Half of the screen width minus 15dp. For example, 1080px at density 3 gives (1080 - 45)
        // / 2 = 517px.
        params.width = (int) ((ScreenManager.getWidth(getContext()) - ScreenManager.getDensity(getContext()) * 15) / 2);
        // the item was already added, so only items after the first get a left margin
        if (getChildCount() > 1) {
            // 5dp converted to pixels, e.g. 15px at density 3.
            params.leftMargin = (int) (5 * metrics.density);
        }
        item.setLayoutParams(params);
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    private String getExtName(String path) {
        return path.substring(path.lastIndexOf(".") + 1);
    }



    /**
     * Called once for each deleted item, after its view has left the row.
     */
    public interface OnItemDeleteListener{
        void onDelete();
    }
}
