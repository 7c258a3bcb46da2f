// Stand-in for z.td.component.holder.base.XShowView of the internal base library z.td.component.
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

/**
 * ZShowView around a content view that is placed with addSelf2View.
 */
public class XShowView extends ZShowView {

    public XShowView(Context context, View content) {
        super(context, content);
    }
}
