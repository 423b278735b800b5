/*
 * Turns a link string into an Intent for one of the app's screens. resolveUrl picks a route from
 * the first dot-separated label of the URL authority and hands app hosts to routePath, which picks
 * a screen from the first path segment and sometimes the second. Routes that need a signed-in user
 * go through UserSession.checkLogin, whose listener writes the chosen Intent into a Ref.ObjectRef
 * that the method returns as soon as checkLogin returns. Most Intents are built by the nested
 * IntentBuilder, which logs a push-open event, stores the URL and id on the Intent, fills the
 * optional bundle and sets the URL as the Intent data.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.StoreLocatorActivity;
import com.app.sugarcosmetics.SugarWebViewActivity;
import com.app.sugarcosmetics.VirtualTryOn.VirtualTryOnActivity;
import com.app.sugarcosmetics.YouTubeActivity;
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity;
import com.app.sugarcosmetics.cartscreen2.CartActivityV2;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.referral.NewRewardsActivity;
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;
import com.app.sugarcosmetics.wishlist.WishListActivity;

import session.UserSession;

import java.net.URL;
import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state besides the shared instance, so each call builds a new Intent from its arguments
 * alone.
 */
public final class DeepLinkRouter {

    public static final DeepLinkRouter instance = new DeepLinkRouter();

    /**
     * Private, so the static instance is the only one.
     */
    private DeepLinkRouter() {
    }

    /**
     * Resolve {@code navUrl} into an {@link Intent} ready to fire from {@code context}, choosing the
     * screen by the first label of the URL's host. Unknown hosts are opened via
     * {@link Intent#ACTION_VIEW} and yield {@code null}.
     *
     * @param navUrl  raw URL string.
     * @param context launching context.
     * @param extras  optional bundle for downstream activities.
     * @return the resolved Intent, the home screen if the URL could not be handled, or {@code null}.
     */
    public Intent resolveUrl(String navUrl, Context context, Bundle extras) {
        // The handlers are nested. An Exception from parsing, splitting or starting the fallback
        // activity yields the home-screen Intent. Any other Throwable, or an exception thrown
        // while building that home Intent, reaches the outer catch and yields null.
        try {
            try {
                String url = navUrl;
                // The authority, not the path, picks the route. For example, m.example.com:443
                // splits into m, example and com:443, and the route is m. A string with an unknown
                // protocol makes the URL constructor throw, and a null authority makes split
                // throw; both land in the home-screen catch.
                String host = new URL(url).getAuthority();

                // String.split on a non-null string returns at least one element. An empty
                // authority therefore gives a single empty label, which matches no case and
                // reaches the view fallback.
                List<String> command = java.util.Arrays.asList(host.split("\\."));
                if (command != null && command.size() > 0) {
                    switch (command.get(0)) {
                        // This label and the m label pass the whole URL to routePath, which
                        // ignores the host and routes on the path.
                        case "sugarcosmetics":
                            return routePath(url, context, extras);

                        case "m":
                            return routePath(url, context, extras);

                        // The VTO test is a case-sensitive substring match anywhere in the URL,
                        // query included. A match opens the try-on screen with the caller's extras
                        // and a blank title; every other URL goes to routePath.
                        case "in":
                            return url != null && url.contains("VTO")
                                    ? IntentBuilder.instance.buildIntent(
                                    "",
                                    url,
                                    context,
                                    VirtualTryOnActivity.class,
                                    extras,
                                    ""
                            )
                                    : routePath(url, context, extras);

                        // Same split between the try-on screen and routePath as the in label.
                        case "qa":
                            return url != null && url.contains("VTO")
                                    ? IntentBuilder.instance.buildIntent(
                                    "",
                                    url,
                                    context,
                                    VirtualTryOnActivity.class,
                                    extras,
                                    ""
                            )
                                    : routePath(url, context, extras);

                        // A fresh bundle is passed so the title survives: buildIntent writes id,
                        // title and url into it before attaching it to the Intent.
                        case "stores":
                            return IntentBuilder.instance.buildIntent(
                                    "",
                                    url,
                                    context,
                                    StoreLocatorActivity.class,
                                    new Bundle(),
                                    "Store Locator"
                            );

                        // Opens the URL in the web view screen with a fresh bundle titled Blogs.
                        case "blog":
                            return IntentBuilder.instance.buildIntent(
                                    "",
                                    url,
                                    context,
                                    SugarWebViewActivity.class,
                                    new Bundle(),
                                    "Blogs"
                            );

                        // The page address and toolbar title come from the caller's extras under
                        // url and toolbar_title, not from navUrl. The same bundle is passed on, so
                        // buildIntent writes id, title and url back into the caller's bundle.
                        case "webview":
                            return IntentBuilder.instance.buildIntent(
                                    "",
                                    extras != null ? extras.getString("url") : null,
                                    context,
                                    SugarWebViewActivity.class,
                                    extras,
                                    extras != null ? extras.getString("toolbar_title") : null
                            );

                        // Same extraction from extras as the webview label, but the video activity
                        // is the target.
                        case "video":
                            return IntentBuilder.instance.buildIntent(
                                    "",
                                    extras != null ? extras.getString("url") : null,
                                    context,
                                    YouTubeActivity.class,
                                    extras,
                                    extras != null ? extras.getString("toolbar_title") : null
                            );
                    }

                    // The system view Intent is started here rather than returned. If
                    // startActivity throws, for instance when no activity can handle the URI, the
                    // catch returns the home-screen Intent instead of null.
                    Intent fallback = new Intent("android.intent.action.VIEW");
                    fallback.setData(Uri.parse(url));
                    context.startActivity(fallback);
                }

                // Reached after the view fallback has been started, so the caller has nothing left
                // to launch.
                return null;
            } catch (Exception e) {
                // Mask 48 sets both bits, so the home Intent gets no bundle and no title. It still
                // carries navUrl as its data and under the share-URL key.
                return IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        navUrl,
                        context,
                        HomeScreenActivity.class,
                        null,
                        null,
                        48,
                        null
                );
            }
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Resolves an app URL by its path segments into an {@link Intent}; falls back to the home screen.
     */
    public Intent routePath(String url, Context context, Bundle extras) {
        // A holder is needed because the anonymous login listeners below cannot reassign a local
        // variable. The method returns whatever the holder contains at the end.
        Ref.ObjectRef<Intent> target = new Ref.ObjectRef<>();
        if (extras != null) {
            extras.getString("type");
        }
        // The id from extras is used only by the fwplayer and products routes; it is null when
        // extras are null.
        String productId = extras != null ? extras.getString("id") : null;

        // Checked before the path is parsed. A URL containing #fwplayer anywhere goes to the home
        // screen with the extras id, even when its path names another screen.
        if (url != null && url.contains("#fwplayer")) {
            target.element = IntentBuilder.buildIntentWithDefaults(
                    IntentBuilder.instance,
                    productId,
                    url,
                    context,
                    HomeScreenActivity.class,
                    null,
                    null,
                    48,
                    null
            );
            return target.element;
        }

        if (url == null || Uri.parse(url).getPathSegments().isEmpty()) {
            target.element = new Intent(context, HomeScreenActivity.class);
            return target.element;
        }

        String key = Uri.parse(url).getPathSegments().get(0);
        if (key == null) {
            target.element = IntentBuilder.buildIntentWithDefaults(
                    IntentBuilder.instance,
                    "",
                    url,
                    context,
                    HomeScreenActivity.class,
                    null,
                    null,
                    48,
                    null
            );
            return target.element;
        }

        // The label lets the nested switches under pages and account leave this whole switch. A
        // plain break there would leave only the inner switch, fall into the generic assignment
        // after it and overwrite the chosen Intent.
        route:
        switch (key) {
            // Opens the product screen with the extras id as the Intent id. Mask 48 drops both the
            // bundle and the title.
            case "products":
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        productId,
                        url,
                        context,
                        ProductScreenActivity.class,
                        null,
                        null,
                        48,
                        null
                );
                break;

            // Mask 32 drops only the title, because 32 & 16 is 0. The caller's extras therefore
            // reach the collection screen, with id "", a null title and the url written into them.
            case "collections":
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        CollectionActivityV2.class,
                        extras,
                        null,
                        32,
                        null
                );
                break;

            case "search":
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        UpdateSearchScreenActivity.class,
                        null,
                        null,
                        48,
                        null
                );
                break;

            case "cart":
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        CartActivityV2.class,
                        null,
                        null,
                        48,
                        null
                );
                break;

            // The second segment picks either a static web page or a screen that needs a signed-in
            // user.
            case "pages":
                // The size check keeps get(1) in range; a bare /pages link takes the else branch.
                if (Uri.parse(url).getPathSegments().size() > 1) {
                    String secondSegment = Uri.parse(url).getPathSegments().get(1);
                    if (secondSegment != null) {
                        switch (secondSegment) {
                            case "faqs":
                                target.element = IntentBuilder.instance.buildIntent(
                                        "",
                                        url,
                                        context,
                                        SugarWebViewActivity.class,
                                        new Bundle(),
                                        "FAQs"
                                );
                                break route;

                            // These helpers run the login check and return either the OTP screen
                            // or the target screen.
                            case "addresses":
                                target.element = addressIntent(context, url);
                                break route;

                            case "my-orders":
                                target.element = orderIntent(context, url);
                                break route;

                            case "wishlist":
                                target.element = wishlistIntent(context, url);
                                break route;

                            // Opens the home screen with 4 stored under the Constants.Viewpager
                            // key. The put is skipped only if the builder returned null.
                            case "offer":
                                target.element = IntentBuilder.buildIntentWithDefaults(
                                        IntentBuilder.instance,
                                        "",
                                        url,
                                        context,
                                        HomeScreenActivity.class,
                                        null,
                                        null,
                                        48,
                                        null
                                );
                                Intent it2 = target.element;
                                if (it2 != null) {
                                    it2.putExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 4);
                                }
                                break route;

                            case "terms-conditions":
                                target.element = IntentBuilder.instance.buildIntent(
                                        "",
                                        url,
                                        context,
                                        SugarWebViewActivity.class,
                                        new Bundle(),
                                        "Terms & Conditions"
                                );
                                break route;

                            case "returns-refunds":
                                target.element = IntentBuilder.instance.buildIntent(
                                        "",
                                        url,
                                        context,
                                        SugarWebViewActivity.class,
                                        new Bundle(),
                                        "Refund & Return policy"
                                );
                                break route;

                            case "about-us":
                                target.element = IntentBuilder.instance.buildIntent(
                                        "",
                                        url,
                                        context,
                                        SugarWebViewActivity.class,
                                        new Bundle(),
                                        "About us"
                                );
                                break route;
                        }
                    }
                    // Any other second segment, or a null one, opens the URL in the web view with
                    // the caller's extras and a blank title.
                    target.element = IntentBuilder.instance.buildIntent(
                            "",
                            url,
                            context,
                            SugarWebViewActivity.class,
                            extras,
                            ""
                    );
                } else {
                    // A bare /pages link has no page to open, so it goes to the home screen.
                    target.element = IntentBuilder.buildIntentWithDefaults(
                            IntentBuilder.instance,
                            "",
                            url,
                            context,
                            HomeScreenActivity.class,
                            null,
                            null,
                            48,
                            null
                    );
                }
                break;

            // Path-based equivalent of the stores host route, with a fresh bundle titled Store
            // Locator.
            case "stores":
                target.element = IntentBuilder.instance.buildIntent(
                        "",
                        url,
                        context,
                        StoreLocatorActivity.class,
                        new Bundle(),
                        "Store Locator"
                );
                break;

            // Gated on login. A denied check opens the OTP screen. A confirmed check opens the
            // rewards screen with a fresh bundle, which mask 32 keeps. Whichever listener method
            // checkLogin has called before returning sets target.element; if neither has run, null
            // is returned.
            case "referral":
                // Wrapped in a Ref so the anonymous listener can read the bundle.
                Ref.ObjectRef<Bundle> ref = new Ref.ObjectRef<>();
                ref.element = new Bundle();
                UserSession.INSTANCE.checkLogin(context, new UserSession.ChatLoginListener() {
                    @Override
                    public void onDenied(String message) {
                        target.element = IntentBuilder.buildIntentWithDefaults(
                                IntentBuilder.instance,
                                "",
                                url,
                                context,
                                OTPActivity.class,
                                null,
                                null,
                                48,
                                null
                        );
                    }

                    @Override
                    public void onConfirmed(String message) {
                        target.element = IntentBuilder.buildIntentWithDefaults(
                                IntentBuilder.instance,
                                "",
                                url,
                                context,
                                NewRewardsActivity.class,
                                ref.element,
                                null,
                                32,
                                null
                        );
                    }
                });
                break;

            // Opens the streaming player with a fresh bundle and a blank title.
            case "reels":
                target.element = IntentBuilder.instance.buildIntent(
                        "",
                        url,
                        context,
                        SugarStreamingPlayerActivity.class,
                        new Bundle(),
                        ""
                );
                break;

            // Unlike the host-level blog route, this passes the caller's extras and titles the
            // page Blog.
            case "blog":
                target.element = IntentBuilder.instance.buildIntent(
                        "",
                        url,
                        context,
                        SugarWebViewActivity.class,
                        extras,
                        "Blog"
                );
                break;

            // Only /apps/store-locator opens the store locator. Intrinsics.areEqual compares
            // without failing on null, and the size check keeps get(1) in range, so any other or
            // missing second segment goes home.
            case "apps":
                if (Uri.parse(url).getPathSegments().size() > 1
                        && Intrinsics.areEqual(Uri.parse(url).getPathSegments().get(1), "store-locator")) {
                    Bundle bundle = new Bundle();
                    target.element = IntentBuilder.instance.buildIntent(
                            "",
                            url,
                            context,
                            StoreLocatorActivity.class,
                            bundle,
                            "Store Locator"
                    );
                } else {
                    target.element = IntentBuilder.buildIntentWithDefaults(
                            IntentBuilder.instance,
                            "",
                            url,
                            context,
                            HomeScreenActivity.class,
                            null,
                            null,
                            48,
                            null
                    );
                }
                break;

            // Works like referral, but on confirmation builds a bundle with index 1. Mask 32 keeps
            // that bundle, so the rewards screen receives index 1 along with id "", a null title
            // and the url.
            case "rewards":
                UserSession.INSTANCE.checkLogin(context, new UserSession.ChatLoginListener() {
                    @Override
                    public void onDenied(String message) {
                        target.element = IntentBuilder.buildIntentWithDefaults(
                                IntentBuilder.instance,
                                "",
                                url,
                                context,
                                OTPActivity.class,
                                null,
                                null,
                                48,
                                null
                        );
                    }

                    @Override
                    public void onConfirmed(String message) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 1);
                        Intent it2 = target.element;
                        if (it2 != null) {
                            it2.putExtras(bundle);
                        }
                        target.element = IntentBuilder.buildIntentWithDefaults(
                                IntentBuilder.instance,
                                "",
                                url,
                                context,
                                NewRewardsActivity.class,
                                bundle,
                                null,
                                32,
                                null
                        );
                    }
                });
                break;

            // Account links dispatch on their second segment. A bare /account link goes home with
            // 3 stored under the Constants.Viewpager key.
            case "account":
                // The size check keeps get(1) in range before the second segment is read.
                if (Uri.parse(url).getPathSegments().size() > 1) {
                    String secondSegment = Uri.parse(url).getPathSegments().get(1);
                    if (secondSegment != null) {
                        switch (secondSegment) {
                            case "orders":
                                target.element = orderIntent(context, url);
                                break route;

                            case "addresses":
                                target.element = addressIntent(context, url);
                                break route;

                            case "wishlist":
                                target.element = wishlistIntent(context, url);
                                break route;

                            // Builds the same index 1 bundle as /rewards but opens the rewards
                            // screen directly, without a login check.
                            case "loyaltyRewards":
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", 1);
                                Intent it2 = target.element;
                                if (it2 != null) {
                                    it2.putExtras(bundle);
                                }
                                target.element = IntentBuilder.buildIntentWithDefaults(
                                        IntentBuilder.instance,
                                        "",
                                        url,
                                        context,
                                        NewRewardsActivity.class,
                                        bundle,
                                        null,
                                        32,
                                        null
                                );
                                break route;

                            // Passes the caller's extras, which mask 32 keeps, rather than a fresh
                            // bundle.
                            case "referral":
                                target.element = IntentBuilder.buildIntentWithDefaults(
                                        IntentBuilder.instance,
                                        "",
                                        url,
                                        context,
                                        NewRewardsActivity.class,
                                        extras,
                                        null,
                                        32,
                                        null
                                );
                                break route;

                            // login and register share one helper, which opens either the OTP
                            // screen or the home screen.
                            case "login":
                                target.element = loginIntent(context, url);
                                break route;

                            case "register":
                                target.element = loginIntent(context, url);
                                break route;
                        }
                    }
                    // An unmatched second segment goes home without the pager extra.
                    target.element = IntentBuilder.buildIntentWithDefaults(
                            IntentBuilder.instance,
                            "",
                            url,
                            context,
                            HomeScreenActivity.class,
                            null,
                            null,
                            48,
                            null
                    );
                } else {
                    // Only a bare /account link reaches this branch; it stores the same value 3 as
                    // loginIntent's confirmed path.
                    Intent it2 = IntentBuilder.buildIntentWithDefaults(
                            IntentBuilder.instance,
                            "",
                            url,
                            context,
                            HomeScreenActivity.class,
                            null,
                            null,
                            48,
                            null
                    );
                    target.element = it2;
                    if (it2 != null) {
                        it2.putExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 3);
                    }
                }
                break;

            // The top-level /my-orders path opens orders directly, without the login check used by
            // /pages/my-orders and /account/orders.
            case "my-orders":
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        OrderScreenActivity.class,
                        null,
                        null,
                        48,
                        null
                );
                break;

            // Any other first segment, for example /about, goes to the home screen.
            default:
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        HomeScreenActivity.class,
                        null,
                        null,
                        48,
                        null
                );
                break;
        }

        return target.element;
    }

    /** Orders screen, or the OTP login screen when the user must log in first. */
    public Intent orderIntent(Context context, String url) {
        // Returns whatever the listener has stored by the time checkLogin returns, or null if
        // neither listener method has run yet.
        Ref.ObjectRef<Intent> target = new Ref.ObjectRef<>();
        // A denied check stores the OTP screen Intent; a confirmed check stores the order screen
        // Intent.
        UserSession.INSTANCE.checkLogin(context, new UserSession.ChatLoginListener() {
            @Override
            public void onDenied(String message) {
                Ref.ObjectRef<Intent> objectRef = target;
                IntentBuilder intentBuilder = IntentBuilder.instance;
                objectRef.element = intentBuilder != null
                        ? IntentBuilder.buildIntentWithDefaults(
                        intentBuilder,
                        "",
                        url,
                        context,
                        OTPActivity.class,
                        null,
                        null,
                        48,
                        null
                )
                        : null;
            }

            @Override
            public void onConfirmed(String message) {
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        OrderScreenActivity.class,
                        null,
                        null,
                        48,
                        null
                );
            }
        });
        return target.element;
    }

    /** Wishlist screen, or the OTP login screen when the user must log in first. */
    public Intent wishlistIntent(Context context, String url) {
        // Same pattern as orderIntent: OTP screen on denial, wishlist screen on confirmation, and
        // null if no callback has run before checkLogin returns.
        Ref.ObjectRef<Intent> target = new Ref.ObjectRef<>();
        UserSession.INSTANCE.checkLogin(context, new UserSession.ChatLoginListener() {
            @Override
            public void onDenied(String message) {
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        OTPActivity.class,
                        null,
                        null,
                        48,
                        null
                );
            }

            @Override
            public void onConfirmed(String message) {
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        WishListActivity.class,
                        null,
                        null,
                        48,
                        null
                );
            }
        });
        return target.element;
    }

    /** Home screen on the account tab, or the OTP login screen when the user must log in first. */
    public Intent loginIntent(Context context, String url) {
        // Confirmed users go home with 3 stored under the Constants.Viewpager key, the same value
        // a bare /account link sets. Denied users get the OTP screen.
        Ref.ObjectRef<Intent> target = new Ref.ObjectRef<>();
        UserSession.INSTANCE.checkLogin(context, new UserSession.ChatLoginListener() {
            @Override
            public void onDenied(String message) {
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        OTPActivity.class,
                        null,
                        null,
                        48,
                        null
                );
            }

            @Override
            public void onConfirmed(String message) {
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        HomeScreenActivity.class,
                        null,
                        null,
                        48,
                        null
                );
                Intent it = target.element;
                if (it != null) {
                    it.putExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 3);
                }
            }
        });
        return target.element;
    }

    /** Saved addresses screen, or the OTP login screen when the user must log in first. */
    public Intent addressIntent(Context context, String url) {
        // Same pattern as orderIntent, opening the saved-address screen on confirmation.
        Ref.ObjectRef<Intent> target = new Ref.ObjectRef<>();
        UserSession.INSTANCE.checkLogin(context, new UserSession.ChatLoginListener() {
            @Override
            public void onDenied(String message) {
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        OTPActivity.class,
                        null,
                        null,
                        48,
                        null
                );
            }

            @Override
            public void onConfirmed(String message) {
                target.element = IntentBuilder.buildIntentWithDefaults(
                        IntentBuilder.instance,
                        "",
                        url,
                        context,
                        AddedAddreessActivity.class,
                        null,
                        null,
                        48,
                        null
                );
            }
        });
        return target.element;
    }

    /**
     * A single instance does the work in buildIntent. The static buildIntentWithDefaults clears
     * arguments according to a mask and then delegates to it.
     */
    public static final class IntentBuilder {

        /**
         * The shared builder passed into every buildIntentWithDefaults call in the router.
         */
        public static final IntentBuilder instance = new IntentBuilder();

        private IntentBuilder() {
        }

        // Bit 16 of defaultMask drops the bundle, bit 32 drops the title.
        public static Intent buildIntentWithDefaults(IntentBuilder obj,String type,String url, Context context,Class className,Bundle extra,String nnName, int defaultMask, Object defaultMarker) {
            // Example: mask 48 is 16 plus 32, so both the bundle and the title are cleared. Mask
            // 32 leaves the bundle in place because 32 & 16 is 0.
            if ((defaultMask & 16) != 0) {
                extra = null;
            }
            if ((defaultMask & 32) != 0) {
                nnName = null;
            }
            return obj.buildIntent(type, url, context, className, extra, nnName);
        }

        /**
         * Each call first logs a push-open event and calls checkLogin with a null listener. These
         * side effects happen whether or not the caller ever starts the returned Intent.
         */
        public Intent buildIntent(final String id, final String url, Context context, Class<? extends AppCompatActivity> cls, Bundle extra, String nnName) {
            AnalyticsTracker.instance.logPushOpened(context);

            UserSession.INSTANCE.checkLogin(context,null);

            // Explicit Intent for cls. The URL goes under the share-URL key from Constants and the
            // id under id, both set directly on the Intent.
            Intent intent = new Intent(context, cls);
            intent.putExtra(Constants.INSTANCE.getPRODUCT_SHARE_URL(), url);
            intent.putExtra("id", id);
            // The caller's bundle is changed in place. id, title and url are written into it,
            // replacing any values already held under those keys, so a reused bundle still carries
            // them afterwards.
            if (extra != null) {
                extra.putString("id", id);
            }
            if (extra != null) {
                extra.putString("title", nnName);
            }
            if (extra != null) {
                extra.putString("url", url);
            }
            // Prints the bundle to standard output on every call, including a null bundle.
            System.out.println("Bundle : " + extra);
            if (extra != null) {
                // The bundle entries are merged in after the direct puts. Its id is the same value
                // already set on the Intent, so the merge does not change it.
                intent.putExtras(extra);
            }
            // The URL also becomes the Intent data. Uri.parse does not validate, so any non-null
            // string becomes a Uri.
            intent.setData(Uri.parse(url));
            return intent;
        }
    }
}
