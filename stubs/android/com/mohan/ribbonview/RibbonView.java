// Stand-in for the RibbonView library (com.mohan.ribbonview), which no registry serves: a text label on a solid
// ribbon-coloured background, with the members the app calls (those of TextView).
package com.mohan.ribbonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class RibbonView extends TextView {
    public RibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(233, 30, 99));
        setTextColor(Color.WHITE);
    }
}
