// Stand-in for z.td.component.bean.base.BaseBean of the internal base library z.td.component.
package z.td.component.bean.base;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * Base of the app's data beans (parsed from server JSON by fastjson, stored serialized).
 */
public class BaseBean implements BaseBeanAble {
    private static final long serialVersionUID = 1L;

    /** Whether the bean holds no data to show; subclasses say when they are empty. */
    public boolean isEmptyData() {
        return false;
    }
}
