/*
 * Tests DeepLinkRouter.instance.resolveUrl under Robolectric by reading the target activity class
 * and extras of the returned Intent. A product link opens the product screen and keeps the passed
 * extras. A blog-host link opens the web view titled "Blogs". Unparseable text, a /pages link and
 * an /apps link all open the home screen.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.sugarcosmetics.SugarWebViewActivity;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    /**
     * Every case resolves against the Robolectric application context, and extras may be null.
     */
    private static Intent resolve(String url, Bundle extras) {
        Context context = RuntimeEnvironment.getApplication();
        return DeepLinkRouter.instance.resolveUrl(url, context, extras);
    }

    @Test
    public void routesByHostAndFirstPathSegment() {
        Bundle extras = new Bundle();
        extras.putString("id", "42");
        // The id checked is "42" from the extras bundle, not the matte-lipstick path segment.
        Intent product = resolve("https://in.shop.example/products/matte-lipstick", extras);
        assertEquals(ProductScreenActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("42", product.getStringExtra("id"));

        // Null extras here show that the "Blogs" title extra is added by the router itself.
        Intent blog = resolve("https://blog.shop.example/post", null);
        assertEquals(SugarWebViewActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals("Blogs", blog.getStringExtra("title"));
    }

    @Test
    public void anUnreadableLinkOpensTheHomeScreen() {
        Intent home = resolve("not a url", null);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aPagesLinkOrAnotherAppsLinkOpensTheHomeScreen() {
        // /pages with no further segment and /apps with one (rewards) both fall back to home.
        Intent pages = resolve("https://in.shop.example/pages", null);
        assertEquals(HomeScreenActivity.class.getName(), pages.getComponent().getClassName());

        Intent apps = resolve("https://in.shop.example/apps/rewards", null);
        assertEquals(HomeScreenActivity.class.getName(), apps.getComponent().getClassName());
    }
}
