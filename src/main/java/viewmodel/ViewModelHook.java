package viewmodel;

import productfragmentinjection.ProductFragment_GeneratedInjector;

/** Part of the fragment component (app.base.BaseViewModel): injects ProductFragment. */
public interface ViewModelHook extends ProductFragment_GeneratedInjector {
}
