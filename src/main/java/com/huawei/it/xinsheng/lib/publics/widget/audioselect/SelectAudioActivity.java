/*
 * Lets the user pick one local audio file from a list and sends it back to the caller. onCreatePre
 * reads an optional URL of an earlier choice before any views exist. initViewData then builds the
 * title bar and list, loads the audio beans into the adapter, wires the clicks and pre-checks the
 * row whose URL matches. Tapping a row checks it and enables the right title button, which returns
 * the chosen bean with RESULT_OK.
 */
package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

/***
 * 客户端本地音频选择界面
 *
 */
public class SelectAudioActivity extends AppBaseActivity {
    /**
     * Intent extra through which the caller passes the URL of an already chosen file; the result
     * goes back under a different key, "selectAudio".
     */
    public static final String SELECTED_AUDIO = "selectedAudio";

    private BBSTitleBar titleBar;
    private ListView lvAudioSelect;

    private List<AudioBean> audios;
    private AudioSelectAdapter adapter;
    private AudioBean selectAudio;
    private String audioUrl;


    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        // Read here so it is set before initViewData runs; null means nothing was chosen before.
        audioUrl = getIntent().getStringExtra(SELECTED_AUDIO);
    }

    @Override
    protected int getContentLayoutId() {
        // The day or night layout is chosen from ModeInfo when the screen is created.
        return ModeInfo.isDay() ? R.layout.select_audio_layout : R.layout.select_audio_layout_night;
    }

    private void initListener() {
        titleBar.setCallBack(new BBSTitleBar.CallBack() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                selectOk();
            }
        });
        lvAudioSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Checks the tapped row in the adapter, keeps its bean for selectOk and enables
                // the confirm button, which stays enabled afterwards.
                adapter.setCheck(position);
                selectAudio=audios.get(position);
                titleBar.setRightEnabled(true);
            }
        });
    }

    /**
     * With no row tapped and no preselected URL, this returns without closing the screen. After a
     * tap, the chosen bean goes back under "selectAudio" with RESULT_OK and the screen closes.
     */
    private void selectOk() {
        if (selectAudio ==null) {
            if(audioUrl==null){
                return;
            }
            finish();
        }
        Intent intent = new Intent();
        intent.putExtra("selectAudio", selectAudio);
        SelectAudioActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    //初始化数据
    private void initData() {
        // The adapter is given this same list reference, so a click position from the ListView
        // indexes audios directly.
        audios = AudioUtils.getAllAudio(this);

        adapter = new AudioSelectAdapter(this, audios);
        lvAudioSelect.setAdapter(adapter);
    }

    //是否勾选
    private void initCheckData() {
        if(audioUrl !=null){
            // Every row whose getFileUrl equals the passed URL is checked in the adapter, and the
            // confirm button is enabled.
            for (int i = 0; i <audios.size(); i++) {
                if(audioUrl.equals(audios.get(i).getFileUrl())){
                    adapter.setCheck(i);
                    titleBar.setRightEnabled(true);
                }
            }
        }
    }


    private void initView() {
        titleBar = (BBSTitleBar) findViewById(R.id.title_bar);
        lvAudioSelect = (ListView) findViewById(R.id.lv_audio_select);
        titleBar.setTitle(R.string.vote_type_audio);
        titleBar.setLeft(getString(R.string.card_cancel));
        titleBar.setRight(ResourceUtil.getString(R.string.audio_select_complete));

    }

    @Override
    protected void initViewData() {
        // Order matters: the views must exist before the adapter is attached, and the preselection
        // check needs both the loaded list and the adapter.
        initView();
        initData();
        initListener();
        initCheckData();
    }
}
