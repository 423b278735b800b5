/*
 * Abstract binding for a layout with a toolbar, a root ConstraintLayout and an included
 * registration binding, plus a RegistrationViewModel variable. The constructor only stores the
 * three views, and each concrete subclass must implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.auth.RegistrationViewModel;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ContentRegistrationBinding includedLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;

    public RegistrationViewModel viewModel;

    public ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ContentRegistrationBinding includedLayout
        , ConstraintLayout rootLayout
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so each subclass supplies how the value is stored and which dirty bit it sets.
     */
    public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);
}
