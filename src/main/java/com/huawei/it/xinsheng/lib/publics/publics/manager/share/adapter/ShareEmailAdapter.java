/*
 * Backs an autocomplete list of email addresses: item holds every known address, while suggestions
 * holds only those matching the typed prefix and is what the adapter shows. The Filter computes
 * the matches, and publishResults swaps in the new suggestion list and notifies the view, so no
 * rows appear until filtering has run.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.EmailItem;

import java.util.ArrayList;

import z.td.component.utils.ResourceUtil;

public class ShareEmailAdapter extends BaseAdapter implements Filterable {
    private Context mContext;
    private ArrayList<EmailItem> item;
    /**
     * Starts empty and is replaced as a whole by each published filter result.
     */
    private ArrayList<EmailItem> suggestions;


    public ShareEmailAdapter(Context mContext, ArrayList<EmailItem> item) {
        this.mContext = mContext;
        this.item = item;
        suggestions = new ArrayList<EmailItem>();
    }

    @Override
    public int getCount() {
        // Counts suggestions, not the full address list.
        return suggestions.size();
    }

    @Override
    public EmailItem getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            convertView = ResourceUtil.inflate(mContext, R.layout.email_adapter);

            vh = new ViewHolder();
            vh.tv = (TextView) convertView.findViewById(R.id.itemTv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv.setText(suggestions.get(position).getEmailItem());

        return convertView;
    }

    public Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {

            // The chosen suggestion's address is the text placed into the input field.
            return ((EmailItem) resultValue).getEmailItem();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults mFliterResults = null;
            if (constraint != null) {
                mFliterResults = new FilterResults();
                ArrayList<EmailItem> filtered = new ArrayList<EmailItem>();
                try {

                    for (int i = 0; i < item.size(); i++) {
                        if (item.get(i).getEmailItem().toLowerCase().startsWith(constraint.toString().toLowerCase()) && !item.get(i).getEmailItem().toLowerCase().equals(constraint.toString().toLowerCase())) {
                            filtered.add(item.get(i));
                        }
                    }
                } catch (Exception e) {
                   
                }
                // Whatever matches were collected before an exception stopped the loop are still
                // published.
                mFliterResults.values = filtered;
                mFliterResults.count = filtered.size();
            } else {
                // A null constraint returns null results, which publishResults treats as no
                // match and clears the suggestions.
            }
            return mFliterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results != null) {
                // The results list object itself becomes the new suggestions.
                suggestions = (ArrayList<EmailItem>) results.values;
            } else {
                suggestions.clear();
            }
            // A non-empty result refreshes the rows; an empty or null one invalidates the data set
            // instead.
            if (results != null && results.count > 0) {
                ShareEmailAdapter.this.notifyDataSetChanged();
            } else {
                ShareEmailAdapter.this.notifyDataSetInvalidated();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    class ViewHolder {
        TextView tv;
    }
}
