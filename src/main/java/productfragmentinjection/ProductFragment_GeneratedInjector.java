package productfragmentinjection;

import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;

/** Injects the Hilt fields of ProductFragment; the fragment component implements it. */
public interface ProductFragment_GeneratedInjector {
    void injectProductFragment(ProductFragment productFragment);
}
