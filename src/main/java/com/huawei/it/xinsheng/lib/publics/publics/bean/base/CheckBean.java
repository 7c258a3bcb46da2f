package com.huawei.it.xinsheng.lib.publics.publics.bean.base;

import java.util.ArrayList;

/**
 * Holds one checked flag per position; the count is fixed when the object is built.
 */
public class CheckBean
{
    // 要复选哪个Item
    private ArrayList<Boolean> checkedItems;

    // 数量
    private int size;

    /**
     * <br>
     * 功能描述: 初始化为全不选
     * <br>
     * 
     * @param size
     */
    public CheckBean(int size)
    {
        // Valid indexes are 0 to size - 1. Any other index makes the ArrayList throw
        // IndexOutOfBoundsException.
        this.size = size;
        checkedItems = new ArrayList<Boolean>(size);
        for (int pos = 0; pos < size; pos++)
        {
            checkedItems.add(false);
        }
    }

    /**
     * <br>
     * 功能描述: 返回list中对应位置的布尔值
     * <br>
     * 
     * @param index
     * @return
     */
    public boolean isChecked(int index)
    {
        return checkedItems.get(index);
    }

    /**
     * <br>
     * 功能描述: 反转指定位置的布尔值
     * <br>
     * 
     * @param index
     */
    public void reverse(int index)
    {
        checkedItems.set(index, !checkedItems.get(index));
    }

    /**
     * <br>
     * 功能描述: 判断 是否 全部选中
     * <br>
     * 
     * @return
     */
    public boolean isCheckedAll()
    {
        // With size 0 the loop never runs, so both isCheckedAll and isCheckedNone return true.
        for (Boolean isChecked : checkedItems)
        {
            if (!isChecked)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * <br>
     * 功能描述: 判断 是否 全不选
     * <br>
     * 
     * @return
     */
    public boolean isCheckedNone()
    {
        for (Boolean isChecked : checkedItems)
        {
            if (isChecked)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * <br>
     * 功能描述: 全选
     * <br>
     */
    public void checkAll()
    {
        for (int i = 0; i < size; i++)
        {
            checkedItems.set(i, true);
        }
    }

    /**
     * <br>
     * 功能描述: 全不选
     * <br>
     */
    public void checkNone()
    {
        for (int i = 0; i < size; i++)
        {
            checkedItems.set(i, false);
        }
    }

}
