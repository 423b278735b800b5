package com.velsalin.fireworklibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.data.model.ChatMessage;

/**
 * The views of fw_moderator_reply_item: a moderator's answer: the quoted line, then who answered and the text; its variable is the message.
 */
public abstract class FwModeratorReplyItemBinding extends ViewDataBinding {
    public final TextView replyUsername;
    public final TextView replyText;
    public final TextView username;
    public final TextView message;
    protected ChatMessage mMessage;

    protected FwModeratorReplyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView replyUsername, TextView replyText, TextView username, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.replyUsername = replyUsername;
        this.replyText = replyText;
        this.username = username;
        this.message = message;
    }

    public abstract void setMessage(ChatMessage message);

    public static FwModeratorReplyItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fw_moderator_reply_item, root, false);
        if (attachToRoot) root.addView(view);
        return new FwModeratorReplyItemBindingImpl(null, view);
    }
}
