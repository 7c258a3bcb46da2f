/*
 * Models a forum section with its posting limits and its list of subclasses, built from either a
 * database cursor row or a JSON object. Posting checks combine a BbsAuthority test on the section
 * with tests on its subclasses, and the required-subclass flag decides whether a subclass must
 * also pass. Equality and hashing use only fid and name, and both clone methods give the copy its
 * own subclass list, so it can be filtered without touching the original.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import android.annotation.SuppressLint
import android.database.Cursor

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority

import java.io.Serializable

import org.json.JSONObject

@SuppressLint("Range")
class BbsSectionBean : Serializable, Cloneable {

    var fid: String = ""
    var name: String = ""
    var titleLength: Int = 0 //帖子标题长度
    var userAuth: String = ""
    var parent_id: Int = 0
    var attach_maxNum: Int = 0
    var attach_maxSize: Long = 0
    var attach_allowType: String = ""
    /**
     * Nonzero means a post must go under a subclass; the JSON factory stores 0 when the key is
     * absent, so such sections do not require one.
     */
    var subclass_required: Int = 1
    var subClass: List<BbsTypeBean> = mutableListOf()

    constructor()

    constructor(fid: String, name: String) {
        this.fid = fid
        this.name = name
    }


    fun getValue(): IdNameBean = IdNameBean(fid, name)

    fun isServiceWindow(): Boolean = ConfigInfoManager.isAdmin(fid)

    fun isRegion(): Boolean = "Region" == name

    fun isSubclassRequired(): Boolean = 0 != subclass_required

    //版块下的第一个分类
    fun getFirstType(): BbsTypeBean? = if (subClass.isEmpty()) null else subClass[0]

    /**
     * Fails at once if the section itself is not allowed; otherwise, when a subclass is required,
     * at least one subclass must allow posting, so a required section with an empty subClass gives
     * false.
     */
    fun isAllowablePost(): Boolean {
        if (!BbsAuthority.POST_THREAD.isAllowable(this)) {
            return false
        }
        return if (isSubclassRequired()) {
            subClass.any { BbsAuthority.POST_THREAD.isAllowable(it) }
        } else
            true
    }

    /**
     * The authority must allow the section itself and at least one of its subclasses, so a
     * section without subclasses is never allowable.
     */
    fun isAllowable(authority: BbsAuthority): Boolean {
        if (!authority.isAllowable(this)) {
            return false
        }
        return subClass.any { authority.isAllowable(it) }
    }

    /**
     * An index at or past the end falls back to the first subclass: with three subclasses, index 5
     * returns subClass[0].
     */
    fun getTypeByIndex(index: Int): BbsTypeBean {
        val _index = if (index < subClass.size) index else 0
        return subClass[_index]
    }

    /**
     * Returns the first subclass whose id equals typeId, or null when none matches.
     */
    fun getTypeById(typeId: String?): BbsTypeBean? {
        return subClass.find { it.id == typeId }
    }

    companion object {

        /**
         * Section id used by getVideoSection; it can be reassigned only inside this class.
         */
        var VIDEO_ID ="12316"
            private set
        /**
         * Reads each field from the column of the same name; attach_maxSize is read as an Int and
         * then widened to Long.
         */
        fun valueOf(cursor: Cursor): BbsSectionBean {
            val bbsSection = BbsSectionBean()
            bbsSection.fid = cursor.getString(cursor.getColumnIndex("fid"))
            bbsSection.name = cursor.getString(cursor.getColumnIndex("name"))
            bbsSection.parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"))
            bbsSection.userAuth = cursor.getString(cursor.getColumnIndex("userAuth"))
            bbsSection.attach_maxNum = cursor.getInt(cursor.getColumnIndex("attach_maxNum"))
            bbsSection.titleLength = cursor.getInt(cursor.getColumnIndex("titleLength")) //帖子标题长度
            bbsSection.attach_maxSize = cursor.getInt(cursor.getColumnIndex("attach_maxSize")).toLong()
            bbsSection.attach_allowType = cursor.getString(cursor.getColumnIndex("attach_allowType"))
            bbsSection.subclass_required = cursor.getInt(cursor.getColumnIndex("subclass_required"))
            return bbsSection
        }

        /**
         * Missing keys become empty strings or 0, so subclass_required ends up 0 rather than the
         * field default of 1; subClass is left empty.
         */
        fun valueOf(rowObj: JSONObject): BbsSectionBean {
            val bbsSection = BbsSectionBean()
            bbsSection.fid = rowObj.optString("fid") ?: ""
            bbsSection.name = rowObj.optString("name") ?: ""
            bbsSection.parent_id = rowObj.optInt("parent_id")
            bbsSection.userAuth = rowObj.optString("userAuth") ?: ""
            bbsSection.attach_maxNum = rowObj.optInt("attach_maxNum")
            bbsSection.titleLength = rowObj.optInt("titleLength") //帖子标题长度
            bbsSection.attach_maxSize = rowObj.optLong("attach_maxSize")
            bbsSection.attach_allowType = rowObj.optString("attach_allowType") ?: ""
            bbsSection.subclass_required = rowObj.optInt("subclass_required")
            return bbsSection
        }

        fun getVideoSection(): BbsSectionBean {
            return BbsSectionBean(VIDEO_ID,"视频")
        }
    }

    /**
     * Combines the same two fields that equals compares, as 31 * fid.hashCode() + name.hashCode(),
     * so equal sections hash alike.
     */
    override fun hashCode(): Int {
        var result = fid.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other != null) {
            if (other is BbsSectionBean) {
                return fid == other.fid && name == other.name
            }
            return super.equals(other)
        }
        return false
    }

    /**
     * Shallow-copies this section, then gives the copy a new list holding clones of only the
     * subclasses the authority allows, in their original order; this section's list is left
     * unchanged.
     */
    fun clone(authority: BbsAuthority): BbsSectionBean {
        return try {
            val clone = super.clone() as BbsSectionBean
            val types = mutableListOf<BbsTypeBean>()
            subClass.filterTo(types) {
                authority.isAllowable(it)
            }
            val subClass = mutableListOf<BbsTypeBean>()
            types.forEach { subClass.add(it.clone()) }
            clone.subClass = subClass
            clone
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Works like the authority version but keeps every subclass, so the copy never shares its list
     * or its subclass objects with this section.
     */
    override public fun clone(): BbsSectionBean {
        return try {
            val clone = super.clone() as BbsSectionBean
            val types = mutableListOf<BbsTypeBean>()
            subClass.filterTo(types) {
                it -> true
            }
            val subClass = mutableListOf<BbsTypeBean>()
            types.forEach { subClass.add(it.clone()) }
            clone.subClass = subClass
            clone
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }
    }
}
