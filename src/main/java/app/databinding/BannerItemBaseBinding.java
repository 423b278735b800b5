/*
 * Abstract binding base for a banner row: it keeps the image view passed in by a subclass, plus
 * the banner, position and click handler that the subclass reads when binding and on clicks.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Banner;
import offers.BannerActionHandler;

public abstract class BannerItemBaseBinding  extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;

    public Banner banner;
    public Integer position;
    public BannerActionHandler listener;

    public BannerItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
