/*
 * Declares no members, so it inherits everything unchanged from Property.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

public class Id extends Property {

}
