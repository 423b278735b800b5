/*
 * Abstract data-binding base for the product screen. It keeps final references to the 52 views a
 * subclass hands in, one of them typed ContentSingleProductBinding, and seven binding variables
 * ranging from price and quantity to the Product, its Variants and ProductScreenViewModel.
 * Subclasses implement the seven setters and decide how values reach the views; only product,
 * variant and viewModel also have getters here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.rd.PageIndicatorView;

import offers.BannerActionHandler;

import product.ProductActionHandler;

public abstract class ProductScreenBinding extends ViewDataBinding {
    /**
     * Final, so each field keeps the view it was given in the constructor for the binding's whole
     * lifetime.
     */
    public final AppBarLayout appBar;
    public final LottieAnimationView lottieView;
    public final AppCompatButton buttonFirst;
    public final AppCompatButton buttonSecond;
    public final AppCompatButton buttonThird;
    public final AppCompatTextView textTitle;
    public final AppCompatTextView textSubtitle;
    public final AppCompatButton buttonFourth;
    public final ImageView imageMain;
    public final CardView cardInfo;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final ImageView imageSecond;
    public final TextView textFirst;
    public final LinearLayout layoutThird;
    public final ImageView imageThird;
    public final TextView textSecond;
    public final LinearLayout layoutFourth;
    public final ImageView imageFourth;
    public final TextView textFifth;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final ImageView imageFifth;
    public final RecyclerView recyclerImages;
    public final ImageView imageSixth;
    public final PageIndicatorView pageIndicator;
    public final ConstraintLayout layoutImages;
    /**
     * Typed as ContentSingleProductBinding rather than a View, so that part of the screen is
     * reached through this object.
     */
    public final ContentSingleProductBinding includedBinding;
    public final ConstraintLayout layoutReviews;
    public final ConstraintLayout layoutAddToCart;
    public final LinearLayout layoutSizes;
    public final ConstraintLayout layoutPrice;
    public final View dividerView;
    public final ConstraintLayout layoutDescription;
    public final LinearLayout layoutVariants;
    public final RatingBar ratingBar;
    public final NestedScrollView scrollView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerReviews;
    public final ConstraintLayout layoutReviewsList;
    public final LinearLayout layoutFooter;
    public final TextView textPrice;
    public final TextView textOldPrice;
    public final TextView textDiscount;
    public final TextView textSize;
    public final TextView textRating;
    public final TextView textReviewCount;
    public final TextView textDescription;
    public final TextView textStock;
    public final TextView textBrand;
    public final View dividerSecond;
    public final ViewPager viewPager;
    /**
     * These variables are public and non-final, so writing them directly bypasses the abstract
     * setters and any rebind a subclass triggers there. Each is null until assigned. Double is
     * boxed, so a price can be absent, which a primitive double could not express.
     */
    public Double price;
    public BannerActionHandler priceDetails;
    public ProductActionHandler reviewInfo;
    public Product product;
    public Variants variant;
    /**
     * Boxed like price, so null can stand for a quantity that was never set.
     */
    public Integer quantity;
    public ProductScreenViewModel viewModel;

    /**
     * Argument order must match the field list exactly. Many parameters share a type, such as the
     * ImageViews and TextViews, so a subclass that swaps two of them still compiles but wires the
     * wrong view to a field.
     */
    public ProductScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, LottieAnimationView lottieView, AppCompatButton buttonFirst,
            AppCompatButton buttonSecond, AppCompatButton buttonThird,
            AppCompatTextView textTitle, AppCompatTextView textSubtitle,
            AppCompatButton buttonFourth, ImageView imageMain, CardView cardInfo,
            LinearLayout layoutFirst, LinearLayout layoutSecond, ImageView imageSecond,
            TextView textFirst, LinearLayout layoutThird, ImageView imageThird, TextView textSecond,
            LinearLayout layoutFourth, ImageView imageFourth, TextView textFifth,
            Guideline guidelineStart, Guideline guidelineEnd, ImageView imageFifth,
            RecyclerView recyclerImages, ImageView imageSixth, PageIndicatorView pageIndicator,
            ConstraintLayout layoutImages, ContentSingleProductBinding includedBinding,
            ConstraintLayout layoutReviews, ConstraintLayout layoutAddToCart,
            LinearLayout layoutSizes, ConstraintLayout layoutPrice, View dividerView,
            ConstraintLayout layoutDescription, LinearLayout layoutVariants, RatingBar ratingBar,
            NestedScrollView scrollView, ProgressBar progressBar, RecyclerView recyclerReviews,
            ConstraintLayout layoutReviewsList, LinearLayout layoutFooter, TextView textPrice,
            TextView textOldPrice, TextView textDiscount, TextView textSize, TextView textRating,
            TextView textReviewCount, TextView textDescription, TextView textStock,
            TextView textBrand, View dividerSecond, ViewPager viewPager) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
        // this class registers none itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.lottieView = lottieView;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.buttonFourth = buttonFourth;
        this.imageMain = imageMain;
        this.cardInfo = cardInfo;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.imageSecond = imageSecond;
        this.textFirst = textFirst;
        this.layoutThird = layoutThird;
        this.imageThird = imageThird;
        this.textSecond = textSecond;
        this.layoutFourth = layoutFourth;
        this.imageFourth = imageFourth;
        this.textFifth = textFifth;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.imageFifth = imageFifth;
        this.recyclerImages = recyclerImages;
        this.imageSixth = imageSixth;
        this.pageIndicator = pageIndicator;
        this.layoutImages = layoutImages;
        this.includedBinding = includedBinding;
        this.layoutReviews = layoutReviews;
        this.layoutAddToCart = layoutAddToCart;
        this.layoutSizes = layoutSizes;
        this.layoutPrice = layoutPrice;
        this.dividerView = dividerView;
        this.layoutDescription = layoutDescription;
        this.layoutVariants = layoutVariants;
        this.ratingBar = ratingBar;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerReviews = recyclerReviews;
        this.layoutReviewsList = layoutReviewsList;
        this.layoutFooter = layoutFooter;
        this.textPrice = textPrice;
        this.textOldPrice = textOldPrice;
        this.textDiscount = textDiscount;
        this.textSize = textSize;
        this.textRating = textRating;
        this.textReviewCount = textReviewCount;
        this.textDescription = textDescription;
        this.textStock = textStock;
        this.textBrand = textBrand;
        this.dividerSecond = dividerSecond;
        this.viewPager = viewPager;
    }

    /**
     * The base never assigns price or any other variable, so a subclass setter must store the
     * value for the public field and any getter to change.
     */
    public abstract void setPrice(Double price);

    public abstract void setPriceDetails(BannerActionHandler priceDetails);

    public abstract void setReviewInfo(ProductActionHandler reviewInfo);

    public abstract void setProduct(Product product);

    /**
     * Returns whatever was last stored in product, or null until a setter or a direct write
     * assigns it.
     */
    public Product getProduct() {
        return product;
    }

    public abstract void setVariant(Variants variant);

    /**
     * Same as getProduct: null until variant is assigned.
     */
    public Variants getVariant() {
        return variant;
    }

    /**
     * Unlike product, variant and viewModel, the quantity, price, priceDetails and reviewInfo
     * variables have no getter here, so they are read only through the public fields.
     */
    public abstract void setQuantity(Integer quantity);

    public abstract void setViewModel(ProductScreenViewModel viewModel);

    /**
     * Returns the stored view model, which is null before setViewModel runs, so callers must
     * handle that case.
     */
    public ProductScreenViewModel getViewModel() {
        return viewModel;
    }
}
