package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.interfaces;

public interface IIndecatorItemView {

    /**
     * 获取当前View左侧离parentView 左侧的位移,如果scrollX和返回值相等,那么该View将在parentView的左侧
     *
     * @return
     */
    int getItemViewLeft();

    /**
     * 获取当前View在输出的中点X坐标
     *
     * @return
     */
    int getItemCenterX();

    /**
     * 当View滚动的时候回调每次滚动距离
     *
     * @param offset
     */
    void onScrollOffset(float offset);

    /**
     * 当View滚动结束回调,是否是景象
     *
     * @param right
     */
    void onScrollFinish(boolean right);

    /**
     * 设置当前的itemView的文本
     *
     * @param text
     */
    void setItemText(CharSequence text);

    /**
     * 主要用来更换白天夜间模式
     *
     * @param isDay
     */
    void setIsDay(boolean isDay);

    void setId(int i);

    int getItemViewWidth();

}
