package productscreeninjection;

import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;

/** Injects the Hilt fields of ProductScreenActivity; the activity component implements it. */
public interface ProductScreenActivity_GeneratedInjector {
    void injectProductScreenActivity(ProductScreenActivity productScreenActivity);
}
