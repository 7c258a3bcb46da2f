/*
 * Builds the forum detail URL from a post's tid, sends it through the protocol engine's network
 * protocol and passes the String result to the caller's IBaseCall. Each request it starts is kept
 * in requestList, so onDestroy can stop them all.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.Mode.impl

import android.content.Context
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.CardDetailH5Fragment
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.Mode.IGeneralModel
import z.td.component.protocol.ProtocolEngine
import z.td.component.protocol.publics.callback.IBaseCall
import z.td.component.protocol.publics.protocol.IProtBaseAble

open class DefaultGeneralModel(val mContext: Context, val mCardParams: CardDetailH5Fragment.CardParams) : IGeneralModel {

    val requestList = ArrayList<IProtBaseAble<*>>()

    override fun onDestroy() {
        requestList.let {
            for (request in it) {
                request.stopLoad()
            }
        }
    }

    override fun reqCardDetailData(cardParams: CardDetailH5Fragment.CardParams, call: IBaseCall<String>) {
        // Rewrites device=4 in the built URL to device=5. If device=4 is absent, the URL stays as
        // built.
        var url = UrlController.getPHPUrlByFormat("mobile", "forum", "detail", "tid", cardParams.tid).replace("device=4", "device=5")
        doRequest(url, call)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> doRequest(url: String, call: IBaseCall<T>): IProtBaseAble<T> {
        var request = ProtocolEngine.get().getNetProtocol(mContext)
                .setReqUrl(url)
                .setListener(call)
        // Added before loadData, so onDestroy can stop it even while it is still loading.
        requestList.add(request)
        request.loadData()
        return request as IProtBaseAble<T>
    }
}
