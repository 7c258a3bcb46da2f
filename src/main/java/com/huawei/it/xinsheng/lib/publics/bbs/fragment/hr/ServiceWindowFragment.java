/*
 * Abstract base for service-window post forms that share a title, city, address, contact, validity
 * and detail layout plus an optional picture area. Subclasses supply the layout, JSON conversion
 * and extra request parameters through getLayoutId, parseJson, toJson and setParam. When a draft
 * is opened, initViewData restores the title and passes the draft's extra JSON to parseJson. On
 * send, onConfirm validates with hints. requestData then fills the shared draft result through
 * saveTo, builds the parameters from it and posts them, routing the response to the success or
 * failure handler. cityId and cityName start from the user's saved city and change when a city is
 * picked.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyValueView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeWidget2;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.SelectCityDialog;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.StringUtil;

public abstract class ServiceWindowFragment extends BaseBBSSendPostFragment {

    protected KeyValueView mCity;
    protected EditKeyValueView mAddress;
    protected EditKeyValueView mContact;
    protected SelectTimeWidget2 mValidTime;
    protected View mRootView;
    protected EditText mDetail;
    protected EditKeyValueView mTitleView;
    protected FrameLayout mPicLayout;
    protected ImageView mAddPic;
    /**
     * Sent as the cityId parameter; the city dialog replaces it with the picked city's id.
     */
    protected String cityId;
    protected String cityName;

    public ServiceWindowFragment() {
        // saveTo later writes ttype into drafts as its type string, for example "4".
        ttype = 4;
        token = R.id.post_f_tok;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getResources().getDisplayMetrics();

        cityId = SettingInfo.getUserCityId();
        cityName = SettingInfo.getUserCityName();
        // Without a saved city id the name is cleared, so the city field starts empty and isValid
        // fails until a city is chosen.
        if (TextUtils.isEmpty(cityId)) {
            cityName = "";
        }
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // getLayoutId lets each subclass choose its layout, and the shared ids looked up below
        // must exist in that layout.
        mRootView = inflate(getLayoutId());

        mPicLayout = FindViewUtil.findViewById(mRootView, R.id.pic_layout);
        mAddPic = FindViewUtil.findViewById(mRootView, R.id.add_pic);

        fileContainer = FindViewUtil.findViewById(mRootView, R.id.file_container);
        // Views guarded by null checks here may be missing from a subclass layout, while title,
        // city and detail are used without a check.
        if (fileContainer != null) {
            fileContainer.setFragment(this);
            // The container's limit comes from the current section's attachment maximum.
            fileContainer.setMaxNum(getSection().getAttach_maxNum());
        }

        mTitleView = FindViewUtil.findViewById(mRootView, R.id.title);
        mTitleView.setKey(R.string.title);
        mTitleView.setHint("必填");

        mCity = FindViewUtil.findViewById(mRootView, R.id.city);
        mCity.setKey(R.string.select_city);
        mCity.setValue(cityName);

        mAddress = FindViewUtil.findViewById(mRootView, R.id.address);
        if (mAddress != null) {
            mAddress.setKey(R.string.detailed_address);
            mAddress.setHint("请填写");
        }

        mContact = FindViewUtil.findViewById(mRootView, R.id.contact);
        if (mContact != null) {
            mContact.setKey("联系方式");
            mContact.setRequired(false);
            mContact.setHint("姓名/电话");
        }

        mValidTime = FindViewUtil.findViewById(mRootView, R.id.valid_time);
        mDetail = FindViewUtil.findViewById(mRootView, R.id.detail);
        mDetail.setHint("详细描述");

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the add button and the container are swapped, so exactly one of them is
        // visible, depending on whether any picture is attached.
        if (fileContainer != null) {
            if (fileContainer.getCurPictureNum() > 0) {
                mAddPic.setVisibility(View.GONE);
                fileContainer.setVisibility(View.VISIBLE);
            } else {
                mAddPic.setVisibility(View.VISIBLE);
                fileContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();

        if (mAddPic != null) {
            mAddPic.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The gallery receives the current picture count and the total allowed under
                    // the section's maximum.
                    int curNum = fileContainer.getCurPictureNum();
                    int allNum = fileContainer.getAllPictureNum(getSection().getAttach_maxNum());
                    openGallery(curNum, allNum);
                }
            });
            fileContainer.setOnUpdateListener(new FileContainer.OnUpdateListener() {
                @Override
                public void onUpdate(int curNum) {
                    // Keeps the add button in step with the container as pictures are added or
                    // removed, showing it only at zero.
                    mAddPic.setVisibility(curNum == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }

        // Each title edit re-evaluates validity without hints to enable or disable the send
        // button.
        mTitleView.setEditListener(new EditKeyValueView.OnEditListener() {
            @Override
            public void onEdit() {
                ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
            }
        });

        mCity.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                SelectCityDialog dialog = new SelectCityDialog(getContext(), false, new SelectCityDialog.OnSearchCityClickListener() {
                    @Override
                    public void onSearchCityClick(City city) {
                        // Both the shown name and cityId are updated, so the request sends the
                        // picked city.
                        mCity.setValue(city.getName());
                        cityId = String.valueOf(city.getId());
                        ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Draft fields are restored only when the form is opened from the draft box; the title is
        // set directly and everything else goes through the subclass's parseJson.
        if (isFromDraftBox) {
            mTitleView.setValue(result.getTitle());
            parseJson(result.getExt());
        }
    }

    @Override
    protected void performPv() {

    }

    @Override
    protected void saveExtTo(DraftResult result) {

    }

    @Override
    protected void onFailed(String failedMsg) {
        ToastEngine.$(failedMsg);
    }

    @Override
    protected void onSucceed(String id, String detailsUrl) {
        ToastEngine.$(R.string.upload_status_seccessed);
        openCardDetails(detailsUrl, id, "", ThreadType.UNKNOWN.value);
        getActivity().finish();
    }

    @Override
    public boolean isSaveToDraftBox() {
        // Returns false when nothing changed or the title is empty; for example, a changed form
        // with an empty title is not offered for saving.
        return hasChanged() && !TextUtils.isEmpty(mTitleView.getValue());
    }

    @Override
    public void onConfirm() {
        // Validation runs with hints so the first invalid field reports its message, and nothing
        // is sent when it fails.
        if (isValid(true)) {
            sendPost("group");
        }
    }

    public abstract void parseJson(String jsonStr);

    public abstract String toJson(boolean isSaveToLocal);

    /**
     * 检查数据的合法性
     *
     * @param showHint 是否显示提示
     * @return 是否合法
     */
    @Override
    public boolean isValid(boolean showHint) {
        // Title is checked before city, and evaluation stops at the first failure; subclasses
        // extend this with their own checks.
        return InputChecker.isValid(mTitleView, R.string.title_is_empty, showHint)
                && InputChecker.isValid(mCity.getValue(), "请选择城市", showHint);
    }

    @Override
    protected void saveTo(DraftResult result) {
        // Fills the shared draft result; requestData calls this before getParams, which reads the
        // mask id and name back from it.
        result.setTitle(mTitleView.getValue());
        if (fileContainer != null) {
            fileContainer.saveAttachPaths(result);
        }
        BbsTypeBean type = getType();
        result.setFid(ConfigInfoManager.Companion.getAdminBoardId());
        result.setTclass(type.getId());
        result.setTemplate(type.getTemplate());
        result.setContent("");
        // Stores the draft form of the subclass JSON, which keeps city, address and validity as
        // separate keys so parseJson can restore them.
        result.setExt(toJson(true));
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName(NickInfo.getMaskName());
        result.setBoardName(getSection().getName());
        result.setTclassName(type.getName());
        result.setType(ttype + "");
        result.setUid(UserInfo.getUserId(-2) + "");
        // Creation time is stored as epoch milliseconds in a string.
        result.setcTime(new Date().getTime() + "");
        result.setMarkType("0");
    }

    @Override
    public void requestData(List<String> attachInfos) {
        // Must come before getParams, which reads the mask fields from result.
        saveTo(result);
        Requester.reqJson(getContext(), ForumUrl.add(), getParams(attachInfos), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject result) {
                super.onResponseClass(result);
                String json = result.toString();
                // handleSuccess runs only for a non-empty body, while errors go to handleFailed
                // with the error text.
                if (!TextUtils.isEmpty(json)) {
                    handleSuccess(json);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String result) {
                super.onErrorResponse(code, result);
                handleFailed(result);
            }
        });
    }

    @Override
    protected Map<String, String> getParams(List<String> attachIds) {
        Map<String, String> params = new HashMap<>();
        params.put("attachId", getAttachInfo(attachIds));
        params.put("fid", getSection().getFid());
        params.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        params.put("maskId", result.getMaskId());
        params.put("maskName", result.getMaskName());
        params.put("question", "0");
        BbsTypeBean type = getType();
        params.put("special", type.getTemplate());
        params.put("tclass", type.getId());
        if (!(this instanceof CarShareFragment)) {//carShare不需要template
            // The URL-encoded submission form of toJson is sent as the template for every subclass
            // except CarShareFragment.
            params.put("template", StringUtil.encodeURL(toJson(false)));
        }
        params.put("title", mTitleView.getValue());
        params.put("uid", String.valueOf(UserInfo.getUserId()));
        params.put("cityId", String.valueOf(cityId));

        params.put("expire_type", String.valueOf(mValidTime.getValue()));
        params.put("timestamp", String.valueOf(timestamp));

        // Subclass parameters are added last, so any key they reuse replaces the value set above.
        setParam(params);

        return params;
    }

    /**
     * Called at the end of getParams with the map built so far, and implementations add their own
     * keys to it.
     */
    protected abstract void setParam(Map<String, String> params);
}
