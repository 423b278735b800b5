// Stand-in for the centre-icon button library (com.omega_r.libs), which no registry serves: a plain button
// (its icon is not centred with the text). No member of its own is called.
package com.omega_r.libs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OmegaCenterIconButton extends AppCompatButton {
    public OmegaCenterIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
