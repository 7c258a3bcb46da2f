/*
 * Lets a logged-in user pick the kind of thread to post. show() sends visitors to login; otherwise
 * it loads the module's thread types into a static list. It then toasts when there are none, posts
 * directly when there is one, or opens this dialog. The bottom-anchored dialog shows today's date
 * and a grid that PostAdapter fills from that list, and its items slide up from the screen bottom,
 * staggered by position. Tapping an item routes ordinary types to ThreadActivity and service types
 * to ServiceWindowActivity, then dismisses. Because the list is static, show() must fill it before
 * onCreate, and a later show() replaces it for any dialog still open.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsModuleType;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.TimeFormat;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 选择发帖类型的弹框
 */
public class PostDialog extends Dialog {
    /**
     * Forum, class and city values come from show() and are only passed on to the target activity
     * in post().
     */
    private String forumId;
    private String classId;
    private String cityId;
    private String cityName;
    /**
     * Shared by every instance and assigned only in show(), so the adapter and initData read
     * whatever list the latest call stored.
     */
    private static List<BbsThreadType> threadTypes;

    private TextView mDay, mWeek, mYearMonth;
    private GridView mGridView;

    public static void show(Context context, BbsModuleType moduleType, String fid, String classId, String cityId, String cityName) {
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(context);
        } else {
            // CHILD_APP modules look up their types by forum id; every other module uses its own
            // fixed list.
            if (BbsModuleType.CHILD_APP != moduleType) {
                threadTypes = moduleType.getThreadTypes();
            } else {
                threadTypes = moduleType.getThreadTypes(fid);
            }
            if (threadTypes.isEmpty()) {
                ToastEngine.$(R.string.employee_no_writecard_authority);
            } else if (threadTypes.size() == 1) {
                ThreadActivity.post(threadTypes.get(0), context, fid, classId);
            } else {
                new PostDialog(context, fid, classId, cityId, cityName).show();
            }
            // The page view is recorded in all three non-visitor cases, but never for a visitor.
            HwaManager.get().performPv(R.id.postpopu_f_tok);
        }
    }

    private PostDialog(Context context) {
        super(context, R.style.MyBackDialog);
    }

    private PostDialog(Context context, String fid, String classId, String cityId, String cityName) {
        super(context, R.style.MyBackDialog);
        forumId = fid;
        this.classId = classId;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Day or night layout is chosen once, at creation, so a mode change while the dialog is
        // open is not reflected.
        setContentView(ModeInfo.isDay() ? R.layout.dialog_post : R.layout.dialog_post_night);
        setLayout();
        initView();
        initData();
    }

    /**
     * Pins the window to the bottom at full screen width in pixels, with 0.9 alpha, and lets an
     * outside tap cancel it.
     */
    private void setLayout() {
        Window windowLp = getWindow();
        WindowManager.LayoutParams wp = windowLp.getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        windowLp.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        wp.width = dm.widthPixels;
        wp.alpha = 0.9f;
        windowLp.setAttributes(wp);
    }

    private void initView() {
        findViewById(R.id.top_root).setVisibility(View.GONE);
        mDay = (TextView) findViewById(R.id.day);
        mWeek = (TextView) findViewById(R.id.week);
        mYearMonth = (TextView) findViewById(R.id.year_month);
        mGridView = (GridView) findViewById(R.id.gv_items);
        ImageView ivClose = (ImageView) findViewById(R.id.btn_close);
        ivClose.setImageResource(ModeInfo.isDay() ? R.drawable.icon_post_close_normal : R.drawable.icon_post_close_night);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostDialog.this.dismiss();
            }
        });
    }

    private void initData() {
        mDay.setText(TimeFormat.dd.toString());
        mWeek.setText(TimeFormat.week.toString());
        mYearMonth.setText(TimeFormat.yyyy_MM.toString());
        mGridView.setAdapter(new PostAdapter());
        // Column count by item count: 2 to 4 fit one row; 5, 6 and 9 use 3 columns (5 gives rows
        // of 3 and 2); any other count uses 4, so 7 gives rows of 4 and 3.
        int size = threadTypes.size();
        if (size >= 2 && size <= 4) {
            mGridView.setNumColumns(size);
        } else if (size == 5 || size == 6 || size == 9) {
            mGridView.setNumColumns(3);
        } else {
            mGridView.setNumColumns(4);
        }
    }

    /**
     * Slide-in for one grid item. It polls every 30 ms, while the view is attached, until the view
     * has a window y other than 0.
     * After position * 60 ms it then starts the view at the screen bottom and animates it back.
     * The duration drops 60 ms per row: with 4 columns, position 5 is row 1, so the animation
     * lasts 340 ms.
     */
    private void doAniWithItemShow(final int position, final View view) {
        ContextManager.doSomeDelayedTime(new Runnable() {
            @Override
            public void run() {
                final int[] locations = new int[2];
                view.getLocationInWindow(locations);
                // A y of 0 is taken to mean the view is not laid out yet, so it is polled again
                // while it is attached. A view that never attaches (the grid's measuring view) or
                // whose dialog is gone is not polled again.
                if (locations[1] == 0) {
                    if (view.isAttachedToWindow()) {
                        doAniWithItemShow(position, view);
                    }
                } else {
                    ContextManager.doSomeDelayedTime(new Runnable() {
                        @Override
                        public void run() {
                            int screenDispalyHeight = ResourceUtil.getScreenDispalyHeight(getContext());
                            // The offset equals screen height minus the window y, which starts the
                            // item at the screen bottom; for example, height 1920 and y 1500 give
                            // 420 px.
                            view.setTranslationY(screenDispalyHeight - locations[1]);
                            view.setVisibility(View.VISIBLE);
                            view.animate()
                                    .setDuration(400 - (position / mGridView.getNumColumns()) * 60)
                                    .translationY(0f)
                                    .start();
                        }
                    }, position * 60);
                }
            }
        }, 30);
    }

    /**
     * A type not listed in either group starts nothing, though the caller still dismisses the
     * dialog.
     */
    private void post(BbsThreadType threadType) {
        switch (threadType) {
            case NORMAL:
            case POLL:
            case QUIZ:
            case DEBATE:
            case WEEKEND:
            case IDEA:
                ThreadActivity.post(threadType, getContext(), forumId, classId);
                break;
            case TRANSFER:
            case RENT:
            case MARRIAGE:
            case CAR_SHARE:
            case LOST_FOUND:
                ServiceWindowActivity.post(threadType, getContext(), forumId, classId, cityId, cityName);
                break;
        }
    }

    /**
     * getItem and getItemId both return the position, not the thread type; getView reads the type
     * from the static list itself.
     */
    private class PostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return threadTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final BbsThreadType threadType = threadTypes.get(position);
            // convertView is never reused, so every getView call inflates a fresh hidden item and
            // schedules a new slide-in for it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_post_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read again from the static list at click time, not taken from
                    // the captured threadType.
                    post(threadTypes.get(position));
                    PostDialog.this.dismiss();
                }
            });
            ImageView iconIV = (ImageView) view.findViewById(R.id.icon);
            TextView nameTV = (TextView) view.findViewById(R.id.name);
            iconIV.setImageResource(ModeInfo.isDay() ? threadType.getIconDrawableId() : threadType.getIconDrawableIdNight());
            nameTV.setText(threadType.toString());
            // Kept invisible until doAniWithItemShow moves it to the bottom, so it does not flash
            // at its final spot first.
            view.setVisibility(View.INVISIBLE);
            doAniWithItemShow(position, view);
            return view;
        }
    }

}
