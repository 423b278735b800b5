package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalin.fireworklibrary.R;

/** The views of fw_host_message_item: a host's (or moderator's) chat line, marked with the host icon. */
public class FwHostMessageItemBinding extends ChatRowBinding {
    private FwHostMessageItemBinding(View root) {
        super(root);
    }

    public static FwHostMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fw_host_message_item, root, false);
        if (attachToRoot) root.addView(view);
        return new FwHostMessageItemBinding(view);
    }
}
