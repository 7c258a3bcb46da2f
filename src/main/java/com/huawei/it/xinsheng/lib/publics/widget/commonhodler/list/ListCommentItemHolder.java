/*
 * Binds a comment-style bean to one list row with a head (avatar, author, time), a title, an end
 * block (info text plus a nested SimpleInfoHodler list) and an optional divider. Each part is
 * shown only when the bean supplies content for it, and the head and end containers are hidden
 * only when all of their parts are empty. initView builds the nested holder once and attaches it
 * to its frame, and refreshView rebinds it with the same bean. ISimpleListCommentBean is a
 * field-backed bean for this contract that never supplies a nested list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListCommentItemHolder extends BaseHolder<ListCommentItemHolder.IListCommentItemable> {

    private View ll_list_head;
    private RoundView riv_face;
    private TextView tv_author;
    private TextView tv_time;
    private TextView tv_list_title;
    private TextView tv_list_info;
    private View rl_list_end;
    private View ll_list_line;
    private SimpleInfoHodler simpleInfoHodler;
    private FrameLayout fl_info_list;

    public ListCommentItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListCommentItemable infoBean = getData();
        // Set by author or time; the avatar counts toward it only when a face URL exists.
        boolean isShowListHead = false;
        if (!TextUtils.isEmpty(infoBean.zgetFaceurl())) {
            isShowListHead = true;
            riv_face.setVisibility(View.VISIBLE);
            // Without a box URL the face is drawn as a circle straight from its URL. With one, the
            // view is switched to the normal shape before the helper draws the combined image.
            if (TextUtils.isEmpty(infoBean.zgetSmallAvatarBoxUrl())) {
                riv_face.setType(RoundView.TYPE_CIRCLE);
                ImageEngine.get().displayImage(mContext, riv_face, infoBean.zgetFaceurl());
            } else {
                // face drawn merged with its avatar box
                riv_face.setType(RoundView.TYPE_NORMAL);
                XsViewUtil.displayMergeBitmap2(mContext, infoBean.zgetSmallAvatarBoxUrl(), infoBean.zgetFaceurl(), riv_face);
            }

        } else {
            // With no face URL the avatar still shows, using the default user face, but this alone
            // does not make the head visible.
            riv_face.setVisibility(View.VISIBLE);
            riv_face.setImageResource(R.drawable.icon_common_userface_default);
        }

        if (!TextUtils.isEmpty(infoBean.zgetAuthorName())) {
            isShowListHead = true;
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(infoBean.zgetAuthorName());
        } else {
            tv_author.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(infoBean.zgetTime())) {
            isShowListHead = true;
            tv_time.setVisibility(View.VISIBLE);
            // For example, a time of "10:30" shows as " • 10:30" after the author name.
            tv_time.setText(" • " + infoBean.zgetTime());
        } else {
            tv_time.setVisibility(View.GONE);
        }

        if (isShowListHead) {
            ll_list_head.setVisibility(View.VISIBLE);
        } else {
            ll_list_head.setVisibility(View.GONE);
        }

        // The bean writes the info text itself and returns whether it did; that result decides the
        // info view and counts toward the end block.
        boolean isShowListEnd = false;
        if (infoBean.zgetInfo(mContext, tv_list_info)) {
            isShowListEnd = true;
            tv_list_info.setVisibility(View.VISIBLE);
        } else {
            tv_list_info.setVisibility(View.GONE);
        }

        List<SimpleInfoHodler.SimpleInfobean> simpleInfoDatas = infoBean.getSimpleInfoDatas();

        // simpleInfoHodler is only rebound when the list is non-empty. Otherwise its container
        // is hidden, and the end block stays hidden only if the info text is also empty.
        if (simpleInfoDatas != null && !simpleInfoDatas.isEmpty()) {
            isShowListEnd = true;
            fl_info_list.setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(infoBean);
        } else {
            fl_info_list.setVisibility(View.GONE);
        }
        if (isShowListEnd) {
            rl_list_end.setVisibility(View.VISIBLE);
        } else {
            rl_list_end.setVisibility(View.GONE);
        }

        // Title visibility is independent of the head and end blocks and depends only on whether
        // the bean wrote a title.
        if (infoBean.zsetTitleStr(mContext, tv_list_title)) {
            tv_list_title.setVisibility(View.VISIBLE);
        } else {
            tv_list_title.setVisibility(View.GONE);
        }
        if (infoBean.isShowLine()) {
            ll_list_line.setVisibility(View.VISIBLE);
        } else {
            ll_list_line.setVisibility(View.GONE);
        }
    }

    @Override
    protected View initView() {
        View rootViwe = inflate(R.layout.common_commentlist);
        ll_list_line = rootViwe.findViewById(R.id.ll_list_line);
        ll_list_head =   rootViwe.findViewById(R.id.ll_list_head);
        riv_face = (RoundView) rootViwe.findViewById(R.id.riv_face);
        tv_author = (TextView) rootViwe.findViewById(R.id.tv_author);
        tv_time = (TextView) rootViwe.findViewById(R.id.tv_time);
        tv_list_title = (TextView) rootViwe.findViewById(R.id.tv_list_title);
        tv_list_info = (TextView) rootViwe.findViewById(R.id.tv_list_info);
        fl_info_list = (FrameLayout) rootViwe.findViewById(R.id.fl_info_list);
        // The nested holder is created once per row holder and its view is added to fl_info_list
        // here, so later refreshes only rebind it.
        simpleInfoHodler = new SimpleInfoHodler(mContext);
        simpleInfoHodler.addSelf2View(fl_info_list);
        rl_list_end = rootViwe.findViewById(R.id.rl_list_end);
        return rootViwe;
    }

    /**
     * The two methods that take a view write into it, and their boolean result decides whether
     * refreshView shows that view.
     */
    public interface IListCommentItemable extends ISimpleInfoWapperable, BaseBeanAble {

        boolean zsetTitleStr(Context context, TextView tv_list_title);

        boolean zgetInfo(Context context, TextView tv_list_info);

        boolean isShowLine();

        String zgetFaceurl();

        String zgetSmallAvatarBoxUrl();

        String zgetBigAvatarBoxUrl();

        String zgetAuthorName();

        String zgetTime();

    }

    /**
     * The getters return the public fields as they are; the title and info are written only when
     * non-empty.
     */
    public static class ISimpleListCommentBean extends BaseBean implements IListCommentItemable {

        public String smallAvatarBoxUrl;
        public String bigAvatarBoxUrl;
        public String faceUrl;
        public String authorName;
        public String time;
        public String titleStr;
        public String info;
        public boolean isShowLine;

        @Override
        public String zgetFaceurl() {
            return faceUrl;
        }

        @Override
        public String zgetBigAvatarBoxUrl() {
            return bigAvatarBoxUrl;
        }

        @Override
        public String zgetAuthorName() {
            return authorName;
        }

        @Override
        public String zgetSmallAvatarBoxUrl() {
            return smallAvatarBoxUrl;
        }

        @Override
        public String zgetTime() {
            return time;
        }

        @Override
        public boolean zsetTitleStr(Context context, TextView tv_list_title) {
            // For null or empty titleStr the view is left untouched and false is returned, so the
            // holder hides the title.
            boolean iszsetting = false;
            if (!TextUtils.isEmpty(titleStr)) {
                iszsetting = true;
                tv_list_title.setText(titleStr);
            }
            return iszsetting;
        }

        @Override
        public boolean zgetInfo(Context context, TextView tv_list_info) {
            // Same rule as the title: null or empty info leaves tv_list_info unchanged and returns
            // false.
            boolean iszsetting = false;
            if (!TextUtils.isEmpty(info)) {
                iszsetting = true;
                tv_list_info.setText(info);
            }
            return iszsetting;
        }

        @Override
        public boolean isShowLine() {
            return isShowLine;
        }

        @Override
        public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
            return null;
        }
    }
}
