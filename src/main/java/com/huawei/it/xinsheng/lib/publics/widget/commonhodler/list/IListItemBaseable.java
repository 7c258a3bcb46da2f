/*
 * Declares the bean contract for a general list item. It joins the simple-info and medal wrapper
 * contracts and the base bean type with accessors for avatar, avatar-box, source and voice URLs,
 * time and display flags. The zset and zget methods that take a Context and views write into those
 * views themselves and return a boolean, unlike the plain String getters.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleMedalWapperable;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public interface IListItemBaseable extends ISimpleInfoWapperable,ISimpleMedalWapperable, BaseBeanAble {

    boolean zsetDescStr(Context context, TextView tv_desc);
    boolean zsetTitleStr(Context context, TextView tv_desc);
    boolean zgetInfo(Context context, TextView tv_desc);
    String zgetFromurl();
    String zgetFaceurl();
    String zgetSmallAvatarBoxUrl();
    String zgetBigAvatarBoxUrl();
    String zgetVoiceUrl();
    boolean isShowFaceIcon();
    String zgetTime();
    boolean zsetAuthorName(Context context, TextView tv_author,ImageView iv_star);
    boolean zsetSuperscriptData(Context context, IListItemBaseable infoBean, ImageView iv_subscript);
    boolean zsetRootViewStyle(Context context,IListItemBaseable infoBean,View rootView);
    boolean isShowArrow();
    boolean isCloseLine();
}
