/*
 * Exposes a list as wheel rows, turning each element into text with String.valueOf, so Integer 7
 * shows as "7". A null list becomes an empty list, and the length passed in (-1 by default) is
 * returned unchanged as the maximum length.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.week;

import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WeekNumWheelAdapter implements WheelView.WheelAdapter {
    public static final int DEFAULT_LENGTH = -1;
    
    private int length;
    
    private List items;
    
    public WeekNumWheelAdapter(List items, int length) {
        this.items = new ArrayList();
        
        if ( items != null ) {
            this.items = items;
        }
        
        this.length = length;
    }
    
    public WeekNumWheelAdapter(List items) {
        this( items, DEFAULT_LENGTH );
    }
    
    @Override
    public int getMaximumLength() {
        return length;
    }
    
    @Override
    public String getItem(int index) {
        // An index outside 0..size-1, including a negative one, gives null instead of throwing. A
        // null element inside the range gives the string "null".
        if ( index >= 0 && index < items.size() ) {
            Object item = items.get( index );
            return String.valueOf(item);
        }
        return null;
    }
    
    @Override
    public int getItemsCount() {
        return items.size();
    }
}
