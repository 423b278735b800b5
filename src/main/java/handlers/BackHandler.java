package handlers;

import dagger.hilt.internal.GeneratedComponent;

/** Marks each app.base component class as a generated component, so dagger.hilt.EntryPoints can cast it. */
public interface BackHandler extends GeneratedComponent {
}
