// Stand-in for z.td.component.view.interfaces.OnSlidingListener of the internal base library z.td.component.
package z.td.component.view.interfaces;

/**
 * Told when a pager is dragged past its first page (orient 0) or its last page (orient 1).
 */
public interface OnSlidingListener {
    void onSliding(int orient);
}
