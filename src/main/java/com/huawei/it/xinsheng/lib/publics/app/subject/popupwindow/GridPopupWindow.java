/*
 * A popup as wide as the screen that shows menu items in a grid below an anchor view. The
 * constructor inflates the layout, fills the GridView through the inner adapter and wires two
 * taps. A tap on the layout itself dismisses the popup. A tap on a grid item passes that item's
 * name to the item's own listener and then dismisses. The static show builds the popup from the
 * anchor's context and turns off the anchor's clicks for 333 ms. The adapter and the item handler
 * both read the same mDatas list by position.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

public class GridPopupWindow extends BasePopupWindow {

    /**
     * Shared by the adapter and the item click handler; a grid position is used directly as an
     * index, so the list must not change while the popup is showing.
     */
    private List<ICardMenuItem> mDatas;
    private GridView itemContainer;
    private Context context;

    public GridPopupWindow(Context context, List<ICardMenuItem> datas) {
        super(context);
        mDatas = datas;
        setWidth(ScreenManager.getWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;

        setAnimationStyle(android.R.style.Animation);

        View layout = inflate(R.layout.popup_grid);

        itemContainer = (GridView) layout.findViewById(R.id.id_lv_item_container);

        setContentView(layout);

        // Fires for taps that land on the layout outside the grid cells, so they close the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                dismiss();
            }
        });
        itemContainer.setAdapter(new ItemAdapter());

        itemContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // An item without a listener still closes the popup, but nothing else happens.
                CardMenuItem.OnItemClickListener itemClickListener = mDatas.get(position).getItemClickListener();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(mDatas.get(position).getName());
                }
                dismiss();
            }
        });
    }

    /**
     * The anchor must already be attached to a window, since its context and window location are
     * read here.
     */
    public static void show(final View authorVeiw, List<ICardMenuItem> list) {
        final GridPopupWindow gridPopupWindow = new GridPopupWindow(authorVeiw.getContext(), list);
        // Taps on the anchor do nothing until the delayed runnable below turns clicks back on.
        authorVeiw.setClickable(false);
        int[] location = new int[2];
        authorVeiw.getLocationInWindow(location);

        // In landscape the offset cancels the anchor's x position. For example, an anchor at x=200
        // gives an offset of -200, so the full-width popup starts at the window's left edge
        // instead of running past the right.
        int offsetX = AppBaseActivity.isLandScape ? -location[0] : 0;
        gridPopupWindow.showAsDropDown(authorVeiw, offsetX, 0);


        authorVeiw.postDelayed(new Runnable() {
            @Override
            public void run() {
                authorVeiw.setClickable(true);
            }
        }, 333);

    }


    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the holder stored in their tag; only new rows are inflated and
            // looked up.
            if (convertView == null) {
                convertView = ResourceUtil.inflate(context, R.layout.item_storey_handle, itemContainer, false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ICardMenuItem item = mDatas.get(position);

            // getIcon is used as a drawable resource id.
            viewHolder.ivIcon.setImageResource(item.getIcon());

            viewHolder.tvName.setText(item.getName());

            return convertView;

        }

        class ViewHolder {
            ImageView ivIcon;
            TextView tvName;
        }
    }
}
