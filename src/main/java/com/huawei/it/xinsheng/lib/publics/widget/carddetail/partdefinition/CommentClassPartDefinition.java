/*
 * Wraps an ICardCommentClass as a card detail part with view type TYPE_COMMENT_CLASS. Unlike the
 * other parts here, it keeps real readiness state in the isPrepared field inherited from
 * BasePartDefinition.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;

public class CommentClassPartDefinition extends BasePartDefinition<ICardCommentClass> {

	public CommentClassPartDefinition(ICardCommentClass cardCommentClassBean) {
		super(cardCommentClassBean);
	}

	@Override
	public boolean isPrepared() {
		return isPrepared;
	}

	/**
	 * Sets the inherited flag to true, and nothing in this class clears it, so after the first
	 * call isPrepared() stays true for this instance.
	 */
	@Override
	public void prepared() {
		isPrepared = true;
	}

	@Override
	public int getViewType() {
		return ViewHolderType.TYPE_COMMENT_CLASS;
	}
}
