// Stand-in for z.td.component.holder.listener.IHolderViewHandler of the internal base library z.td.component.
package z.td.component.holder.listener;

import android.view.View;

import z.td.component.holder.base.BaseHolder;

/**
 * Receives views a holder hands out (a tapped view, or a hook view asked for by tag).
 */
public interface IHolderViewHandler<T> {
    boolean onHolderViewHandle(String tag, BaseHolder<T> holder, T data, View view);
}
