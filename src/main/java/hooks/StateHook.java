package hooks;

import dagger.hilt.android.components.FragmentComponent;

/** Marks app.base.BaseViewModel as the Hilt fragment component. */
public interface StateHook extends FragmentComponent {
}
