/*
 * Lays views out as rows: a vertical LinearLayout holds LinearLineView rows. Each new view goes
 * into the last row or, when that row's canAddView refuses it, into a new row appended below.
 * viewList keeps every added view in insertion order across rows, while viwAbleList keeps the rows
 * in display order, and removals are delegated to the rows. An optional IChangeLineListener hears
 * each change of the last row, whether a row was created or an emptied one was dropped. Call
 * setMargins before addViewExtra so that the rows it creates pick up the margin.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MatrixView implements ILineViewAble{

	private Context mContext;
	private List<ILineViewAble> viwAbleList = new ArrayList<ILineViewAble>();
	private LinearLayout linearLayout;
	private LinearLayout.LayoutParams params;
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Ids given to each new row's ViewGroup start at 1000 and only grow. Clearing does not reset
	 * them, so the first row after removeAllView gets the next unused number.
	 */
	private int lineId = 1000;
	private int margins;
	private IChangeLineListener changeLineListener;
	
	public MatrixView(Context mContext) {
		this.mContext = mContext;
		linearLayout = new LinearLayout(this.mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Every row shares this one LayoutParams: full width, with height fitted to content.
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
	}
	
	public void setMargins(int margins) {
		this.margins = margins;
	}

	@Override
	public void addView(View view) {
		if(view != null)
		{
			// The first row is created lazily, attached at once and reported with a null old row.
			if(viwAbleList.isEmpty()){
				LinearLineView newLineView = new LinearLineView(mContext);
				newLineView.getViewGroup().setId(lineId ++);
				linearLayout.addView(newLineView.getViewGroup(), params);
				viwAbleList.add(newLineView);
				if(changeLineListener != null){
					changeLineListener.onChangeLine( null, newLineView);
				}
			}
			ILineViewAble lineView = viwAbleList.get(viwAbleList.size() - 1);
			// When the last row refuses the view, a new row is started. The listener hears about
			// it before the view is placed and before the row is attached to the layout.
			if(lineView.canAddView(view)){
				lineView.addView(view);
			}else{
				ILineViewAble oldLineView = lineView;
				lineView = new LinearLineView(mContext);
				lineView.getViewGroup().setId(lineId ++);
				viwAbleList.add(lineView);
				if(changeLineListener != null){
					changeLineListener.onChangeLine( oldLineView, lineView);
				}
				lineView.addView(view);
				linearLayout.addView(lineView.getViewGroup(), params);
			}
			viewList.add(view);
		}
		
	}

	@Override
	public void addViewExtra(View view) {
		if(view != null)
		{
			if(viwAbleList.isEmpty()){
				LinearLineView newLineView = new LinearLineView(mContext);
				// Unlike addView, rows created here take the margin from setMargins, which is 0 if
				// it was never set.
				newLineView.setMargin(margins);
				newLineView.getViewGroup().setId(lineId ++);
				linearLayout.addView(newLineView.getViewGroup(), params);
				viwAbleList.add(newLineView);
				if(changeLineListener != null){
					changeLineListener.onChangeLine( null, newLineView);
				}
			}
			ILineViewAble lineView = viwAbleList.get(viwAbleList.size() - 1);
			if(lineView.canAddView(view)){
				lineView.addViewExtra(view);
			}else{
				ILineViewAble oldLineView = lineView;
				LinearLineView linearLineView = new LinearLineView(mContext);
				linearLineView.setMargin(margins);
				linearLineView.getViewGroup().setId(lineId ++);
				viwAbleList.add(linearLineView);
				if(changeLineListener != null){
					changeLineListener.onChangeLine( oldLineView, linearLineView);
				}
				linearLineView.addViewExtra(view);
				linearLayout.addView(linearLineView.getViewGroup(), params);
			}
			viewList.add(view);
		}
	}

	@Override
	public boolean canAddView(View viwe) {
		// The grid itself never refuses a view; only its rows decide where a line ends.
		return true;
	}

	@Override
	public void removeView(View view) {
		if(view != null)
		{
			viewList.remove(view);
			// Each row is asked to remove the view, and a row left empty stays in place.
			for (ILineViewAble lineViewAble : viwAbleList) {
				lineViewAble.removeView(view);
			}
		}
	}

	@Override
	public void removeView4Position(int position) {
		// Turns the flat position into a row and an index within that row. With rows of 3 and 2
		// views, position 4 passes the first row (startIndex 3) and removes index 1 of the second.
		// A position past the last view removes nothing.
		int startIndex = 0;
		for (ILineViewAble lineViewAble : viwAbleList) {
			int lineSize = lineViewAble.getViewList().size();
			if(startIndex + lineSize > position){
				// 转换为该行内的下标
				lineViewAble.removeView4Position(position - startIndex);
				break;
			}
			startIndex += lineSize;
		}
	}

	@Override
	public void removeLastView() {
		// At least one row must exist, so call this only after a view has been added. An empty
		// last row with another row before it is detached, the listener is told, and the view at
		// the end of the previous row is removed. A lone empty row is left as it is.
		ILineViewAble lastLine = viwAbleList.get(viwAbleList.size() - 1);
		if(lastLine.getViewList().isEmpty()){
			if(viwAbleList.size() > 1){
				linearLayout.removeView(lastLine.getViewGroup());
				viwAbleList.remove(viwAbleList.size() - 1);
				ILineViewAble newLastLine = viwAbleList.get(viwAbleList.size() - 1);
				if(changeLineListener != null){
					changeLineListener.onChangeLine(lastLine, newLastLine);
				}
				newLastLine.removeLastView();
			}
		}else{
			lastLine.removeLastView();
		}
	}

	@Override
	public void removeAllView() {
		// Rows are emptied first, then both lists and the layout's children are cleared, so the
		// next add starts a fresh first row.
		for (ILineViewAble lineViewAble : viwAbleList) {
			lineViewAble.removeAllView();
		}
		viewList.clear();
		viwAbleList.clear();
		linearLayout.removeAllViews(); 
	}

	@Override
	public ViewGroup getViewGroup() {
		return linearLayout;
	}

	@Override
	public List<View> getViewList() {
		return viewList;
	}
	/**
	 * 返回最后的一个ILineViewAble
	 */
	public ILineViewAble getLastLineView() {
		// Same precondition as removeLastView: at least one row must exist.
		return viwAbleList.get(viwAbleList.size() - 1);
	}
	/**
	 * 设置一个行更改的监听器
	 * @param changeLineListener
	 */
	public void setIChangeLineListener(IChangeLineListener changeLineListener) {
		this.changeLineListener = changeLineListener;
	}



	public interface IChangeLineListener
	{
		/**
		 * 当前行发生切换(新建或删除行)后调用此方法.
		 * @param oldLine 旧行(有可能是null)
		 * @param newLine 新行
		 */
		public void onChangeLine(ILineViewAble oldLine ,ILineViewAble newLine);
	}
}
