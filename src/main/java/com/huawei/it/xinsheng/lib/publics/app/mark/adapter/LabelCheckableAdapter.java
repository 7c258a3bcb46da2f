/*
 * Shows a list of items as toggleable labels in a RecyclerView, with the converter turning each
 * item into its label text. Checked state is kept per position in mCheckedRecord. That record is
 * rebuilt from the match texts whenever texts are added or removed, so every item whose text
 * equals a match text is checked. Clicks toggle one position and report it to the listener. Colors
 * and the unchecked background follow the day or night mode read once in the constructor.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.util.Converter;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签的可点击的adapater
 */
public class LabelCheckableAdapter<T> extends RecyclerView.Adapter<LabelCheckableAdapter<T>.MyViewHolder> {
    private Context mContext;
    private int mUncheckedTextColor;
    private int mCheckedTextColor;
    private int mUncheckedBackgroundResourceId;

    private List<T> mData;
    private Converter<T, String> mConverter;

    /**
     * Positions currently checked; a missing or false entry means unchecked.
     */
    private SparseArray<Boolean> mCheckedRecord;
    /**
     * Texts the caller wants checked, kept free of empty values and duplicates.
     */
    private List<String> mMatchTexts;

    private OnLabelCheckListener mListener;

    public LabelCheckableAdapter(Context context, List<T> data, Converter<T, String> converter) {
        mContext = context;
        mData = data;
        this.mConverter = converter;

        mMatchTexts = new ArrayList<>();
        mCheckedRecord = new SparseArray<>();
        initColor(context);
    }

    /**
     * Mode is read only here, so a later day or night switch keeps these colors for this adapter.
     * The checked text color is the same in both modes.
     */
    private void initColor(Context context) {
        Resources res = context.getResources();
        if (ModeInfo.isDay()) {
            mUncheckedTextColor = res.getColor(R.color.mark_item_text_color);
            mUncheckedBackgroundResourceId = R.drawable.mark_checkable_item_background_drawable;

        } else {
            mUncheckedTextColor = res.getColor(R.color.mark_item_text_color_night);
            mUncheckedBackgroundResourceId = R.drawable.mark_checkable_item_background_drawable_night;
        }

        mCheckedTextColor = res.getColor(R.color.mark_item_checked_text_color);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mark_checkable_item_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        myViewHolder.text = (TextView) view.findViewById(R.id.mark_checkable_item_textview);

        return myViewHolder;
    }

    /**
     * The checked look uses a fixed solid-line background, while the unchecked look uses the
     * mode-dependent one chosen in initColor.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String that = mConverter.convert(mData.get(position));
        holder.text.setText(that);

        Boolean checked = mCheckedRecord.get(position);
        if (checked != null && checked) {
            holder.text.setTextColor(mCheckedTextColor);
            holder.text.setBackgroundResource(R.drawable.mark_editable_solid_line_drawable);
        } else {
            holder.text.setTextColor(mUncheckedTextColor);
            holder.text.setBackgroundResource(mUncheckedBackgroundResourceId);
        }

        // A click handler is attached only if a listener was already set at bind time; a listener
        // set later applies to views bound after that.
        if (mListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this position alone and leaves mMatchTexts untouched, so the next
                    // add or remove of a match text rebuilds the record and discards such manual
                    // toggles.
                    Boolean checked = mCheckedRecord.get(position);
                    if (checked != null && checked) {
                        mCheckedRecord.remove(position);
                        mListener.onLabelUnchecked(position);
                        notifyDataSetChanged();

                    } else {
                        mCheckedRecord.append(position, true);
                        mListener.onLabelChecked(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns true only when the text is not empty and not already present; in that case every
     * item is checked again.
     */
    public boolean addMatchText(String text) {
        boolean result = false;
        if (!TextUtils.isEmpty(text) && !mMatchTexts.contains(text)) {
            mMatchTexts.add(text);
            updateCheckedInfo();
            notifyDataSetChanged();
            result = true;

        }
        return result;
    }

    /**
     * Skips empty and already present texts, and refreshes once after the loop even when nothing
     * was added.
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

    /**
     * Returns true only when a non-empty text was actually in the list and was removed.
     */
    public boolean removeMatchText(String text) {
        boolean result = false;
        if (!TextUtils.isEmpty(text)) {
            if (mMatchTexts.remove(text)) {
                updateCheckedInfo();
                notifyDataSetChanged();
                result = true;

            }
        }
        return result;
    }

    /**
     * Marks every position whose label equals any match text. Example: items a, b, a with match
     * text a mark positions 0 and 2.
     */
    private void updateCheckedInfo() {
        mCheckedRecord.clear();
        for (String s : mMatchTexts) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                String text = mConverter.convert(mData.get(i));
                if (TextUtils.equals(s, text)) {
                    mCheckedRecord.append(i, true);
                }
            }
        }
    }

    public void setOnLabelCheckListener(OnLabelCheckListener listener) {
        this.mListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the position of a label the user has just checked or unchecked by clicking.
     */
    public interface OnLabelCheckListener {
        void onLabelChecked(int position);

        void onLabelUnchecked(int position);
    }
}
