// Stand-in for the data binding runtime's ViewDataBinding (no served artifact has the
// android.databinding runtime classes): a binding of a laid-out view tree; the generated mapper of
// this library maps no layout, so no binding is ever made.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
