/*
 * Keeps a pool of unique candidate words and shows in a RecyclerView only those that contain the
 * current search text, ignoring case, with the first match coloured. addWords grows the pool,
 * searchKeyword sets the search text and applies an exclusion list, and clearResult drops the
 * search and empties the shown rows. Each path ends in updateResult, which rebuilds mData from a
 * copy of mWords, reports the result count to the listener and then refreshes the list. addWords
 * passes no exclusions, so it does not reapply the exclusion list from an earlier search.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public class CandidateWordListAdapter extends RecyclerView.Adapter<CandidateWordListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Rows currently shown, rebuilt by updateResult and emptied by clearResult.
     */
    private List<String> mData;
    /**
     * Full pool of words without empty or repeated entries, as enforced by addWords; entries are
     * never removed from it.
     */
    private List<String> mWords;
    /**
     * Either null or non-empty, because searchKeyword ignores empty input and clearResult sets it
     * to null.
     */
    private String mSearchText;
    private OnCandidateWordListener mListener;

    private int mTextColor;

    public CandidateWordListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mWords = new ArrayList<>();

        initColor(context);
    }

    private void initColor(Context context) {
        mTextColor = context.getResources().getColor(android.R.color.black);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ResourceUtil.inflate(mContext, R.layout.mark_candidate_word_list_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        holder.text = (TextView) view.findViewById(R.id.text);
        // Every row uses the one colour read at construction, so it is applied once per holder,
        // not on each bind.
        holder.text.setTextColor(mTextColor);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String content = mData.get(position);
        // Without search text, rows show plain text and no highlight span is built.
        if (TextUtils.isEmpty(mSearchText)) {
            holder.text.setText(content);
        } else {
            SpannableString s = getSpannableString(content);
            holder.text.setText(s);
        }

        // The click handler is only attached if a listener exists at bind time, so rows bound
        // before setOnCandidateWordListener stay unclickable until they are bound again.
        if (null != mListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    mListener.onCandidateWordSelected(mData.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private SpannableString getSpannableString(String text) {
        SpannableString s = new SpannableString(text);
        // Example: text "JavaScript" and search "script" give start 4, so the span covers 4 to 10,
        // which is within the length of 10.
        int start = text.toLowerCase().indexOf(mSearchText.toLowerCase());
        // Lowercasing can change a string's length for some characters, so this check keeps the
        // span end inside the original text.
        if (start >= 0 && mSearchText.length() + start <= text.length()) {
            s.setSpan(new ForegroundColorSpan(0xffff8833), start, start + mSearchText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public void searchKeyword(String searchText, List<String> excludedWords) {
        // Empty input is ignored and leaves the previous search and its rows in place.
        if (!TextUtils.isEmpty(searchText)) {
            mSearchText = searchText;
            updateResult(excludedWords);
        }
    }

    public void clearResult() {
        mSearchText = null;
        mData.clear();
        notifyDataSetChanged();
    }

    public void addWords(List<String> words) {
        for (String name : words) {
            // Duplicates are found with equals, so words that differ only in case are both kept.
            if (!TextUtils.isEmpty(name) && !mWords.contains(name)) {
                mWords.add(name);
            }
        }

        updateResult(null);
    }

    private void updateResult(List<String> excludedWords) {
        List<String> names = new ArrayList<>();
        // Works on a copy so that removing excluded words never shrinks the pool.
        names.addAll(mWords);
        if (excludedWords != null && excludedWords.size() > 0) {
            // removeAll drops every equal occurrence, matched case-sensitively.
            names.removeAll(excludedWords);
        }

        // With no search text nothing is rebuilt or refreshed, so after clearResult new words stay
        // hidden until the next search.
        if (!TextUtils.isEmpty(mSearchText)) {
            mData.clear();
            int index;
            for (String name : names) {
                index = name.toLowerCase().indexOf(mSearchText.toLowerCase());
                if (index != -1) {
                    mData.add(name);
                }
            }

            if (mListener != null) {
                // The count is reported before the refresh is requested.
                mListener.onCandidateWordSearchCompleted(mData.size());
            }

            notifyDataSetChanged();
        }
    }

    public void setOnCandidateWordListener(OnCandidateWordListener listener) {
        mListener = listener;
    }

    public interface OnCandidateWordListener {
        void onCandidateWordSearchCompleted(int resultCount);
        void onCandidateWordSelected(String keyword);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
