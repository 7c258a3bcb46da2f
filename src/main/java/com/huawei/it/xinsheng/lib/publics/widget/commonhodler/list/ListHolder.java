/*
 * Wraps any inner holder so it can be fed list entries that pair an int type with an arbitrary
 * payload. It shows the inner holder's root view as its own, and on each refresh it unwraps the
 * payload and passes it to the inner holder's setData.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

@SuppressWarnings("rawtypes")
public class ListHolder extends BaseHolder<ListHolder.IListHolderable> {

	/**
	 * Raw-typed, so whatever getHolderData returns is handed on unchecked and must match what the
	 * inner holder expects.
	 */
	private final BaseHolder mHolder;
	
	public ListHolder(Context context,BaseHolder mHolder) {
		super(context);
		this.mHolder=mHolder;
	}

	@Override
	protected void refreshView() {
		Object holderData = getData().getHolderData();
		mHolder.setData(holderData);
	}

	@Override
	protected View initView() {
		return mHolder.getRootView();
	}
	
	public BaseHolder getInnerHolder(){
		return mHolder;
	}

	/**
	 * The returned entry keeps the given type and data unchanged for its lifetime.
	 */
	public static IListHolderable createIListHoderable(final int type,final Object data){
		return new SimpleIListHolderable(type,data);
	}
	
	static public class SimpleIListHolderable implements IListHolderable{

		private static final long serialVersionUID = -4033706328474715879L;
		
		private final int type;
		private final Object data;
		
		public SimpleIListHolderable(final int type,final Object data) {
			this.type=type;
			this.data=data;
		}
		
		@Override
		public int getHolderType() {
			return type;
		}

		@Override
		public Object getHolderData() {
			return data;
		}
	}
	
	public interface IListHolderable extends BaseBeanAble{
		int getHolderType();
		Object getHolderData();
	}
}
