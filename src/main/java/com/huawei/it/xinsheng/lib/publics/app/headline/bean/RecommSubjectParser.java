/*
 * Groups a flat list of subjects into rows of two for the two-column recommended-subject layout.
 * Items are taken in order, so items 0 and 1 form the first row, items 2 and 3 the second, and so
 * on. The instance method fills a shared field, while the static method builds its rows from
 * subject-list results into a fresh list.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.app.headline.bean.RecommSubjectItemBean.RecommSubjectItemBeanWapper;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean;

import java.util.ArrayList;
import java.util.List;

public class RecommSubjectParser {

    /**
     * The instance method reuses this one list and clears it on every call, so anyone holding a
     * reference sees it replaced; a null input leaves it empty.
     */
    public List<RecommSubjectItemBeanWapper> resultList = new ArrayList<>();
    public void parseSubjectItemData(List<RecommSubjectItemBean> subjectList){
        resultList.clear();
        if(subjectList != null){
            int i = 0;
            while (i < subjectList.size()) {
                RecommSubjectItemBeanWapper wapper = new RecommSubjectItemBeanWapper();
                wapper.setItem1(subjectList.get(i));
                // Pairing trace for 5 items: i=0 takes items 0 and 1, i=2 takes items 2 and 3, and
                // i=4 takes item 4 alone. That gives 3 rows, and the last one has no item2.
                if(++i < subjectList.size()){
                    wapper.setItem2(subjectList.get(i));
                    ++i;
                }
                resultList.add(wapper);
            }
        }
    }

    /**
     * Uses the same pairing as above but returns a new list on each call, so repeated calls do not
     * disturb one another.
     */
    public static List<RecommSubjectItemBeanWapper> parseSubjectItemDataList(List<SubjectListResultBean> subjectList){
        List<RecommSubjectItemBeanWapper> resultList = new ArrayList<>();
        if(subjectList != null){
            int i = 0;
            while (i < subjectList.size()) {
                RecommSubjectItemBeanWapper wapper = new RecommSubjectItemBeanWapper();
                wapper.setItem1(getRecommSubjectItemBean(subjectList.get(i)));
                if(++i < subjectList.size()){
                    wapper.setItem2(getRecommSubjectItemBean(subjectList.get(i)));
                    ++i;
                }
                resultList.add(wapper);
            }
        }
        return resultList;
    }

    @NonNull
    private static RecommSubjectItemBean getRecommSubjectItemBean(SubjectListResultBean value) {
        // Only id and name are copied over; type and url stay unset on the new bean.
        RecommSubjectItemBean item1 = new RecommSubjectItemBean();
        item1.setId(value.id);
        item1.setName(value.name);
        return item1;
    }
}
