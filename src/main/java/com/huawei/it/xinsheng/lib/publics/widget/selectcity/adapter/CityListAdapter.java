/*
 * Builds a list whose row 0 is a generated block of hot cities when there are any, followed by one
 * row per city from a sorted copy of allCities. All position math shifts by one when the hot block
 * exists: getCount, getItem, getView and getLetterPosition each apply that offset. Rows are
 * reported disabled, so taps reach OnCityClickListener only through click listeners set on each
 * name view. getLetterPosition shares letterOf with the sort, so a letter from the index bar lands
 * on the first row of its group.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The city list: first a block of hot cities (three per line), then every city sorted by its
 * first letter, with a letter header above each letter group. Taps go to the
 * {@link OnCityClickListener}.
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * Must equal the first entry of SlideBar.LETTERS; getLetterPosition maps it to row 0.
     */
    private static final String HOT_LETTER = "热";
    private static final int HOT_COLUMNS = 3;
    private static final int TYPE_HOT = 0;
    private static final int TYPE_CITY = 1;

    private final Context context;
    private final List<City> allCities;
    private final List<City> hotCities;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context, List<City> allCities, List<City> hotCities) {
        this.context = context;
        // Sorting works on this copy, so the caller's list keeps its order; hotCities is kept as
        // passed and shown in its given order.
        this.allCities = allCities == null ? new ArrayList<City>() : new ArrayList<City>(allCities);
        this.hotCities = hotCities == null ? new ArrayList<City>() : hotCities;
        // The sort compares first letters only; Collections.sort is stable, so cities of one
        // letter keep their given order.
        Collections.sort(this.allCities, new Comparator<City>() {
            @Override
            public int compare(City o1, City o2) {
                return letterOf(o1).compareTo(letterOf(o2));
            }
        });
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    private boolean hasHot() {
        return !hotCities.isEmpty();
    }

    /**
     * Group key of a city: the upper-cased first character of getFirst, or "#" when the city or
     * that value is null or empty. "#" sorts before "A", so such cities come first.
     */
    private static String letterOf(City city) {
        String first = city == null ? null : city.getFirst();
        if (TextUtils.isEmpty(first)) {
            return "#";
        }
        return first.substring(0, 1).toUpperCase(Locale.US);
    }

    /**
     * List position of the given letter: 0 for the hot block, else the first city of that letter,
     * or of the nearest following letter when none starts with it.
     */
    public int getLetterPosition(String letter) {
        if (TextUtils.isEmpty(letter) || HOT_LETTER.equals(letter)) {
            return 0;
        }
        int offset = hasHot() ? 1 : 0;
        String wanted = letter.toUpperCase(Locale.US);
        for (int i = 0; i < allCities.size(); i++) {
            // Stops at the first city whose letter is at or after the wanted one: with letters A,
            // B, D and hot cities present, "C" stops at D, index 2, and returns 3.
            if (letterOf(allCities.get(i)).compareTo(wanted) >= 0) {
                return i + offset;
            }
        }
        // Every letter sorts before the wanted one, so the last row is returned; 0 for an empty
        // list.
        return Math.max(0, getCount() - 1);
    }

    @Override
    public int getCount() {
        return allCities.size() + (hasHot() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (hasHot()) {
            // Row 0 stands for the whole hot list, returned as the List itself.
            return position == 0 ? hotCities : allCities.get(position - 1);
        }
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return hasHot() && position == 0 ? TYPE_HOT : TYPE_CITY;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling all rows stops the list's own item clicks and selection; the name views carry
        // the clicks.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_HOT) {
            // The hot block is rebuilt on every call and never recycled, so changes to hotCities
            // show the next time row 0 is bound.
            return createHotView();
        }
        CityRow row;
        // Only views made here carry a CityRow tag; anything else gets a fresh row.
        if (convertView != null && convertView.getTag() instanceof CityRow) {
            row = (CityRow) convertView.getTag();
        } else {
            row = new CityRow(context);
            convertView = row.root;
            convertView.setTag(row);
        }
        int index = position - (hasHot() ? 1 : 0);
        final City city = allCities.get(index);
        String letter = letterOf(city);
        // A header shows on the first city of each letter group, found by comparing with the
        // previous city in the sorted list.
        boolean showHeader = index == 0 || !letter.equals(letterOf(allCities.get(index - 1)));
        row.header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        row.header.setText(letter);
        row.name.setText(city.getName());
        // A new listener on each bind replaces the one left from the recycled view's previous
        // city.
        row.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city);
                }
            }
        });
        return convertView;
    }

    private View createHotView() {
        int pad = dp(context, 12);
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        TextView title = createHeader(context);
        title.setText("热门城市");
        block.addView(title);
        LinearLayout line = null;
        for (int i = 0; i < hotCities.size(); i++) {
            // Every third city starts a new line; i = 0 always starts one, so line is set before
            // its first use.
            if (i % HOT_COLUMNS == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setPadding(pad, pad / 2, pad, pad / 2);
                block.addView(line);
            }
            final City city = hotCities.get(i);
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            name.setPadding(0, pad / 2, 0, pad / 2);
            name.setText(city.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCityClickListener != null) {
                        onCityClickListener.onCityClick(city);
                    }
                }
            });
            // Width 0 with weight 1 splits each line into equal columns.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.rightMargin = pad / 2;
            line.addView(name, lp);
        }
        if (line != null) {
            // Pads the last line with empty weighted cells so its names keep a third of the width:
            // with 4 hot cities the remainder is 1, and two spacers are added; a remainder of 0
            // adds none.
            for (int i = hotCities.size() % HOT_COLUMNS; i > 0 && i < HOT_COLUMNS; i++) {
                line.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
        return block;
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static TextView createHeader(Context context) {
        TextView header = new TextView(context);
        int pad = dp(context, 12);
        header.setPadding(pad, pad / 3, pad, pad / 3);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header.setTextColor(0xFF999999);
        header.setBackgroundColor(0x11000000);
        return header;
    }

    /** One clickable row with a city name; also used by the search results. */
    static TextView createRowText(Context context) {
        TextView name = new TextView(context);
        int pad = dp(context, 12);
        name.setPadding(pad, pad, pad, pad);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setSingleLine(true);
        return name;
    }

    /**
     * Holder of one recycled city row, header above name, both full width; stored as the root's
     * tag.
     */
    private static class CityRow {
        final LinearLayout root;
        final TextView header;
        final TextView name;

        CityRow(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            header = createHeader(context);
            name = createRowText(context);
            root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public interface OnCityClickListener {
        void onCityClick(City city);
    }
}
