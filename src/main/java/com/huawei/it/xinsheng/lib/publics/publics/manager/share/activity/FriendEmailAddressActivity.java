/*
 * Lists the current user's saved email addresses as a checkable list and returns the chosen ones
 * to the activity that opened it. initViewData loads the addresses from EmailAddressHIstoryDao
 * into mDatas as unselected rows. Tapping either a row or its checkbox flips the row's isSelect
 * flag and adds the address to, or removes it from, mArray, so the two stay in step. The
 * right-hand button returns mArray under "emaildatas" with RESULT_DBDATA_CODE and closes the page.
 * initContentView must run before initViewData and initViewListener, because both use the views it
 * finds.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow.FindEmailAddressPopu;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FriendEmailAddressActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View addFriend;
    //自定义popu选择
    private FindEmailAddressPopu popu;

    private EmailHistoryAdapter emailHistoryAdapter;
    private ListView mLv;
    private boolean isEnChange;

    /**
     * 保存批量展示列表的业务bean数据
     */
    private List<EmailHisData> mDatas = new ArrayList<>();
    /**
     * Selected addresses in the order they were checked; it always mirrors the isSelect flags in
     * mDatas and is the list returned on completion.
     */
    private ArrayList<String> mArray = new ArrayList<>();
    /**
     * Model for one list row: an address plus its checked state, which survives view recycling.
     */
    class EmailHisData {
        //邮箱地址
        String email;
        //checkbox 状态是否选中
        boolean isSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the flag is already set when base-class creation runs.
        isEnChange = getIntent().getBooleanExtra("isEnChange", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);

        setTitle(R.string.share_add_friend);
        listenBackBtn(null);
        setRightBtn2Text(R.string.email_add_complete);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);

        // popu stays null until the find-email entry is first clicked, so nothing is dimmed before
        // then.
        if (popu != null) {
            popu.setDimMode();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.btn_right_two) {
            // With nothing selected, an empty list is still returned under the same result code.
            Intent mIntent = new Intent();
            mIntent.putStringArrayListExtra("emaildatas",mArray);
            // 234：返回多个选中的邮箱
            setResult(ShareActivity.RESULT_DBDATA_CODE,mIntent);
            finish();
        } else if (id == R.id.ll_findemail) {
            // 弹出查找邮箱的窗口
            popu = new FindEmailAddressPopu(this);
            popu.EdgetEditText().setHint(R.string.news_sharefriend_email);
            popu.showWindowTop(getTitleView());
        }
    }

    @Override
    protected void initViewData() {
        EmailAddressHIstoryDao mEDao = new EmailAddressHIstoryDao(getApplicationContext());
        // Each stored address becomes its own unselected row, so a repeated address in the result
        // shows up as two rows.
        ArrayList<String> data = mEDao.selectData(UserInfo.getUserId());
        for(String string:data){
            EmailHisData  emailHisData = new EmailHisData();
            emailHisData.email=string;
            emailHisData.isSelect=false;
            mDatas.add(emailHisData);
        }

        emailHistoryAdapter = new EmailHistoryAdapter();
        // mLv must already have been looked up in initContentView, or this throws.
        mLv.setAdapter(emailHistoryAdapter);
    }

    @Override
    protected void initViewListener() {
        listenRightBtn2(this);
        addFriend.setOnClickListener(this);
        mLv.setOnItemClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // The layout is picked from the day/night mode in effect when the content is built.
        return ModeInfo.isDay() ? R.layout.share_email_scout : R.layout.share_email_night_scout;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        addFriend = findViewById(R.id.ll_findemail);
        mLv = (ListView) findViewById(R.id.mlv);
    }

    public class EmailHistoryAdapter extends BaseAdapter{
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            return null != mDatas ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null != mDatas ? mDatas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder mVh;
            if(null == view){
                view = inflate(R.layout.emailhistory_item);
                mVh = new ViewHolder();
                mVh.mCk=(CheckBox) view.findViewById(R.id.mcb);
                mVh.mTv=(TextView) view.findViewById(R.id.mtv);
                view.setTag(mVh);
            } else {
                mVh = (ViewHolder) view.getTag();
            }
            ViewHolder holder =mVh;
            final int index =position;
            // The listener is re-attached on every bind so that index points at the row currently
            // shown, even in a recycled view.
            mVh.mCk.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // A CheckBox toggles itself before its click listener runs, so isChecked
                    // already gives the new state; the setChecked calls only repeat it.
                    if (holder.mCk.isChecked()) {
                        mArray.add(mDatas.get(index).email);
                        mDatas.get(index).isSelect = true;

                        holder.mCk.setChecked(true);

                    } else {
                        // remove(Object) drops only the first equal entry from mArray.
                        mArray.remove(mDatas.get(index).email);
                        mDatas.get(index).isSelect = false;

                        holder.mCk.setChecked(false);
                    }

                }
            });
            // Set after the listener is attached; setChecked does not fire an OnClickListener, so
            // restoring a recycled row's state leaves mArray unchanged.
            mVh.mCk.setChecked(mDatas.get(position).isSelect);
            mVh.mTv.setText(mDatas.get(position).email);


            return view;
        }

    }


    public class ViewHolder {
        private CheckBox mCk;
        private TextView mTv;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Row taps flip the same state as the checkbox. Example: a row with isSelect false is
        // tapped, its address is appended to mArray, its flag becomes true, and
        // notifyDataSetChanged redraws its checkbox as checked.
        if (mDatas.get(position).isSelect) {
            mArray.remove(mDatas.get(position).email);
            mDatas.get(position).isSelect = false;
        } else {
            mArray.add(mDatas.get(position).email);
            mDatas.get(position).isSelect = true;
        }
        emailHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void performPv() {
        super.performPv();
        // Records the page view under this screen's view id, after the base class's own tracking.
        performPv(R.id.addfriend_ps_tok);
    }
}
