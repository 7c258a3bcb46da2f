/*
 * Deletes a post floor or a floor building through a server request and, on success, prunes the
 * matching rows from the adapter's list in place. Both delete methods show progress, then show
 * either the server's error text or a success tip. On success they call deleteLocalStoreData,
 * which removes the contiguous block around the view's position, from its header down to the next
 * header. The deleteFloor path also sweeps the whole list for comment rows tied to the removed
 * floor number. The adapter list is shared with the view and changed directly, so each path ends
 * with one notifyDataSetChanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PatrolContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;

import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class PatrolHandlerPresenter implements PatrolContract.Presenter {

    private PatrolContract.View mView;
    private PatrolFooterBean mPatrolFooterBean;


    public PatrolHandlerPresenter(PatrolContract.View view, PatrolFooterBean data) {
        this.mPatrolFooterBean = data;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        this.mView = (PatrolContract.View)view;
        mView.setPresenter(this);
    }

    /**
     * Uses the manager delete request with the view's context. On success it passes false, so
     * comment rows that belong to the floor are also removed.
     */
    @Override
    public void deleteFloor(String reason, String msg) {
        mView.showProgress();
        ManagerRequest.requestManagerDeletePid(mView.getContext(), mPatrolFooterBean.getPid(), "setUp", 0, "", reason, msg, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                deleteLocalStoreData(false);
                mView.showTip(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
            }
            @Override
            public void onErrorResponse(int statusCode, @NonNull String desc) {
                super.onErrorResponse(statusCode, desc);
                mView.showTip(desc);
            }
            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // Hides the progress indicator shown before the request.
                mView.hideProgress();
            }
        });
    }

    /**
     * Uses the floor building request with the application context and the thread, post and
     * comment ids from the bean. On success it passes true, so only the block itself is removed.
     */
    @Override
    public void deleteFloorBuilding(String reason, String msg) {
        mView.showProgress();
        CardRequest.reqDeleteFloorBuilding(ContextManager.getAppContext(), mPatrolFooterBean.extra.getTid(), mPatrolFooterBean.getPid(), mPatrolFooterBean.getCid(), reason, msg, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                deleteLocalStoreData(true);
                mView.showTip(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
            }
            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideProgress();
            }
            @Override
            public void onErrorResponse(int statusCode, @NonNull String desc) {
                super.onErrorResponse(statusCode, desc);
                mView.showTip(desc);
            }
        });
    }

    /**
     * Example: header at 5, content at 6 and 7, this footer at 8 (positionZ 8). The upward loop
     * removes 7, then 6, then the header at 5, leaving outerIndex 5. The footer has shifted into
     * index 5, so the downward loop removes it, records its floor, and keeps removing until a
     * header reaches index 5.
     */
    private void deleteLocalStoreData(boolean isFloorBuilding) {
        List<BasePartDefinition> mlist = mView.getAdapater().getData();
        int outerIndex;
        String currFollor = "";
        // 向上删除到楼层头部, HeaderPartDefinition
        for (outerIndex = mView.getPositionZ() - 1; outerIndex > 0; outerIndex--) {
            BasePartDefinition partDefinition = mlist.get(outerIndex);
            int viewType = partDefinition.getViewType();
            mlist.remove(outerIndex);
            if (viewType == ViewHolderType.TYPE_HEADER) {// headPartDefinition
                break;
            }
        }

        // 向下删除到下一个 HeaderPartDefinition，位置不变，后续元素前移
        int index = 0;
        int size = mlist.size();
        int i = outerIndex;
        // size was read before any removal, so size - index is the current list length. i stays
        // put because each removal shifts the next item into it.
        while (i < size - index) {
            BasePartDefinition partDefinition = mlist.get(i);
            // The last patrol footer removed supplies the floor number used to find its comment
            // rows.
            if (partDefinition instanceof PatrolFooterPartDefinition) {
                currFollor = ((PatrolFooterBean) partDefinition.data).getFollor();
            }
            int viewType = partDefinition.getViewType();
            if (viewType == ViewHolderType.TYPE_HEADER) {
                break;
            }
            mlist.remove(i);
            index += 1;
        }

        if (isFloorBuilding) {
            mView.getAdapater().notifyDataSetChanged();
        } else {
            deleteStoreAllFloorBuilding(mlist, currFollor);
        }
    }

    /**
     * Walks the whole list and removes comment rows (isComment "1") whose floor, with the 楼
     * character stripped, equals outerFllor; for example "3楼" matches "3". Headers, content rows
     * whose extra is a header bean, and patrol footers are each checked.
     */
    private void deleteStoreAllFloorBuilding(List<BasePartDefinition> list, String outerFllor) {
        for (int i=0; i<list.size(); i++) {
            BasePartDefinition basePartDefinition = list.get(i);
            if (basePartDefinition instanceof HeaderPartDefinition) {
                if ("1".equals(((CardHeaderBean) basePartDefinition.data).isComment) 
                        && outerFllor.equals(((CardHeaderBean) basePartDefinition.data).follor.replace("楼",""))) {
                    list.remove(basePartDefinition);
                    // Steps back so the item that shifted into slot i is examined on the next
                    // pass.
                    i--;
                }
            }
            if (basePartDefinition instanceof ContentPartDefinition) {
                if (((CardContentBean) basePartDefinition.data).extra instanceof CardHeaderBean ) {
                    if ("1".equals(((CardHeaderBean) ((CardContentBean) basePartDefinition.data).extra).isComment) 
                            && outerFllor.equals(((CardHeaderBean) ((CardContentBean) basePartDefinition.data).extra).follor.replace("楼",""))) {
                        list.remove(basePartDefinition);
                        i--;
                    }
                }
            }
            if (basePartDefinition instanceof PatrolFooterPartDefinition) {
                if ("1".equals(((PatrolFooterBean) basePartDefinition.data).getIsComment()) 
                        && outerFllor.equals(((PatrolFooterBean) basePartDefinition.data).getFollor().replace("楼",""))) {
                    list.remove(basePartDefinition);
                    i--;
                }
            }
        }   
        mView.getAdapater().notifyDataSetChanged();
    }

}
