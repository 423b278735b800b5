/*
 * Inflates the moderator reply row layout and wraps its root view. Construction goes only through
 * the static inflate, because the constructor is private.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalin.fireworklibrary.R;

/** The views of fw_moderator_reply_item: a moderator's answer under the quoted line. */
public class FwModeratorReplyItemBinding extends ChatRowBinding {
    private FwModeratorReplyItemBinding(View root) {
        super(root);
    }

    public static FwModeratorReplyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The row is inflated without attaching and then added by hand, so the binding always
        // wraps the row and never root. Root must be non-null when attachToRoot is true.
        View view = inflater.inflate(R.layout.fw_moderator_reply_item, root, false);
        if (attachToRoot) root.addView(view);
        return new FwModeratorReplyItemBinding(view);
    }
}
