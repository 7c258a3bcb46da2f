// Stand-in for z.td.zpublic.db.engine.ZDataEngineAble of the internal library z.td.zpublic.
package z.td.zpublic.db.engine;

import z.td.zpublic.bean.LocalCacheBean;

/**
 * Store of LocalCacheBean entries by id.
 */
public interface ZDataEngineAble {
    /** Inserts the entry, or replaces the one with the same id. */
    boolean addDataControl(LocalCacheBean bean);

    /** The entry with this id, or null. */
    LocalCacheBean getData(int uuid);
}
