/*
 * Emoji picker fragment that builds a paged grid of expressions with dot indicators and writes the
 * user's picks into an attached EditText. onCreate builds the whole view tree up front and
 * onCreateView only returns it. The shared static expression list is split into pages by
 * ExpressionManager, and each page becomes a GridView. Each grid's click listener inserts the
 * expression's spannable text at the cursor, or, for a negative id, removes the face token or
 * single character before the cursor. Clicks do nothing until setmEditText has supplied a target.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FaceFragment extends Fragment {

    private View                   mView;
    private LinearLayout           mPageGuidLayout;
    private ViewPager              mViewPager;
    /**
     * Static, so every instance shares it, and it is replaced whenever a fragment builds its
     * pages.
     */
    public static List<Expression> expressionList = new ArrayList<Expression>();
    private ArrayList<GridView>    grids;
    private MyPagerAdapter         myPagerAdapter;
    private EditText               mEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView creates mViewPager and mPageGuidLayout, which initData and
        // initListener both use.
        initView();
        initData();
        initListener();
    }

    /**
     * Needs mView, so it only works after onCreate; "1" gives the face night background and any
     * other value gives the night colour.
     */
    public void setMode(String dis_mode){
        if("1".equals(dis_mode)){
            mView.setBackgroundResource(R.color.face_night_bg);
        }else{
            mView.setBackgroundResource(R.color.night);
        }
    }

    private void initListener() {
        MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener(mPageGuidLayout);
        mViewPager.setOnPageChangeListener(myOnPageChangeListener);
        // Called once by hand so the listener's handling of the first page runs before any swipe.
        myOnPageChangeListener.onPageSelected(0);
    }

    private void initView() {
        mView = ResourceUtil.inflate(getContext(), R.layout.xinsheng_face_fragment_layout);
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_id);
        mPageGuidLayout = (LinearLayout) mView.findViewById(R.id.ll_vp_selected_index);
    }

    private void initData() {
        initExpressionLImage();
    }


    private void initExpressionLImage() {
        // The adapter doubles as a built flag, so pages and dots are created only once per
        // fragment instance.
        if (myPagerAdapter == null) {
            expressionList = ExpressionManager.getExpressionList(false);

            List<List<Expression>> lists = ExpressionManager.initGridViewData(expressionList);

            // 中间添加表情页
            grids = new ArrayList<GridView>();

            int gv_padding_lr = (int) getResources().getDimension(R.dimen.padding_5);

            int gv_padding_bt = (int) getResources().getDimension(R.dimen.padding_10);
            int gv_spacing = (int) getResources().getDimension(R.dimen.padding_10);
            int chat_dot_margin_lr = (int) getResources().getDimension(R.dimen.padding_5);
            int chat_dot_wh = (int) getResources().getDimension(R.dimen.padding_5);

            for (int i = 0; i < lists.size(); i++) {
                List<Expression> l = lists.get(i);
                // A null page is skipped before both its grid and its dot are added, which keeps
                // the grids and the indicator dots equal in number and order.
                if (l == null) {
                    continue;
                }
                //表情GridView
                GridView gv = new GridView(getActivity());
                gv.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(ExpressionManager.columns);
                gv.setGravity(Gravity.CENTER);
                gv.setPadding(gv_padding_lr, gv_padding_bt, gv_padding_lr, 0);
                gv.setHorizontalSpacing(gv_spacing);
                gv.setVerticalSpacing(gv_spacing);
                // Night mode is read once here, and the adapter keeps that value for its delete
                // icon and blank cells.
                ExpressionImageAdapter expressionImageAdapter = new ExpressionImageAdapter(getActivity(), l, !ModeInfo.isDay());
                gv.setAdapter(expressionImageAdapter);
                //表情GridView点击事件
                gv.setOnItemClickListener(new OnChatItemClickListener(gv));
                gv.setSelector(android.R.color.transparent);
                grids.add(gv);
                //添加表情分页GridView指引点
                ImageView iv = new ImageView(getActivity());
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    chat_dot_wh, chat_dot_wh);
                lp.leftMargin = chat_dot_margin_lr;
                lp.rightMargin = chat_dot_margin_lr;
                iv.setLayoutParams(lp);
                // Only the first dot starts highlighted, matching the pager's initial page.
                if (i == 0) {
                    iv.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
                } else {
                    iv.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
                }
                mPageGuidLayout.addView(iv);
            }
            myPagerAdapter = new MyPagerAdapter(grids);
            mViewPager.setAdapter(myPagerAdapter);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate instead of inflating here; the inflater and container
        // are not used.
        return mView;
    }

    /**
     * Each lifecycle override calls super first and then reports the event to the Sensors Data
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private class OnChatItemClickListener implements AdapterView.OnItemClickListener {
        GridView gridView;

        public OnChatItemClickListener(GridView gv) {
            this.gridView = gv;
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            // With no target EditText attached, the click is ignored.
            if (mEditText != null) {

                Expression expression = (Expression) gridView.getItemAtPosition(position);
                // getSelectionStart can be -1 when there is no selection, so the prefix below is
                // clamped to a length of at least 0.
                int index = mEditText.getSelectionStart();
                Editable edit = mEditText.getEditableText();//获取EditText的文字

                String content_forward = edit.toString().substring(0, Math.max(index, 0));
                // Matches tokens such as [face:3] or [face:42], with an id from 1 to 99, so a
                // token is 8 or 9 characters long.
                String reg = "\\[face:[1-9][0-9]?\\]";

                // Any negative id, both the delete key -1 and the blank cell -2, takes this delete
                // branch.
                if (expression.getDrawableId() < 0) {//如果点击了删除
                    if (index > 0) {
                        //分析删除的是文字还是表情
                        Pattern p = Pattern.compile(reg);
                        Matcher matcher = p.matcher(content_forward);
                        boolean delExpression = false;
                        // The search starts 9 characters back from the cursor, or 8 when the
                        // prefix is exactly 8 long, because find(-1) would throw; only a token
                        // that could end at the cursor fits in that window. Example: the prefix
                        // "hi[face:12]" (11 chars) searches from 2, finds "[face:12]", and deletes
                        // positions 2 to 11.
                        if (content_forward.length() >= 8) {
                            boolean find = true;
                            if (content_forward.length() == 8) {
                                find = matcher.find(content_forward.length() - 8);
                            } else {
                                find = matcher.find(content_forward.length() - 9);
                            }
                            if (find) {
                                String flag = matcher.group();
                                // The match must end exactly at the cursor. For "[face:1]x" the
                                // token is found but the suffix differs, so only the "x" is
                                // removed.
                                if (content_forward.substring(content_forward.length() - flag.length(), content_forward.length()).equals(flag)) {
                                    //是表情
                                    edit.delete(index - flag.length(), index);
                                    delExpression = true;
                                }
                            }
                        }
                        // Falls back to deleting one character when no token ends at the cursor or
                        // the prefix is shorter than a token.
                        if (!delExpression) {
                            edit.delete(index - 1, index);
                        }

                    }
                } else {
                    final SpannableString spannableString = expression.getSpannableString();
                    Log.i("_____________", "spannableString=" + spannableString.toString() + "__index=" + index);
                    // Inserts inside the text at the cursor; a cursor at the end, or -1 when there
                    // is no selection, appends instead.
                    if (index >= 0 && index < edit.length()) {
                        edit.insert(index, spannableString);
                    } else {
                        edit.append(spannableString);
                    }
                }
            }
        }
    }


    public EditText getmEditText() {
        return mEditText;
    }

    /**
     * Must be called for clicks to have any effect; the fragment keeps the reference it is given.
     */
    public void setmEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

}
