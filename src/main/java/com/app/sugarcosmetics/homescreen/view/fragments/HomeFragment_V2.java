/*
 * Runs the home tab. It loads page sections, recently viewed products and the raid banner through
 * handler classes it passes itself to, and exposes public setters and LiveData getters to them.
 * loadHome() chooses the play or main page by playPage, and keys recently viewed products by
 * customer id, or by device id when there is none. onClick routes tiles to notify, add-to-bag,
 * product page, redirect lookup or deep link. forwardSectionClick reads remainingSeconds and
 * currentUnitId, so both must be set before it runs, and bag counts pass from forwardCartResponse
 * into forwardBagQuantity.
 */
package com.app.sugarcosmetics.homescreen.view.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.home.Product;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.app.sugarcosmetics.entity.homeV2.LootBanner;
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse;
import com.app.sugarcosmetics.entity.homeV2.Section;
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct;
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.entity.urlredirect.Url;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.velsalin.fireworklibrary.baya.Baya;

import java.util.ArrayList;

import app.adapters.HomeSectionAdapter;
import app.adapters.StoryUtilsKt;
import app.base.FeatureFlags;
import app.cart.CartViewModel;
import app.cart3.HomeViewModel;
import app.collection.CollectionViewModel;
import app.navigation.Navigator;
import session.UserSession;

/**
 * The home tab. It shows the story bar, the sections of the home page JSON (or of the play page
 * once its tile was tapped), the recently viewed row, the 1-minute-raid banner with its countdown
 * and the cart snackbar after an add. Every tile of every section reports its clicks here.
 */
public final class HomeFragment_V2 extends Fragment implements View.OnClickListener {
    /**
     * These stay null until their getters below first run; go through the getters, which create
     * and cache each one.
     */
    private HomeViewModel homeViewModel;
    private ProductScreenViewModel productScreenViewModel;
    private CartViewModel orderViewModel;
    private CollectionViewModel collectionViewModel;
    /**
     * This is app.cart3's CartViewModel, a different class from the app.cart one held in
     * orderViewModel.
     */
    private app.cart3.CartViewModel cartViewModel;

    /**
     * Handed to the adapter by reference in onViewCreated; setSections swaps the reference and
     * pushes the new list to the adapter.
     */
    private ArrayList<Section> sections = new ArrayList<>();
    /**
     * Never null once set through setRecentlyViewedProducts, which turns null into an empty list.
     */
    private ArrayList<RecentlyViewedProduct> recentlyViewed = new ArrayList<>();
    /**
     * Its observer in onViewCreated feeds the adapter's recently viewed row.
     */
    private final MutableLiveData<ArrayList<RecentlyViewedProduct>> recentlyViewedLiveData = new MutableLiveData<>();
    private final MutableLiveData<LootBannerResponse> lootBannerLiveData = new MutableLiveData<>();
    /** True while the streaming button may show (it hides behind the cart snackbar). */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(true);

    /**
     * Null until onViewCreated. setSections checks for this, while the LiveData observers rely on
     * the view existing first.
     */
    private HomeSectionAdapter adapter;
    private boolean sessionActive;
    /**
     * Set true by the play tile and never reset here, so later pull-to-refresh calls reload the
     * play page too.
     */
    private boolean playPage;
    /**
     * Whole-number text of the last bag quantity; for example, 3.0 is stored as '3'.
     */
    private String bagCount;
    private String cartTotal;
    /**
     * Title tag of the last tile that reached the section branch of onClick; a tile without one
     * sets it to null.
     */
    private String pageTitle;
    /** The redirect's target type ("collection", "product", ...), as the redirect lookup answers. */
    private String remainingSeconds;
    /**
     * Written both by setCurrentUnitId and by addSingleProductToCartByUnit, so the last writer
     * wins.
     */
    private String currentUnitId;
    /**
     * The last timer given to setLootTimer, including the snackbar's CartCountDownTimer; it is
     * cancelled in onDestroyView.
     */
    private CountDownTimer lootTimer;

    public static HomeViewModel getHomeViewModel(HomeFragment_V2 fragment) {
        return fragment.getHomeViewModel();
    }

    public static ProductScreenViewModel getProductScreenViewModel(HomeFragment_V2 fragment) {
        return fragment.getProductScreenViewModel();
    }

    public static void forwardRecentlyViewed(HomeFragment_V2 fragment, ArrayList<RecentlyViewedProduct> products,
                                             MutableLiveData<ArrayList<RecentlyViewedProduct>> liveData) {
        fragment.forwardRecentlyViewed(products, liveData);
    }

    public HomeViewModel getHomeViewModel() {
        // ViewModelProvider hands back the same instance for this fragment each time, so the field
        // only saves the lookup.
        if (homeViewModel == null) homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        return homeViewModel;
    }

    public ProductScreenViewModel getProductScreenViewModel() {
        if (productScreenViewModel == null) productScreenViewModel = new ViewModelProvider(this).get(ProductScreenViewModel.class);
        return productScreenViewModel;
    }

    /** The raid's view model: it asks for the loot timer when a raid starts. */
    public CartViewModel getOrderViewModel() {
        if (orderViewModel == null) orderViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        return orderViewModel;
    }

    /** The raid's thank-you page (ThankYouHttpHandler). */
    public app.dortarix.viewmodel.DortaRixViewModel getMinuteLootViewModel() {
        // Not cached, but the provider still returns one instance per fragment.
        return new ViewModelProvider(this).get(app.dortarix.viewmodel.DortaRixViewModel.class);
    }

    public CollectionViewModel getCollectionViewModel() {
        if (collectionViewModel == null) collectionViewModel = new ViewModelProvider(this).get(CollectionViewModel.class);
        return collectionViewModel;
    }

    public app.cart3.CartViewModel getCartViewModel() {
        if (cartViewModel == null) cartViewModel = new ViewModelProvider(this).get(app.cart3.CartViewModel.class);
        return cartViewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // This fragment is the adapter's click listener, so every tile's click reaches onClick.
        adapter = new HomeSectionAdapter(activity, sections, this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        StoryUtilsKt.setupPeltedorView(view.findViewById(R.id.peltedor_view), activity);
        ((SugarSwipeRefreshLayout) view.findViewById(R.id.layout_root)).setOnRefreshListener(this::loadHome);
        view.findViewById(R.id.fab_streaming).setOnClickListener(v -> Navigator.INSTANCE.openSugarStreamingHome(activity));
        view.findViewById(R.id.custom_snackbar).setOnClickListener(v -> Navigator.INSTANCE.openCart(activity));
        // The video library's product sheets add to this bag and open it.
        Baya.INSTANCE.setCartInterface(new VideoLibraryCart(this));
        // The banner click starts a raid request, with this fragment for its callbacks.
        view.findViewById(R.id.layout_loot_banner).setOnClickListener(v -> new RaidStartHttpHandler(this, activity).start(null));
        // showWithAnimation sets it false and hideWithAnimation sets it true; each change switches
        // the button between VISIBLE and GONE.
        loadingLiveData.observe(getViewLifecycleOwner(), show -> view.findViewById(R.id.fab_streaming).setVisibility(show ? View.VISIBLE : View.GONE));
        // These observers follow the view lifecycle, so they stop with the view and are added
        // again on the next onViewCreated.
        recentlyViewedLiveData.observe(getViewLifecycleOwner(), products -> adapter.setRecentlyViewed(products));
        observeLootData();
        loadHome();
    }

    /** Loads the page, the visitor's recently viewed products and the raid banner. */
    private void loadHome() {
        // playPage picks the play page handler; otherwise the main home page loads.
        if (playPage) new HomeDataHttpHandler(this, requireActivity()).start(null);
        else new HomeMainHttpHandler(this, requireActivity()).start(null);
        // A customer id, when present, keys the recently viewed list; without one, the device id
        // does.
        String customerId = UserSession.INSTANCE.getCustomerId();
        new RecentlyViewedProductsHttpHandler(customerId != null ? customerId : UserSession.INSTANCE.getDeviceId(requireContext()), this, requireContext()).start(null);
        refreshLootBanner();
    }

    public void refreshLootBanner() {
        new LootBannerStatusHttpHandler(this, requireContext()).start(null);
    }

    /** Shows the raid banner whenever one arrives; a running raid counts down on it. */
    public void observeLootData() {
        lootBannerLiveData.observe(getViewLifecycleOwner(), response -> {
            // A reply without resbody or banner_details hides the layout and skips the image and
            // text.
            LootBanner banner = response.getResbody() != null ? response.getResbody().getBanner_details() : null;
            View layout = requireView().findViewById(R.id.layout_loot_banner);
            layout.setVisibility(banner == null ? View.GONE : View.VISIBLE);
            if (banner == null) return;
            Glide.with(this).load(banner.getBanner_img()).placeholder(R.drawable.ic_placeholder).into((AppCompatImageView) layout.findViewById(R.id.imageview_loot_banner));
            ((TextView) layout.findViewById(R.id.textview_loot_banner)).setText(banner.getMain_text());
            // The countdown needs the raid flag to be exactly TRUE, with null counting as false,
            // and a non-null remaining time; the adapter then runs it on this layout.
            Long remaining = FeatureFlags.getRemainingMillis();
            if (Boolean.TRUE.equals(FeatureFlags.isOneMinuteRaidActive()) && remaining != null) adapter.startLootTimer(layout, remaining);
        });
    }

    public boolean isStreamingVisible() {
        // Before the view exists or after it is destroyed, this answers false.
        View view = getView();
        return view != null && view.findViewById(R.id.fab_streaming).getVisibility() == View.VISIBLE;
    }

    public void forwardRecentlyViewed(ArrayList<RecentlyViewedProduct> products, MutableLiveData<ArrayList<RecentlyViewedProduct>> liveData) {
        // Sets the LiveData passed in, which need not be this fragment's own; setValue must run on
        // the main thread.
        liveData.setValue(products);
    }

    public void setRecentlyViewedProducts(ArrayList<RecentlyViewedProduct> products) {
        recentlyViewed = products != null ? products : new ArrayList<>();
    }

    public ArrayList<RecentlyViewedProduct> getRecentlyViewed() {
        return recentlyViewed;
    }

    public MutableLiveData<ArrayList<RecentlyViewedProduct>> getRecentlyViewedLiveData() {
        return recentlyViewedLiveData;
    }

    public MutableLiveData<LootBannerResponse> getLootBannerLiveData() {
        return lootBannerLiveData;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Section> sections) {
        // Before onViewCreated only the field changes, and the adapter built later takes this
        // list.
        this.sections = sections;
        if (adapter != null) adapter.setSections(sections);
    }

    public boolean getSessionActive() {
        return sessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    /** One listener for every tile: add and notify buttons act in place, the rest open their link. */
    @Override
    public void onClick(View view) {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // Tiles carry their meaning in view tags: a product type string and, on recently viewed
        // buttons, the product.
        Object productType = view.getTag(R.string.tag_product_type);
        Object viewed = view.getTag(R.string.tag_recently_viewed_add_to_cart);
        // Checked first because the add branch below also matches any RecentlyViewedProduct tag.
        if ("notify_me".equals(productType) && viewed instanceof RecentlyViewedProduct) {
            // The recently viewed row's button, marked notify-me for an out-of-stock product.
            RecentlyViewedProduct item = (RecentlyViewedProduct) viewed;
            // email() is null when no user object is stored; it is passed on as is.
            NotifyProduct notify = new NotifyProduct(item.getTitle(), item.getHandle(), item.getProduct_id(), email(), item.getVariant_title());
            // No home Product exists for a recently viewed item, hence the null second argument.
            new NotifyProductHttpHandler(this, notify, null, activity).start(null);
            return;
        }
        if (viewed instanceof RecentlyViewedProduct) {
            // Its add button: a single product goes to the bag with its card's image, as a bestseller does; the
            // others (shades, items, values to choose) open their page.
            RecentlyViewedProduct item = (RecentlyViewedProduct) viewed;
            // Only sugar_type 0 is added directly; null or any other value, such as 2, opens the
            // product page.
            if (!Integer.valueOf(0).equals(item.getSugar_type())) {
                Navigator.INSTANCE.openProductScreen(activity, item.getHandle(), null);
                return;
            }
            // Only id, title, handle and tags are filled; the rest are null or 0.
            Product product = new Product(item.getProduct_id(), item.getTitle(), item.getHandle(), item.getTags(), null, 0, null, null, null, null, null, null);
            SingleProduct single = new SingleProduct(item.getProduct_id(), null, 1, 0, null, 0, null);
            // The card's image comes from a tag and must be an AppCompatImageView for this cast.
            new AddToCartWithImageHandler(this, single, product, (AppCompatImageView) view.getTag(R.string.tag_recently_viewed_add_to_cart_item_image), activity).start(null);
            return;
        }
        // Section tiles carry ContentData; product tiles also have a product_json in it.
        ContentData data = HomeSectionAdapter.contentOf(view);
        Product product = data != null ? data.getProduct_json() : null;
        // Needs both a product type tag and a product. The first variant, if any, is the one
        // notified or added; with no variants, the variant is null.
        if (productType != null && product != null) {
            Variants variant = product.getVariants() != null && !product.getVariants().isEmpty() ? product.getVariants().get(0) : null;
            Long productId = product.getId() != null ? product.getId().longValue() : null;
            if ("notify_me".equals(productType)) {
                NotifyProduct notify = new NotifyProduct(product.getTitle(), product.getHandle(), productId, email(), variant != null ? variant.getTitle() : null);
                new NotifyProductHttpHandler(this, notify, product, activity).start(null);
            } else if ("single_product".equals(productType)) {
                SingleProduct single = new SingleProduct(productId, variant != null ? variant.getId() : null, 1, product.getSugar_type(), null, 0, null);
                new AddToCartWithImageHandler(this, single, product, new AppCompatImageView(activity), activity).start(null);
            } else {
                // Any other product type opens the product page.
                Navigator.INSTANCE.openProductScreen(activity, product.getHandle(), null);
            }
            return;
        }
        // Set before the null check below, so a tile without content still overwrites pageTitle.
        Object title = view.getTag(R.string.tag_section_title);
        pageTitle = title != null ? title.toString() : null;
        if (data == null) return;
        // The media text must equal 'Sugar Play' exactly; the tap switches this fragment to the
        // play page and reloads.
        if ("Sugar Play".equals(data.getMediaText())) {
            playPage = true;
            loadHome();
        } else if (data.getRedirectUrl() != null && (data.getRedirectUrl().contains("/collections/") || data.getRedirectUrl().contains("/products/"))) {
            new RedirectUrlHttpHandler(this, new Url(data.getRedirectUrl()), activity).start(null);
        } else if (product != null) {
            Navigator.INSTANCE.openProductScreen(activity, product.getHandle(), null);
        } else {
            // Everything else, including a null redirect URL, is handed to the deep link opener.
            Navigator.INSTANCE.openDeepLink(activity, data.getRedirectUrl(), null);
        }
    }

    private static String email() {
        UserObject user = UserSession.INSTANCE.getUserObject();
        return user != null ? user.getEmail() : null;
    }

    /** Opens what a redirect lookup resolved: its type and handle were set just before. */
    public void forwardSectionClick(String bagCount, Url url, String pageTitle) {
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        Bundle bundle = new Bundle();
        bundle.putString("title", pageTitle);
        // remainingSeconds holds the target type. 'collection' opens currentUnitId as a
        // collection, 'product' opens it as a product page, and anything else, null included,
        // opens the original URL.
        if ("collection".equals(remainingSeconds)) Navigator.INSTANCE.openCollectionUrl(activity, currentUnitId, bundle);
        else if ("product".equals(remainingSeconds)) Navigator.INSTANCE.openProductScreen(activity, currentUnitId, bundle);
        else Navigator.INSTANCE.openDeepLink(activity, url.getUrl(), bundle);
    }

    public String getRemainingSeconds() {
        return remainingSeconds;
    }

    public void setRemainingSeconds(String type) {
        remainingSeconds = type;
    }

    public void setCurrentUnitId(String handle) {
        currentUnitId = handle;
    }

    public String getBagCount() {
        return bagCount;
    }

    public void setBagCount(String bagCount) {
        this.bagCount = bagCount;
    }

    public void setCartTotal(String cartTotal) {
        this.cartTotal = cartTotal;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void addSingleProductToCartByUnit(SingleProduct product, String unitId) {
        // currentUnitId is shared with the redirect path, so whichever call writes it last is what
        // forwardSectionClick reads.
        currentUnitId = unitId;
        new AddToCartBagHandler(this, product, requireActivity()).start(null);
    }

    /** Parses a price text; a missing or malformed one gives null. */
    public Double forwardParsePrice(String price) {
        try {
            // For example, '499' gives 499.0, while '' or 'Rs 499' throws inside and gives null.
            return price != null ? Double.valueOf(price) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void forwardImageView(AppCompatImageView imageView) {
        // Scales to 110% over 150 ms, then back to 100% over another 150 ms.
        imageView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150).withEndAction(() -> imageView.animate().scaleX(1f).scaleY(1f).setDuration(150));
    }

    public void forwardCartResponse(ProductAddToCartResponse response, Object product) {
        // No reply, or no bag quantity, leaves the count and snackbar as they were.
        if (response == null || response.getBag_quantity() == null) return;
        forwardBagQuantity(response.getBag_quantity().doubleValue());
    }

    /** An added variant shows the cart snackbar for a moment. */
    public void forwardVariant(Variants variant) {
        View view = getView();
        if (variant == null || view == null) return;
        showWithAnimation(view.findViewById(R.id.custom_snackbar));
        // Each add starts a new timer and setLootTimer cancels the previous one, so only the
        // newest CartCountDownTimer keeps running.
        setLootTimer(new CartCountDownTimer(this).start());
    }

    /** Takes the bag count to the snackbar and to the bag tab's badge. */
    public void forwardBagQuantity(Double quantity) {
        if (quantity == null) return;
        // Truncates toward zero: 2.0 and 2.9 both give '2'.
        bagCount = String.valueOf(quantity.intValue());
        View view = getView();
        if (view != null) ((TextView) view.findViewById(R.id.tvItems)).setText(bagCount + " Items");
        // The badge updates only when the host is HomeScreenActivity.
        if (getActivity() instanceof HomeScreenActivity) ((HomeScreenActivity) getActivity()).getCartCountLiveData().setValue(bagCount);
        // A positive count shows the snackbar. forwardVariant only needs a non-null variant, so an
        // empty one is passed.
        if (quantity > 0 && view != null) forwardVariant(new Variants());
    }

    public void setLootTimer(CountDownTimer timer) {
        // Cancels the old timer unless it is the same object, so setting a running timer again
        // keeps it going.
        if (lootTimer != null && lootTimer != timer) lootTimer.cancel();
        lootTimer = timer;
    }

    public void showWithAnimation(View view) {
        // The streaming button hides first; the snackbar then slides up from its own height to 0
        // over 300 ms.
        loadingLiveData.setValue(false);
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(300);
    }

    public void hideWithAnimation(View view) {
        // The snackbar becomes GONE only after the 300 ms slide ends, while the streaming button
        // is allowed back at once.
        view.animate().translationY(view.getHeight()).setDuration(300).withEndAction(() -> view.setVisibility(View.GONE));
        loadingLiveData.setValue(true);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so it no longer ticks once the view is gone.
        if (lootTimer != null) lootTimer.cancel();
        super.onDestroyView();
    }
}
