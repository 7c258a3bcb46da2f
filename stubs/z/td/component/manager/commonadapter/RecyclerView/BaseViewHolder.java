// Stand-in for z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder of the internal base library z.td.component.
package z.td.component.manager.commonadapter.RecyclerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView holder of one row view (convertView) with setters that act on child views by id.
 */
public class BaseViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    protected Context context;
    public View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.convertView = view;
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = retrieveView(viewId);
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    /** Size in sp. */
    public BaseViewHolder setTextSize(int viewId, float size) {
        TextView view = retrieveView(viewId);
        view.setTextSize(size);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = retrieveView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = retrieveView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        retrieveView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        retrieveView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
        retrieveView(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    /** Puts drawable at the left of a TextView (at its own bounds). */
    public BaseViewHolder setDrawableLeft(int viewId, Drawable drawable) {
        TextView view = retrieveView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] ds = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, ds[1], ds[2], ds[3]);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        retrieveView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        retrieveView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
