// Stand-in for the data binding runtime's DataBindingComponent (no served artifact has the
// android.databinding runtime classes): the component handed to binders; the generated mapper of
// this library uses none of its members.
package android.databinding;

public interface DataBindingComponent {
}
