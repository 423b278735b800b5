/*
 * Abstract base for a two-card product item layout. It keeps typed references to the guideline,
 * image, rating-container and text views, and holds the listener, product and quantity that the
 * concrete binding reads. Subclasses map the views and pass them into the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.home.Product;
import offers.BannerActionHandler;

public abstract class ProductItemBinding extends ViewDataBinding {

    public final Guideline guidelineBottom;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final Guideline guidelineTop;
    public final AppCompatImageView imageFirst;
    public final AppCompatImageView imageSecond;
    public final LinearLayout ratingContainer;
    public final TextView titleView;
    public final TextView priceView;
    /**
     * The three variables are plain public fields with no setter in this class. The subclass reads
     * them directly when binding and when a click arrives, so assigning them marks nothing dirty.
     */
    public BannerActionHandler mListener;
    public Product mProduct;
    public Integer mQuantity;

    public ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineBottom, Guideline guidelineStart, Guideline guidelineEnd
        , Guideline guidelineTop, AppCompatImageView imageFirst, AppCompatImageView imageSecond
        , LinearLayout ratingContainer, TextView titleView, TextView priceView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineBottom = guidelineBottom;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineTop = guidelineTop;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.ratingContainer = ratingContainer;
        this.titleView = titleView;
        this.priceView = priceView;
    }

}
