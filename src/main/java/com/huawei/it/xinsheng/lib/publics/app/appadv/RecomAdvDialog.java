/*
 * Centered dialog that shows one recommendation ad: a title, a scrolling description and images
 * chosen by the ad's image type. onCreate picks the day or night layout, then reads img_url as a
 * JSON array of image URLs. Type 3 shows the first URL as one large image, types 2 and 4 fill up
 * to three small slots, and every other type hides both image areas. The look button opens the
 * ad's url and dismisses the dialog; the ignore button only dismisses it.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONException;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 文件描述:   推荐广告弹窗
 */
public class RecomAdvDialog extends CenterDialog {

    private final RecomAdvBean result;
    /**
     * The constructor's context is kept for loading images, sizing the large image and opening the
     * ad link.
     */
    private Context context;

    private ImageView bigimg;
    private View ll_3img;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;

    public RecomAdvDialog(Context context, int theme, RecomAdvBean result) {
        super(context, theme);
        this.result = result;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ModeInfo.isDay()) {
            setContentView(R.layout.recomadv_dialog_layout_night);
        } else {
            setContentView(R.layout.recomadv_dialog_layout);
        }

        final TextView content = (TextView) findViewById(R.id.clear_cache_content);
        TextView title = (TextView) findViewById(R.id.clear_cache_title);
        Button confirm = (Button) findViewById(R.id.clear_cache_confirm);
        Button cancel = (Button) findViewById(R.id.clear_cache_cancel);
        ll_3img = findViewById(R.id.ll_3img);
        bigimg = findViewById(R.id.image_forum);
        mImageView1 = findViewById(R.id.image_forum1);
        mImageView2 = findViewById(R.id.image_forum2);
        mImageView3 = findViewById(R.id.image_forum3);

        // If img_url is not a valid JSON array, the error is logged and imageArray stays null; the
        // branches below then treat the ad as having no images.
        JSONArray imageArray = null;
        try {
            imageArray = new JSONArray(result.img_url);
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        switch (result.getImageType()) {
            case "1":
            case "0":
            default:
                ll_3img.setVisibility(View.GONE);
                bigimg.setVisibility(View.GONE);
                break;
            case "2":
            case "4":
                processSmallImage(imageArray);
                break;
            case "3":
                // Only the first URL is shown; any further URLs in the array are ignored. An empty
                // or missing array hides both image areas.
                if (imageArray != null && imageArray.length() > 0) {
                    ll_3img.setVisibility(View.GONE);
                    bigimg.setVisibility(View.VISIBLE);
                    // The large image is sized before loading so it has its final size when the
                    // picture arrives.
                    XsViewUtil.setTopViewBigPictureSize(context, bigimg);
                    ImageEngine.get().displayImage(context, bigimg, imageArray.optString(0));
                } else {
                    ll_3img.setVisibility(View.GONE);
                    bigimg.setVisibility(View.GONE);
                }
                break;
        }

        title.setText(result.name);
        content.setText(result.targetDesc);
        // The description scrolls inside a height range of 136 to 230 dp, converted to pixels, so
        // long text does not grow the dialog past that.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        content.setMaxHeight(ResourceUtil.dip2px(230));
        content.setMinHeight(ResourceUtil.dip2px(136));
        confirm.setText(R.string.look);
        cancel.setText(R.string.ignore);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Navigation runs before dismiss, using the constructor's context.
                XsPage.Companion.skip(context, result.url);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Fills the three-slot row from the URL array. All slots are first set to INVISIBLE, which
     * keeps their space, and then one slot is shown per URL. With two URLs, slots 1 and 2 show
     * images and slot 3 stays an empty placeholder. Entries past the third match no case and are
     * skipped. A null or empty array hides the whole row.
     */
    private void processSmallImage(JSONArray imageArray) {
        if (imageArray != null && imageArray.length() > 0) {
            ll_3img.setVisibility(View.VISIBLE);
            bigimg.setVisibility(View.GONE);
            mImageView1.setVisibility(View.INVISIBLE);
            mImageView2.setVisibility(View.INVISIBLE);
            mImageView3.setVisibility(View.INVISIBLE);

            for (int i = 0; i < imageArray.length(); i++) {
                switch (i) {
                    case 0:
                        mImageView1.setVisibility(View.VISIBLE);
                        ImageEngine.get().displayImage(context, mImageView1, imageArray.optString(i));
                        break;
                    case 1:
                        mImageView2.setVisibility(View.VISIBLE);
                        ImageEngine.get().displayImage(context, mImageView2, imageArray.optString(i));
                        break;
                    case 2:
                        mImageView3.setVisibility(View.VISIBLE);
                        ImageEngine.get().displayImage(context, mImageView3, imageArray.optString(i));
                        break;
                }
            }
        } else {
            ll_3img.setVisibility(View.GONE);
        }
    }
}
