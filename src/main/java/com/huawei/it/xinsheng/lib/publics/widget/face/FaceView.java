/*
 * Shows an emoji keyboard and applies taps on it to an attached EditText. The keyboard is a
 * ViewPager of GridView pages built from ExpressionManager's list, with a row of dot indicators.
 * initView inflates the day or night layout, wires MyOnPageChangeListener to the dot row and then
 * builds the pages; setLive rebuilds them from a different expression list. Taps go through
 * OnChatItemClickListener, which inserts the face's spannable text at the cursor or, for the
 * delete item, removes either a whole trailing face tag or one character. setEditText must be
 * called before taps have any effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.utils.ResourceUtil;

public class FaceView extends LinearLayout {

    private ViewPager mViewPager;// 用于盛接图标的容器
    private LinearLayout mPageGuidLayout;// 页面指示小圆点的容器
    private MyOnPageChangeListener myOnPageChangeListener;
    /**
     * Selects which expression list ExpressionManager returns; changing it through setLive
     * rebuilds every page.
     */
    private boolean isLive = false;
    /**
     * Target input; while it is null, taps on faces are ignored.
     */
    private EditText mEditText;

    public FaceView(Context context) {
        super(context);
        initView();
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Rebuilds pages and dots right away, so the new list shows without re-inflating the layout.
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
        initExpressionLImage();
    }

    public void setMode(String dis_mode) {
        if ("1".equals(dis_mode)) {
            setBackgroundResource(R.color.face_night_bg);
        } else {
            setBackgroundResource(R.color.night);
        }
    }

    private void initView() {
        int resId = R.layout.xinsheng_face_fragment_layout;
        // The layout is chosen once at construction from the global day/night mode; a later mode
        // change does not re-inflate it.
        if (!ModeInfo.isDay()) {
            resId = R.layout.xinsheng_face_fragment_layout_night;
        }

        ResourceUtil.inflate(getContext(), resId, this);
        mViewPager = (ViewPager) findViewById(R.id.vp_id);
        mPageGuidLayout = (LinearLayout) findViewById(R.id.ll_vp_selected_index);

        // The listener receives the dot container so that page changes can restyle the dots.
        myOnPageChangeListener = new MyOnPageChangeListener(mPageGuidLayout);
        mViewPager.setOnPageChangeListener(myOnPageChangeListener);
        myOnPageChangeListener.onPageSelected(0);

        initExpressionLImage();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // The 200 ms delay gives the pager time to settle before the dot state for the current
            // page is re-applied when the view becomes visible again.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    myOnPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
                }
            }, 200);
        }
    }

    private void initExpressionLImage() {
        // ExpressionManager splits the flat list into page-sized groups; each non-null group
        // becomes one GridView page and one dot.
        List<Expression> expressionList = ExpressionManager.getExpressionList(isLive);

        List<List<Expression>> groupLists = ExpressionManager.initGridViewData(expressionList);

        ArrayList<GridView> grids = new ArrayList<GridView>();

        //GridView 布局参数
        int gv_padding_lr = (int) getResources().getDimension(R.dimen.padding_5);
        int gv_padding_bt = (int) getResources().getDimension(R.dimen.padding_10);
        int gv_spacing = (int) getResources().getDimension(R.dimen.padding_10);

        //导航小圆点
        int chat_dot_margin_lr = (int) getResources().getDimension(R.dimen.padding_5);
        int chat_dot_wh = (int) getResources().getDimension(R.dimen.padding_5);

        // Cleared first because setLive calls this method again, and the dots would otherwise pile
        // up.
        mPageGuidLayout.removeAllViews();
        for (int i = 0; i < groupLists.size(); i++) {
            List<Expression> l = groupLists.get(i);
            if (l != null) {
                GridView gv = new GridView(getContext());
                gv.setLayoutParams(new WindowManager.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(ExpressionManager.columns);
                gv.setGravity(Gravity.CENTER);
                gv.setPadding(gv_padding_lr, gv_padding_bt, gv_padding_lr, 0);
                gv.setHorizontalSpacing(gv_spacing);
                gv.setVerticalSpacing(gv_spacing);

                // The adapter gets the night flag so the icons match the current mode.
                ExpressionImageAdapter expressionImageAdapter = new ExpressionImageAdapter(getContext(), l, !ModeInfo.isDay());
                gv.setAdapter(expressionImageAdapter);
                // Each listener keeps its own grid so it can look up the tapped Expression on that
                // page.
                gv.setOnItemClickListener(new OnChatItemClickListener(gv));
                gv.setSelector(android.R.color.transparent);

                grids.add(gv);

                ImageView imageView = new ImageView(getContext());
                LayoutParams lp = new LayoutParams(chat_dot_wh,
                        chat_dot_wh);
                lp.leftMargin = chat_dot_margin_lr;
                lp.rightMargin = chat_dot_margin_lr;
                imageView.setLayoutParams(lp);

                // Only the first page's dot starts highlighted, matching the pager's initial item
                // 0.
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
                } else {
                    imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
                }

                mPageGuidLayout.addView(imageView);
            }
        }

        // A new adapter replaces the old one, so the pager shows only the pages just built.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(grids);
        mViewPager.setAdapter(myPagerAdapter);
    }

    /**
     * Applies a tap on a face cell to mEditText at its cursor position.
     */
    private class OnChatItemClickListener implements AdapterView.OnItemClickListener {
        GridView gv;

        public OnChatItemClickListener(GridView gv) {
            this.gv = gv;
        }

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            if (mEditText != null) {
                Expression e = (Expression) gv.getItemAtPosition(position);
                boolean isDelete = false;//是否删除动作【】标记
                // getSelectionStart can be -1 when there is no selection; the Math.max below and
                // the range check on insert handle that case.
                int index = mEditText.getSelectionStart();
                Editable edit = mEditText.getEditableText();// 获取
                // EditText
                // 的文字
                String content_forward = edit.toString().substring(0, Math.max(index, 0));


                Pattern p;
                Matcher matcher;
                String reg;
                boolean flag = false;

                // Matches a face tag with a one- or two-digit id from 1 to 99: "[face:7]" is 8
                // characters and "[face:12]" is 9.
                reg = "\\[face:[1-9][0-9]?\\]";
                // A negative drawable id marks the delete cell rather than a face.
                if (e.getDrawableId() < 0) {
                    if (index > 0) {
                        p = Pattern.compile(reg);
                        matcher = p.matcher(content_forward);

                        // The search starts 8 or 9 characters before the cursor, so only a tag
                        // that ends at the cursor can be found. For example, "hi[face:12]" (11
                        // characters) is searched from 2 and finds "[face:12]"; because that is
                        // the text's suffix, all 9 characters are removed.
                        if (content_forward.length() >= 8) {
                            if (content_forward.length() == 8) {
                                flag = matcher.find(content_forward.length() - 8);
                            } else {
                                flag = matcher.find(content_forward.length() - 9);//表情格式ID为两位时的适配
                            }

                            if (flag) {
                                String strContent = matcher.group();
                                // find may hit a tag that does not end at the cursor, so the match
                                // is accepted only if it is exactly the suffix of the text before
                                // the cursor.
                                if (content_forward.substring(
                                                content_forward.length() - strContent.length(),
                                                content_forward.length())
                                        .equals(strContent)) {
                                    isDelete = true;
                                    edit.delete(index - strContent.length(), index);
                                }
                            }
                        }

                        // Without a whole trailing tag, a delete tap removes just the character
                        // before the cursor; at index 0 nothing happens.
                        if (!isDelete) {
                            edit.delete(index - 1, index);// 删除一个字符
                        }
                    }
                } else {
                    // 点击了表情，把表情插入到输入框
                    SpannableString spannableString = e.getSpannableString();
                    Log.i("_____________", "spannableString=" + spannableString.toString() + "__index=" + index);
                    // An index equal to the text length, or -1, falls through to append, which
                    // places the face at the end.
                    if (index >= 0 && index < edit.length()) {
                        edit.insert(index, spannableString);// 把表情插入到光标所在位置
                    } else {
                        edit.append(spannableString);// 把表情插入到后面
                    }
                }

            }
        }
    }


    public EditText getEditText() {
        return this.mEditText;
    }

    public void setEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

}
