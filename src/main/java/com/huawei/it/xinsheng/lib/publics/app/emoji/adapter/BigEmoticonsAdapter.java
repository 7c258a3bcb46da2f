package com.huawei.it.xinsheng.lib.publics.app.emoji.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;

/**
 * Grid adapter of the big emoticon pages (2 x 4): the user's own emoticons and downloaded packs
 * of type 0. Images come from the emoticon files; a cell with action type 2 is the entry to the
 * user emoji screen and shows the add icon. Clicks report the cell's action type (2 for that
 * entry, else 1).
 */
public class BigEmoticonsAdapter extends EmoticonsAdapter<Object> {

    /**
     * Cell height in dp of the big emoticon grid.
     */
    private static final int BIG_ITEM_HEIGHT_DP = 70;

    public BigEmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        super(context, emoticonPageEntity, onEmoticonClickListener);
    }

    @Override
    protected int getItemHeightDp() {
        return BIG_ITEM_HEIGHT_DP;
    }

    @Override
    protected void bindView(int position, ViewGroup parent, ViewHolder viewHolder) {
        if (mOnDisPlayListener != null) {
            super.bindView(position, parent, viewHolder);
            return;
        }
        final Object item = position < mData.size() ? mData.get(position) : null;
        if (!(item instanceof Emoticon)) {
            return;
        }
        final Emoticon emoticon = (Emoticon) item;
        final int actionType = emoticon.getActionType() == 2 ? 2 : 1;
        if (actionType == 2) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.icon_custom_emoji_big_add);
        } else if (emoticon.getPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(emoticon.getPath());
            viewHolder.iv_emoticon.setImageBitmap(bitmap);
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(emoticon, actionType);
                }
            }
        });
    }
}
