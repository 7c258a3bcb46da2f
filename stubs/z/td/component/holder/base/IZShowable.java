// Stand-in for z.td.component.holder.base.IZShowable of the internal base library z.td.component.
package z.td.component.holder.base;

import android.view.View;

/**
 * A view that shows its content or one of the states loading, empty, error and no network.
 */
public interface IZShowable {
    View getRootViewZshow();

    void setStateLoading(boolean showProgress);

    void setStateSuccess();

    void setStateEmpty();

    void setStateError(String msg);

    void setStateNoNetwork();

    /** Called when the user taps the error view. */
    void onErrorRetry();
}
