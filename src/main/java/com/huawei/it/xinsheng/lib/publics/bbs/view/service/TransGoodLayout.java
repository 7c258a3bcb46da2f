/*
 * Builds the input form for transferring an item: it inflates a day or night layout, binds one
 * checkbox and nine text views, and registers them with listener helpers inherited from
 * BaseLayout. getData turns the views' texts into a JSONObject under fixed keys, and setData fills
 * the same views back from a JSON string. isValid runs the base checks first, then the required
 * fields. initView must run before the other methods, since they all dereference the bound fields.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

/**
 * =============================================================================<br>
 * <br>
 * <b>描述:</b><br>
 * 转让物品的View<br>
 * <br>
 * =============================================================================
 */
public class TransGoodLayout extends BaseLayout {
    /**
     * getData and setData use these same keys, so changing one changes the format in both
     * directions. The numeric keys match the suffixes in the field and view id names.
     */
    private static final String PROMISE = "promiss2"; // 承诺
    private static final String OBJ_NAME = "obj_name"; // 物品名称
    private static final String LOCATION = "45"; // 物品所在地
    private static final String MODEL = "48"; // 规格/型号
    private static final String ORIGINAL_PRICE = "49";// 原价/元
    private static final String TIME_BUYING = "buydate"; // 购买时间
    private static final String TRANSFER_PRICE = "30"; // 转让价格/元
    private static final String PERSON = "51"; // 联系人
    private static final String PHONE = "phone"; // 联系电话

    /**
     * Only read by isValid; getData and setData carry the text of promise, not this box's checked
     * state.
     */
    private CheckBox radio_promise;//承诺框
    private TextView promise; // 承诺文本
    private HREditText name;
    private HREditText location_45;
    private HREditText model_48;
    private HREditText original_price_49;
    private HREditText time_buying;
    private HREditText transfer_price_30;
    private HREditText person_51;
    private HREditText phone;

    public TransGoodLayout(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The mode is read only when initView runs.
        int layout = ModeInfo.isDay()?R.layout.trans_good_fragment:R.layout.trans_good_fragment_night;
        // With attachToRoot true, inflate adds the views under this layout and returns this as
        // root, so every lookup below searches this layout's own children.
        View root = LayoutInflater.from(getContext()).inflate(layout,this,true);
        radio_promise = (CheckBox) FindViewUtil.findViewById(root, R.id.radio_promise);
        promise = (TextView) FindViewUtil.findViewById(root, R.id.promiss2);
        name = (HREditText) FindViewUtil.findViewById(root, R.id.obj_name);
        location_45 = (HREditText) FindViewUtil.findViewById(root, R.id.goods_where_45);
        model_48 = (HREditText) FindViewUtil.findViewById(root, R.id.standard_module_48);
        original_price_49 = (HREditText) FindViewUtil.findViewById(root, R.id.src_money_49);
        time_buying = (HREditText) FindViewUtil.findViewById(root, R.id.buydate);
        transfer_price_30 = (HREditText) FindViewUtil.findViewById(root, R.id.transfer_money_30);
        person_51 = (HREditText) FindViewUtil.findViewById(root, R.id.phone_person_51);
        phone = (HREditText) FindViewUtil.findViewById(root, R.id.phone);
    }

    @Override
    public void initListener() {
        // The base listeners are registered first, then this form's own controls.
        super.initListener();
        setCheckListener(radio_promise);
        setEditListener(name, false);
        setEditListener(location_45, false);
        setEditListener(model_48, false);
        setEditListener(original_price_49, false);
        setEditListener(time_buying, false);
        setEditListener(transfer_price_30, false);
        setEditListener(person_51, false);
        setEditListener(phone, false);
    }

    @Override
    public JSONObject getData() {
        try {
            JSONObject data = new JSONObject();
            data.put(PROMISE, getText(promise));
            data.put(OBJ_NAME, getText(name));
            data.put(LOCATION, getText(location_45));
            data.put(MODEL, getText(model_48));
            data.put(ORIGINAL_PRICE, getText(original_price_49));
            data.put(TIME_BUYING, getText(time_buying));
            data.put(TRANSFER_PRICE, getText(transfer_price_30));
            data.put(PERSON, getText(person_51));
            data.put(PHONE, getText(phone));
            return data;
        } catch (Exception e) {
            // The failure is logged and then rethrown unchecked, so callers never receive a partly
            // filled object.
            LogUtil.$_sys("---Exception---"+e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isValid(boolean isPublish) {
        // The && chain stops at the first failing check, in this order: base, promise box, name,
        // transfer price, contact, phone. Location, model, original price and buy date are never
        // required. If both name and phone are empty, only the name check runs.
        return super.isValid(isPublish)
                && isChecked(radio_promise, R.string.promise_essential, isPublish)
                && isValid(name, R.string.name_essential, isPublish)
                && isValid(transfer_price_30, R.string.transfer_price_essential, isPublish)
                && isValid(person_51, R.string.contact_essential, isPublish)
                && isValid(phone, R.string.telephone_essential, isPublish);
    }

    @Override
    public void setData(String jsonData) {
        try {
            // A malformed string throws here, before any view is touched, so the form keeps its
            // previous contents. optString returns an empty string for a missing key, so any key
            // absent from the JSON clears its field.
            JSONObject data = new JSONObject(jsonData);
            promise.setText(data.optString(PROMISE));
            name.setText(data.optString(OBJ_NAME));
            location_45.setText(data.optString(LOCATION));
            model_48.setText(data.optString(MODEL));
            original_price_49.setText(data.optString(ORIGINAL_PRICE));
            time_buying.setText(data.optString(TIME_BUYING));
            transfer_price_30.setText(data.optString(TRANSFER_PRICE));
            person_51.setText(data.optString(PERSON));
            phone.setText(data.optString(PHONE));
        } catch (JSONException e) {
            // The parse error is only logged and is not passed on, so callers cannot tell that the
            // form was left unchanged.
            LogUtil.$_sys("---Exception---"+e.getMessage());
        }
    }
}
