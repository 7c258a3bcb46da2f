/*
 * Two-option picker that toggles between whole and shared renting. The two RadioButtons share a
 * single click handler that updates both the checked state and the stored text. getValue returns
 * that text, and setValue restores a saved value. The whole option is checked and stored by
 * default.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

public class RentTypeView extends LinearLayout implements View.OnClickListener{

    /**
     * These strings are the values returned by getValue and matched by setValue.
     */
    private static final String WHOLE = "整租";
    private static final String JOINT = "合租";
    private RadioButton rbWhole;
    private RadioButton rbJoint;
    /**
     * Starts as WHOLE to match the button that initView checks.
     */
    private String rent_type = WHOLE;

    public RentTypeView(Context context) {
        super(context);
        initView(context);
    }

    public RentTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RentTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.rent_type : R.layout.rent_type_night, this);
        rbWhole = (RadioButton)findViewById(R.id.rb_whole);
        rbWhole.setOnClickListener(this);
        rbJoint = (RadioButton)findViewById(R.id.rb_joint);
        rbJoint.setOnClickListener(this);
        setChecked(R.id.rb_whole);
    }

    private void setChecked(int viewId) {
        // Both buttons are cleared before the target is checked, so only one shows as checked.
        rbWhole.setChecked(false);
        rbJoint.setChecked(false);

        // viewId must be rb_whole or rb_joint; any other id fails the cast or the lookup.
        RadioButton view = (RadioButton)findViewById(viewId);
        view.setChecked(true);

    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rb_whole){
            setChecked(R.id.rb_whole);
            rent_type = WHOLE;
        }else if(v.getId()==R.id.rb_joint){
            setChecked(R.id.rb_joint);
            rent_type = JOINT;
        }
    }

    /**
     * 带有默认效果，回显
     */
    public void setValue(String value){
        // The value is stored even when it matches neither option; setValue("x") makes getValue
        // return "x" while the buttons keep their previous state.
        this.rent_type = value;
        if(WHOLE.equals(value)){
            setChecked(R.id.rb_whole);
        }else if(JOINT.equals(value)){
            setChecked(R.id.rb_joint);
        }
    }

    public String getValue(){
        return rent_type;
    }

}
