/*
 * Drives a bottom navigation bar of four tab radio buttons (index, find, special, me) plus a send
 * button. Checking a tab recolours the labels, records an analytics click, sets the title, and
 * then either broadcasts a module switch or jumps to the home activity. Tapping a tab that is
 * already selected instead broadcasts a refresh for that module. While the view is attached, a
 * broadcast receiver can start or stop the headline refresh animation, show the message badge or
 * select a tab, and a Handler turns the refresh icon every 100 ms.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.ResourceUtil;

public class XsBottomBarHolder extends BoxBaseHolder implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioButton rb_mainz_index;// 首页
    private RadioButton rb_mainz_find;// 发现
    private RadioButton rb_mainz_me;//我的
    private RadioButton rb_mainz_special;// 特刊
    private RadioGroup mainz;
    private View view_line;
    private ImageView mSendBt;

    private boolean isHeadLineReflushing = false;//检测头条是否在刷新
    private boolean isprimaryXsBottomHolder = false;
    /**
     * These flags are set in onCheckedChanged and cleared by the onClick of the same tap.
     * CompoundButton toggles its checked state before the click listener runs, so a tap that newly
     * selects a tab finds its flag true and just resets it. A tap on the tab that is already
     * selected finds it false and may send a refresh.
     */
    private boolean isMineRBChangeToChecked;//标志我的按钮由未选中到选中
    private boolean isFindRBChangeToChecked;//标志发现按钮由未选中到选中
    private boolean isHeadLineRBChangeToChecked;//标志头条按钮由未选中到选中
    private boolean isSpecialRBChangeToChecked;//标志特刊按钮由未选中到选中
    /**
     * Remembers whether the badge is shown, so that initDayOrNight redraws the matching "me" icon.
     */
    private boolean meMsgStatus;

    /**
     * Non-null only while the headline is refreshing. The rotateHandle loop keeps re-posting
     * itself only while this is set.
     */
    private RotateDrawable rotateDrawable;

    /**
     * 作用:记录上一次的选中的itemId
     */
    private int oldCheckId;
    /**
     * Notified on every click handled by onClick, before the click is dispatched by view id,
     * including clicks on the send button and the group itself.
     */
    ItemClickListener mItemClickListener;

    public void setmItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public XsBottomBarHolder(Context context) {
        super(context);
    }

    /**
     * Selects a tab without switching modules. Because oldCheckId is set to id before the buttons
     * are checked, onCheckedChanged ignores the resulting callback for that id. So no switch
     * broadcast, no activity jump and no ChangeToChecked flag follow.
     */
    public void chechRadioById(int id) {
        oldCheckId = id;
        doSomeOnCheckedChanged(id);
    }

    /**
     * 底部的我的按钮
     */
    public View getBottomMine(){
        return rb_mainz_me;
    }

    /**
     * 底部的全部内容
     */
    public View getRadioGroup(){
        return mainz;
    }

    /**
     * 用于设置是否是第一个底部类，第一个底部类在切换模块时发送广播，否则跳转到首页
     * @param isPrimary 是否是第一个底部类
     */
    public void setIsprimaryXsBottomHolder(boolean isPrimary) {
        this.isprimaryXsBottomHolder = isPrimary;
    }

    /**
     * Must run before the listener setup and every other method here, since they all dereference
     * the views found here.
     */
    protected View initView() {
        View inflate = inflate(R.layout.holder_xsbottombar);
        rb_mainz_index = (RadioButton) inflate.findViewById(R.id.rb_mainz_index);
        rb_mainz_find = (RadioButton) inflate.findViewById(R.id.rb_mainz_find);
        rb_mainz_me = (RadioButton) inflate.findViewById(R.id.rb_mainz_me);
        rb_mainz_special = (RadioButton) inflate.findViewById(R.id.rb_mainz_special);
        view_line = inflate.findViewById(R.id.view_line);
        mainz = (RadioGroup) inflate.findViewById(R.id.rg_mainz);
        mSendBt = (ImageView) inflate.findViewById(R.id.iv_mainz_send);

        ScreenManager.setPaddingLR(mainz);

        return inflate;
    }

    /**
     * The group supplies check changes (onCheckedChanged) while each button supplies clicks
     * (onClick). Refresh detection needs both callbacks for the same tap.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mainz.setOnCheckedChangeListener(this);
        mainz.setOnClickListener(this);
        mSendBt.setOnClickListener(this);

        rb_mainz_index.setOnClickListener(this);
        rb_mainz_find.setOnClickListener(this);
        rb_mainz_special.setOnClickListener(this);
        rb_mainz_me.setOnClickListener(this);
    }

    private BroadcastReceiver mainBroadcastReceiver;

    /**
     * If a refresh was running when the view detached, the rotation restarts. sendEmptyMessage
     * leaves arg1 at 0, so levels start again from 1000. A new receiver is built on each attach
     * and paired with the unregister in onViewDetachedFromWindow.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        if (rotateDrawable != null) {
            rotateHandle.sendEmptyMessage(0);
        }
        mainBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Broadcast action = Broadcast.parse(intent.getAction());
                switch (action) {
                    case SET_HEADLINE_BUTTON_STATUS:
                        setHeadlineRbStatus(intent.getBooleanExtra("isRefresh", false));
                        break;
                    case NEW_MSG:
                        setRbStatus(intent.getBooleanExtra("isShow", false));
                        break;
                    case SELECT_MORE_MODULE:
                        // Checking through the button goes via the RadioGroup into
                        // onCheckedChanged. If this differs from oldCheckId, it switches modules
                        // exactly as a user tap would.
                        rb_mainz_special.setChecked(true);
                        break;
                    case SELECT_HEADLINE_MODULE:
                        rb_mainz_index.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        };
        Broadcast.registerReceiver(mainBroadcastReceiver
                , Broadcast.SET_HEADLINE_BUTTON_STATUS
                , Broadcast.NEW_MSG
                , Broadcast.SELECT_MORE_MODULE
                , Broadcast.SELECT_HEADLINE_MODULE
                , Broadcast.CHANGE_SEND_PARAMETER);
    }

    /**
     * Removing what=0 messages stops the rotation loop but keeps rotateDrawable. A later attach
     * can therefore resume the animation.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        rotateHandle.removeMessages(0);
        if (mainBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(mainBroadcastReceiver);
            mainBroadcastReceiver = null;
        }
    }

    /**
     * The flag is stored even before initView has run, when mainz is null. In that case the icon
     * is left unchanged.
     */
    private void setHeadlineRbStatus(boolean isRefresh) {
        isHeadLineReflushing = isRefresh;
        if (mainz != null) {
            if (isRefresh) {
                rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_main_logo_headline_refresh, 0, 0);
                rb_mainz_index.setText(ResourceUtil.getString(R.string.str_common_updates));
                // Index 1 of getCompoundDrawables is the top drawable, the one set just above. The
                // cast needs that drawable resource to be a rotate drawable.
                rotateDrawable = (RotateDrawable) rb_mainz_index.getCompoundDrawables()[1];
                Message newMessage = Message.obtain();
                newMessage.what = 0;
                newMessage.arg1 = 0;
                rotateHandle.sendMessage(newMessage);
            } else {
                // Clearing pending messages and nulling rotateDrawable both stop the loop. Any
                // message already being handled sees null and posts nothing further.
                rotateHandle.removeMessages(0);
                rotateDrawable = null;
                rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_index, 0, 0);
                rb_mainz_index.setText(ResourceUtil.getString(R.string.str_common_modulename_index));
            }
        }
    }

    /**
     * Each message raises the level by 1000 and re-posts itself 100 ms later. Starting from arg1
     * 0, the levels are 1000, 2000, 3000, and so on, until rotateDrawable becomes null or the
     * messages are removed.
     */
    private Handler rotateHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (rotateDrawable != null) {
                int level = msg.arg1 + 1000;
                rotateDrawable.setLevel(level);
                Message newMessage = Message.obtain();
                newMessage.what = 0;
                newMessage.arg1 = level;
                sendMessageDelayed(newMessage, 100);
            }
        }
    };

    /**
     * The view found here is the same rb_mainz_me button. Only the top icon changes between the
     * badge and plain selectors.
     */
    private void setRbStatus(boolean isShow) {
        meMsgStatus = isShow;
        RadioButton meView = (RadioButton) mainz.findViewById(R.id.rb_mainz_me);
        if (isShow) {
            meView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_me_msg, 0, 0);
        } else {
            meView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_me, 0, 0);
        }
    }

    /**
     * 初始化底部栏的背景和图标
     *
     * @param isDay 未使用
     */
    public void initDayOrNight(boolean isDay) {
        view_line.setBackgroundResource(R.color.common_line_height_1dp);
        mainz.setBackgroundResource(R.color.white);

        rb_mainz_index.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_index, 0, 0);
        rb_mainz_find.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_hot_list, 0, 0);
        rb_mainz_special.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_main_logo_special, 0, 0);
        rb_mainz_me.setCompoundDrawablesWithIntrinsicBounds(0, meMsgStatus ? R.drawable.selector_main_logo_me_msg : R.drawable.selector_main_logo_me, 0, 0);
        mSendBt.setImageResource(R.drawable.icon_main_logo_sumbit);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        if (checkedId != oldCheckId) {//当前的id和上次的id一样的就不处理了。
            doSomeOnCheckedChanged(checkedId);
            if (checkedId == R.id.rb_mainz_index) {
                isHeadLineRBChangeToChecked = true;
                sendSwitchContentBroadcast(R.id.rb_mainz_index);
            } else if (checkedId == R.id.rb_mainz_find) {
                isFindRBChangeToChecked = true;
                sendSwitchContentBroadcast(R.id.rb_mainz_find);
            } else if (checkedId == R.id.rb_mainz_me) {
                isMineRBChangeToChecked = true;
                sendSwitchContentBroadcast(R.id.rb_mainz_me);
            } else if (checkedId == R.id.rb_mainz_special) {
                isSpecialRBChangeToChecked = true;
                sendSwitchContentBroadcast(R.id.rb_mainz_special);
            }
            // Updated only after the switch has been sent. onClick compares against this value to
            // tell a repeated tap from a new selection.
            oldCheckId = checkedId;
        }
    }

    /**
     * Every label first gets the unchecked colour, then the matching tab gets the checked colour,
     * is made the only checked button, is tracked and sets the title. An id matching no tab leaves
     * all four labels unchecked-coloured.
     */
    private void doSomeOnCheckedChanged(int checkId) {
        int unCheckColor = ResourceUtil.getColor(R.color.mainz_textcolor_uncheck);
        rb_mainz_index.setTextColor(unCheckColor);
        rb_mainz_find.setTextColor(unCheckColor);
        rb_mainz_me.setTextColor(unCheckColor);
        rb_mainz_special.setTextColor(unCheckColor);

        int chechkedColor = ResourceUtil.getColor(R.color.mainz_textcolor_check);
        if (checkId == R.id.rb_mainz_index) {//首页
            setRadioCheched(rb_mainz_index);
            rb_mainz_index.setTextColor(chechkedColor);

            SensorsHelper.Companion.trackAppClick(rb_mainz_index,rb_mainz_index.getText().toString());
            Broadcast.setTitle(R.string.str_common_modulename_index);
        } else if (checkId == R.id.rb_mainz_find) {//发现
            setRadioCheched(rb_mainz_find);
            rb_mainz_find.setTextColor(chechkedColor);

            SensorsHelper.Companion.trackAppClick(rb_mainz_find,rb_mainz_find.getText().toString());
            Broadcast.setTitle(R.string.hot_list);
        } else if (checkId == R.id.rb_mainz_me) {//我的
            setRadioCheched(rb_mainz_me);
            rb_mainz_me.setTextColor(chechkedColor);

            SensorsHelper.Companion.trackAppClick(rb_mainz_me,rb_mainz_me.getText().toString());
            Broadcast.setTitle(R.string.str_common_modulename_mime);
        } else if (checkId == R.id.rb_mainz_special) {//特刊
            setRadioCheched(rb_mainz_special);
            rb_mainz_special.setTextColor(chechkedColor);

            SensorsHelper.Companion.trackAppClick(rb_mainz_special,rb_mainz_special.getText().toString());
            Broadcast.setTitle(R.string.str_common_modulename_special);
        }
    }

    /**
     * Sets each button explicitly, so exactly one of the four ends up checked. For example,
     * passing rb_mainz_me unchecks index, find and special.
     */
    private void setRadioCheched(View tagChecked) {
        RadioButton[] radioView = new RadioButton[]{rb_mainz_index, rb_mainz_find, rb_mainz_me, rb_mainz_special};
        for (RadioButton view : radioView) {
            view.setChecked(view == tagChecked);
        }
    }

    /**
     * 根据id切换fragment的内容
     *
     * @param tag_id 选中按钮的id
     */
    private void sendSwitchContentBroadcast(int tag_id) {
        if (isprimaryXsBottomHolder) {
            Broadcast.MODULE_SWITCH.send("tag_id", tag_id);
        } else {
            ActivitySkipUtils.appHomeSkipCleanTop7Switch(mContext, tag_id);
        }
    }

    public interface ItemClickListener{
        void onItemClick();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (mItemClickListener!=null){
            mItemClickListener.onItemClick();
        }
        int id = v.getId();
        if (id == R.id.iv_mainz_send) {
            ThreadActivity.post(mContext);
        } else if (id == R.id.rb_mainz_index) {//首页
            if (!isHeadLineRBChangeToChecked) {//此标识可以判断按钮状态由未选中变为选中，点击由上次选中的按钮变为当前按钮不算
                // A refresh is sent only for a repeated tap on the selected headline tab while no
                // refresh is in progress. Repeated taps during an animation send nothing.
                if (oldCheckId == R.id.rb_mainz_index && !isHeadLineReflushing) {//如果已经选中且不在刷新中
                    Broadcast.REFRESH_HEADLINE.send();
                }
            } else {
                isHeadLineRBChangeToChecked = false;
            }
        } else if (id == R.id.rb_mainz_find) {//发现
            // Same pattern as the headline branch, without the in-progress check. A tap that just
            // selected "find" only clears the flag, and a later tap on it sends REFRESH_FIND.
            if (isFindRBChangeToChecked) {
                isFindRBChangeToChecked = false;
            } else {
                if (oldCheckId == R.id.rb_mainz_find) {
                    Broadcast.REFRESH_FIND.send();
                }
            }
        } else if (id == R.id.rb_mainz_special) {//特刊
            if (isSpecialRBChangeToChecked) {
                isSpecialRBChangeToChecked = false;
            } else {
                if (oldCheckId == R.id.rb_mainz_special) {
                    Broadcast.REFRESH_SPECIAL.send();
                }
            }
        } else if (id == R.id.rb_mainz_me) {//我的
            // A tap that just selected "me" clears the flag. A repeated tap while "me" is the
            // recorded selection broadcasts REFRESH_ME.
            if (isMineRBChangeToChecked) {
                isMineRBChangeToChecked = false;
            } else {
                if (oldCheckId == R.id.rb_mainz_me) {
                    Broadcast.REFRESH_ME.send();
                }
            }
        }
    }
}
