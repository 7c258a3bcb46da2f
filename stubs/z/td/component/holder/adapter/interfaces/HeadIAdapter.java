// Stand-in for z.td.component.holder.adapter.interfaces.HeadIAdapter of the internal base library z.td.component.
package z.td.component.holder.adapter.interfaces;

import android.widget.ImageView;

/**
 * IAdapter whose tabs may also show an image.
 */
public interface HeadIAdapter<T> extends IAdapter<T> {
    void getPageTitleDrawableId(int index, ImageView iv, boolean isSelect);
}
