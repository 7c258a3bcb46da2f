/*
 * Holds one video card's data and gives each instance a sequential id shared across the process,
 * so one static activatedId can mark which card is active. Playback data arrives later, either as
 * a remote response or as local detail, and getPlayDataObj prefers the remote one.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CardVideoBean extends BaseCardBean{
    private static final long serialVersionUID = 4003093554685424844L;
    /**
     * Shared by all instances. Ids start at 0, so -1 matches no card and none is active until this
     * is set.
     */
    public   static             int     activatedId = -1;// 默认值
    /**
     * The next id to hand out, advanced only inside createId.
     */
    private static              int     idCount     = 0;
	           public               String name;
                               public             String imgUrl;
                               public             String videoId;
                               public             String playUrl;
                               public             boolean isChinese;
                               public             boolean isUserPause = false;
                               public             int     id;

    public boolean isActivated() {
        return activatedId == id;
    }

    public CardVideoBean() {
        // Ids follow creation order: the first bean gets 0, the second 1, and so on.
        id = createId();
    }

    /**
     * Synchronized on the class so beans built on different threads never receive the same id.
     */
    private static synchronized int createId(){
        return idCount++;
    }

    public VideoVodInfoCardBean response;
    public VideoLocalDetailBean localDetailBean;

    public boolean isInitVideoData() {
        return response != null || localDetailBean != null;
    }

    /**
     * Returns response.detailData whenever response is set, even if that field is null. It falls
     * back to localDetailBean only when response is null.
     */
    public Object getPlayDataObj() {
        if(response != null){
            return response.detailData;
        }else if(localDetailBean != null){
            return localDetailBean;
        }
        return null;
    }

    @Override
    public BasePresenter createPresenter(BaseView baseView) {
        return null;
    }

}
