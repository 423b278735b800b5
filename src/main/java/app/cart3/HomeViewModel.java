/*
 * Backs the home screen. It fetches the two home page variants and the loot banner, and handles
 * add-to-cart, notify-me and draft order creation, each returning its request object's LiveData.
 * The two page requests are created in the constructor, while the other request objects are lazy
 * delegates built on first use and reused for this view model's lifetime. The loot banner call
 * builds its query map from the session's customer id, a fixed section id and the current time.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.repository.AddToCartRequest;

import com.app.sugarcosmetics.entity.DraftOrder;
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.entity.ProductAddToCartResponse;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse;
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct;
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.collection.NotifyProductResource;

import java.util.HashMap;
import java.util.Map;

import app.cart2.HomePageRequest;
import app.cart2.PlayPageRequest;
import app.cart2.LootBannerRequest;

import app.cart.requests.DraftOrderRequest;

import session.UserSession;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HomeViewModel extends ViewModel {

    public final HomePageRequest homeMainRepository;
    public final PlayPageRequest homeMainV2Repository;
    public final Lazy notifyMeRepository$delegate;
    public final Lazy addToCartRepository$delegate;
    public final Lazy lootBannerRepository$delegate;
    public final Lazy draftOrderRepository$delegate;
    public SugarNetworkLiveData<HomeMainResponseBodyV2> homeLiveData;
    public final Lazy recentlyViewedProducts$delegate;

    public HomeViewModel() {
        // The home page requests are built outright rather than through delegates, so both exist
        // as soon as the view model does.
        HomePageRequest homePageRequest = new HomePageRequest();
        this.homeMainRepository = homePageRequest;
        PlayPageRequest sugarPlayPageRequest = new PlayPageRequest();
        this.homeMainV2Repository = sugarPlayPageRequest;
        // Each provider's invoke runs at most once, on the first call to the matching getter.
        this.notifyMeRepository$delegate = LazyKt.lazy(NotifyMeRepositoryProvider.INSTANCE);
        this.addToCartRepository$delegate = LazyKt.lazy(AddToCartRepositoryProvider.INSTANCE);
        this.lootBannerRepository$delegate = LazyKt.lazy(LootBannerRepositoryProvider.INSTANCE);
        this.draftOrderRepository$delegate = LazyKt.lazy(DraftOrderRepositoryProvider.INSTANCE);
        this.homeLiveData = new SugarNetworkLiveData<>();
        // Lazily yields a MutableLiveData for the recently viewed product list, created by
        // RecentlyViewedProductsProvider on first access.
        this.recentlyViewedProducts$delegate = LazyKt.lazy(RecentlyViewedProductsProvider.INSTANCE);
    }
    /**
     * A null draftOrder throws before the lazy draft order repository is created; addToCart and
     * requestNotifyMe check their argument the same way.
     */
    public final LiveData<PlacedOrderDetailsResponse> createDraftOrder(DraftOrder draftOrder) {
        Intrinsics.checkNotNullParameter(draftOrder, "draftOrder");
        return getDraftOrderRepository().request(draftOrder);
    }


    /**
     * getHomeMain and getHomeMainV2 both produce HomeMainResponseBodyV2 LiveData, but from
     * different request objects.
     */
    public final LiveData<HomeMainResponseBodyV2> getHomeMain() {
        return this.homeMainRepository.request();
    }

    public final LiveData<HomeMainResponseBodyV2> getHomeMainV2() {
        return this.homeMainV2Repository.request();
    }

    public final LiveData<LootBannerResponse> loadLootBanner() {
        Map<String, String> hashMap = new HashMap<>();
        // The session returns null when there is no customer id, and the key is then left out of
        // the map entirely rather than put with a null value.
        String customerId = UserSession.INSTANCE.getCustomerId();
        if (customerId != null) {
            hashMap.put("customerId", customerId);
        }
        // The section id is sent as the fixed string "33" on every call.
        hashMap.put("sectionId", "33");
        // Epoch milliseconds as a decimal string, read fresh on each call. For a signed-out user
        // the map then holds two entries, sectionId and time, and a signed-in user adds customerId
        // as a third.
        hashMap.put("time", String.valueOf(System.currentTimeMillis()));
        return getLootBannerRepository().request(hashMap);
    }

    public final LootBannerRequest getLootBannerRepository() {
        return (LootBannerRequest) this.lootBannerRepository$delegate.getValue();
    }

    public final DraftOrderRequest getDraftOrderRepository() {
        return (DraftOrderRequest) this.draftOrderRepository$delegate.getValue();
    }

    public final NotifyProductResource getNotifyMeRepository() {
        return (NotifyProductResource) this.notifyMeRepository$delegate.getValue();
    }

    public final AddToCartRequest getAddToCartRepository() {
        return (AddToCartRequest) this.addToCartRepository$delegate.getValue();
    }

    public final LiveData<ProductAddToCartResponse> addToCart(SingleProduct singleProduct) {
        Intrinsics.checkNotNullParameter(singleProduct, "singleProduct");
        return getAddToCartRepository().request(singleProduct);
    }

    public final LiveData<NotifyProductResponse> requestNotifyMe(NotifyProduct notifyProduct) {
        Intrinsics.checkNotNullParameter(notifyProduct, "notifyProduct");
        return getNotifyMeRepository().request(notifyProduct);
    }
}
