// Stand-in for the Small plug-in framework's data binding bridge (Small is not served by any
// registry): what a bundle's generated DataBinderMapper offers.
package small.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public interface DataBinderMappable {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    int getLayoutId(String tag);

    String convertBrIdToString(int id);
}
