/*
 * Base binding shared by the three chat row layouts. A subclass passes the inflated root, and the
 * views are looked up by id once. setMessage marks the row dirty and requests a rebind, after
 * which executeBindings copies sender, text and any reply quote into the views. A single flag
 * stands for all state, so every change rebinds every view.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.R;
import com.velsalin.fireworklibrary.data.model.ChatMessage;

/**
 * The views of a chat row (fw_message_item, fw_host_message_item, fw_moderator_reply_item): who wrote
 * the line and its text, and for a moderator's answer the quoted line (null in the other rows); its
 * variable is the message.
 */
public abstract class ChatRowBinding extends ViewDataBinding {
    public final TextView username;
    public final TextView message;
    public final TextView replyUsername;
    public final TextView replyText;
    protected ChatMessage mMessage;
    private long mDirtyFlags = 0xffffffffffffffffL;

    protected ChatRowBinding(View root) {
        // The binding gets no component and zero observed-field slots, so onFieldChange has
        // nothing to report.
        super((Object) null, root, 0);
        username = root.findViewById(R.id.username);
        message = root.findViewById(R.id.message);
        replyUsername = root.findViewById(R.id.reply_username);
        replyText = root.findViewById(R.id.reply_text);
        setRootTag(root);
        invalidateAll();
    }

    public void setMessage(ChatMessage message) {
        this.mMessage = message;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id means the message can be set only through setMessage, never
        // through the generic variable path.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ChatMessage line = mMessage;
        username.setText(line != null ? line.getFrom() : null);
        message.setText(line != null ? line.getMessage() : null);
        // Only the reply layout has the reply views; the other rows get null from findViewById and
        // skip this block. A line without a reply clears the quote views.
        if (replyUsername != null) {
            replyUsername.setText(line != null && line.getReply() != null ? line.getReply().getUsername() : null);
            replyText.setText(line != null && line.getReply() != null ? line.getReply().getText() : null);
        }
    }
}
