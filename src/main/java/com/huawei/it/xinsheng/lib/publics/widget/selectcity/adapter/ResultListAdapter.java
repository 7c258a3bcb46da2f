/*
 * Shows a list of cities, one name per row, replaced wholesale through changeData. Rows are text
 * views built by CityListAdapter.createRowText, so they match the main list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities found by the search box, one name per row.
 */
public class ResultListAdapter extends BaseAdapter {

    private final Context context;
    private List<City> cities;

    public ResultListAdapter(Context context, List<City> cities) {
        this.context = context;
        // The list is kept as passed; null becomes an empty list so getCount never fails.
        this.cities = cities == null ? new ArrayList<City>() : cities;
    }

    public void changeData(List<City> cities) {
        this.cities = cities == null ? new ArrayList<City>() : cities;
        // Tells the attached list to rebind against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Any recycled TextView is reused, since every row here is one.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = CityListAdapter.createRowText(context);
        }
        textView.setText(cities.get(position).getName());
        return textView;
    }
}
