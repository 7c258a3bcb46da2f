/*
 * Keeps up to six recently used marks in the database. Marks are ordered by sort value, highest
 * first, on both read and write.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.mode;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Mark;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentMarkDB {

    private static final int MAX_MARK = 6;

    /**
     * Descending order: for sorts 7 and 3, compare returns 3 - 7, which is negative, so 7 comes
     * first.
     */
    private static Comparator<Mark> mComparator = new Comparator<Mark>() {
        @Override
        public int compare(Mark left, Mark right) {
            int leftSort = left.getSort();
            int rightSort = right.getSort();
            return rightSort - leftSort;
        }
    };

    static List<Mark> getAllRecentMarks() {
        List<Mark> markList = DBService.get().queryList(Mark.class);
        Collections.sort(markList, mComparator);
        if (markList.size() > MAX_MARK) {
            markList = markList.subList(0, MAX_MARK);
        }
        return markList;
    }

    static void saveAllRecentMarks(List<Mark> list) {
        Collections.sort(list, mComparator);
        if (list.size() > MAX_MARK) {
            list = list.subList(0, MAX_MARK);
        }
        // The table is cleared before inserting, so the saved set replaces the earlier marks
        // rather than merging with them.
        DBService.get().deleteAll(Mark.class);
        for (Mark mark : list) {
            DBService.get().insert(mark);
        }
    }

}
