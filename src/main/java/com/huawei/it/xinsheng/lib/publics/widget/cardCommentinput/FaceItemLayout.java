package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import z.td.component.constant.Broadcast;
import z.td.component.utils.ResourceUtil;

/**
 * Shows one page of the emoji picker: a grid of up to 23 faces taken from FaceData.faceDataMap,
 * chosen by page index, plus a delete button. init inflates the layout and then runs initView,
 * initValue and setListener in order, because initValue fills the grid that initView looks up. Any
 * tap sends a broadcast with the action "face_send_edittext" and the type "face" (with the face
 * key) or "delete". Constructors other than the (Context, int) one leave mIndex at 0, which is the
 * first page. What each page holds depends on the key iteration order of faceDataMap.
 */
public class FaceItemLayout extends FrameLayout {

    /**
     * Page size: page n holds the keys at positions n*23 up to n*23+22.
     */
    public static final int FACE_COUNT_PAGE = 23;

    /**
     * The grid uses this plus 2, which gives 6 columns.
     */
    public static final int FACE_ROW_PAGE = 4;

    private ArrayList<String> faceDatas = new ArrayList<>();

    private GridView faceGv;
    private int faceImageSize;
    private int mIndex;
    private ImageView faceDeleteGv;

    public FaceItemLayout(Context context) {
        super(context);
        init(context);
    }

    public FaceItemLayout(Context context, int index) {
        super(context);
        mIndex = index;
        init(context);
    }


    public FaceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FaceItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FaceItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View root = ResourceUtil.inflate(context, R.layout.fragment_face_item, this);
        initView(root);
        initValue();
        setListener();
    }

    public static FaceItemLayout newInstance(Context context, int index) {

        FaceItemLayout faceItemLayout = new FaceItemLayout(context, index);
        return faceItemLayout;
    }

    private void initView(View view) {
        faceGv = view.findViewById(R.id.face_gv);
        faceGv.setNumColumns(FACE_ROW_PAGE + 2);//每行的表情数量
        faceDeleteGv = view.findViewById(R.id.face_delete_iv);
        // gap is the width of one of the 6 columns, e.g. 1080 px / 6 = 180. A right margin of (gap
        // - icon size) / 2 centres the delete icon within a column-wide slot at the right edge.
        // For example, with a 60 px icon the margin is 60.
        final int gap = (int) (ScreenManager.getWidth(getContext()) * 1.0f / (FACE_ROW_PAGE + 2) + 0.5);
        final float width = getResources().getDimension(R.dimen.face_img_size);
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) faceDeleteGv.getLayoutParams();
        margin.setMargins(0, 0, (int) ((gap - width) / 2f), 0);
    }

    private void initValue() {
        faceImageSize = getContext().getResources().getDimensionPixelSize(R.dimen.face_img_size);
        Set<String> faces = FaceData.faceDataMap.keySet();
        Iterator<String> iterator = faces.iterator();
        int i = 0;
        // The keys of earlier pages are skipped. For example, index 2 skips 46 keys and then takes
        // up to 23, which are keys 46 to 68. If the map is shorter, the last page holds fewer
        // faces and a page past the end is empty.
        while (iterator.hasNext() && i < mIndex * FACE_COUNT_PAGE) {
            iterator.next();
            i++;
        }
        for (int i2 = mIndex * FACE_COUNT_PAGE; i2 < mIndex * FACE_COUNT_PAGE + FACE_COUNT_PAGE && iterator.hasNext(); i2++) {
            faceDatas.add(iterator.next());
            iterator.hasNext();
        }
        FaceAdapter adapter = new FaceAdapter();
        faceGv.setAdapter(adapter);

    }

    private void setListener() {
        faceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // The adapter shows faceDatas in order, so the grid position indexes that list
                // directly.
                String face = faceDatas.get(position);
                sendMessage(face, "face");
            }
        });

        faceDeleteGv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                sendMessage(null, "delete");
            }
        });
    }

    private void sendMessage(String face, String type) {
        Intent intent = new Intent();
        intent.setAction("face_send_edittext");
        intent.putExtra("face_button_type", type);
        // Only face clicks carry "faceKey"; the delete broadcast sends just the type.
        if (!TextUtils.isEmpty(face)) {
            intent.putExtra("faceKey", face);
        }
        Broadcast.send2(intent);

    }

    private class FaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return faceDatas.size();
        }

        @Override
        public String getItem(int position) {
            return faceDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The map values are used as drawable resource ids for the ImageView.
            int face = FaceData.faceDataMap.get(getItem(position));
            // A new ImageView is built for every call, and convertView is never reused.
            ImageView iv = createItemView(face);
            return iv;
        }

        private ImageView createItemView(int face) {
            ImageView iv = new ImageView(getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(faceImageSize, faceImageSize);
            iv.setLayoutParams(params);
            iv.setImageResource(face);
            return iv;
        }
    }
}
