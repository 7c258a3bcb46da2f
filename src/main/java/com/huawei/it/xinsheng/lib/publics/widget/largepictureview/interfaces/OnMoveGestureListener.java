/*
 * Callbacks a MoveGestureDetector implementation can invoke as a move gesture begins, continues
 * and ends; each callback receives that detector.
 */
package com.huawei.it.xinsheng.lib.publics.widget.largepictureview.interfaces;

import com.huawei.it.xinsheng.lib.publics.widget.largepictureview.MoveGestureDetector;

public interface OnMoveGestureListener {

    boolean onMove(MoveGestureDetector detector);

    boolean onMoveBegin(MoveGestureDetector detector);

    void onMoveEnd(MoveGestureDetector detector);
}
