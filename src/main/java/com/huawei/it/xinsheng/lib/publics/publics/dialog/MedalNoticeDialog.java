/*
 * Centered dialog announcing a medal, showing its image, name and description. Either a
 * MedalResult is passed in and shown at once, or only an id is given and onCreate fetches the
 * details before filling the same views through setData. The detail link opens the medal center,
 * and confirm closes the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalDetailResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class MedalNoticeDialog extends CenterDialog implements View.OnClickListener {
    private TextView tvMedalDetail, tvConfirm;
    private TextView tvMedalName, tvMedalDesc;
    private ImageView ivMedal;
    private MedalResult medal;
    /**
     * Set only by the id constructor, and used for the detail request when medal is null.
     */
    private String id;

    public MedalNoticeDialog(@NonNull Context context, String id) {
        // The id path uses the transparent dialog style, while the medal path keeps CenterDialog's
        // default theme.
        super(context, R.style.TransparentDialog);
        this.id = id;
    }

    public MedalNoticeDialog(@NonNull Context context, MedalResult medal) {
        super(context);
        this.medal = medal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将window的背景设为透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.medal_notice);
        // Views must be bound before setData, which writes into them on either path.
        initView();
        // A passed-in medal wins, and the network request runs only when medal is null.
        if (medal != null) {
            setData(medal);
        } else {
            String url = UrlManager.phpUrlMobile("Notify", "medalDetail",
                    "id", id);
            Requester.req(getContext(), url, MedalDetailResult.class, new ZBaseCallImpl<MedalDetailResult>(MedalDetailResult.class) {
                @Override
                public void onResponseClass(@NonNull MedalDetailResult response) {
                    super.onResponseClass(response);
                    // The response's result is a MedalResult, so both paths share setData.
                    setData(response.result);
                }

                @Override
                public void onErrorResponse(int error_code, @NonNull String message) {
                    super.onErrorResponse(error_code, message);
                    // On failure the server message is toasted, and the views stay as inflated
                    // from the layout.
                    ToastEngine.$(message);
                }
            });
        }
    }

    private void initView() {
        ivMedal = findViewById(R.id.iv_medal);
        tvMedalName = findViewById(R.id.tv_medal_name);
        tvMedalDesc = findViewById(R.id.tv_medal_desc);
        tvMedalDetail = findViewById(R.id.tv_detail);
        tvMedalDetail.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    private void setData(MedalResult medal) {
        ImageEngine.get().displayImage(getContext(), ivMedal,
                medal.getBigAttach());
        tvMedalName.setText(medal.getMedal_name());
        tvMedalDesc.setText(medal.getMedal_desc());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_detail) {
            // Opens the medal center with an empty argument and leaves this dialog open.
            ActivitySkipUtils.medalCenterSkip(getContext(), "");
        } else if (viewId == R.id.tv_confirm) {
            dismiss();
        }
    }
}
