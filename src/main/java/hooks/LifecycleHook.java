package hooks;

import dagger.hilt.android.components.ActivityRetainedComponent;

/** Marks app.base.BaseFragment as the Hilt activity-retained component. */
public interface LifecycleHook extends ActivityRetainedComponent {
}
