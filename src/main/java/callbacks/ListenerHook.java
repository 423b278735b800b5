package callbacks;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/** The view model map of the view model component (app.base.BaseAdapter). */
public interface ListenerHook {

    interface Callback extends HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    }
}
