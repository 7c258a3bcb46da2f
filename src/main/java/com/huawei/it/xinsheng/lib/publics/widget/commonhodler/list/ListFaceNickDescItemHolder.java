/*
 * Binds a bean to a compact row of avatar, nickname and description, choosing the day or night
 * layout when the view is built. Each of the three parts is shown only when its string is
 * non-empty, and the enclosing head container is hidden when all three are empty.
 * ISimpleListCommentBean is a field-backed bean for this contract.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.bean.base.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListFaceNickDescItemHolder extends BaseHolder<ListFaceNickDescItemHolder.IListFaceNickDescable> {

    private View ll_list_head;
    private ImageView riv_face;
    private TextView tv_author;
    private TextView tv_desc;

    public ListFaceNickDescItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListFaceNickDescable infoBean = getData();
        boolean isShowListHead = false;
        // Unlike the comment row, an empty face URL hides the avatar entirely rather than showing
        // a default image; only a non-empty URL counts toward showing the head.
        if (!TextUtils.isEmpty(infoBean.zgetFaceurl())) {
            isShowListHead = true;
            riv_face.setVisibility(View.VISIBLE);
            ImageEngine.get().displayImage(mContext, riv_face, infoBean.zgetFaceurl());
        } else {
            riv_face.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(infoBean.zgetAuthorName())) {
            isShowListHead = true;
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(infoBean.zgetAuthorName());
        } else {
            tv_author.setVisibility(View.GONE);
        }
        // The description is taken from zgetDesc as it is; an empty string hides it just as null
        // does.
        if (!TextUtils.isEmpty(infoBean.zgetDesc())) {
            isShowListHead = true;
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(infoBean.zgetDesc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }

        // Every part sets its own visibility on each refresh, so a recycled row never keeps a part
        // from the previous bean.
        if (isShowListHead) {
            ll_list_head.setVisibility(View.VISIBLE);
        } else {
            ll_list_head.setVisibility(View.GONE);
        }
    }

    @Override
    protected View initView() {
        View rootViwe = inflate((ModeInfo.isDay()) ? R.layout.common_facenickdesc :R.layout.common_facenickdesc_night);
        rootViwe.findViewById(R.id.ll_list_line);
        ll_list_head =   rootViwe.findViewById(R.id.ll_list_head);
        riv_face = (ImageView) rootViwe.findViewById(R.id.riv_face);
        tv_author = (TextView) rootViwe.findViewById(R.id.tv_author);
        tv_desc = (TextView) rootViwe.findViewById(R.id.tv_desc);



        return rootViwe;
    }

    public interface IListFaceNickDescable extends BaseBeanAble {

        String zgetFaceurl();

        String zgetAuthorName();

        String zgetDesc();


    }

    /**
     * Plain bean whose getters return its public fields unchanged; null or empty values make the
     * holder hide the matching view.
     */
    public static class ISimpleListCommentBean extends BaseBean implements IListFaceNickDescable {

        public String faceUrl;
        public String authorName;
        public String time;

        @Override
        public String zgetFaceurl() {
            return faceUrl;
        }

        @Override
        public String zgetAuthorName() {
            return authorName;
        }

        @Override
        public String zgetDesc() {
            return time;
        }

    }
}
