// Stand-in for z.td.component.holder.PullNestedlListViewHolder of the internal base library z.td.component.
package z.td.component.holder;

import android.content.Context;
import android.os.Build;
import android.widget.ListView;

/**
 * PullListViewHolder whose list takes part in nested scrolling (inside a CoordinatorLayout).
 */
public abstract class PullNestedlListViewHolder<T> extends PullListViewHolder<T> {

    public PullNestedlListViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onListViewCreated(ListView listView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(true);
        }
    }
}
