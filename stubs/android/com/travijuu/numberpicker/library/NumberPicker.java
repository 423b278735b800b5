// Stand-in for the travijuu number picker library (not served at the versions tried): a row that
// holds a value between min and max. Its child views (laid out by the app) are the decrement and
// increment buttons around a text showing the value; a disabled action stops its button. Only the
// members the app calls.
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPicker extends LinearLayout {
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private int value = 1;
    private boolean incrementEnabled = true;
    private boolean decrementEnabled = true;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child lowers the value, the last one raises it, a TextView between shows it.
        if (getChildCount() >= 2) {
            getChildAt(0).setOnClickListener(v -> { if (decrementEnabled) setValue(value - 1); });
            getChildAt(getChildCount() - 1).setOnClickListener(v -> { if (incrementEnabled) setValue(value + 1); });
        }
        show();
    }

    public void setMin(int min) {
        this.min = min;
        setValue(value);
    }

    public void setMax(int max) {
        this.max = max;
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(min, Math.min(max, value));
        show();
    }

    public void setActionEnabled(Enums.ActionEnum action, boolean enabled) {
        if (action == Enums.ActionEnum.INCREMENT) incrementEnabled = enabled;
        else decrementEnabled = enabled;
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && i > 0 && i < getChildCount() - 1) ((TextView) child).setText(String.valueOf(value));
        }
    }
}
