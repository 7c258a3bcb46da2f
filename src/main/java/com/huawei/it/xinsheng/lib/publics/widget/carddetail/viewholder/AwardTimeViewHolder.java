/*
 * Renders an award-time card: it sets the time label, then rebuilds a column FlexboxLayout from
 * the bean's part list, with a text view for each content part and an image for each image part.
 * Admin image parts also get a verify button. Images are attached inside the Runnable handed to
 * XsViewUtil.loadImgUseUserSetAsAdmin, and a token renewed on every bind makes those Runnables do
 * nothing once the holder has been rebound. Tapping an image opens the picture browser, and a long
 * press broadcasts the image URL when its flags allow. The verify button sends a manager request,
 * then updates the button text and the part's status from the response.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.AwardTimeBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AwardTimePartDef;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AttachImageView;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class AwardTimeViewHolder extends BaseCardViewHolder<AwardTimePartDef> implements AdapterView.OnItemClickListener {
    /**
     * Bean from the latest onBind; singleHandle compares it by identity to tell whether the holder
     * was rebound while a request was pending.
     */
    private AwardTimeBean data;
    /**
     * Created on the first showProgress call and reused after that.
     */
    private UploadProgressDialog mProgressDialog;
    /**
     * Identity marker for the current bind; image callbacks compare their captured copy by
     * reference so that work from an earlier bind is dropped.
     */
    private Object bindToken;

    public AwardTimeViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.item_award_time);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void onBind(AwardTimePartDef partDefinition) {
        this.data = partDefinition.data;
        // Renewed before the container is rebuilt, so any image Runnable still pending from the
        // previous bind sees a different token and adds nothing.
        this.bindToken = new Object();

        setText(R.id.tv_time, this.data.getTime());
        setTextSize(R.id.tv_time, FontMode.getFontMode().getTextFontSize());
        setTextSize(R.id.tv_des, FontMode.getFontMode().getTextFontSize());
        ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();

        FlexboxLayout ll_contain = (FlexboxLayout) retrieveView(R.id.ll_contain);
        // column direction, items aligned to the start
        ll_contain.setFlexDirection(2);
        ll_contain.setAlignItems(0);
        // Clearing is needed because the holder is reused; without it, children from the previous
        // bind would pile up under the new ones.
        ll_contain.removeAllViews();

        List<BasePartDefinition> basePartDefinitionList = this.data.getList();

        // A null or empty part list leaves the container empty, but the background is still set
        // below.
        if (basePartDefinitionList != null && basePartDefinitionList.size() > 0) {
            for (int i = 0; i < basePartDefinitionList.size(); i++) {

                BasePartDefinition baseData = basePartDefinitionList.get(i);

                // Parts of any view type other than these three are skipped and add no view.
                if (baseData.getViewType() == ViewHolderType.TYPE_CONTENT) {
                    TextView textView = new TextView(context);
                    textView.setOnTouchListener(new TextViewLinkTouchListener());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    textView.setText(((CardContentBean) baseData.data).getSpannable());
                    // The one-argument setTextSize also works in sp, so it replaces the 14sp set
                    // above; the text ends up at the font mode's double-deck size.
                    textView.setTextSize(FontMode.getFontMode().getDoubleDeckFontSize());
                    ll_contain.addView(textView);
                } else if (baseData.getViewType() == ViewHolderType.TYPE_IMAGE) {
                    AddImage(baseData, ll_contain, i, false);
                } else if (baseData.getViewType() == ViewHolderType.TYPE_ADMIN_IMAGE) {
                    AddImage(baseData, ll_contain, i, true);
                }
            }
        }

        setRootViewDayOrNight();
    }

    /**
     * Chooses the announcement background for day or night mode each time the card is bound, so a
     * reused holder follows the current mode.
     */
    private void setRootViewDayOrNight() {
        int bgId;
        if (ModeInfo.isDay()) {
            bgId = R.drawable.crown_card_announcement;
        } else {
            bgId = R.drawable.crown_card_announcement_night;
        }
        setBackgroundRes(R.id.ll_rootview_contain, bgId);
    }

    /**
     * Adds one image part to the container. Index is the part's position in the bean's list, which
     * verifySuccess later uses to find the part again; isAdmin adds a verify button under the
     * image.
     */
    private void AddImage(final BasePartDefinition baseData, final FlexboxLayout ll_contain, final int index, final boolean isAdmin) {
        final AttachImageView imageView = new AttachImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CardImageBean cardImageBean = (CardImageBean) baseData.data;
                // A tType of 11 selects "circle"; any other value keeps "froum".
                String type = "froum";
                if (cardImageBean.tType == 11) {
                    type = "circle";
                }
                PictureViewActivity.skip(context, String.valueOf(cardImageBean.attachId), cardImageBean.tid, type, cardImageBean.extra.extra.getHide(), cardImageBean.extra.extra.getIslock(), cardImageBean.extra.extra.getIs_share());
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                CardImageBean cardImageBean = (CardImageBean) baseData.data;
                // only unlocked, shareable and copyable images may be saved
                if (!"1".equals(cardImageBean.extra.extra.getIslock())) {
                    if ("1".equals(cardImageBean.extra.extra.getIs_share())) {
                        if (!"1".equals(cardImageBean.extra.extra.getNocopy())) {
                            Intent intent = new Intent("long_click_pic_broadcast");
                            intent.putExtra("path", cardImageBean.imgUrl);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                }
                // Always returns true, which consumes the long press even when no broadcast is
                // sent, so the click listener does not also fire.
                return true;
            }
        });
        final String url = ((CardImageBean) baseData.data).imgUrl;
        // Captured now and compared inside the Runnable, which may run after the holder has been
        // bound again.
        final Object token = bindToken;
        XsViewUtil.loadImgUseUserSetAsAdmin(context, imageView, new Runnable() {
            @Override
            public void run() {
                if (token != bindToken) {
                    return;
                }
                // The image is added before the admin layout, so in the column the verify button
                // sits directly below its image.
                ll_contain.addView(imageView);

                if (isAdmin) {
                    View admin_image = View.inflate(context, R.layout.item_card_admin_image_announcement, null);
                    final Button viewById = (Button) admin_image.findViewById(R.id.btn_verify);
                    // The button text starts from the part's stored status, so a status written by
                    // an earlier request shows up on rebind.
                    switchBtnStatus(viewById, ((CardImageBean) baseData.data).status);
                    viewById.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Sends an empty pid and passes the attach id as a string; the same
                            // button is handed on so the response can relabel it.
                            singleHandle(((CardImageBean) baseData.data).tid, "", ((CardImageBean) baseData.data).status, index, "" + ((CardImageBean) baseData.data).attachId, viewById);
                        }
                    });
                    ll_contain.addView(admin_image);
                }

                // Only completion is handled; on error or cancel the image view stays in the
                // container without a picture.
                ImageEngine.get().displayImage(context, url, new OnImageLoadListener() {
                    public void onLoadStart(String url, Drawable placeholder) {

                    }

                    public void onLoadError(String url, Drawable errorDrawable, Throwable e) {

                    }

                    public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                        // The cast holds because the image view was added to the FlexboxLayout
                        // above, which gives it FlexboxLayout params.
                        FlexboxLayout.LayoutParams mlp = (FlexboxLayout.LayoutParams) imageView.getLayoutParams();
                        mlp.topMargin = (int) ResourceUtil.getDimension(R.dimen.padding_10);
                        // The image is made square, as wide as the screen minus two small
                        // spacings: a 1080px screen with a 16px spacing gives 1048×1048.
                        mlp.width = (int) (ScreenManager.getWidth(context) - (2 * ResourceUtil.getDimension(R.dimen.spacing_small)));
                        mlp.height = mlp.width;
                        imageView.setLayoutParams(mlp);

                        if (drawable != null) {
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    public void onLoadCancel(String url, Drawable placeholder) {

                    }
                });
            }
        });
    }

    private int calculateColumnWidth() {
        int columnWidth = (int) (ScreenManager.getWidth(context) - (2 * ResourceUtil.getDimension(R.dimen.spacing_small)));
        return (int) (columnWidth - ResourceUtil.getDimension(R.dimen.card_marging_left));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the bean's image list, not the part list. Reply images take hide and
        // lock from the bean itself and other images take them from its extra; the share flag
        // always comes from the extra.
        List<CardImageBean> cardImageBeanList = this.data.getCardImageBeanList();
        CardImageBean cardImageBean = cardImageBeanList.get(position);

        String type = "froum";
        if (cardImageBean.tType == 11) {
            type = "circle";
        }
        PictureViewActivity.skip(
                context,
                String.valueOf(cardImageBean.attachId),
                cardImageBean.tid,
                type, cardImageBean.isReply ? cardImageBean.hide : cardImageBean.extra.extra.getHide(),
                cardImageBean.isReply ? cardImageBean.isLock : cardImageBean.extra.extra.getIslock(),
                cardImageBean.extra.extra.getIs_share());
    }

    public void showProgress()  {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createProgressDialog(context, ResourceUtil.getString(R.string.requesting), 1);
        }
        mProgressDialog.show();
    }

    public void hideProgress()  {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showTip(String tip) {
        ToastEngine.$(tip);
    }

    /**
     * Shows the progress dialog, maps the current status to an action and captures the bound bean
     * before the asynchronous request starts.
     */
    public void singleHandle(String tid, String pid, final String status, final int index, String attachId, final Button btn) {
        showProgress();
        String doing = parseStatusParames(status);
        // Kept so the response can tell whether the holder still shows this bean.
        final AwardTimeBean requestData = data;
        ManagerRequest.requestManagerAppendix(ContextManager.getAppContext(), tid, pid, attachId, 1, doing, new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass(@NonNull JSONObject obj) {
                super.onResponseClass(obj);

                String tips = obj.optString("desc", "hancle sucesss");

                JSONObject jsonObject = obj.optJSONObject("data");
                String auditLog = jsonObject.optString("auditLog", "");
                String status = jsonObject.optString("status", "");

                // If the holder still shows the same bean, the button and the part are updated.
                // Otherwise the button now belongs to another card, so only the captured bean's
                // part gets the new status, which a later bind will show.
                if (data == requestData) {
                    verifySuccess(auditLog, status, index, btn);
                } else {
                    BasePartDefinition part = requestData.getList().get(index);
                    if (part.getViewType() == ViewHolderType.TYPE_ADMIN_IMAGE) {
                        ((CardImageBean) part.data).status = status;
                    }
                }

                hideProgress();
                showTip(tips);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                hideProgress();
                showTip(msg);
            }
        });

    }

    private String parseStatusParames(String status)  {
        // Status "0" sends "setup" and any other value sends "cancel"; switchBtnStatus uses the
        // same "0" test to choose the button label.
        return "0".equals(status) ? "setup" : "cancel";
    }

    public void verifySuccess(String auditLog, String status, int index, Button button)  {
        switchBtnStatus(button, status);

        // Index is the part's position captured when the button was created; this works only while
        // the list is the one from that bind.
        BasePartDefinition basePartDefinition = this.data.getList().get(index);

        if (basePartDefinition.getViewType() == ViewHolderType.TYPE_ADMIN_IMAGE) {
            ((CardImageBean) basePartDefinition.data).status = status;
        }
    }

    private void switchBtnStatus(Button verifyBtn, String status) {
        String verifyTxt = ResourceUtil.getString(R.string.card_verify_attach);
        String cancelVerifyTxt = ResourceUtil.getString(R.string.card_cancel_verify);
        verifyBtn.setText("0".equals(status) ? verifyTxt : cancelVerifyTxt);
    }


}
