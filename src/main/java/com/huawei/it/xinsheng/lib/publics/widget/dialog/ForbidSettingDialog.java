/*
 * Full-screen dialog that collects a text reason and a duration for the named user, whose avatar
 * and name are shown at the top. Tapping the range row opens a one-column wheel picker built in
 * initCategoryDialog; the chosen row updates the shown label and the day code held in mDay. Submit
 * passes the reason and mDay to the SubmitListener and closes the dialog; back closes it without a
 * callback. The dialog layout follows the day or night mode read from ModeInfo when the dialog is
 * created.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class ForbidSettingDialog extends FullScreenDialog {

    /**
     * Parallel lists: the picker index selects the label here and the day code at the same
     * position in daysList, so both lists must keep the same length and order.
     */
    private List<String> dateRangeList = new ArrayList<>();
    private List<String> daysList=new ArrayList<>();
    private DataPickerDialog mForbidRangeDialog;

    private TextView mForbidRangeText;
    private TextView mInput;
    private View rootView;

    private Context mContext;
    private SubmitListener mSubmitListener;

    /**
     * mDay is the day code sent on submit, kept in step with the picker selection.
     */
    private String userName,faceUrl, mDay;
    private ImageView mHeadimg;

    public ForbidSettingDialog(Context context, SubmitListener submitListener, String userName, String faceUrl){
        super(context, R.style.MyBackDialog);
        mContext = context;
        mSubmitListener = submitListener;
        this.userName = userName;
        this.faceUrl = faceUrl;

        dateRangeList.add(ResourceUtil.getString(R.string.day7));
        dateRangeList.add(ResourceUtil.getString(R.string.day30));
        dateRangeList.add(ResourceUtil.getString(R.string.day90));
        dateRangeList.add(ResourceUtil.getString(R.string.day180));
        dateRangeList.add(ResourceUtil.getString(R.string.day360));
        dateRangeList.add(ResourceUtil.getString(R.string.forever));

        daysList.add("7");
        daysList.add("30");
        daysList.add("90");
        daysList.add("180");
        daysList.add("360");
        // The last label, the forever string, pairs with the code "-1".
        daysList.add("-1");

        // Default is the first entry, so submitting without opening the picker sends "7".
        mDay = daysList.get(0);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout;
        if(ModeInfo.isDay()){
            layout = R.layout.forbid_setting_layout;
        }else{
            layout = R.layout.forbid_setting_layout_night;
        }

        rootView = inflate(layout);
        setContentView(rootView);

        // The range row's click listener reads mForbidRangeDialog only when tapped, so building
        // the picker right after initView is early enough.
        initView();
        initCategoryDialog();
    }


    private void initView(){
        ImageView mBack = findViewById(R.id.iv_back);
        TextView mSubmit = findViewById(R.id.submit);
        mInput = findViewById(R.id.inputText);
        mHeadimg = findViewById(R.id.head_img);
        // default_loadimg_bg serves as both the placeholder and the image shown when faceUrl fails
        // to load.
        ImageEngine.get().displayImage(mContext,mHeadimg,faceUrl,R.drawable.default_loadimg_bg,R.drawable.default_loadimg_bg);
        LinearLayout mForbidRangeLayout = findViewById(R.id.forbid_range_layout);
        mForbidRangeText = findViewById(R.id.forbid_range_text);
        TextView name  = findViewById(R.id.userName);
        name.setText(userName);




        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap only dismisses. An empty reason shows a toast and
                // returns, keeping the dialog open; whitespace-only text is not equal to "" and is
                // submitted.
                if(mSubmitListener != null){
                    String result = mInput.getText().toString();
                    if(result.equals("")){
                        ToastEngine.$( ResourceUtil.getString( R.string.input_forbid_reason));
                        return;
                    }
                    mSubmitListener.onSubmit(result, mDay);
                }
                dismiss();
            }
        });

        mForbidRangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the dialog to be constructed with an Activity context; any
                // other Context throws ClassCastException here.
                mForbidRangeDialog.show((Activity) mContext, "category");

            }
        });
    }

    private void initCategoryDialog() {
        mForbidRangeDialog = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setType(Type.COLUMN_ONE)
                .setTitleStringId(" ").setUpdateChangeListener(0, new OnUpdateChangeListener() {
                    //更新时返回的数据
                    @Override
                    public DataWheelAdapter onUpdateData(int... index) {
                        // A fresh adapter over dateRangeList is returned on every update request.
                        return createCategoryFirstWheelAdapter();
                    }
                }).setCallBack(new OnDataSetListener() {
                    @Override
                    public void onDateSet(DataPickerDialog timePickerView, int firstIndex, int secondIndex, int threeIndex, int fourIndex, int fiveIndex) {
                        // Example: firstIndex 2 sets the label to the day90 string and mDay to
                        // "90".
                        mForbidRangeText.setText(dateRangeList.get(firstIndex));
                        mDay = daysList.get(firstIndex);
                    }
                })
                .build();
    }

    private DataWheelAdapter createCategoryFirstWheelAdapter() {
        return new DataWheelAdapter(getContext()) {
            @Override
            public int getCurrentShowPosition() {
                // The wheel opens on the first row each time, not on the previously chosen one.
                return 0;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return dateRangeList.get(index);
            }

            @Override
            public int getItemsCount() {
                return dateRangeList.size();
            }
        };
    }

    /**
     * Receives the non-empty reason text and a day code string from daysList.
     */
    public interface SubmitListener{
        void onSubmit(String reason, String day);
    }



}
