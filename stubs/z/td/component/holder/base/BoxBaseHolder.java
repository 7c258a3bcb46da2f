// Stand-in for z.td.component.holder.base.BoxBaseHolder of the internal base library z.td.component.
package z.td.component.holder.base;

import android.content.Context;

/**
 * Holder that is a box of views without data of its own.
 */
public abstract class BoxBaseHolder extends BaseHolder<Object> {

    public BoxBaseHolder(Context context) {
        super(context);
    }

    public BoxBaseHolder(Context context, boolean isInit) {
        super(context, isInit);
    }
}
