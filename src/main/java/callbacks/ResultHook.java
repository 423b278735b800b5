package callbacks;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The view model factory entry points of the activity and fragment components (app.base). */
public interface ResultHook {

    /** Of the activity component (app.base.BaseActivity). */
    interface Callback extends DefaultViewModelFactories.ActivityEntryPoint {
    }

    /** Of the fragment component (app.base.BaseViewModel). */
    interface Receiver extends DefaultViewModelFactories.FragmentEntryPoint {
    }
}
