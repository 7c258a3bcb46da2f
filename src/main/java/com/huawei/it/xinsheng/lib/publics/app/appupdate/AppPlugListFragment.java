/*
 * A debug screen for plugins. It shows the Small manifest JSON in an editable text field and lists
 * each loaded bundle by its string form. Its buttons copy the bundle list, delete patch files,
 * apply an edited manifest, reload the screen, or log every database table. initContentView builds
 * the views and the list holder, and initViewData fills them; the refresh button calls
 * initViewData again. initViewListener sends each button to onClick.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBHelper;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.OpenHelper;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleImgTextViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.wequick.small.Small;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.holder.ZListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ClipboardUtil;

/**
 * Desc   : 列出所有加载的插件信息Fragment
 */

public class AppPlugListFragment extends AppBaseFragment implements View.OnClickListener {
    private Context mContext;
    private ZListViewHolder<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> listViewHolder;
    private EditText et_content;

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mContext = getActivity();
        View rootView = inflate(R.layout.fragment_appplug_list);
        final FrameLayout fl_contain = (FrameLayout) rootView.findViewById(R.id.fl_contain);
        et_content = (EditText) rootView.findViewById(R.id.et_content);

        // Every row is drawn by a new SimpleImgTextViewHolder.
        listViewHolder = new ZListViewHolder<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean>(mContext) {
            @Override
            protected BaseHolder<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> getHolder(int position) {
                return new SimpleImgTextViewHolder(mContext);
            }
        };
        // Puts the list inside the fl_contain frame of the inflated layout.
        listViewHolder.addSelf2View(fl_contain);
        return rootView;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Shows the current manifest string so it can be edited and applied again with
        // bt_setManifest.
        et_content.setText(net.wequick.small.Bundle.getManifestStr(mContext));
        List<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> dataList = new ArrayList<>();
        List<net.wequick.small.Bundle> bundles = Small.getBundles();
        if (bundles != null) {
            for (net.wequick.small.Bundle bundle : bundles) {
                // Each row shows only bundle.toString() and passes zero for both other values.
                dataList.add(new SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(bundle.toString(), 0, 0));
            }
        }
        listViewHolder.setData(dataList);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        getRootView().findViewById(R.id.bt_copy).setOnClickListener(this);
        getRootView().findViewById(R.id.bt_cleanPatch).setOnClickListener(this);
        getRootView().findViewById(R.id.bt_setManifest).setOnClickListener(this);
        getRootView().findViewById(R.id.bt_refresh).setOnClickListener(this);
        getRootView().findViewById(R.id.bt_log_table).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Records the click for analytics before the button is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int i = view.getId();
        if (i == R.id.bt_copy) {
            bt_copy();

        } else if (i == R.id.bt_cleanPatch) {
            bt_cleanPatch();

        } else if (i == R.id.bt_setManifest) {
            bt_setManifest();

        } else if (i == R.id.bt_refresh) {
            initViewData();

        } else if (i == R.id.bt_log_table) {
            // Opens a helper only to log the tables; finally closes it even if logging throws.
            OpenHelper openHelper = new OpenHelper(mContext, DBHelper.DATABASE_NAME, null);
            try {
                OpenHelper.logAllTable(openHelper.getWritableDatabase());
            } finally {
                openHelper.close();
            }
        }
    }

    private void bt_setManifest() {
        try {
            // The text must parse as a JSON object. A JSONException shows the error toast, and
            // other exceptions are not caught here.
            Small.updateManifest(new JSONObject(et_content.getText().toString()), false);
            ToastEngine.$("setManifest success");
        } catch (JSONException e) {
            ToastEngine.$("setManifest error");
        }
    }

    private void bt_cleanPatch() {
        List<net.wequick.small.Bundle> bundles = Small.getBundles();
        if (bundles != null) {
            boolean isSuccess = true;
            for (net.wequick.small.Bundle bundle : bundles) {
                if (bundle.getPatchFile() != null && bundle.getPatchFile().exists()) {
                    final boolean delete = bundle.getPatchFile().delete();
                    // One failed deletion turns the result into an error, but the remaining
                    // bundles are still processed.
                    isSuccess = delete ? isSuccess : false;
                }
            }
            // Resets the stored plugin version to the meta value even when a deletion failed.
            VersionInfo.putXsPlugVersion(mContext, VersionInfo.getXsPlugVersionMeta(mContext));
            ToastEngine.$(isSuccess ? "cleanPatch success" : "cleanPatch error");
        }
    }

    private void bt_copy() {
        List<net.wequick.small.Bundle> bundles = Small.getBundles();
        if (bundles != null) {
            // Copies the string form of the whole bundle list; with no bundle list nothing is
            // copied and no toast appears.
            ClipboardUtil.copy2Clipboard(mContext, bundles.toString());
            ToastEngine.$("copy2Clipboard success");
        }
    }
}
