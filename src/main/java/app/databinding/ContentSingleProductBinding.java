/*
 * Gathers the product screen's views into public final fields. Most are handed in by a subclass in
 * constructor order, and fifteen are found under the root by id. The base also declares abstract
 * setters for the screen's variables. It only assigns references: it sets no listeners, adapters,
 * text or visibility on any view, so all behaviour comes from the subclass or from screen code
 * that reads these fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import offers.BannerActionHandler;

/**
 * Abstract holder of every view in the product screen layout plus six bindable variables; a
 * concrete subclass supplies the setters and the rebinding work. Each view reference is final and
 * set only in the constructor, so adding or removing a view in the layout needs a matching field,
 * constructor parameter and assignment here.
 */
public abstract class ContentSingleProductBinding extends ViewDataBinding {

  /**
   * These fields are public and final, so any holder of the binding can configure these views but
   * cannot swap them for others after construction.
   */
  public final AppCompatImageView backButton;

  public final TextView titleText;

  /**
   * The CardViews share one type, so only their position among the constructor parameters tells
   * cardImage apart from cardFooter.
   */
  public final CardView cardImage;

  public final CardView cardDetails;

  public final CardView cardPrice;

  public final CardView cardReviews;

  public final CardView cardShipping;

  public final CardView cardBrand;

  public final CardView cardDescription;

  public final ConstraintLayout layoutTop;

  public final ConstraintLayout layoutMiddle;

  public final ConstraintLayout layoutBottom;

  public final CardView cardFooter;

  /**
   * This is a nested binding object for an included layout, not a plain view; the views of that
   * form are reached through it.
   */
  public final GiftRecipientFormBinding includedHeader;

  /**
   * The screen has several RatingBars: ratingBar, ratingSummary and ratingDetail come in as
   * parameters, while summaryRatingBar and customerRatingBar are found by id; none is tied to
   * another here.
   */
  public final RatingBar ratingBar;

  /**
   * reviewInput and inputLayout are separate fields, and nothing here links the edit text to that
   * layout, so whether one sits inside the other is decided by the layout file.
   */
  public final TextInputEditText reviewInput;

  public final View dividerTop;

  /**
   * Guideline views draw nothing; holding references to them lets code move the constraint lines
   * at runtime, for example with setGuidelinePercent.
   */
  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final HorizontalScrollView scrollVariants;

  public final TextView descriptionLabel;

  /**
   * This class neither expands nor collapses the text; that state belongs to whatever code reads
   * this field.
   */
  public final ExpandableTextView descriptionText;

  public final View dividerBottom;

  public final AppCompatImageView iconCart;

  public final AppCompatImageView iconWishlist;

  public final AppCompatImageView iconShare;

  public final AppCompatImageView iconFilter;

  /**
   * layoutSizes, layoutColors and layoutTags are LinearLayouts to which this class adds no child
   * views.
   */
  public final LinearLayout layoutSizes;

  /**
   * The six product images are separate fields, not an array, so code that fills them by index has
   * to map each position to its field by hand.
   */
  public final ImageView imageProduct1;

  public final ImageView imageProduct2;

  public final ImageView imageProduct3;

  public final ImageView imageProduct4;

  public final ImageView imageProduct5;

  public final ImageView imageProduct6;

  public final View dividerMid1;

  public final View dividerMid2;

  public final TextView labelTotal;

  public final LinearLayout layoutColors;

  public final LinearLayout layoutTags;

  public final ConstraintLayout layoutInfo;

  public final LinearLayout layoutDetails;

  public final ConstraintLayout layoutSpecs;

  public final ConstraintLayout layoutRating;

  public final ConstraintLayout layoutOffers;

  public final ConstraintLayout layoutBundles;

  public final ConstraintLayout layoutExtras;

  /**
   * This class sets no adapter or layout manager on any of its RecyclerViews, so each shows
   * nothing until other code supplies them.
   */
  public final RecyclerView recyclerReviews;

  public final RelativeLayout layoutPromo;

  public final ConstraintLayout layoutStock;

  public final LinearLayout layoutAddons;

  public final LinearLayout layoutShipping;

  public final RelativeLayout layoutCoupons;

  public final ConstraintLayout layoutGifts;

  public final LinearLayout layoutWarranty;

  public final ConstraintLayout layoutReturns;

  public final ConstraintLayout layoutSeller;

  public final ConstraintLayout layoutFaq;

  public final ConstraintLayout layoutSimilar;

  public final ConstraintLayout layoutBrand;

  public final View dividerEnd;

  public final NestedScrollView scrollMain;

  /**
   * layoutSticky and scrollMain are separate fields, and no scroll listener linking them is
   * attached here.
   */
  public final ConstraintLayout layoutSticky;

  /**
   * The five rating bars are separate fields as well; no array or list ties them to an index.
   */
  public final LinearProgressIndicator progressRating1;

  public final LinearProgressIndicator progressRating2;

  public final LinearProgressIndicator progressRating3;

  public final LinearProgressIndicator progressRating4;

  public final LinearProgressIndicator progressRating5;

  public final RatingBar ratingSummary;

  public final RatingBar ratingDetail;

  public final RecyclerView recyclerImages;

  public final RecyclerView recyclerVariants;

  public final RecyclerView recyclerOptions;

  public final RecyclerView recyclerRecommend;

  public final RecyclerView recyclerAccessories;

  public final RecyclerView recyclerBanner;

  public final RecyclerView recyclerFeatures;

  public final RecyclerView recyclerTags;

  public final RecyclerView recyclerSuggest;

  public final RecyclerView recyclerHistory;

  /**
   * Like iconCart, iconWishlist, iconShare and iconFilter, iconSearch gets no click listener in
   * this class.
   */
  public final AppCompatImageView iconSearch;

  public final TextView labelName;

  /**
   * Price, old price and discount are three independent TextViews; nothing here derives one from
   * another, so the discount label is not recomputed when labelPrice changes.
   */
  public final TextView labelPrice;

  public final TextView labelOldPrice;

  public final TextView labelDiscount;

  public final TextView labelStock;

  public final TextInputLayout inputLayout;

  public final TextView labelSku;

  public final TextView labelRating;

  public final TextView labelReviewCount;

  public final TextView labelShipping;

  public final TextView labelWarranty;

  public final TextView labelReturns;

  public final TextView labelSeller;

  public final TextView labelCategory;

  /**
   * This screen holds three WebViews (description, specs, reviews), and each is a separate
   * instance with its own content.
   */
  public final WebView webDescription;

  public final TextView labelColor;

  public final TextView labelSize;

  public final TextView labelQuantity;

  public final TextView labelAvailability;

  public final TextView labelDelivery;

  public final TextView labelPayment;

  public final TextView labelBadge;

  public final TextView labelPromo;

  /**
   * The twelve note labels are independent fields, so nothing here enforces how many are shown or
   * in what order.
   */
  public final TextView labelNote1;

  public final TextView labelNote2;

  public final TextView labelNote3;

  public final TextView labelNote4;

  public final TextView labelNote5;

  public final TextView labelNote6;

  public final TextView labelNote7;

  public final TextView labelNote8;

  public final TextView labelNote9;

  public final TextView labelNote10;

  public final TextView labelNote11;

  public final TextView labelNote12;

  public final WebView webSpecs;

  public final WebView webReviews;

  /**
   * The player view is only stored: this class neither initialises nor releases it, so whoever
   * shows video owns its lifecycle.
   */
  public final YouTubePlayerView videoPlayer;

  /**
   * The bindable variables below are plain public fields. Assigning one directly runs no code, so
   * nothing is marked for rebinding. Go through the matching setter instead.
   */
  public ProductScreenViewModel viewModel;

  /**
   * Object fields default to null, so product and variant, like the other variables, read null
   * until a setter or a direct assignment gives them a value.
   */
  public Product product;

  public Variants variant;

  /**
   * The quantity and price fields use boxed types, so null is a legal value for both, unlike int
   * or double.
   */
  public Integer quantity;

  public Double price;

  /**
   * Typed BannerActionHandler, the same handler type the banner rows hold as mHandler.
   */
  public BannerActionHandler detailState;

  /**
   * Views are matched to fields by position only. The concrete subclass must pass them in exactly
   * this order. Swapping two parameters of the same type, for example two CardViews or two
   * TextViews, still compiles but binds the wrong view.
   */
  // The review, FAQ and rail sections of the layout, found by id.
  public final RatingBar summaryRatingBar;
  /**
   * These looked-up sections are typed View, so code that needs a layout-specific method must cast
   * them itself.
   */
  public final View layoutReviewSummary;
  public final View layoutNoReviews;
  public final TextView textNoReviews;
  public final View layoutImages;
  public final View layoutTopReviews;
  public final View layoutViewAll;
  public final View layoutEmptyReviews;
  public final View layoutCustomerReview;
  public final RatingBar customerRatingBar;
  public final TextView textCustomerTitle;
  public final TextView textCustomerDescription;
  public final View recentlyViewedSection;
  public final View reviewLayout;
  public final View reviewsList;

  /**
   * _bindingComponent and _localFieldCount are passed through unchanged; every parameter after
   * them is a view reference copied into the field of the same name.
   */
  public ContentSingleProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, TextView titleText, CardView cardImage, CardView cardDetails,
      CardView cardPrice, CardView cardReviews, CardView cardShipping, CardView cardBrand,
      CardView cardDescription, ConstraintLayout layoutTop, ConstraintLayout layoutMiddle,
      ConstraintLayout layoutBottom, CardView cardFooter, GiftRecipientFormBinding includedHeader,
      RatingBar ratingBar, TextInputEditText reviewInput, View dividerTop, Guideline guidelineStart,
      Guideline guidelineEnd, HorizontalScrollView scrollVariants, TextView descriptionLabel,
      ExpandableTextView descriptionText, View dividerBottom, AppCompatImageView iconCart,
      AppCompatImageView iconWishlist, AppCompatImageView iconShare, AppCompatImageView iconFilter,
      LinearLayout layoutSizes, ImageView imageProduct1, ImageView imageProduct2,
      ImageView imageProduct3, ImageView imageProduct4, ImageView imageProduct5,
      ImageView imageProduct6, View dividerMid1, View dividerMid2, TextView labelTotal,
      LinearLayout layoutColors, LinearLayout layoutTags, ConstraintLayout layoutInfo,
      LinearLayout layoutDetails, ConstraintLayout layoutSpecs, ConstraintLayout layoutRating,
      ConstraintLayout layoutOffers, ConstraintLayout layoutBundles, ConstraintLayout layoutExtras,
      RecyclerView recyclerReviews, RelativeLayout layoutPromo, ConstraintLayout layoutStock,
      LinearLayout layoutAddons, LinearLayout layoutShipping, RelativeLayout layoutCoupons,
      ConstraintLayout layoutGifts, LinearLayout layoutWarranty, ConstraintLayout layoutReturns,
      ConstraintLayout layoutSeller, ConstraintLayout layoutFaq, ConstraintLayout layoutSimilar,
      ConstraintLayout layoutBrand, View dividerEnd, NestedScrollView scrollMain,
      ConstraintLayout layoutSticky, LinearProgressIndicator progressRating1,
      LinearProgressIndicator progressRating2, LinearProgressIndicator progressRating3,
      LinearProgressIndicator progressRating4, LinearProgressIndicator progressRating5,
      RatingBar ratingSummary, RatingBar ratingDetail, RecyclerView recyclerImages,
      RecyclerView recyclerVariants, RecyclerView recyclerOptions, RecyclerView recyclerRecommend,
      RecyclerView recyclerAccessories, RecyclerView recyclerBanner, RecyclerView recyclerFeatures,
      RecyclerView recyclerTags, RecyclerView recyclerSuggest, RecyclerView recyclerHistory,
      AppCompatImageView iconSearch, TextView labelName, TextView labelPrice, TextView labelOldPrice,
      TextView labelDiscount, TextView labelStock, TextInputLayout inputLayout, TextView labelSku,
      TextView labelRating, TextView labelReviewCount, TextView labelShipping,
      TextView labelWarranty, TextView labelReturns, TextView labelSeller, TextView labelCategory,
      WebView webDescription, TextView labelColor, TextView labelSize, TextView labelQuantity,
      TextView labelAvailability, TextView labelDelivery, TextView labelPayment, TextView labelBadge,
      TextView labelPromo, TextView labelNote1, TextView labelNote2, TextView labelNote3,
      TextView labelNote4, TextView labelNote5, TextView labelNote6, TextView labelNote7,
      TextView labelNote8, TextView labelNote9, TextView labelNote10, TextView labelNote11,
      TextView labelNote12, WebView webSpecs, WebView webReviews, YouTubePlayerView videoPlayer) {
    // This call has to be first. It gives ViewDataBinding the binding component, the root view and
    // the local field count, and the count sizes the table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    // These views are found by id under _root instead of being passed in. findViewById returns
    // null when no view under _root has the id, so each may be null, and a view of another type
    // fails the implicit cast with ClassCastException.
    this.summaryRatingBar = _root.findViewById(com.app.sugarcosmetics.R.id.ratingbar_summary);
    this.layoutReviewSummary = _root.findViewById(com.app.sugarcosmetics.R.id.layout_review_summary);
    this.layoutNoReviews = _root.findViewById(com.app.sugarcosmetics.R.id.layout_no_reviews);
    this.textNoReviews = _root.findViewById(com.app.sugarcosmetics.R.id.textview_no_reviews);
    this.layoutImages = _root.findViewById(com.app.sugarcosmetics.R.id.layout_review_images);
    this.layoutTopReviews = _root.findViewById(com.app.sugarcosmetics.R.id.layout_top_reviews);
    this.layoutViewAll = _root.findViewById(com.app.sugarcosmetics.R.id.layout_view_all_reviews);
    this.layoutEmptyReviews = _root.findViewById(com.app.sugarcosmetics.R.id.layout_empty_reviews);
    this.layoutCustomerReview = _root.findViewById(com.app.sugarcosmetics.R.id.layout_customer_review);
    // customerRatingBar and summaryRatingBar are separate lookups with separate ids, so each can
    // point at a different bar from ratingBar.
    this.customerRatingBar = _root.findViewById(com.app.sugarcosmetics.R.id.ratingbar_customer_review);
    this.textCustomerTitle = _root.findViewById(com.app.sugarcosmetics.R.id.textview_customer_review_title);
    this.textCustomerDescription = _root.findViewById(com.app.sugarcosmetics.R.id.textview_customer_review_description);
    this.recentlyViewedSection = _root.findViewById(com.app.sugarcosmetics.R.id.layout_recently_viewed_products);
    this.reviewLayout = _root.findViewById(com.app.sugarcosmetics.R.id.layout_review);
    this.reviewsList = _root.findViewById(com.app.sugarcosmetics.R.id.layout_faqs);
    // From here each parameter is copied unchanged into its field; no listener, tag or visibility
    // is set on any view.
    this.backButton = backButton;
    this.titleText = titleText;
    this.cardImage = cardImage;
    this.cardDetails = cardDetails;
    this.cardPrice = cardPrice;
    this.cardReviews = cardReviews;
    this.cardShipping = cardShipping;
    this.cardBrand = cardBrand;
    this.cardDescription = cardDescription;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.cardFooter = cardFooter;
    // Only the included binding is stored; its views are not copied into fields of this class.
    this.includedHeader = includedHeader;
    this.ratingBar = ratingBar;
    this.reviewInput = reviewInput;
    this.dividerTop = dividerTop;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.scrollVariants = scrollVariants;
    this.descriptionLabel = descriptionLabel;
    this.descriptionText = descriptionText;
    this.dividerBottom = dividerBottom;
    this.iconCart = iconCart;
    this.iconWishlist = iconWishlist;
    this.iconShare = iconShare;
    this.iconFilter = iconFilter;
    this.layoutSizes = layoutSizes;
    this.imageProduct1 = imageProduct1;
    this.imageProduct2 = imageProduct2;
    this.imageProduct3 = imageProduct3;
    this.imageProduct4 = imageProduct4;
    this.imageProduct5 = imageProduct5;
    this.imageProduct6 = imageProduct6;
    this.dividerMid1 = dividerMid1;
    this.dividerMid2 = dividerMid2;
    this.labelTotal = labelTotal;
    this.layoutColors = layoutColors;
    this.layoutTags = layoutTags;
    this.layoutInfo = layoutInfo;
    this.layoutDetails = layoutDetails;
    this.layoutSpecs = layoutSpecs;
    this.layoutRating = layoutRating;
    this.layoutOffers = layoutOffers;
    this.layoutBundles = layoutBundles;
    this.layoutExtras = layoutExtras;
    this.recyclerReviews = recyclerReviews;
    this.layoutPromo = layoutPromo;
    this.layoutStock = layoutStock;
    this.layoutAddons = layoutAddons;
    this.layoutShipping = layoutShipping;
    this.layoutCoupons = layoutCoupons;
    this.layoutGifts = layoutGifts;
    this.layoutWarranty = layoutWarranty;
    this.layoutReturns = layoutReturns;
    this.layoutSeller = layoutSeller;
    this.layoutFaq = layoutFaq;
    this.layoutSimilar = layoutSimilar;
    this.layoutBrand = layoutBrand;
    this.dividerEnd = dividerEnd;
    this.scrollMain = scrollMain;
    this.layoutSticky = layoutSticky;
    this.progressRating1 = progressRating1;
    this.progressRating2 = progressRating2;
    this.progressRating3 = progressRating3;
    this.progressRating4 = progressRating4;
    this.progressRating5 = progressRating5;
    this.ratingSummary = ratingSummary;
    this.ratingDetail = ratingDetail;
    this.recyclerImages = recyclerImages;
    this.recyclerVariants = recyclerVariants;
    this.recyclerOptions = recyclerOptions;
    this.recyclerRecommend = recyclerRecommend;
    this.recyclerAccessories = recyclerAccessories;
    this.recyclerBanner = recyclerBanner;
    this.recyclerFeatures = recyclerFeatures;
    this.recyclerTags = recyclerTags;
    this.recyclerSuggest = recyclerSuggest;
    this.recyclerHistory = recyclerHistory;
    this.iconSearch = iconSearch;
    this.labelName = labelName;
    this.labelPrice = labelPrice;
    this.labelOldPrice = labelOldPrice;
    this.labelDiscount = labelDiscount;
    this.labelStock = labelStock;
    this.inputLayout = inputLayout;
    this.labelSku = labelSku;
    this.labelRating = labelRating;
    this.labelReviewCount = labelReviewCount;
    this.labelShipping = labelShipping;
    this.labelWarranty = labelWarranty;
    this.labelReturns = labelReturns;
    this.labelSeller = labelSeller;
    this.labelCategory = labelCategory;
    // The three WebViews are stored as they come; none has settings, a client or content loaded
    // here.
    this.webDescription = webDescription;
    this.labelColor = labelColor;
    this.labelSize = labelSize;
    this.labelQuantity = labelQuantity;
    this.labelAvailability = labelAvailability;
    this.labelDelivery = labelDelivery;
    this.labelPayment = labelPayment;
    this.labelBadge = labelBadge;
    this.labelPromo = labelPromo;
    this.labelNote1 = labelNote1;
    this.labelNote2 = labelNote2;
    this.labelNote3 = labelNote3;
    this.labelNote4 = labelNote4;
    this.labelNote5 = labelNote5;
    this.labelNote6 = labelNote6;
    this.labelNote7 = labelNote7;
    this.labelNote8 = labelNote8;
    this.labelNote9 = labelNote9;
    this.labelNote10 = labelNote10;
    this.labelNote11 = labelNote11;
    this.labelNote12 = labelNote12;
    this.webSpecs = webSpecs;
    this.webReviews = webReviews;
    this.videoPlayer = videoPlayer;
  }

  /**
   * These setters are the entry point for the variables above; their bodies live in the concrete
   * subclass.
   */
  public abstract void setViewModel(ProductScreenViewModel viewModel);

  public abstract void setProduct(Product product);

  public abstract void setVariant(Variants variant);

  /**
   * Accepts Integer, so an int argument such as 2 is autoboxed before the subclass handles it.
   */
  public abstract void setQuantity(Integer quantity);

  public abstract void setPrice(Double price);

  /**
   * The base assigns no field here, so detailState changes only if the subclass stores the handler
   * it receives.
   */
  public abstract void setDetailState(BannerActionHandler detailState);
}
