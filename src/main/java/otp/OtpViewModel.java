package otp;

import homescreeninjection.HomeScreenActivity_GeneratedInjector;

/** Part of the activity component (app.base.BaseActivity): injects HomeScreenActivity. */
public interface OtpViewModel extends HomeScreenActivity_GeneratedInjector {
}
