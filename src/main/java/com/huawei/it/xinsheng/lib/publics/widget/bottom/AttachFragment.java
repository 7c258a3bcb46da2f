/*
 * Builds a panel with three buttons (pick a photo, open the camera, pick an attachment) and
 * forwards each click to an OnAttachCallBackListener. The view is inflated and wired once in
 * onCreate, and onCreateView hands back that same instance. The OnSetHiddenModle callback is read
 * only while that view is built, so it must be set before onCreate to affect the buttons. The
 * attach listener is read at click time, so it can be set at any point.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSReplyCardFragment;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnAttachCallBackListener;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.impl.OnSetHiddenModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AttachFragment extends BBSReplyCardFragment implements View.OnClickListener {

    /**
     * Created in onCreate rather than onCreateView, so the buttons exist as soon as the fragment
     * is created.
     */
    private View mView;
    private TextView mImagePicSelect;
    private TextView mImageOpenCamera;
    private TextView mImageAttachSelect;
    private OnAttachCallBackListener listener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initView must run first because initListener attaches to the buttons that it looks up.
        initView();
        initListener();
    }

    private void initListener() {
        mImagePicSelect.setOnClickListener(this);
        mImageOpenCamera.setOnClickListener(this);
        mImageAttachSelect.setOnClickListener(this);
    }

    private void initView() {
        mView = inflate(R.layout.xinsheng_attach_fragment_layout);
        mImagePicSelect = ((TextView) mView.findViewById(R.id.btn_pic_select));
        mImageOpenCamera = ((TextView) mView.findViewById(R.id.btn_open_camera));
        mImageAttachSelect = ((TextView) mView.findViewById(R.id.btn_attach_select));
        // This is the only place the callback is used, so setting it after onCreate leaves the
        // buttons as they are.
        if (null != mHiddenModle)
            mHiddenModle.setHiddenModle(mImagePicSelect, mImageOpenCamera, mImageAttachSelect);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored; the view built in onCreate is returned instead.
        return mView;
    }

    /**
     * Each of these forwarders does nothing while no listener has been set.
     */
    public void onPicSelect() {
        if (null != listener) {
            listener.onSelectePhoto();
        }
    }

    public void onOpenCamera() {
        if (listener != null) {
            listener.onOpenCamera();
        }
    }

    public void onAttachSelect() {
        if (listener != null) {
            listener.onOpenExplorer();
        }
    }

    public void setListener(OnAttachCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The click is routed by comparing ids with the three buttons; any other view is ignored
        // apart from the tracking call.
        if (view.getId() == mImagePicSelect.getId()) {  //选择照片 相机 文件
            onPicSelect();
        } else if (view.getId() == mImageOpenCamera.getId()) {
            onOpenCamera();
        } else if (view.getId() == mImageAttachSelect.getId()) {
            onAttachSelect();
        }
    }

    private OnSetHiddenModle mHiddenModle;

    public void setOnSetHiddenModle(OnSetHiddenModle modle) {
        mHiddenModle = modle;
    }
}
