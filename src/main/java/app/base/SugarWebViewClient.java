/*
 * Routes a WebView's page events and link clicks. Page start and finish first run the default
 * WebViewClient handling and are then forwarded to the WebViewHandler given at construction. Each
 * URL navigation offered to this client is intercepted: one fixed shop address opens
 * HomeScreenActivity, and any other URL goes to Navigator's deep-link handling with the stored
 * activity.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;

import app.navigation.Navigator;

public final class SugarWebViewClient extends WebViewClient {
    public final WebViewHandler sugarWebViewHandler;
    public final String url;
    public final AppCompatActivity context;

    public SugarWebViewClient(WebViewHandler sugarWebViewHandler, String url, AppCompatActivity context) {
        super();
        this.sugarWebViewHandler = sugarWebViewHandler;
        this.url = url;
        this.context = context;
    }

    public interface WebViewHandler {
        void onPageStart(WebView view, String url, Bitmap icon);

        void onPageFinish(WebView view, String url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        sugarWebViewHandler.onPageFinish(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        sugarWebViewHandler.onPageStart(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("Url : " + url);
        // String.valueOf turns a null url into the text "null", so the comparison cannot throw and
        // a null url goes to the deep-link branch.
        if (String.valueOf(url).equals("https://shop.example/")) {
            System.out.println("Milaa kya?");
            Intent intent = new Intent(view != null ? view.getContext() : null, HomeScreenActivity.class);
            // Puts 0 under the Constants.Viewpager current-item key. The activity starts only if
            // both the view and its context are non-null; otherwise the click does nothing.
            intent.putExtra(Constants.Viewpager.INSTANCE.getCurrentItem(), 0);
            if (view != null) {
                Context viewContext = view.getContext();
                if (viewContext != null) {
                    viewContext.startActivity(intent);
                }
            }
        }
        else {
            Navigator.INSTANCE.openDeepLink(context, url, null);
        }
        // Returning true in both branches keeps the WebView from loading the URL itself, because
        // the app has taken over the navigation.
        return true;
    }
}
