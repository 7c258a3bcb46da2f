// Stand-in for the leadpage guide library's ICanvas (not served by any registry): one layer of a guide
// overlay. Layers wrap each other (see BaseDecorator); ondraw paints the layer on the overlay canvas.
package com.example.leadpage.show.interfaces;

import android.content.Context;
import android.graphics.Canvas;

public interface ICanvas {

    Context getContext();

    void ondraw(Canvas canvas);
}
