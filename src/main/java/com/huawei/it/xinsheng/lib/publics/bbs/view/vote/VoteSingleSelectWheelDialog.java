/*
 * A bottom dialog with one wheel lets the user pick one entry from a list supplied by the caller,
 * and returns the chosen string and its index to the listener. setData must come before the first
 * show, because onCreate, which runs inside the first show, binds the wheel to selectItems and
 * reads its size. Each show then rebinds the adapter and moves the wheel to the stored position.
 * This replaces the middle item chosen in initViewData.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VoteSingleSelectWheelDialog extends BottomDialog implements View.OnClickListener, WheelView.OnWheelChangedListener{
    private List<String> selectItems = null;
    private int position;
    private Button btn_confirm,btn_cancel;
    private WheelView house;

    private ServiceLayoutWheelListener pl;
    private Context context;

    public VoteSingleSelectWheelDialog(Context context, int theme, ServiceLayoutWheelListener pl){
        super(context, theme);
        this.pl = pl;
        this.context = context;
    }

    /**
     * Only stores the list and index; they take effect on the next show.
     */
    public void setData(List<String> selectItems, int mPosition){
        this.selectItems = selectItems;
        this.position = mPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        initContentView();
        initViewData();
        registerListener();
    }

    @Override
    public void show() {
        super.show();
        // super.show has created the views by now, so house is set, and rebinding here picks up a
        // list replaced by setData between shows.
        house.setAdapter(new HRServiceWheelAdapter(selectItems));
        house.setCurrentItem(position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v){
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            int forum_index = house.getCurrentItem();
            String forum_item = selectItems.get(forum_index);

            // Sends the shown string together with its index in selectItems.
            pl.updateLayoutUI(forum_item, forum_index);
            pl.cancelLayoutWheelDialog();
            dismiss();
        }
    }

    private void initViewData() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        house = (WheelView) findViewById(R.id.house);
        house.setAdapter(new HRServiceWheelAdapter(selectItems));
        house.setVisibleItems(5);
        house.setCyclic(false);
        house.addChangingListener(this);
        // Starts on the middle item, e.g. index 2 of 5; show then replaces this with position.
        house.setCurrentItem(selectItems.size()/2);
    }

    private void registerListener(){
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    private void initContentView(){
        setContentView(R.layout.service_house_layout_dialog);
    }

    /**
     * Wheel movement needs no handling; the selection is read only on confirm.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue){
    }

    public interface ServiceLayoutWheelListener{
        void updateLayoutUI(String value, int position);
        void cancelLayoutWheelDialog();
    }
}
