/*
 * Exposes the cart screen's views as final fields, so callers reach them without lookups. It
 * declares no bindable variables. A subclass locates the views and passes them in through the
 * single constructor, which just stores each one. A subclass must follow the constructor's
 * parameter order, not the field order, when casting its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class CartBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final LottieAnimationView cartAddedLottie;

    public final LinearLayout bagContainer;

    public final ConstraintLayout cartItemsLayout;

    /**
     * This is one of five RecyclerView fields. If a subclass swaps two of their casts, the code
     * still compiles but binds the wrong list.
     */
    public final RecyclerView cartRecycler;

    /**
     * This is one of two NestedScrollView fields; CartFragmentBinding fills it from slot 18 and
     * fills parentScroll from slot 36.
     */
    public final NestedScrollView scrollView;

    public final Guideline guidelineRight;

    public final Guideline guidelineLeft;

    public final Toolbar toolbar;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout promoLayout;

    /**
     * CartFragmentBinding fills this from slot 0 and clears its tag after mapping.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final AppCompatButton checkoutButton;

    public final LinearLayout footerLayout;

    /**
     * The five separators are passed to the constructor in order one to five, which differs from
     * their declaration order here.
     */
    public final View separatorOne;

    public final View separatorTwo;

    public final View separatorFive;

    public final View separatorThree;

    public final View separatorFour;

    public final TextView summaryText;

    public final TextView freeShippingText;

    public final LinearLayout giftLayout;

    public final LinearLayout estimatedDeliveryLayout;

    public final TextView estimatedDeliveryText;

    public final TextView deliveryText;

    public final View bottomViewAdjustment;

    public final View footerDivider;

    public final RecyclerView gwpRecycler;

    public final TextView giftText;

    public final TextView gwpText;

    public final TextView offersText;

    public final RecyclerView upsellRecycler;

    public final LinearLayout upsellLayout;

    public final View giftDivider;

    public final NestedScrollView parentScroll;

    public final TextView toolbarSubtitle;

    public final TextView toolbarTitle;

    public final View topDivider;

    public final ProgressBar progressBar;

    public final RecyclerView offersRecycler;

    public final RecyclerView extraRecycler;

    /**
     * The third argument is the count of observed local fields handed to ViewDataBinding. The
     * other 41 parameters are views, each assigned to the field of the same name.
     */
    public CartBinding(Object bindingComponent, View root, int n, TextView freeShippingText,
            TextView estimatedDeliveryText, LinearLayout estimatedDeliveryLayout, View topDivider,
            LinearLayout bagContainer, AppBarLayout appBar, LinearLayout footerLayout, View bottomViewAdjustment,
            AppCompatButton checkoutButton, LottieAnimationView cartAddedLottie, View separatorOne,
            View separatorTwo, View separatorThree, View separatorFour, View separatorFive,
            ConstraintLayout contentLayout, Guideline guidelineLeft, Guideline guidelineRight,
            ConstraintLayout promoLayout, ConstraintLayout cartItemsLayout, LinearLayout giftLayout,
            View giftDivider, NestedScrollView parentScroll, ProgressBar progressBar, RecyclerView extraRecycler,
            RecyclerView gwpRecycler, RecyclerView offersRecycler, RecyclerView upsellRecycler,
            RecyclerView cartRecycler, NestedScrollView scrollView, SwipeRefreshLayout swipeRefresh,
            TextView deliveryText, TextView giftText, TextView gwpText, TextView offersText, TextView summaryText,
            Toolbar toolbar, TextView toolbarSubtitle, TextView toolbarTitle, LinearLayout upsellLayout,
            View footerDivider) {
        super(bindingComponent, root, n);
        this.freeShippingText = freeShippingText;
        this.estimatedDeliveryText = estimatedDeliveryText;
        this.estimatedDeliveryLayout = estimatedDeliveryLayout;
        this.topDivider = topDivider;
        this.bagContainer = bagContainer;
        this.appBar = appBar;
        this.footerLayout = footerLayout;
        this.bottomViewAdjustment = bottomViewAdjustment;
        this.checkoutButton = checkoutButton;
        this.cartAddedLottie = cartAddedLottie;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.contentLayout = contentLayout;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.promoLayout = promoLayout;
        this.cartItemsLayout = cartItemsLayout;
        this.giftLayout = giftLayout;
        this.giftDivider = giftDivider;
        this.parentScroll = parentScroll;
        this.progressBar = progressBar;
        this.extraRecycler = extraRecycler;
        this.gwpRecycler = gwpRecycler;
        this.offersRecycler = offersRecycler;
        this.upsellRecycler = upsellRecycler;
        this.cartRecycler = cartRecycler;
        this.scrollView = scrollView;
        this.swipeRefresh = swipeRefresh;
        this.deliveryText = deliveryText;
        this.giftText = giftText;
        this.gwpText = gwpText;
        this.offersText = offersText;
        this.summaryText = summaryText;
        this.toolbar = toolbar;
        this.toolbarSubtitle = toolbarSubtitle;
        this.toolbarTitle = toolbarTitle;
        this.upsellLayout = upsellLayout;
        this.footerDivider = footerDivider;
    }

}
