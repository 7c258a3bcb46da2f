/*
 * Builds SQL where-clause text for the paper draft table by concatenating integer ids into fixed
 * column names.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

public class DraftSQL {
	public static final String DRAFT_TABLE_NAME = "PaperDraftTable";
	public static final String DRAFT_SORTID = "sortId";
	public static final String DRAFT_UID = "uid";
	public static final String DRAFT_CREAT_TIME = "createDate";

	public static String getDraftDeleteEarlistRecode(int uid, int sortId) {
		// Matches drafts whose createDate equals the earliest createDate among the drafts with
		// that uid and sortId.
		String selection = "createDate = (select MIN(createDate) from PaperDraftTable where uid = " + uid +
				" AND sortId = " + sortId + " )";
		return selection;
	}

	public static String getPaperDraftResultByOrder(int uid) {
		// For example, uid 7 gives "(uid = 7) ORDER BY createDate DESC"; the selection itself
		// carries the newest-first ordering.
		String selection = "(uid = " + uid + ") ORDER BY createDate DESC";
		return selection;
	}

	public static String getDraftIdSelection(int id) {
		String selection = "ID=" + id;
		return selection;
	}

	public static String getPaperDraftCount(int uid) {
		// The same filter as getDraftByUid, wrapped in parentheses.
		String selection = "(uid = " + uid + ")";
		return selection;
	}
	public static String getDraftByUid(int uid) {
		String selection = "uid" + " = " + uid;
		return selection;
	}
}
