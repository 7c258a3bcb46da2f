/*
 * Dialog-style activity shown when the account has been signed in elsewhere. It offers exit, which
 * logs out and moves to the visitor login flow, or re-login, which sends the IM login command
 * again. The static isShowDialog flag is set when the content view is built and cleared on any
 * button click and in finish. Other code can read it to tell whether the tip is up. Back is
 * swallowed so the user must choose, and the content is sized to three quarters of the screen
 * width, centered on a transparent window.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

public class ImConflictTipActivity extends AppBaseActivity implements View.OnClickListener
{
    private Button cancel;
    private Button confirm;
    private TextView msgTv;
    /**
     * Shared process-wide through the static field; true from initContentView until a click or
     * finish.
     */
    public static boolean isShowDialog = false;
    public static void skipThis( Context context )
    {
        Intent it = new Intent( context, ImConflictTipActivity.class );
        // Starting an activity from a non-Activity context, such as a service, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if( !( context instanceof Activity ) )
        {
            it.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        }
        context.startActivity( it );
    }
    @Override
    public boolean isUseFinishLeft()
    {
        return false;
    }
    @Override
    protected int getContentLayoutId()
    {
        // The day or night layout is chosen by ModeInfo; both layouts need the button and text ids
        // used below, or initViewData fails on null views.
        return ModeInfo.isDay() ? R.layout.dialog_dialog_layout : R.layout.dialog_dialog_layout_night;
    }
    @Override
    protected boolean isShowActionBar()
    {
        return false;
    }
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // A transparent window background lets only the dialog layout show.
        getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
    }
    @Override
    protected void initContentView( Bundle savedInstanceState )
    {
        isShowDialog = true;
        ViewGroup.LayoutParams layoutParams = getContentView().getLayoutParams();
        // The instanceof test already rules out null. Resizing only happens when the params are
        // FrameLayout params.
        if( layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams )
        {
            // Multiplies before dividing in integer math: a 1081-pixel screen gives 1081*3/4 =
            // 3243/4 = 810.
            layoutParams.width = ScreenManager.getWidth( this ) * 3 / 4;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ( (FrameLayout.LayoutParams)layoutParams ).gravity = Gravity.CENTER;
        }
        cancel = (Button)findViewById( R.id.reemployment_dialog_cancel );
        confirm = (Button)findViewById( R.id.dialog_confirm );
        msgTv = (TextView)findViewById( R.id.dialog_content );
    }
    /**
     * Left empty so Back cannot dismiss the dialog without a choice.
     */
    @Override
    public void onBackPressed()
    {
    }
    @Override
    protected void initViewData()
    {
        msgTv.setText( getString(R.string.elsewhere_sign_in) );
        confirm.setText( getString( R.string.login_auto_otherlogin_relogin ) );
        cancel.setText( getString( R.string.exit ) );
    }
    @Override
    protected void initViewListener()
    {
        cancel.setOnClickListener( this );
        confirm.setOnClickListener( this );
    }
    @Override
    public void onClick( View v )
    {
        int id = v.getId();
        if( id == R.id.reemployment_dialog_cancel )
        {
            // The exit button logs out. The callback then switches to visitor login and finishes
            // through AppPublicsManager.
            UserInfo.doSomeOnLogout( this, true, new Runnable()
            {
                @Override
                public void run()
                {
                    ActivitySkipUtils.customerLoginSkipVisitorNotBack( ImConflictTipActivity.this );
                    AppPublicsManager.get().finishActivity();
                }
            } );
        }
        else if( id == R.id.dialog_confirm )
        {
            // The dialog closes first, and then the IM login command is sent again.
            finish();
            IMManager.ImCMD imCmd1 = new IMManager.ImCMD();
            // 2: log in again
            imCmd1.cmdType = 2;
            IMManager.getInstence().doImCmd(imCmd1, null);
        }
        // Cleared for any click, including the exit path, which does not call finish here itself.
        isShowDialog = false;
    }
    @Override
    public void finish()
    {
        super.finish();
        // Clearing the flag in finish resets it however the activity is closed.
        isShowDialog = false;
    }
}
