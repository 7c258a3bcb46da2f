/*
 * Shows a flat list of MarkBean rows in a RecyclerView, with a plain title layout or a tappable
 * label layout for each row according to the bean's type. Which label rows are checked lives only
 * in mCheckedRecord, keyed by adapter position. It changes in two ways: a tap flips one position
 * and reports it to the listener, and adding or removing match texts rebuilds the whole map by
 * comparing each text with every bean's name. Each change is followed by notifyDataSetChanged, so
 * the colors are re-applied on the next bind.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.CustomTextFilter;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public class MarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held as given, not copied; positions in the checked map, in getItemViewType and in
     * onBindViewHolder all index into this same list.
     */
    private List<MarkBean> mData;
    private OnLabelCheckListener mListener;

    /**
     * Names that should show as checked; the add methods keep it free of empty strings and
     * duplicates.
     */
    private List<String> mMatchTexts;
    /**
     * Adapter position mapped to true for checked rows; unchecked positions are removed rather
     * than stored as false.
     */
    private SparseArray<Boolean> mCheckedRecord;

    private int mUncheckedTextColor;
    private int mUncheckedBackgroundResourceId;
    private int mCheckedTextColor;
    private int mCheckedBackgroundResourceId;

    public MarkListAdapter(Context context, List<MarkBean> data) {
        this.mContext = context;
        this.mData = data;
        mMatchTexts = new ArrayList<>();
        mCheckedRecord = new SparseArray<>();

        initColor(context);
    }

    /**
     * Runs once, from the constructor, so a day/night switch afterwards is not picked up by this
     * adapter; only the unchecked look depends on the mode, while the checked look is the same in
     * both.
     */
    private void initColor(Context context) {
        Resources res = context.getResources();
        if (ModeInfo.isDay()) {
            mUncheckedTextColor = res.getColor(R.color.mark_item_text_color);
            mUncheckedBackgroundResourceId = R.drawable.mark_unchecked_item_drawable;
        } else {
            mUncheckedTextColor = res.getColor(R.color.mark_item_text_color_night);
            mUncheckedBackgroundResourceId = R.drawable.mark_unchecked_item_drawable_night;
        }

        mCheckedTextColor = res.getColor(R.color.mark_item_checked_text_color);
        mCheckedBackgroundResourceId = R.drawable.mark_checked_item_drawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which is the bean's type; TYPE_TITLE gets the title
        // layout and any other value gets the checkable layout.
        if (viewType == MarkBean.TYPE_TITLE) {
            View view = ResourceUtil.inflate(mContext, R.layout.mark_title_item_layout, parent, false);
            TitleHolder holder = new TitleHolder(view);
            holder.title = view.findViewById(R.id.tv_mark_title);
            return holder;
        }

        View view = ResourceUtil.inflate(mContext, R.layout.mark_checkable_item_layout, parent, false);
        TextHolder holder = new TextHolder(view);
        holder.text = view.findViewById(R.id.tv_mark_checkable);
        holder.text.setFilters(new InputFilter[]{new CustomTextFilter()});
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MarkBean markBean = mData.get(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.title.setText(markBean.name);
        } else {
            TextHolder textHolder = (TextHolder) holder;
            textHolder.text.setText(markBean.name);
            // SparseArray.get returns null for a position that was never checked or was removed,
            // hence the null test before unboxing.
            Boolean checked = mCheckedRecord.get(position);
            if (checked != null && checked) {
                // 已选中
                textHolder.text.setTextColor(mCheckedTextColor);
                textHolder.text.setBackgroundResource(mCheckedBackgroundResourceId);
            } else {
                // 未选中
                textHolder.text.setTextColor(mUncheckedTextColor);
                textHolder.text.setBackgroundResource(mUncheckedBackgroundResourceId);
            }
            // The click handler is only attached if a listener is already set when the row binds,
            // so setOnLabelCheckListener must be called before rows are shown for taps to work.
            if (mListener != null) {
                textHolder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        // State is read again at click time, not taken from the bind, so repeated
                        // taps between binds still toggle correctly.
                        Boolean checked = mCheckedRecord.get(position);
                        if (checked != null && checked) {
                            // 取消勾选
                            mCheckedRecord.remove(position);
                            mListener.onLabelUnchecked(position);
                            // Rebinding every row re-applies the checked or unchecked colors; the
                            // tapped row keeps its old look without it.
                            notifyDataSetChanged();
                        } else {
                            // 勾选
                            mCheckedRecord.append(position, true);
                            mListener.onLabelChecked(position);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        MarkBean markBean = mData.get(position);
        return markBean.type;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns true only for a non-empty text not already present; otherwise nothing changes and no
     * refresh happens.
     */
    public boolean addMatchText(String text) {
        if (!TextUtils.isEmpty(text) && !mMatchTexts.contains(text)) {
            mMatchTexts.add(text);
            updateCheckedInfo();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Unlike addMatchText, this refreshes once even when no text was added; a null list throws
     * NullPointerException in the for-each.
     */
    public void addMatchTexts(List<String> texts) {
        for (String text : texts) {
            if (!TextUtils.isEmpty(text) && !mMatchTexts.contains(text)) {
                mMatchTexts.add(text);
            }
        }
        updateCheckedInfo();
        notifyDataSetChanged();
    }

    public boolean removeMatchText(String text) {
        if (!TextUtils.isEmpty(text) && mMatchTexts.remove(text)) {
            updateCheckedInfo();
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the map from the match texts alone, so a position checked only by a tap is cleared
     * here. Example: texts ["A"] over rows [title "Recent", label "A", title "Cat", label "A"]
     * marks positions 1 and 3. A title with a matching name would also be marked, but
     * onBindViewHolder ignores the state of title rows.
     */
    private void updateCheckedInfo() {
        mCheckedRecord.clear();
        for (String match : mMatchTexts) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(match, mData.get(i).name)) {
                    mCheckedRecord.append(i, true);
                }
            }
        }
    }

    public void setOnLabelCheckListener(OnLabelCheckListener listener) {
        this.mListener = listener;
    }

    /**
     * Positions passed here are adapter positions into the data list, not bean ids.
     */
    public interface OnLabelCheckListener {

        void onLabelChecked(int position);

        void onLabelUnchecked(int position);
    }

    /**
     * The title view is found and stored in onCreateViewHolder, not in this constructor.
     */
    class TitleHolder extends RecyclerView.ViewHolder {

        TextView title;


        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    class TextHolder extends RecyclerView.ViewHolder {

        TextView text;

        public TextHolder(View itemView) {
            super(itemView);
        }
    }
}
