/*
 * Shows one subject as a single scrolling list: a static factory picks a subclass by the subject's
 * style and passes the subject bean through the fragment arguments. onCreate reads that bean back,
 * and initViewData applies it to the header and starts a paged request that re-applies each fresh
 * result through handleData. createListHolder() flattens the categories into targetList, with a
 * header, items, an optional read_more row and a divider per category. Four maps keyed by category
 * id track the expanding rows, and each insertion or removal shifts the stored read_more positions
 * so later clicks still find their row.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentHeaderBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.ListHeadMarkItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectCategoryHeaderHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectFillHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectHeaderHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectHeaderItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ReadMoreHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.ZShowView;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.utils.ResourceUtil;

public abstract class BaseSubjectContentFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Style "default" selects SubjectContentFragment and any other style selects
	 * SubjectContentFragment2. The "subject" key must match the one onCreate reads back.
	 */
	public static BaseSubjectContentFragment getFragment(SubjectContentBean coterie) {
		BaseSubjectContentFragment fragment;
		if ("default".equals(coterie.getInfo().getStyle())) {
			fragment = new SubjectContentFragment();
		} else {
			fragment = new SubjectContentFragment2();
		}
		
		Bundle args = new Bundle();
		args.putSerializable("subject", coterie);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Handed to the page callback in initPullListener as the list it drives.
	 */
	protected PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;
	
	//头布局
	protected ImageView ivSubjectBg;
	
	protected SubjectContentBean subject;
	protected SubjectContentHeaderBean subjectHeader;
	
	protected boolean isFollow;
	
	protected boolean isDefaultStyle;
	
	/**
	 * Set to true once any category has at least one item. It is never reset in this class.
	 */
	protected boolean hasData;
	
	/**
	 * Flat row list. onItemClick indexes it with the adapter position, so it must stay in the same
	 * order as the rows shown.
	 */
	protected List<ListHolder.IListHolderable> targetList = new ArrayList<>();
	
	/**
	 * Next page number to request for each category id. It starts at 2 and rises only after a
	 * successful fetch.
	 */
	protected Map<Integer, Integer> pageCountMap = new HashMap<>();
	/**
	 * Whether the server reported more pages for each category id. A false or missing value lets
	 * removeReadMoreBtn drop the button.
	 */
	protected Map<Integer, Boolean>       readMoreMap = new HashMap<>();
	/**
	 * Items already received but held back after the first two, keyed by category id. readMore
	 * uses them once before going to the network.
	 */
	protected Map<Integer, List<SubjectContentItemBean>> restMap     = new HashMap<>();
	/**
	 * Index of each category's read_more row in targetList. It is kept current through modifyPos.
	 */
	protected Map<Integer, Integer> posMap = new HashMap<>();
	
	/**
	 * 获取当前专题条目数据的IListable
	 *
	 * @param item:数据源
	 *
	 * @return
	 */
	protected ListHolder.IListHolderable getListHolderData(SubjectContentItemBean item) {
		// Cards are checked before attachments. A non-card item with 1 or 2 attachments that is
		// not a video becomes list_item. Any video becomes list_item2_video, and everything else,
		// including 0 or 3+ attachments, becomes list_item2.
		if (item.isActivityCard()) {
			return ListHolder.createIListHoderable(ITEM_TYPE.list_item_activity, item);
		} else if (item.isPkCard()) {
			return ListHolder.createIListHoderable(ITEM_TYPE.list_item_pkinfo, item);
		} else if (item.isVoteCard()) {
			return ListHolder.createIListHoderable(ITEM_TYPE.list_item_vote, item);
		} else {
			if (item.getAttach().size() > 0 && item.getAttach().size() < 3 && !item.isVideoItem()) {
				return ListHolder.createIListHoderable(ITEM_TYPE.list_item, item);
			} else if (item.isVideoItem()) {
				return ListHolder.createIListHoderable(ITEM_TYPE.list_item2_video, item);
			} else {
				return ListHolder.createIListHoderable(ITEM_TYPE.list_item2, item);
			}
		}
	}
	
	/**
	 * 创建普通的listHolder
	 *
	 * @param holderType
	 *
	 * @return
	 */
	protected ListHolder createListHolder(int holderType) {
		// Builds the view holder for a row type. list_item has no case of its own and falls to the
		// default ListItemHolder, as does any unknown type.
		ListHolder holder;
		switch (holderType) {
			case ITEM_TYPE.list_header:
				holder = new ListHolder(mContext, new SubjectHeaderHolder(mContext));
				break;
			case ITEM_TYPE.list_headmark:
				holder = new ListHolder(mContext, new ListHeadMarkItemHolder(mContext));
				break;
			case ITEM_TYPE.list_introduce:
				holder = new ListHolder(mContext, new SubjectHeaderItemHolder(mContext));
				break;
			case ITEM_TYPE.list_line:
				holder = new ListHolder(mContext, new LineHolder(mContext));
				break;
			case ITEM_TYPE.list_zshow:
				ZShowView zShowView = new ZShowView(mContext);
				// Adds 10dp top padding and starts the view in its empty state.
				zShowView.getRootView().setPadding(0, ResourceUtil.dip2px(10), 0, 0);
				zShowView.setStateEmpty();
				holder = new ListHolder(mContext, (BaseHolder) zShowView);
				break;
			
			case ITEM_TYPE.list_fillbg:
				holder = new ListHolder(mContext, new SubjectFillHolder(mContext));
				break;
			
			case ITEM_TYPE.list_item_activity:
				holder = new ListHolder(mContext, new ListItemHolder2<>(mContext, new CardActivityDescHolder(mContext)));
				break;
			
			case ITEM_TYPE.list_item_vote:
				holder = new ListHolder(mContext, new ListItemHolder2<>(mContext, new CardVoteDescHolder(mContext)));
				break;
			//PK卡片
			case ITEM_TYPE.list_item_pkinfo:
				holder = new ListHolder(mContext, new ListItemHolder2<>(mContext, new CardPKDescHolder(mContext)));
				break;
			case ITEM_TYPE.list_item2:
				//默认的数据
				holder = getListHolder();
				break;
			case ITEM_TYPE.list_item2_video:
				holder = new ListHolder(mContext, new ListItemHolder2<>(mContext, new Attach7ImgListHodler(mContext)));
				break;
			
			case ITEM_TYPE.list_recom:
				holder = new ListHolder(mContext, new SpecialListItemHolder(mContext));
				break;
			case ITEM_TYPE.read_more:
				holder = new ListHolder(mContext, new ReadMoreHolder(mContext, false, false));
				break;
			case ITEM_TYPE.list_category:
				holder = new ListHolder(mContext, new SubjectCategoryHeaderHolder(mContext));
				break;
			
			
			default:
				holder = new ListHolder(mContext, new ListItemHolder(mContext));
				break;
		}
		
		return holder;
	}
	
	@NonNull
	private ListHolder getListHolder() {
		Attach7ImgListHodler listHodler = new Attach7ImgListHodler(mContext);
		listHodler.setAttach7ImgListener(new Attach7ImgListHodler.Attach7ImgListener() {
			@Override
			public void onAttach7ImgItemClick(View v, int position, IAttachListable data) {
				try {
					
					SubjectContentItemBean moduleResult = (SubjectContentItemBean) data;
					Intent temp = new Intent(mContext, PictureViewActivity.class);
					temp.putExtra("dis_mode", ModeInfo.isDay() ? "0" : "1");
					temp.putExtra("title", moduleResult.getAttach().get(position).getName());
					temp.putExtra("imageId", moduleResult.getAttach().get(position).getAttachId());
					temp.putExtra("tid", moduleResult.getTid());
					temp.putExtra("type", "forum");
					temp.putExtra("is_share", moduleResult.getIs_share());
					ShareData model = ShareType.FORUM.create(moduleResult.getTitle());
					model.setShareInfoId(moduleResult.getTid());
					model.setShareSummary("");
					temp.putExtra("ShareData", model);
					mContext.startActivity(temp);
				} catch (Exception ignored) {
				}
			}
		});
		
		return new ListHolder(mContext, new ListItemHolder2<>(mContext, listHodler));
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set before initData and before any holder is built, since both rely on
		// it.
		mContext = getActivity();
		
		subject = (SubjectContentBean) getArguments().getSerializable("subject");
		initData(subject);
	}
	
	/**
	 * Derives the header, the follow state and the style flag from the bean's info. It runs again
	 * on every handleData call.
	 */
	private void initData(SubjectContentBean subjectContentBean) {
		subjectHeader = subjectContentBean.getInfo();
		isFollow = subjectContentBean.getInfo().zisFollow();
		isDefaultStyle = "default".equals(subjectContentBean.getInfo().getStyle());
	}
	
	@Override
	protected void initViewData() {
		super.initViewData();
		handleData(subject);
		initPullListener();
	}
	
	//头布局
	protected abstract void setTitle();
	
	protected abstract void setFollowStatus(boolean isFollow);
	
	protected abstract void reqFollowPre();
	
	protected abstract void reqFollowAfter();
	
	protected abstract void reqFollowSuccess();
	
	/**
	 * Subclasses show the given rows. readMore calls it after each change to targetList.
	 */
	protected abstract void setData(List<ListHolder.IListHolderable> targetList);
	
	/**
	 * 返回处理数据
	 *
	 * @param items
	 */
	protected void handleData(SubjectContentBean items) {
		// Replaces the current subject and re-derives the header fields before the rows are reset.
		subject = items;
		initData(subject);
		
		// targetList and restMap are cleared here. readMoreMap, pageCountMap and posMap keep
		// their earlier entries.
		targetList.clear();
		restMap.clear();
//		初始化顶部的布局
		String specialBg = items.getInfo().getSubjectBg();
		// An empty or null background URL falls back to the bundled header drawable.
		if (TextUtils.isEmpty(specialBg)) {
			ivSubjectBg.setImageResource(R.drawable.subject_content_head_bg);
		} else {
			ImageEngine.get().displayImage(mContext, ivSubjectBg, specialBg, 0, 0);
		}
		
		setTitle();
		setFollowStatus(isFollow);
	}
	
	protected void createListHolder() {
		// Rows are appended to targetList, so callers are expected to clear it first, as
		// handleData does.
		if (subject.cateList == null || subject.cateList.isEmpty())
			return;
		for (SubjectCategoryBean category : subject.cateList) {
			
			// Copies the category list so the removals below leave the bean's own list untouched.
			ArrayList<SubjectContentItemBean> list = new ArrayList<>(category.getList());
			if (list.isEmpty())
				continue;
			hasData = true;
			
			targetList.add(createCategoryHolder(category));
//          cateId 不为 0 且多于2条时，只先显示前2条，其余留待加载更多
			if (category.getId() != 0 && list.size() > 2) {
				List<SubjectContentItemBean> items = new ArrayList<>(2);
				items.add(list.remove(0));
				items.add(list.remove(0));
				restMap.put(category.getId(), list);
				targetList.addAll(transformData(category.getId(), items));
			} else {
				targetList.addAll(transformData(category.getId(), list));
			}
			
			readMoreMap.put(category.getId(), category.getPageAdd());
			// The stash entry exists only when the split above happened. In that case a button is
			// added even when pageAdd is false.
			if (category.getPageAdd() || restMap.get(category.getId()) != null) {
				pageCountMap.put(category.getId(), 2);
				targetList.add(new ListHolder.SimpleIListHolderable(ITEM_TYPE.read_more, category));
				// The button is the last row so far, so its index is size - 1.
				posMap.put(category.getId(), targetList.size() - 1);
			}
			
			targetList.add(new ListHolder.SimpleIListHolderable(ITEM_TYPE.list_line, new LineBean(2)));
		}
		
	}
	
	/**
	 * 分类标题的holder
	 *
	 * @param category
	 *
	 * @return
	 */
	
	protected ListHolder.SimpleIListHolderable createCategoryHolder(SubjectCategoryBean category) {
		// Default style renders a text title mark. For name "News" and total 12, the title becomes
		// "News . 12". Other styles pass the whole category to the category header holder.
		ListHolder.SimpleIListHolderable categoryHolder;
		if (isDefaultStyle) {
			String title = category.getName();
			if (category.getTotalRows() != null) {
				title += " . " + category.getTotalRows();
			}
			categoryHolder = new ListHolder.SimpleIListHolderable(
					ITEM_TYPE.list_headmark, new ListHeadMarkItemHolder.SimpleHeadMarkItemBean(title));
		} else {
			categoryHolder = new ListHolder.SimpleIListHolderable(ITEM_TYPE.list_category, category);
		}
		
		return categoryHolder;
	}
	
	protected void readMore(int cateId) {
		// First click uses the stashed items with no request. Whether the button stays then
		// depends only on the category's pageAdd.
		List<SubjectContentItemBean> items = restMap.remove(cateId);
		if (items != null && !items.isEmpty()) {
			readMore(cateId, items);
			removeReadMoreBtn(cateId);
			setData(targetList);
		} else {
			// Every path that reaches startLoading ends in endLoading, in both the success and the
			// error callback.
			startLoading(R.string.xs_loading);
			SubjectRequest.getSubjectCategory(getContext(), subjectHeader.getId(), cateId,
					pageCountMap.get(cateId),
					new ZBaseCallImpl<SubjectCategoryBean.SubjectCategoryWrapperBean>() {
						@Override
						public void onResponseClass(@NonNull SubjectCategoryBean.SubjectCategoryWrapperBean response) {
							super.onResponseClass(response);
							// The server's new pageAdd decides whether removeReadMoreBtn keeps the
							// button.
							readMoreMap.put(cateId, response.getResult().getPageAdd());
							// Advances the page only on success, so a failed request retries the
							// same page.
							pageCountMap.put(cateId, pageCountMap.get(cateId) + 1);
							readMore(cateId, response.getResult().getList());
							removeReadMoreBtn(cateId);
							setData(targetList);
							endLoading();
						}
						
						@Override
						public void onErrorResponse(int code, @NonNull String msg) {
							super.onErrorResponse(code, msg);
							ToastEngine.$(msg);
							endLoading();
						}
					});
		}
	}
	
	/**
	 * 修正从pos位置数据有变化，列表插入modfiy条数据
	 *
	 * @param pos:位置
	 * @param modfiy：修正条数
	 */
	protected void modifyPos(int pos, int modfiy) {
		// Shifts every stored button index at or after pos by modfiy. With posMap {5:4, 7:9} and 3
		// rows inserted at 4, both entries move, giving {5:7, 7:12}. Using >= also moves the
		// button at pos itself, which is needed because new rows go in before it.
		Set<Integer> keySet = posMap.keySet();
		for (Integer key : keySet) {
			Integer integer = posMap.get(key);
			if (integer >= pos) {
				posMap.put(key, integer + modfiy);
			}
		}
	}
	
	/**
	 * 加载更多
	 *
	 * @param cateId
	 * @param items
	 */
	protected void readMore(int cateId, List<SubjectContentItemBean> items) {
		
		// Inserts the new rows just above the category's button. Positions are shifted first,
		// using the same pos, by the count of source items.
		int pos = posMap.get(cateId);
		modifyPos(pos, items.size());
		targetList.addAll(pos, transformData(cateId, items));
	}
	
	/**
	 * 没有更多数据时移除加载更多按钮
	 *
	 * @param cateId
	 */
	protected void removeReadMoreBtn(int cateId) {
		// Keeps the button when more pages were reported. Otherwise it deletes the row and pulls
		// every later index back by one.
		Boolean needReadMore = readMoreMap.get(cateId);
		if (needReadMore != null && needReadMore)
			return;
		int pos = posMap.get(cateId);
		//取消加载更多
		targetList.remove(pos);
		modifyPos(pos, -1);
	}
	
	/**
	 * Converts a category's items into list rows. The returned rows are what get appended or
	 * inserted into targetList.
	 */
	protected abstract List<ListHolder.IListHolderable> transformData(int cateId, List<SubjectContentItemBean> items);
	
	protected void reqToggleFollow() {
		// Sends the current isFollow, which this method does not change. The callbacks forward the
		// request lifecycle to the subclass hooks, and errors are shown as a toast.
		SubjectRequest.toggleFollowSubject(mContext, isFollow, String.valueOf(subjectHeader.getId()),
				new ZBaseCallImpl<ServerStatusBean>() {
					@Override
					public void onRequestPre() {
						super.onRequestPre();
						reqFollowPre();
					}
					
					@Override
					public void onRequestAfter() {
						super.onRequestAfter();
						reqFollowAfter();
					}
					
					@Override
					public void onResponseClass(@NonNull ServerStatusBean response) {
						super.onResponseClass(response);
						reqFollowSuccess();
					}
					
					@Override
					public void onErrorResponse(int code, @NonNull String msg) {
						super.onErrorResponse(code, msg);
						ToastEngine.$(msg);
					}
				});
	}
	
	
	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		// Position is used as a direct index into targetList. Header, line and other row types
		// fall through the switch and do nothing.
		ListHolder.IListHolderable holderable = targetList.get(position);
		switch (holderable.getHolderType()) {
			case ITEM_TYPE.list_item:
			case ITEM_TYPE.list_item_activity:
			case ITEM_TYPE.list_item_vote:
			case ITEM_TYPE.list_item_pkinfo:
			case ITEM_TYPE.list_item2:
			case ITEM_TYPE.list_item2_video:
				SubjectContentItemBean item = (SubjectContentItemBean) holderable.getHolderData();
				item.open(mContext);
				break;
			case ITEM_TYPE.list_recom:
				SubjectContentItemBean recomItem = (SubjectContentItemBean) holderable.getHolderData();
				recomItem.open(mContext);
				break;
			case ITEM_TYPE.read_more:
				SubjectCategoryBean category = (SubjectCategoryBean) holderable.getHolderData();
				// The read_more row carries its category, whose id keys every map used by
				// readMore.
				readMore(category.getId());
				break;
		}
	}
	
	/**
	 * Row type ids stored in each IListHolderable and switched on when building holders and
	 * handling clicks. 12 and 13 are unused, and itemsize is one more than the highest id, 16.
	 */
	protected interface ITEM_TYPE {
		int list_header = 0;
		int list_headmark = 1;
		int list_introduce = 2;
		int list_item = 3;
		int list_item2 = 4;
		int list_item2_video = 5;
		int list_item_activity = 6;
		int list_item_vote = 7;
		int list_line = 8;
		int list_zshow = 9;
		int list_fillbg = 10;
		int list_item_pkinfo = 11;
		int read_more = 14;
		int list_recom = 15;
		int list_category = 16;
		int itemsize = 17;
	}
	
	/**
	 * 分页加载专题内容
	 */
	protected void initPullListener() {
		IProtPageAble<SubjectContentBean.SubjectContentWapperBean> ableProtocol = ProtocolEngine
				.get().getUnionPageNetProtocol(mContext);
		// Paging starts at page 1. The URL carries the subject id and name with ableCate set to
		// "1".
		ableProtocol.setPageStartPage(1)
				.setReqUrl(
						UrlManager.phpUrlMobile(
								"Subject", "index", "id", String.valueOf(subjectHeader.getId()),
								"name", subjectHeader.getName(), "ableCate", "1"));
		ableProtocol.setListener(
				new ZPageCallImpl<SubjectContentBean.SubjectContentWapperBean>(
						mContext,
						ableProtocol,
						SubjectContentBean.SubjectContentWapperBean.class,
						mListHolder,
						2) {
					@Override
					public void onResponse(SubjectContentBean.SubjectContentWapperBean result, int startP, int p, int limit) {
						super.onResponse(result, startP, p, limit);
						// Each response replaces the subject and header through handleData after
						// the base callback has run.
						handleData(result.result);
					}
					
					@Override
					protected int curDataSize(SubjectContentBean.SubjectContentWapperBean result, int startP, int p, int limit) {
						// Every response reports a data size of 1 to the page callback, whatever
						// its content.
						return 1;
					}
				});
	}
}
