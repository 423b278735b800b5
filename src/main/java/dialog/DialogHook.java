package dialog;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** The fragment getContext() flag of the application component (app.base.BaseDialog). */
public interface DialogHook {

    interface Listener extends FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    }
}
