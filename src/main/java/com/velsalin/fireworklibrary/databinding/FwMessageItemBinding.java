package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.data.model.ChatMessage;

/**
 * The views of fw_message_item: a viewer's chat line: who wrote it and the text; its variable is the message.
 */
public abstract class FwMessageItemBinding extends ViewDataBinding {
    public final TextView username;
    public final TextView message;
    protected ChatMessage mMessage;

    protected FwMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView username, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.username = username;
        this.message = message;
    }

    public abstract void setMessage(ChatMessage message);

    public static FwMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fw_message_item, root, false);
        if (attachToRoot) root.addView(view);
        return new FwMessageItemBindingImpl(null, view);
    }
}
