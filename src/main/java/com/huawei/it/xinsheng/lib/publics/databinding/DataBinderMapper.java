/*
 * Implements the DataBinderMappable lookups with no layouts registered. Every layout id and tag
 * lookup falls through to its default, so only BR id conversion returns data.
 */
package com.huawei.it.xinsheng.lib.publics.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import small.databinding.DataBinderMappable;

/**
 * Small Data Binder Mapper (Do *NOT* modify this file)
 */
class DataBinderMapper implements DataBinderMappable {
    static final int TARGET_MIN_SDK = 16;
    public DataBinderMapper() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before hashCode is called; any other tag also ends at 0.
        if (tag == null) {
            return 0;
        }
        switch(tag.hashCode()) {
        }
        return 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
        // The bounds check turns negative or too-large ids into null. Only id 0 maps, to "_all".
        if (id >= 0 && id < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[id];
        }
        return null;
    }
    private static class InnerBrLookup {
        static String[] sKeys = new String[] {
            "_all"
            };
    }
}
