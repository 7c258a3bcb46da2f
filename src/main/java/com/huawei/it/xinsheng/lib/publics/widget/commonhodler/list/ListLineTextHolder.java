/*
 * Renders one line of text in a list row, with a different text color when the item is marked
 * selected. initView inflates the row layout and keeps its TextView, and refreshView then fills
 * that view from the bound IListLineTextable, so refreshView relies on initView having run first.
 * ISimpleListLineTextbean is a plain field-backed implementation of that interface whose zsetText
 * hook does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.bean.base.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;

/**
 * 描述 每行显示一行文本 ListLineTextItem
 */
public class ListLineTextHolder extends BaseHolder<ListLineTextHolder.IListLineTextable> {

    /**
     * Set only in initView; refreshView uses it with no null check.
     */
    private TextView tv_linetext_text;



    public ListLineTextHolder(Context mContext) {
        super(mContext);
    }


    @Override
    protected void refreshView() {

        IListLineTextable data = getData();
        tv_linetext_text.setText(data.zgetTextStr());
        // The selection flag picks the color: a bean built with isSelect true gets its
        // selectTextColorId resolved, otherwise textColorId; both are resource ids that
        // ResourceUtil.getColor turns into color values.
        if (data.zgetTextIsSelect()){
            tv_linetext_text.setTextColor(ResourceUtil.getColor(data.zgetTextSelectColorId()));
        }else {
            tv_linetext_text.setTextColor(ResourceUtil.getColor(data.zgetTextTextColorId()));
        }

        // Runs last, after text and color are applied, so an implementation can override either on
        // the same TextView; the boolean it returns is ignored here.
        data.zsetText(mContext, data, tv_linetext_text);
    }

    @Override
    protected View initView() {
        View rootView = inflateByLayoutId(R.layout.common_list_linetext);
        tv_linetext_text = (TextView) rootView.findViewById(R.id.tv_linetext_text);
        return rootView;
    }

    public interface IListLineTextable extends BaseBeanAble {
        /**
         *  设置item文字内容
         */
        boolean zsetText(Context context, IListLineTextable data, TextView tv);

        /**
         *获取item文字内容
         */
        String zgetTextStr();


        /**
         *获取item文字颜色
         */
        int zgetTextTextColorId();

        /**
         *获取item选中时的文字颜色
         */
        int zgetTextSelectColorId();

        /**
         *获取item是否选中此条
         */
        boolean zgetTextIsSelect();

    }


    /**
     * 选中行字体变色
     * @see {@link IListLineTextable}
     */
    public static class  ISimpleListLineTextbean extends BaseBean implements IListLineTextable {



        public String str;

        public int textColorId;

        public int selectTextColorId;

        public boolean isSelect;

        /**
         * The holder reads these public fields only inside refreshView, so a change to isSelect
         * shows once the row is next refreshed.
         */
        public ISimpleListLineTextbean(String str, int textColorId,  int selectTextColorId,boolean isSelect) {
            this.str = str;
            this.textColorId = textColorId;
            this.selectTextColorId = selectTextColorId;
            this.isSelect = isSelect;
        }

        @Override
        public boolean zsetText(Context context, IListLineTextable data, TextView tv) {
            // No extra styling, so the text and color already set by refreshView stay as they are.
            return false;
        }

        @Override
        public String zgetTextStr() {
            return str;
        }

        @Override
        public int zgetTextTextColorId() {
            return textColorId;
        }

        @Override
        public int zgetTextSelectColorId() {
            return selectTextColorId;
        }

        @Override
        public boolean zgetTextIsSelect() {
            return isSelect;
        }
    }
}
