/*
 * Inflates the viewer chat row layout and wraps its root. The constructor is private, so the
 * static inflate is the only way to build one.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalin.fireworklibrary.R;

/** The views of fw_message_item: a viewer's chat line. */
public class FwMessageItemBinding extends ChatRowBinding {
    private FwMessageItemBinding(View root) {
        super(root);
    }

    public static FwMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The row is inflated unattached, so the binding wraps the row itself. With attachToRoot
        // true, a null root fails at addView.
        View view = inflater.inflate(R.layout.fw_message_item, root, false);
        if (attachToRoot) root.addView(view);
        return new FwMessageItemBinding(view);
    }
}
