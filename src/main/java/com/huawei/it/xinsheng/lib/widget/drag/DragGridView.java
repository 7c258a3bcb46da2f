/*
 * Grid that reorders its items by dragging. A long press arms a drag of that position and, the
 * first time, turns on edit mode and tells the edit listener. While a drag is armed, onTouchEvent
 * moves the item into each cell the finger reaches, through the adapter's moveItem. Up or cancel
 * ends the drag but leaves edit mode on.
 */
package com.huawei.it.xinsheng.lib.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be reordered: a long press starts edit mode (the edit listener is told)
 * and drags the pressed item; moving over another cell moves it there (through DragAdapter). The
 * fixed position is never dragged nor displaced.
 */
public class DragGridView extends GridView {

    public interface OnEditListener {
        void onEdit();
    }

    private boolean mEditable;
    /**
     * Position that is never dragged and that no move may shift; INVALID_POSITION means there is
     * none.
     */
    private int mFixedPosition = INVALID_POSITION;
    private int mDragPosition = INVALID_POSITION;
    private OnEditListener mOnEditListener;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == mFixedPosition) {
                    // Returning false leaves a long press on the fixed item unhandled.
                    return false;
                }
                if (!mEditable) {
                    // The edit listener hears only the switch into edit mode. Later long presses
                    // just choose a new item to drag.
                    mEditable = true;
                    if (mOnEditListener != null) {
                        mOnEditListener.onEdit();
                    }
                }
                mDragPosition = position;
                return true;
            }
        });
    }

    public boolean isEditable() {
        return mEditable;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
        if (!editable) {
            // Leaving edit mode also drops any drag in progress.
            mDragPosition = INVALID_POSITION;
        }
    }

    public void setFixedPosition(int position) {
        mFixedPosition = position;
    }

    public void setOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition != INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    ListAdapter adapter = getAdapter();
                    // moveItem shifts every item between the two cells, so a move is allowed only
                    // when the fixed position lies outside that range. Fixed 0, drag 3 and target
                    // 1 is allowed; fixed 2, drag 1 and target 4 is refused.
                    if (target != INVALID_POSITION && target != mDragPosition && target != mFixedPosition
                            && (mFixedPosition < Math.min(mDragPosition, target)
                                    || mFixedPosition > Math.max(mDragPosition, target))
                            && adapter instanceof DragAdapter) {
                        ((DragAdapter<?>) adapter).moveItem(mDragPosition, target);
                        // The dragged item now sits at target, so the next move starts from there.
                        mDragPosition = target;
                    }
                    // Moves are consumed during a drag, so the grid does not scroll under the
                    // finger.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragPosition = INVALID_POSITION;
                    return true;
                default:
                    break;
            }
        }
        // Without an armed drag, and for down events, the grid handles touches as usual, which is
        // how the long press is detected.
        return super.onTouchEvent(ev);
    }
}
