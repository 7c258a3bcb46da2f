/*
 * Shows a subject's settings screen as four navigation rows: name, guidance text, shielded cards
 * and shielded users. All four are filled from the SkipSubjectSettingParam held in the arguments.
 * The guidance, card and user rows open their own screens. The guidance screen is started with
 * this fragment, and its result code is handled in onActivityResult, which updates both the
 * guidance row and the shared param. onActivityResult also handles the results of a gallery pick
 * and a crop: it uploads the cropped image as a compressed photo and reports the outcome in a
 * toast.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.ShieldCardActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.ShieldUserActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectGuidanceActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.UploadFileThread;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.viewcontrol.NavigationItemController;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.UriUtils;

public class SubjectSettingFragment extends AppBaseFragment {
    private NavigationItemController mNameController;
    private NavigationItemController mGuidanceController;
    private NavigationItemController mShieldCardController;
    private NavigationItemController mshieldUserController;
    /**
     * Row model for guidance, kept in a field so onActivityResult can change its value and refill
     * the row.
     */
    private GuidanceBean mGuidanceBean;
    /**
     * File returned by GalleryHelper.startPhotoZoom when a picked photo is sent to cropping. The
     * crop result reads it, and a null value skips the upload.
     */
    private File mCropFile;
    private static final String PARAMKEY = "key";
    /**
     * Settings param read from the arguments in initViewData. Guidance returned from its screen is
     * written back into this same object.
     */
    private SkipSubjectSettingParam mSettingParam;

    /**
     * The param is stored as a Serializable under PARAMKEY and read back in initViewData.
     */
    public static SubjectSettingFragment newInstance(SkipSubjectSettingParam param) {
        SubjectSettingFragment fragment = new SubjectSettingFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMKEY, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflate(R.layout.fragment_subject_setting);
        // All four rows are attached to the ll_root container rather than to the inflated root
        // itself.
        initController((ViewGroup) rootView.findViewById(R.id.ll_root));
        return rootView;
    }

    private void initController(ViewGroup rootView) {
        // Each controller is attached to the same container, in the order name, guidance, cards,
        // users.
        mNameController = new NavigationItemController(getActivity());
        mNameController.attachRoot(rootView);
        mGuidanceController = new NavigationItemController(getActivity());
        mGuidanceController.attachRoot(rootView);
        mShieldCardController = new NavigationItemController(getActivity());
        mShieldCardController.attachRoot(rootView);
        mshieldUserController = new NavigationItemController(getActivity());
        mshieldUserController.attachRoot(rootView);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // The param must be read before the GuidanceBean below is built, because its constructor
        // reads mSettingParam.
        mSettingParam = (SkipSubjectSettingParam) getArguments().getSerializable(PARAMKEY);
        mGuidanceBean = new GuidanceBean();  // 指南可以修改，该bean必须独立传入
        // The name row shows the subject name in gray with no arrow, and initViewListener gives it
        // no click listener.
        mNameController.fillData(new NavigationItemController.INavigationItem() {
            @Override
            public String getKey() {
                return ResourceUtil.getString(R.string.subject_name);
            }

            @Override
            public String getValue() {
                return mSettingParam.getSubjectName();
            }

            @Override
            public int getValueColor() {
                return ResourceUtil.getColor(R.color.gray);
            }

            @Override
            public boolean isShowArrow() {
                return false;
            }
        });
        mGuidanceController.fillData(mGuidanceBean);
        // The card and user rows show only a key and an arrow, and their value is an empty string.
        mShieldCardController.fillData(new NavigationItemController.INavigationItem() {
            @Override
            public String getKey() {
                return ResourceUtil.getString(R.string.subject_card);
            }

            @Override
            public int getValueColor() {
                return ResourceUtil.getColor(R.color.gray);
            }

            @Override
            public String getValue() {
                return "";
            }

            @Override
            public boolean isShowArrow() {
                return true;
            }
        });
        mshieldUserController.fillData(new NavigationItemController.INavigationItem() {
            @Override
            public String getKey() {
                return ResourceUtil.getString(R.string.subject_user);
            }

            @Override
            public String getValue() {
                return "";
            }

            @Override
            public int getValueColor() {
                return ResourceUtil.getColor(R.color.gray);
            }

            @Override
            public boolean isShowArrow() {
                return true;
            }
        });
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        mGuidanceController.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The guidance screen is started with this fragment instead of the activity, and
                // onActivityResult handles its REQUEST_CODE.
                SubjectGuidanceActivity.skipHere(SubjectSettingFragment.this, mSettingParam);
            }
        });
        mShieldCardController.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The card and user screens are started from the activity, and no result from them
                // is handled here.
                ShieldCardActivity.skipHere(getActivity(), mSettingParam);
            }
        });
        mshieldUserController.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ShieldUserActivity.skipHere(getActivity(), mSettingParam);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GalleryHelper.REQUEST_CODE_GALLERY) {
                // Only the first picked photo is used. Its path becomes a Uri and is handed to
                // cropping, and the returned file is kept for the crop result.
                ArrayList<PhotoBean> paths = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                Uri uri = UriUtils.fromFile(paths.get(0).path);
                mCropFile = GalleryHelper.startPhotoZoom(this, uri);
            } else if (requestCode == GalleryHelper.REQUEST_CODE_CROP) {
                if (mCropFile != null) {
                    String path = mCropFile.getAbsolutePath();
                    // The cropped file is scaled, compressed with a limit of 500, and uploaded
                    // under the "subject" kind together with its path.
                    Bitmap bitmap = ImageUtil.getScaleImage(path);
                    byte[] data2Upload = ImageUtil.compressImage(bitmap, 500);
                    UploadFileThread.uploadPhoto("subject", path, data2Upload, new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onRequestPre() {
                            super.onRequestPre();
                            // The loading indicator is shown from the start of the request until
                            // it ends, whether it succeeds or fails.
                            startLoading();
                        }

                        @Override
                        public void onRequestAfter() {
                            super.onRequestAfter();
                            endLoading();
                        }

                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            ToastEngine.$(ResourceUtil.getString(R.string.subject_uploca_portrait_success));
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            // The server's error message is shown as a toast without changes.
                            ToastEngine.$(msg);
                        }
                    });

                }
            } else if (requestCode == SubjectGuidanceActivity.REQUEST_CODE) {
                // The returned guidance goes into both the row bean and the shared param, and then
                // the row is refilled. An empty string returned here is shown as is, because only
                // the constructor substitutes the placeholder.
                String guidance = data.getStringExtra("content");
                mGuidanceBean.value = guidance;
                mSettingParam.setGuidance(guidance);
                mGuidanceController.fillData(mGuidanceBean);
            }
        }
    }

    /**
     * An inner class, so its constructor can read mSettingParam, which must already be set when it
     * runs.
     */
    private class GuidanceBean implements NavigationItemController.INavigationItem {
        public String value;

        public GuidanceBean() {
            value = mSettingParam.getGuidance();
            // Null or empty guidance falls back to the placeholder string, so a newly built row
            // never shows a blank value.
            if (TextUtils.isEmpty(value)) {
                value = ResourceUtil.getString(R.string.subject_subject_mark);
            }
        }

        @Override
        public String getKey() {
            return ResourceUtil.getString(R.string.subject_guidan);
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public int getValueColor() {
            return ResourceUtil.getColor(R.color.gray);
        }

        @Override
        public boolean isShowArrow() {
            return true;
        }
    }
}
