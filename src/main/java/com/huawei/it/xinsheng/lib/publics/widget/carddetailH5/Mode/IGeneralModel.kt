/*
 * Contract for a model that fetches post detail as a String through an IBaseCall, plus an
 * onDestroy hook.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.Mode

import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.CardDetailH5Fragment
import z.td.component.protocol.publics.callback.IBaseCall

interface IGeneralModel {

    fun onDestroy()

    /**
     * 获取帖子信息
     */
    fun reqCardDetailData(cardParams: CardDetailH5Fragment.CardParams, call: IBaseCall<String>)

}
