/*
 * Holds the banner image view plus three variables (a banner, a click handler and a list position)
 * that a subclass reads while binding; the constructor passes setup to the base class and stores
 * the view.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Banner;

import offers.BannerActionHandler;

public abstract class AdapterTopBannerBinding extends ViewDataBinding {
    public final AppCompatImageView imageBanner;
    public Banner mBanner;
    public BannerActionHandler mHandler;
    public Integer mPosition;

    public AdapterTopBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView imageBanner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBanner = imageBanner;
    }
}
