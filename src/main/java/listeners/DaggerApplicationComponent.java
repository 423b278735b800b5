package listeners;

import dagger.hilt.android.components.ActivityComponent;

/** Marks app.base.BaseActivity as the Hilt activity component. */
public interface DaggerApplicationComponent extends ActivityComponent {
}
