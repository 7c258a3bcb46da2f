/*
 * Decides whether a list item (forum post, group topic, video, paper, special page or ad) has
 * already been viewed, so its title can be drawn gray, by checking an id taken from the bean or
 * its URL against id lists held by the InsertHistoryDaoUtils singleton. The public isBrowserForum
 * and isBrowser overloads pick a list by bean type, sync_type or a type string and hand off to
 * private helpers. getId and getSpecialDomain pull the id out of a URL, and returnResult tests
 * membership. The singleton keeps scratch state in fields (tid, allid and the last bean of each
 * type), which helpers read right after isBrowserForum stores them, so all callers share these
 * fields. putViewHistroyOther separately records a visited URL in the local history table and in
 * the in-memory other map.
 */
package com.huawei.it.xinsheng.lib.publics.publics.viewedGrayscale;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.HeatFroumBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.ForumItemWapperBean;
import com.huawei.it.xinsheng.lib.publics.news.bean.NormalSpecialTopicBean;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpecialTopicBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;

import z.td.component.bean.zinterface.base.BaseBeanAble;

public class SetTitleGrayUtils
{
    /**
     * Single shared instance, created lazily and assigned only inside the class lock in
     * getSetTitleGrayUtils.
     */
    private static SetTitleGrayUtils setTitleGrayUtils;

    /**
     * Scratch value: the tid most recently read from a bean by a helper; it is overwritten on
     * every check and carries nothing between calls.
     */
    private String tid = "";

    /**
     * Scratch value: the id most recently parsed from a URL by getId, or null when the URL held no
     * known key.
     */
    private String allid;

    /**
     * Source of every viewed-id list (forum, group, paper, video, other); fetched once when the
     * singleton is built.
     */
    private InsertHistoryDaoUtils insertHistoryDaoUtils;

    /**
     * The last bean of each type passed to isBrowserForum; helpers such as CommendAdvForumResult
     * read these fields rather than parameters, so the field must be set before its helper is
     * called.
     */
    private AdvForumResult mAdvForumResult;

    private ModuleResult mModuleResult;

    private HeatFroumBean mHeatFroumBean;

    private ForumItemWapperBean.CircleForumItemBean mCircleForumItemBean;

    private SpecialTopicBean mSpecialTopicBean;

    private NormalSpecialTopicBean normalSpecialTopicBean;

    /**
     * Private so that instances come only from getSetTitleGrayUtils.
     */
    private SetTitleGrayUtils()
    {
        insertHistoryDaoUtils = InsertHistoryDaoUtils.getInsertHistoryDaoUtils();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static SetTitleGrayUtils getSetTitleGrayUtils()
    {
        if (setTitleGrayUtils == null)
        {
            synchronized (SetTitleGrayUtils.class)
            {
                if (setTitleGrayUtils == null)
                {
                    setTitleGrayUtils = new SetTitleGrayUtils();
                }
            }
        }
        return setTitleGrayUtils;
    }

    /**
     * 判断论坛是否置灰，tid数据为空或者不符合热点帖子，轮播数据的id,则不使用此方法
     */

    public boolean isBrowserForum(String tid, String contentType, String sync_type)
    {
        ArrayList<String> list;
        // sync_type "2" or content type "group_topic" marks a group topic, so the group tid list
        // is used; anything else uses the forum list. Example: tid "123", sync_type "2", group
        // list ["123"] gives true. An empty or null tid gives false, though the list is still
        // fetched.
        if ("2".equals(sync_type) || ("group_topic".equals(contentType)))
        {
            list = insertHistoryDaoUtils.getGroupTid();
        }
        else
        {
            list = insertHistoryDaoUtils.getforumId();
        }
        return !TextUtils.isEmpty(tid) && returnResult(list, tid);
    }

    /**
     * 通过实体类来判断是否置灰
     */

    public boolean isBrowserForum(BaseBeanAble mBaseBean)
    {
        // Dispatches on the runtime type; a null bean or an unlisted type fails every instanceof
        // and returns false.
        boolean result = false;
        if (mBaseBean instanceof AdvForumResult)
        { //广告
            mAdvForumResult = (AdvForumResult) mBaseBean;
            // An ad with sync_type "2" is first checked against the group list by its URL id; if
            // that fails, or sync_type is not "2", CommendAdvForumResult checks it again by its
            // type field.
            if ("2".equals(((AdvForumResult) mBaseBean).sync_type) && isSynchronized_mAdvForum(mAdvForumResult))
            {
                result = true;
            }
            else
            {
                result = CommendAdvForumResult();
            }

        }
        else if (mBaseBean instanceof ModuleResult)
        {//推荐
            mModuleResult = (ModuleResult) mBaseBean;
            // Same pattern for recommended modules: a synced tid found in the group list wins,
            // otherwise froumBeanResult decides.
            if ("2".equals(mModuleResult.getSync_type()) && isSynchronized_mModule(mModuleResult))
            {
                result = true;
            }
            else
            {
                result = froumBeanResult(mBaseBean);
            }
        }
        else if (mBaseBean instanceof HeatFroumBean)
        {//论坛
            // Heat-forum beans fall back to froumBeanResult, which checks them only against the
            // forum list.
            mHeatFroumBean = (HeatFroumBean) mBaseBean;
            if ("2".equals(((HeatFroumBean) mBaseBean).sync_type) && isSynchronized_mHeat(mHeatFroumBean))
            {
                result = true;
            }
            else
            {
                result = froumBeanResult(mBaseBean);
            }
        }
        else if (mBaseBean instanceof SpecialTopicBean)
        {
            mSpecialTopicBean = (SpecialTopicBean) mBaseBean;
            result = CommendSpecialResult();
        }
        else if (mBaseBean instanceof ForumItemWapperBean.CircleForumItemBean)
        {
            //圈子中的帖子
            mCircleForumItemBean = (ForumItemWapperBean.CircleForumItemBean) mBaseBean;
            result = groupBeanResult(mBaseBean);
        }
        else if (mBaseBean instanceof NormalSpecialTopicBean)
        {
            normalSpecialTopicBean = (NormalSpecialTopicBean) mBaseBean;
            result = specialBeanResult();
        }

        return result;
    }

    /**
     * With an id in the URL, the type string picks the list; without one, the other-id list is
     * matched against the page name for "special" or the whole URL for any other type. A known id
     * with an unlisted type returns false.
     */
    private boolean specialBeanResult()
    {
        boolean result = false;

        if (normalSpecialTopicBean != null)
        {
            allid = getId(normalSpecialTopicBean.getUrl());
            if (!TextUtils.isEmpty(allid))
            {
                // getType() must be non-null here, since a switch on a null String throws
                // NullPointerException.
                switch (normalSpecialTopicBean.getType())
                {
                    case "forum":
                        ArrayList<String> forumId = insertHistoryDaoUtils.getforumId();
                        result = returnResult(forumId, allid);
                        break;
                    case "group":
                        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
                        result = returnResult(groupTid, allid);
                        break;
                    case "video":
                        ArrayList<String> videoInfoId = insertHistoryDaoUtils.getVideoInfoId();
                        result = returnResult(videoInfoId, allid);
                        break;
                    case "paper":
                        ArrayList<String> paperInfoId = insertHistoryDaoUtils.getPaperInfoId();
                        result = returnResult(paperInfoId, allid);
                        break;
                    default:
                        break;
                }
            }
            else
            {
                ArrayList<String> specialId = insertHistoryDaoUtils.getOtherId();
                if ("special".equalsIgnoreCase(normalSpecialTopicBean.getType()))
                {
                    // getSpecialDomain returns null when no segment ends in ".html", and
                    // contains(null) is then true only if the list holds a null entry.
                    result = returnResult(specialId, getSpecialDomain(normalSpecialTopicBean.getUrl()));
                }
                else
                {
                    result = returnResult(specialId, normalSpecialTopicBean.getUrl());
                }
            }
        }

        return result;
    }

    /**
     * Splits on "/" and returns the text before the first dot of the first segment whose second
     * dot-separated part is exactly "html". Example: "a/b/topic1.html" gives "topic1";
     * "a/x.html.bak" gives "x". The url must be non-null.
     */
    private String getSpecialDomain(String url)
    {
        String url1 = null;
        String[] param = url.split("/");
        for (String aParam : param)
        {
            String[] keyValue = aParam.split("\\.");

            if (keyValue != null && keyValue.length >= 2)
            {
                if (keyValue[1].equals("html"))
                {
                    url1 = keyValue[0];
                    break;
                }
            }
        }
        return url1;
    }

    /**
     * Parses the ad URL for an id and looks for it only in the group tid list; no id gives false.
     */
    private boolean isSynchronized_mAdvForum(AdvForumResult mAdvForumResult)
    {
        boolean result = false;

        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
        allid = getId(mAdvForumResult.getUrl());

        if (!TextUtils.isEmpty(allid))
        {
            result = returnResult(groupTid, allid);
        }
        return result;
    }

    /**
     * Checks the module's tid against the group tid list; a null or empty tid gives false.
     */
    private boolean isSynchronized_mModule(ModuleResult mModuleResult)
    {
        boolean result = false;
        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
        if (mModuleResult != null)
        {
            tid = mModuleResult.getTid();
            if (tid != null && !tid.isEmpty())
            {
                result = returnResult(groupTid, tid);
            }
        }
        return result;
    }

    /**
     * Same as the module check, using the heat-forum bean's tid.
     */
    private boolean isSynchronized_mHeat(HeatFroumBean mHeatFroumBean)
    {
        boolean result = false;
        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
        if (mHeatFroumBean != null)
        {
            tid = mHeatFroumBean.getTid();

            if (tid != null && !tid.isEmpty())
            {
                result = returnResult(groupTid, tid);
            }
        }
        return result;
    }

    /**
     * Numeric app codes pick the list: 1 forum, 2 group, 3 paper, 4 video. Any other code, a null
     * or empty id, or a null list gives false.
     */
    public boolean isBrowser(String id, int app)
    {
        boolean result = false;
        if (id != null && !id.isEmpty())
        {
            ArrayList<String> aList;
            switch (app)
            {
                case 1:
                    aList = insertHistoryDaoUtils.getforumId();
                    if (aList != null)
                    {
                        result = returnResult(aList, id);
                    }
                    break;
                case 2:
                    aList = insertHistoryDaoUtils.getGroupTid();
                    if (aList != null)
                    {
                        result = returnResult(aList, id);
                    }
                    break;
                case 3:
                    aList = insertHistoryDaoUtils.getPaperInfoId();
                    if (aList != null)
                    {
                        result = returnResult(aList, id);
                    }
                    break;
                case 4:
                    aList = insertHistoryDaoUtils.getVideoInfoId();
                    if (aList != null)
                    {
                        result = returnResult(aList, id);
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * The parameter is only type-checked; the tid comes from the mCircleForumItemBean field that
     * isBrowserForum set just before.
     */
    private boolean groupBeanResult(BaseBeanAble mBaseBean)
    {
        boolean result = false;
        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
        if (mBaseBean instanceof ForumItemWapperBean.CircleForumItemBean)
        {
            if (mCircleForumItemBean != null)
            {
                tid = mCircleForumItemBean.getTid();
                if (tid != null && !tid.isEmpty())
                {
                    result = returnResult(groupTid, tid);
                }
            }
        }
        return result;
    }

    /**
     * Fetches both the forum and group lists up front, then chooses between them by bean type and
     * sync_type.
     */
    private boolean froumBeanResult(BaseBeanAble mBaseBean)
    {
        boolean result = false;
        ArrayList<String> getforumId = insertHistoryDaoUtils.getforumId();//论坛
        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();//圈子id
        if (mBaseBean instanceof ModuleResult)
        {
            if (mModuleResult != null)
            {
                tid = mModuleResult.getTid();
                if (tid != null && !tid.isEmpty())
                {
                    // sync_type "0" means the tid is looked up in the group list; any other value,
                    // null included, uses the forum list. Example: sync_type "1", tid "55" checks
                    // the forum list.
                    if ("0".equals(mModuleResult.getSync_type())) result = returnResult(groupTid, tid);
                    else result = returnResult(getforumId, tid);
                }
            }
        }
        else if (mBaseBean instanceof HeatFroumBean)
        {
            if (mHeatFroumBean != null)
            {
                tid = mHeatFroumBean.getTid();
                if (tid != null && !tid.isEmpty()) result = returnResult(getforumId, tid);
            }
        }
        return result;
    }

    /**
     * Type-driven check for ads: forum, group, video and paper compare the parsed id with their
     * own list; "newSpecial" compares the parsed id with the other-id list, while "subject" and
     * "other" compare the whole URL with it. With no parsed id, only "special" ads are checked, by
     * page name.
     */
    private boolean CommendAdvForumResult()
    {
        boolean result = false;

        if (mAdvForumResult != null)
        {
            allid = getId(mAdvForumResult.getUrl());
            if (!TextUtils.isEmpty(allid))
            {
                switch (mAdvForumResult.getType())
                {
                    case "forum":
                        ArrayList<String> forumId = insertHistoryDaoUtils.getforumId();
                        result = returnResult(forumId, allid);
                        break;
                    case "group":
                        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
                        result = returnResult(groupTid, allid);
                        break;
                    case "video":
                        ArrayList<String> videoInfoId = insertHistoryDaoUtils.getVideoInfoId();
                        result = returnResult(videoInfoId, allid);
                        break;
                    case "paper":
                        ArrayList<String> paperInfoId = insertHistoryDaoUtils.getPaperInfoId();
                        result = returnResult(paperInfoId, allid);
                        break;
                    case "newSpecial":
                        ArrayList<String> paperInfoId1 = insertHistoryDaoUtils.getOtherId();
                        result = returnResult(paperInfoId1, allid);
                        break;
                    case "subject":
                    case "other":
                        ArrayList<String> otherId = insertHistoryDaoUtils.getOtherId();
                        result = returnResult(otherId, mAdvForumResult.getUrl());
                        break;
                    default:
                        break;
                }
            }
            else
            {
                ArrayList<String> specialId = insertHistoryDaoUtils.getOtherId();//专题网页
                if ("special".equalsIgnoreCase(mAdvForumResult.getType()))
                {
                    result = returnResult(specialId, getSpecialDomain(mAdvForumResult.getUrl()));
                }
            }
        }

        return result;
    }

    /**
     * Like specialBeanResult, but a URL with no parsed id simply returns false, and type "special"
     * compares the parsed id with the other-id list.
     */
    private boolean CommendSpecialResult()
    {
        boolean result = false;

        if (mSpecialTopicBean != null)
        {
            allid = getId(mSpecialTopicBean.getUrl());
            if (!TextUtils.isEmpty(allid))
            {
                switch (mSpecialTopicBean.getType())
                {
                    case "forum":
                        ArrayList<String> forumId = insertHistoryDaoUtils.getforumId();
                        result = returnResult(forumId, allid);
                        break;
                    case "group":
                        ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
                        result = returnResult(groupTid, allid);
                        break;
                    case "video":
                        ArrayList<String> videoInfoId = insertHistoryDaoUtils.getVideoInfoId();
                        result = returnResult(videoInfoId, allid);
                        break;
                    case "paper":
                        ArrayList<String> paperInfoId = insertHistoryDaoUtils.getPaperInfoId();
                        result = returnResult(paperInfoId, allid);
                        break;
                    case "special":
                        ArrayList<String> specialId = insertHistoryDaoUtils.getOtherId();//专题网页
                        result = returnResult(specialId, allid);
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    /**
     * "forum" checks the forum list; any other value, null included, checks the group tid list.
     * Unlike the numeric overload, the id is not checked for empty first.
     */
    public boolean isBrowser(String app, String id)
    {
        boolean result = false;

        if (TextUtils.equals(app, "forum"))
        {
            ArrayList<String> forumId = insertHistoryDaoUtils.getforumId();
            result = returnResult(forumId, id);
        }
        else
        {
            ArrayList<String> groupTid = insertHistoryDaoUtils.getGroupTid();
            result = returnResult(groupTid, id);
        }

        return result;
    }

    /**
     * Membership by String.equals; a null list counts as not viewed.
     */
    private boolean returnResult(ArrayList<String> idList, String allid)
    {
        boolean result;
        if (idList != null)
        {
            result = idList.contains(allid);
        }
        else
        {
            result = false;
        }
        return result;
    }

    /**
     * Splits the URL on "#" or "&", then each piece on "=", and returns the value of the first
     * piece in URL order whose key is newsInfo, infoId, id or tid. newsInfo keeps only the part
     * before the first comma. Example: "p#newsInfo=42,7&tid=9" gives "42". "id=" splits to one
     * part and is skipped. A key right after "?" is not matched, because "?" is not a separator.
     * Returns null if nothing matches.
     */
    private String getId(String url)
    {
        String id = null;
        String[] param = url.split("#|&");
        String[] keyValue = null;
        for (String aParam : param)
        {
            keyValue = aParam.split("=");

            if (keyValue != null && keyValue.length >= 2)
            {
                if (keyValue[0].equals("newsInfo"))
                {
                    String[] info = keyValue[1].split(",");
                    if (info != null && info.length > 0)
                    {
                        id = info[0];
                        break;
                    }
                }
                if (keyValue[0].equals("infoId"))
                {
                    id = keyValue[1];
                    break;
                }

                if (keyValue[0].equals("id"))
                {
                    id = keyValue[1];
                    break;
                }

                if (keyValue[0].equals("tid"))
                {
                    id = keyValue[1];
                    break;
                }
            }

        }
        return id;
    }

    /**
     * Records a visited page URL for the current user and mask id. A new URL is inserted into the
     * local table and the other map. At 50 or more stored records of this category, replaceRecord
     * overwrites one, and the id it returns is dropped from the map before the new URL is added.
     */
    public static void putViewHistroyOther(Context context, String url)
    {
        THistoryistAdapter ldb = new THistoryistAdapter(context);

        try
        {
            ldb.open();
            String userId = String.valueOf(UserInfo.getUserId());
            String maskId = NickInfo.getMaskId();
            // The URL counts as new only when the table has no row for it under this user and mask
            // and the other map exists. If either test fails, the else branch updates the existing
            // row's remark.
            if (ldb.getOtherCount(url, userId + "", maskId) == 0 && InsertHistoryDaoUtils.getInsertHistoryDaoUtils().getOtherMap() != null)
            {
                PersonalResult pResult = new PersonalResult();
                pResult.setOtherId(url);
                pResult.setMaskId(maskId);
                pResult.setUid(userId);
                // The same "4" category string is passed to count, replace, insert and update, so
                // all of them work on one set of records.
                if (ldb.queryCount(userId, maskId, "4") >= 50)
                {
                    String allid = ldb.replaceRecord(pResult, "4");
                    try
                    {
                        // Map failures are swallowed here so the table replacement already done
                        // stands even if the in-memory map cannot be updated.
                        InsertHistoryDaoUtils.getInsertHistoryDaoUtils().getOtherMap().remove(allid);
                    }
                    catch (Exception e)
                    {}
                    try
                    {
                        InsertHistoryDaoUtils.getInsertHistoryDaoUtils().getOtherMap().put(url, pResult);
                    }
                    catch (Exception e)
                    {}
                }
                else
                {
                    // Below the limit the row is inserted, and the map is updated without the
                    // exception guards used in the replace branch.
                    ldb.insert(pResult, "4");
                    InsertHistoryDaoUtils.getInsertHistoryDaoUtils().getOtherMap().put(url, pResult);
                }
            }
            else
            {
                ldb.updateOtherRemark(url, userId + "", "4", 0, 0);
            }
        }
        catch (SQLiteException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing in finally releases the adapter after success or after a caught
            // SQLiteException; errors from close itself are ignored.
            try
            {
                ldb.close();
            }
            catch (Exception e1)
            {}
        }
    }

}
