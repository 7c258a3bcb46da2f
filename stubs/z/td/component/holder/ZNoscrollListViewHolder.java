// Stand-in for z.td.component.holder.ZNoscrollListViewHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.widget.ListView;

/**
 * ZListViewHolder whose list is as tall as all its rows (for use inside a scrolling parent).
 */
public abstract class ZNoscrollListViewHolder<T> extends ZListViewHolder<T> {

    public ZNoscrollListViewHolder(Context context) {
        super(context);
    }

    @Override
    protected ListView createListView() {
        return new ListView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                super.onMeasure(widthMeasureSpec, expand);
            }
        };
    }
}
