/*
 * Draws a two-tab header that switches between an idea list and a comment list. onBind reads the
 * selected tab from the bean, looks up the views and colors the tabs for day or night. A click on
 * the other tab updates the local state and sends a local broadcast saying which list to show. The
 * new tab is kept only in this holder and is not written back to the bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaCommentTabBean;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentTabBeanPartDef;

import z.td.component.utils.ResourceUtil;

public class IdeaCommentTabViewHolder extends BaseCardViewHolder<IdeaCommentTabBeanPartDef> implements View.OnClickListener {

    /**
     * 1 means the comment tab; any other value is drawn as the idea tab.
     */
    private int curPosition;
    private View indicator2;
    private View indicator1;
    private TextView tv_idea;
    private TextView tv_comment;

    public IdeaCommentTabViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_idea_comment_tab);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        // The listeners are set up once here. The views they use are looked up in onBind, so
        // onClick depends on onBind having run first.
        setOnClickListener(R.id.tv_idea, this);
        setOnClickListener(R.id.tv_comment, this);
    }

    @Override
    public void onBind(IdeaCommentTabBeanPartDef partDefinition) {
        IdeaCommentTabBean data = partDefinition.data;

        tv_idea = (TextView) retrieveView(R.id.tv_idea);
        tv_comment = (TextView) retrieveView(R.id.tv_comment);
        indicator1 = retrieveView(R.id.indicator1);
        indicator2 = retrieveView(R.id.indicator2);

        curPosition = data.curPosition;
        updateState(curPosition);

        setText(R.id.tv_idea, ResourceUtil.getString(R.string.idea_show, partDefinition.data.extra.getIdeaCount()));
        setText(R.id.tv_comment, ResourceUtil.getString(R.string.comment, partDefinition.data.extra.getPostCount()));
    }

    /**
     * Position 1 shows the second indicator and colors the comment label orange; anything else
     * does the same for the idea tab. The orange and the plain color are each chosen for day or
     * night.
     */
    private void updateState(int curPosition) {
        boolean isDay = ModeInfo.isDay();
        if (curPosition == 1) {
            indicator2.setVisibility(View.VISIBLE);
            indicator1.setVisibility(View.GONE);
            tv_comment.setTextColor(ResourceUtil.getColor(isDay ? R.color.idea_orange : R.color.common_xs_orange_new_night));
            tv_idea.setTextColor(ResourceUtil.getColor(isDay ? R.color.single_pw_night_txt_color : R.color.content_text_color));
        } else {
            indicator1.setVisibility(View.VISIBLE);
            indicator2.setVisibility(View.GONE);
            tv_idea.setTextColor(ResourceUtil.getColor(isDay ? R.color.idea_orange : R.color.common_xs_orange_new_night));
            tv_comment.setTextColor(ResourceUtil.getColor(isDay ? R.color.single_pw_night_txt_color : R.color.content_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        int position = -1;
        int id = v.getId();
        if (id == R.id.tv_idea) {
            position = 0;
        } else if (id == R.id.tv_comment) {
            position = 1;
        }

        // Tapping the tab that is already selected does nothing and sends no broadcast.
        if (position != curPosition) {
            curPosition = position;
            updateState(curPosition);

            Intent intent = new Intent("action_crowfunding_switch_list");
            // The extra is not the position: the comment tab sends "1" and the idea tab sends "2".
            intent.putExtra("arg_crowfunding_list", curPosition == 1 ? "1" : "2");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
