/*
 * Models a subclass of a forum section, filled from a database cursor or a JSON object and checked
 * for posting rights through BbsAuthority. A shared placeholder with id "-1" and a resource-string
 * name stands for no specific subclass, and isNullType recognizes it by id alone.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import android.annotation.SuppressLint
import android.database.Cursor

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority

import java.io.Serializable

import org.json.JSONObject

import z.td.component.utils.ResourceUtil

@SuppressLint("Range")
class BbsTypeBean : Serializable, Cloneable {

    var fid: String? = null
    var id: String? = null
    var name: String? = null
    var type: Int? = null
    var template: String? = null
    var authority: String? = null

    constructor()

    constructor(id: String, name: String) {
        this.id = id
        this.name = name
    }

    fun getValue(): IdNameBean = IdNameBean(id, name)

    fun isAllowablePost(): Boolean {
        return BbsAuthority.POST_THREAD.isAllowable(this)
    }

    /**
     * type is nullable, so an unset type is not a forum type; the JSON factory stores 0 for a
     * missing key, which does count as one.
     */
    fun isForumType(): Boolean = type == 0

    fun isNullType(): Boolean = NullTypeId == id

    companion object {

        fun valueOf(cursor: Cursor): BbsTypeBean {
            val type = BbsTypeBean()
            type.fid = cursor.getString(cursor.getColumnIndex("fid"))
            // The id and name come from the tclass and tclassName columns, not from columns named
            // id and name.
            type.id = cursor.getString(cursor.getColumnIndex("tclass"))
            type.name = cursor.getString(cursor.getColumnIndex("tclassName"))
            type.template = cursor.getString(cursor.getColumnIndex("template"))
            type.authority = cursor.getString(cursor.getColumnIndex("authority"))
            type.type = cursor.getInt(cursor.getColumnIndex("type"))
            return type
        }

        /**
         * fid is not read here and stays null.
         */
        fun valueOf(jo: JSONObject): BbsTypeBean {
            val type = BbsTypeBean()
            type.id = jo.optString("id") ?: ""
            type.name = jo.optString("name") ?: ""
            type.template = jo.optString("template") ?: ""
            type.authority = jo.optString("authority")
            type.type = jo.optInt("type")
            return type
        }

        var NullTypeId = "-1"
            private set
        /**
         * Evaluated once when the companion is initialized; NullType is built from this name and
         * NullTypeId.
         */
        val NullTypeName = ResourceUtil.getString(R.string.all)
        val NullType = BbsTypeBean(NullTypeId, NullTypeName)
    }

    /**
     * Object.clone copies the fields shallowly; every field here is a String or an Int, so the
     * copy holds the same values.
     */
    public override fun clone(): BbsTypeBean {
        try {
            return super.clone() as BbsTypeBean
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }
    }

}
