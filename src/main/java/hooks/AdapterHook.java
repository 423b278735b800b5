package hooks;

import dagger.hilt.android.components.ViewModelComponent;

/** Marks app.base.BaseAdapter as the Hilt view model component. */
public interface AdapterHook extends ViewModelComponent {
}
