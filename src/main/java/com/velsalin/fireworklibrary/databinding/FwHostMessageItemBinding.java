package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.data.model.ChatMessage;

/**
 * The views of fw_host_message_item: a host's (or moderator's) chat line, marked with the host icon; its variable is the message.
 */
public abstract class FwHostMessageItemBinding extends ViewDataBinding {
    public final TextView username;
    public final TextView message;
    protected ChatMessage mMessage;

    protected FwHostMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView username, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.username = username;
        this.message = message;
    }

    public abstract void setMessage(ChatMessage message);

    public static FwHostMessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fw_host_message_item, root, false);
        if (attachToRoot) root.addView(view);
        return new FwHostMessageItemBindingImpl(null, view);
    }
}
