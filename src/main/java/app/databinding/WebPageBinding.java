/*
 * Holds the views of a web page layout (a loading overlay, a toolbar, two web views, a progress
 * bar and a title text view), handed in once through the constructor and exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {

  public final View loadingOverlay;

  public final Toolbar toolbar;

  public final WebView webPrimary;

  public final WebView webSecondary;

  public final ProgressBar progressBar;

  public final TextView titleText;

  /**
   * Subclasses pass in the views found in the inflated layout, and the references can't be changed
   * afterwards.
   */
  public WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View loadingOverlay, Toolbar toolbar, WebView webPrimary, WebView webSecondary,
      ProgressBar progressBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingOverlay = loadingOverlay;
    this.toolbar = toolbar;
    this.webPrimary = webPrimary;
    this.webSecondary = webSecondary;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }
}
