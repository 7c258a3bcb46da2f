/*
 * Shows a row of three actions for a card in a list: top, end and resend. refreshView greys them
 * when the card is locked and shows each one only to forum admins with the matching BbsAuthority
 * permission. A tap on an unlocked card opens a confirmation dialog. Confirming sends the matching
 * CardRequest, and a successful resend opens the thread for the tid passed back.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.FloorHostHandlePresent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;

public class CardListHrOperateHolder extends BaseHolder<CardListHrOperateHolder.ICardListHrOperateAble>
        implements View.OnClickListener {


    private TextView card_top;
    private TextView card_end;
    private TextView card_resend;

    public CardListHrOperateHolder(Context mContext) {
        super(mContext);
    }


    @Override
    protected void initListener() {
        super.initListener();
        card_top.setOnClickListener(this);
        card_end.setOnClickListener(this);
        card_resend.setOnClickListener(this);
    }

    @Override
    protected View initView() {
        View view = inflateByLayoutId(R.layout.holder_hrlist_operate);
        card_top = view.findViewById(R.id.card_top);
        card_end = view.findViewById(R.id.card_end);
        card_resend = view.findViewById(R.id.card_resend);
        return view;
    }

    @Override
    protected void refreshView() {
        ICardListHrOperateAble data = getData();

        // All three permissions are checked against the same forum id and class id pair.
        boolean isAllowSetExpire = BbsAuthority.CLOSE_OVERDUE.isAllowable(data.getCardFromFid(), data.getCardTclassId());
        boolean isAllowRefreshTopic = BbsAuthority.SUPPORT.isAllowable(data.getCardFromFid(), data.getCardTclassId());
        boolean isAllowoPostAgain = BbsAuthority.RESEND.isAllowable(data.getCardFromFid(), data.getCardTclassId());


        // Locking only changes colours here. onClick separately ignores taps on a locked card, so
        // visible buttons stay inert.
        boolean islock = "1".equals(data.isLock());
        card_top.setTextColor(ResourceUtil.getColor(islock ? R.color.gray : R.color.new_orange));
        card_end.setTextColor(ResourceUtil.getColor(islock ? R.color.gray : R.color.new_orange));
        card_resend.setTextColor(ResourceUtil.getColor(islock ? R.color.gray : R.color.new_orange));

        // Non-admins see no buttons. For admins, expire status "1" allows top and end, and any
        // other status allows only resend, each subject to its permission. For example, an admin
        // with status "0" and RESEND allowed sees only card_resend.
        if(ConfigInfoManager.Companion.isAdmin(data.getCardFromFid())){
            boolean hasNoExpire = "1".equals(data.getCardExpire_status());
            card_top.setVisibility(hasNoExpire && isAllowRefreshTopic ? View.VISIBLE : View.GONE);
            card_end.setVisibility(hasNoExpire && isAllowSetExpire ? View.VISIBLE : View.GONE);
            card_resend.setVisibility(!hasNoExpire && isAllowoPostAgain ? View.VISIBLE : View.GONE);
        }else{
            card_top.setVisibility(View.GONE);
            card_end.setVisibility(View.GONE);
            card_resend.setVisibility(View.GONE);
        }



    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The lock state is re-read from the current data at tap time, not taken from the last
        // refresh.
        if(!"1".equals(getData().isLock())) {
            int i = v.getId();
            if (i == R.id.card_top) {
                // The codes 1, 2 and 3 must match the cases in showDialog and the branches in
                // onConfirm.
                showDialog(1);

            } else if (i == R.id.card_end) {
                showDialog(2);

            } else if (i == R.id.card_resend) {
                showDialog(3);

            }
        }
    }

    /**
     * Picks the confirmation message from the type code. An unknown code leaves the message empty,
     * and confirming it sends nothing.
     */
    private void showDialog(final int type) {
        String msg = "";
        switch (type) {
            case 1:
                msg = ResourceUtil.getString(R.string.is_card_top);
                break;
            case 2:
                msg = ResourceUtil.getString(R.string.is_card_end);
                break;
            case 3:
                msg = ResourceUtil.getString(R.string.is_card_resend);
                break;
        }
        QueryDialog.Companion.show(mContext, msg, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                // getData() is read when the user confirms, so the request uses the tid of the
                // data bound at that moment.
                if (1 == type) {
                    CardRequest.setCardTop(mContext, getData().getCardTid());

                } else if (2 == type) {
                    CardRequest.setCardEnd(mContext, getData().getCardTid(),null);

                } else if (3 == type) {

                    String mTid = getData().getCardTid();

                    // On success the thread is reopened with the tid passed to the callback.
                    CardRequest.setCardResend(mContext, mTid, new FloorHostHandlePresent.CardResendListener() {
                        @Override
                        public void callBack(String tid) {
                            // 得到tid后，刷新页面
                            ThreadParams mParams = new ThreadParams(tid);
                            mParams.open(mContext);

                        }
                    });
                }
            }

        });
    }

    /**
     * Lock and expire status arrive as strings, and refreshView and onClick compare them only with
     * "1".
     */
    public interface ICardListHrOperateAble extends BaseBeanAble {
        String getCardFromFid();
        String getCardTclassId();
        String isLock();
        String getCardTid();
        String getCardExpire_status();
    }
}
