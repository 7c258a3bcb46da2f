/*
 * Defines how a list view and its presenter talk to each other. The presenter loads, refreshes and
 * pages data. The view offers switches for refresh and load-more, progress, empty and end states,
 * and receives the items to show. Unlike most of the other contracts, whose views use
 * BasePresenter, this view is typed to this file's own Presenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

import java.util.List;

public class CommonListContract {

        public interface View extends BaseView<Presenter>   {

                void  setEnableLoardMore(boolean isvisiable);

                void  setEnableRefresh(boolean isvisiable);

                void  hidLoadMoreView();

                /**
                 * 显示加载更多
                 *
                 */
                void  showLoadMoreView();

                void  hideEmptyView();

                void  showEmptyView();

                void  showRequestProgress();

                void  hideRequestProgress();

                void  showEndTip();

                void  hideEndView();

                void  refereshList();

                void  clearData();

                /**
                 * 设置数据
                 *
                 */
                void  setData(List<BasePartDefinition> item);

                void  showRequestCardError(String err);
        }
        public interface Presenter   extends  BasePresenter {


                void recycler();

                /**
                 * 刷新所有数据
                 */
                void refreshDatas(boolean b);

                /**
                 * 添加加载更多View
                 */
                void addLoadMoreView();

                /**
                 * The boolean flag is passed straight through, and its meaning is left to the
                 * implementing presenter.
                 */
                void  loadMoreDatas(boolean b);

                void loadDatas(boolean recuid);
        }
}
