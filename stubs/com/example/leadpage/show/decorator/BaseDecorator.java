// Stand-in for the leadpage guide library's BaseDecorator (not served by any registry): a layer that
// wraps another layer (decorator pattern). ondraw paints the wrapped layer first; subclasses paint
// on top. getBitmap paints the whole chain on a bitmap the size of the screen.
package com.example.leadpage.show.decorator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.example.leadpage.show.interfaces.ICanvas;

public class BaseDecorator implements ICanvas {

    protected final ICanvas iCanvas;

    public BaseDecorator(ICanvas iCanvas) {
        this.iCanvas = iCanvas;
    }

    @Override
    public Context getContext() {
        return iCanvas.getContext();
    }

    @Override
    public void ondraw(Canvas canvas) {
        iCanvas.ondraw(canvas);
    }

    /** Called by subclasses once their layer is laid out; nothing to do at this level. */
    protected void onCreate() {
    }

    /** The chain painted on a new bitmap the size of the screen. */
    public Bitmap getBitmap() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, dm.widthPixels), Math.max(1, dm.heightPixels),
                Bitmap.Config.ARGB_8888);
        ondraw(new Canvas(bitmap));
        return bitmap;
    }
}
