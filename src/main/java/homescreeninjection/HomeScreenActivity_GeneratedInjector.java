package homescreeninjection;

import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;

/** Injects the Hilt fields of HomeScreenActivity; the activity component implements it. */
public interface HomeScreenActivity_GeneratedInjector {
    void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity);
}
