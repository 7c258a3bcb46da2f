/*
 * Fills one grid page of emoticons. The constructor copies the page's emoticon list into mData,
 * converts the cell height from dp to pixels and places a delete key according to the page's
 * DelBtnStatus. getView reuses cells through a ViewHolder tag and clears them, then either binds
 * the delete key or calls bindView. bindView hands the cell to the display listener when one is
 * set; otherwise it wires the click listener with action type 1. Subclasses change the cell height
 * by overriding getItemHeightDp.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonDisplayListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.utils.SimpleCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of one emoticon page. Cells are square-ish views of a fixed height; a display
 * listener, when set, binds each cell, otherwise clicks go straight to the click listener.
 * SimpleCommonUtils creates it by reflection through its only public constructor.
 */
public class EmoticonsAdapter<T> extends BaseAdapter {

    /**
     * Cell height in dp of the small emoticon grid (3 x 6).
     */
    protected static final int DEF_ITEM_HEIGHT_DP = 40;

    protected final Context mContext;
    /**
     * Cells in order; for the LAST layout this may include null padding added by checkDelBtn.
     */
    protected final List<T> mData = new ArrayList<>();
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener<Object> mOnDisPlayListener;
    protected int mItemHeight;
    /**
     * -1 means no delete key. Otherwise it is the cell index where the key is drawn, which
     * getCount adds as one extra cell.
     */
    protected int mDelbtnPosition = -1;

    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        mContext = context;
        mEmoticonPageEntity = emoticonPageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
        // getItemHeightDp is overridable and runs during construction, before subclass fields are
        // set, so an override must not read them.
        mItemHeight = dp2px(getItemHeightDp());
        if (emoticonPageEntity != null && emoticonPageEntity.getEmoticonList() != null) {
            mData.addAll(emoticonPageEntity.getEmoticonList());
        }
        checkDelBtn(emoticonPageEntity);
    }

    protected int getItemHeightDp() {
        return DEF_ITEM_HEIGHT_DP;
    }

    /**
     * FOLLOW puts the delete key right after the last emoticon, LAST puts it in the last cell of
     * the page.
     */
    private void checkDelBtn(EmoticonPageEntity entity) {
        if (entity == null || entity.getDelBtnStatus() == null || !entity.getDelBtnStatus().isShow()) {
            return;
        }
        if (entity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST) {
            mDelbtnPosition = entity.getLine() * entity.getRow() - 1;
            while (mData.size() < mDelbtnPosition) {
                mData.add(null);
            }
        } else {
            // FOLLOW: with 5 emoticons the key sits at index 5, right after them.
            mDelbtnPosition = mData.size();
        }
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<Object> displayListener) {
        mOnDisPlayListener = displayListener;
    }

    @Override
    public int getCount() {
        // Example: FOLLOW with 5 emoticons gives 6 cells; LAST on a 3 x 6 page gives 17 + 1 = 18.
        return mData.size() + (mDelbtnPosition >= 0 ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Padding cells and the delete cell both yield null.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(parent);
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A reused cell keeps its previous listener and image, so both are cleared first;
        // otherwise a padding cell would show and act as an earlier emoticon.
        viewHolder.rootView.setOnClickListener(null);
        viewHolder.iv_emoticon.setImageDrawable(null);
        if (position == mDelbtnPosition) {
            bindDelBtn(viewHolder);
        } else {
            bindView(position, parent, viewHolder);
        }
        return convertView;
    }

    protected ViewHolder createViewHolder(ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        LinearLayout root = new LinearLayout(mContext);
        root.setGravity(Gravity.CENTER);
        // The parent is the grid, an AbsListView, so the cell takes AbsListView layout params.
        root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Example: 40 dp at density 2 gives an 80 px cell and a 60 px image.
        int size = mItemHeight * 3 / 4;
        root.addView(imageView, new LinearLayout.LayoutParams(size, size));
        viewHolder.rootView = root;
        viewHolder.ly_root = root;
        viewHolder.iv_emoticon = imageView;
        return viewHolder;
    }

    protected void bindDelBtn(ViewHolder viewHolder) {
        viewHolder.iv_emoticon.setImageResource(R.drawable.icon_emoji_delete);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete acts on whichever EditText holds focus in the window. If focus is
                // elsewhere or absent, nothing happens.
                View focus = v.getRootView().findFocus();
                if (focus instanceof EditText) {
                    SimpleCommonUtils.delClick((EditText) focus);
                }
            }
        });
    }

    protected void bindView(final int position, ViewGroup parent, ViewHolder viewHolder) {
        // item is null for padding cells. The display listener is still called with that null,
        // while without a listener a null cell gets no click.
        final T item = position < mData.size() ? mData.get(position) : null;
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, item);
        } else if (item != null) {
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEmoticonClickListener != null) {
                        mOnEmoticonClickListener.onEmoticonClick(item, 1);
                    }
                }
            });
        }
    }

    protected int dp2px(int dp) {
        // The +0.5 rounds to nearest: 40 dp at density 1.33 gives 53.2, which becomes 53 px.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }
}
