// Stand-in for z.td.component.bean.zinterface.base.BaseBeanAble of the internal base library z.td.component.
package z.td.component.bean.zinterface.base;

import java.io.Serializable;

/**
 * Marks a data bean of the app (kept and passed around serialized).
 */
public interface BaseBeanAble extends Serializable {
}
