// Stand-in for z.td.component.holder.adapter.interfaces.IAdapter of the internal base library z.td.component.
package z.td.component.holder.adapter.interfaces;

/**
 * Source of pages for the pager holders: count, title and item per position.
 */
public interface IAdapter<T> {
    int getSize();

    CharSequence getPageTitle(int position);

    T getItem(int position);
}
