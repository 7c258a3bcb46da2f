/*
 * A grid that lists attachment paths, one cell per path, showing an icon picked from the file
 * extension and the file name. The list passed to setData is kept by reference: tapping a cell's
 * delete icon removes that path from the same list, rebuilds the adapter through setData and then
 * calls the delete listener, so the caller's list reflects the removal. The grid measures itself
 * at full content height, so it can sit inside a scrolling parent without scrolling on its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class AttachContainer extends GridView {


    private List<String> items;
    private FileContainer.OnDeleteListener mOnDeleteListener;

    public void setOnDeleteListener(FileContainer.OnDeleteListener listener) {
        this.mOnDeleteListener = listener;
    }

    public AttachContainer(Context context) {
        super(context);
    }

    public AttachContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // fit the remaining bits. AT_MOST with that huge bound lets GridView measure every row
        // instead of clipping to the parent's height.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

    public void setData(List<String> items) {
        this.items = items;
        // An empty list hides the grid with GONE so it takes no space. A fresh adapter is built on
        // every call instead of notifying the old one.
        setVisibility(items.size() == 0 ? GONE : VISIBLE);
        setAdapter(new AttachAdapter());
    }


    private String getExtName(String path) {
        // Returns the text after the last dot, e.g. "/a/b.pdf" gives "pdf". With no dot,
        // lastIndexOf returns -1 and the whole path comes back.
        return path.substring(path.lastIndexOf(".") + 1);
    }

    private String getFileName(String path) {
        // Returns the text after the last slash, e.g. "/a/b.pdf" gives "b.pdf".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    class AttachAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Cells are recycled: a new cell is inflated only when none is offered, and its views
            // are cached in the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = ResourceUtil.inflate(getContext(), R.layout.layout_attachment_wrapper);
                viewHolder = new ViewHolder();
                viewHolder.attachmentName = (TextView) convertView.findViewById(R.id.attach_tv1);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
                viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final String path = items.get(position);
            XSFileGetter.setIcon(getExtName(path), viewHolder.icon);
            viewHolder.attachmentName.setText(getFileName(path));
            // The listener is replaced on every bind, so a recycled cell deletes the path it shows
            // now, not the path it was first built for.
            viewHolder.delete.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // remove(Object) drops only the first equal entry, so duplicate paths go one
                    // per tap. setData then hides the grid if the list is now empty, and the
                    // listener runs last.
                    items.remove(path);
                    setData(items);
                    mOnDeleteListener.onDelete();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView attachmentName;
            ImageView icon;
            ImageView delete;
        }
    }
}
