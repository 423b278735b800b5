/*
 * Backs a payment screen by turning JSON strings and objects into typed lists and maps, publishing
 * them through LiveData, and forwarding draft-order, payment-status and thank-you calls to request
 * objects whose LiveData it returns unchanged. Each holder and request object is built by a
 * singleton factory on first use and kept for the ViewModel's life. The state holder wraps the
 * method-lists and URL-map LiveData. Its Pair value's first element holds the method lists, which
 * parseUpiApps and parsePaymentMethods change in place. Publishing goes through setValue, so the
 * parse and publish methods must run on the main thread.
 */
package app.dortarix.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import requests.DraftOrderRequest;
import requests.LootDraftOrderRequest;
import requests.LootOrderStatusRequest;
import requests.DortaRixOrderStatusRequest;
import requests.RaidThankYouRequest;
import requests.ThankYouOrderRequest;

import com.app.sugarcosmetics.entity.DraftOrder;
import com.app.sugarcosmetics.entity.dortarix.GetPaymentMethodPayload;
import com.app.sugarcosmetics.entity.dortarix.JusNetBank;
import com.app.sugarcosmetics.entity.dortarix.DortaRixCard;
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData;
import com.app.sugarcosmetics.entity.dortarix.DortaRixLater;
import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData;
import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData;
import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData;
import com.app.sugarcosmetics.entity.dortarix.JusUPI;
import com.app.sugarcosmetics.entity.dortarix.JusVPA;
import com.app.sugarcosmetics.entity.dortarix.JusWallet;
import com.app.sugarcosmetics.entity.dortarix.PaymentMethod;
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa;
import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse;
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.Pair;

public final class DortaRixViewModel extends ViewModel {
    /**
     * Each Lazy below computes its value once, on the first getValue, and the getters cast that
     * untyped result to the holder or request type.
     */
    private final Lazy urlsLiveData;
    private final Lazy draftOrderLiveData;
    private final Lazy paymentMethodLiveData;
    private final Lazy paymentMethodsLiveData;
    private final Lazy draftOrderRepository;
    private final Lazy draftOrderRetryRepository;
    private final Lazy paymentStatusRepository;
    private final Lazy paymentStatusMapRepository;
    private final Lazy thankyouPageRepository;
    private final Lazy lootThankyouRepository;
    private final Lazy upiAppsLiveData;
    private final Lazy vpaLiveData;
    /**
     * Built eagerly in the constructor, unlike the Lazy fields. The parse methods read its value
     * as a Pair whose first element is the JusPaymentsMethodListsData.
     */
    private final PaymentStateHolder stateHolder;

    public DortaRixViewModel() {
        this.urlsLiveData = LazyKt.lazy(UrlsLiveDataInit.INSTANCE);
        this.draftOrderLiveData = LazyKt.lazy(DraftOrderLiveDataInit.INSTANCE_DRAFT_ORDER_LIVE_DATA);
        this.paymentMethodLiveData = LazyKt.lazy(PaymentMethodLiveDataInit.INSTANCE);
        this.paymentMethodsLiveData = LazyKt.lazy(PaymentMethodsLiveDataInit.INSTANCE);
        this.draftOrderRepository = LazyKt.lazy(DraftOrderRepositoryInit.INSTANCE);
        this.draftOrderRetryRepository = LazyKt.lazy(DraftOrderRetryRepositoryInit.INSTANCE);
        this.paymentStatusRepository = LazyKt.lazy(PaymentStatusRepositoryInit.INSTANCE);
        this.paymentStatusMapRepository = LazyKt.lazy(PaymentStatusMapRepositoryInit.INSTANCE);
        this.thankyouPageRepository = LazyKt.lazy(ThankyouPageRepositoryInit.INSTANCE);
        this.lootThankyouRepository = LazyKt.lazy(LootThankyouRepositoryInit.INSTANCE);
        this.upiAppsLiveData = LazyKt.lazy(UpiAppsLiveDataInit.INSTANCE);
        this.vpaLiveData = LazyKt.lazy(VpaLiveDataInit.INSTANCE);
        // Must come after the Lazy assignments. Calling the two getters here builds the
        // method-lists and URL-map LiveData during construction, and the holder gets the same
        // instances that later setValue calls publish to.
        this.stateHolder = new PaymentStateHolder(getPaymentMethodsLiveData(), getUrlsLiveData());
    }

    public final DraftOrderRequest getDraftOrderRepository() {
        return (DraftOrderRequest) this.draftOrderRepository.getValue();
    }

    public final LootDraftOrderRequest getDraftOrderRetryRepository() {
        return (LootDraftOrderRequest) this.draftOrderRetryRepository.getValue();
    }

    public final MutableLiveData<HashMap<String, String>> getUrlsLiveData() {
        return (MutableLiveData) this.urlsLiveData.getValue();
    }

    public final MutableLiveData<DortaRixDraftOrderData> getDraftOrderLiveData() {
        return (MutableLiveData) this.draftOrderLiveData.getValue();
    }

    public final PaymentStateHolder getStateHolder() {
        return this.stateHolder;
    }

    /** The draft order under the name the payment screen reads it by. */
    public final MutableLiveData<DortaRixDraftOrderData> getDraftOrderData() {
        return getDraftOrderLiveData();
    }

    /** The URL and icon map of payment_methods.json, as the screen's parameters and icon URLs. */
    public final MutableLiveData<HashMap<String, String>> getParamsLiveData() {
        return getUrlsLiveData();
    }

    /**
     * Returns the very LiveData behind getUrlsLiveData and getParamsLiveData, so a parseUrls
     * result reaches observers of all three.
     */
    public final MutableLiveData<HashMap<String, String>> getIconUrlMapLiveData() {
        return getUrlsLiveData();
    }

    /**
     * Alias for getVpaLiveData, which only publishVpaList fills.
     */
    public final MutableLiveData<ArrayList<JusVPA>> getVpaListLiveData() {
        return getVpaLiveData();
    }

    /** The method lists together with the URL map, once either changes. */
    public final PaymentStateHolder getPaymentResultLiveData() {
        return this.stateHolder;
    }

    /** Keeps the card being paid with, for the status screen's payment payload. */
    public final void saveCardLiveData(final DortaRixCard card) {
        DortaRixClient.setCachedValue(card);
    }

    public final LiveData<DortaRixDraftOrderData> createDraftOrderWithRetry(final DraftOrder draftOrder) {
        // Goes through LootDraftOrderRequest, while createDraftOrder goes through
        // DraftOrderRequest. Each returns the request's own LiveData, and neither writes to
        // getDraftOrderLiveData.
        return getDraftOrderRetryRepository().request(draftOrder);
    }

    public final LiveData<DortaRixDraftOrderData> createDraftOrder(final DraftOrder draftOrder) {
        return getDraftOrderRepository().request(draftOrder);
    }

    public final void publishDraftOrderData(final DortaRixDraftOrderData dortaRixDraftOrderData) {
        // The only writer of the draft-order LiveData in this class. A draft result reaches
        // observers of getDraftOrderData only by being passed here on the main thread.
        getDraftOrderLiveData().setValue(dortaRixDraftOrderData);
    }

    public final LootOrderStatusRequest getPaymentStatusMapRepository() {
        return (LootOrderStatusRequest) this.paymentStatusMapRepository.getValue();
    }

    public final RaidThankYouRequest getLootThankyouRepository() {
        return (RaidThankYouRequest) this.lootThankyouRepository.getValue();
    }

    public final DortaRixOrderStatusRequest getPaymentStatusRepository() {
        return (DortaRixOrderStatusRequest) this.paymentStatusRepository.getValue();
    }

    public final LiveData<LootThankyouResponse> fetchLootThankyou(final HashMap<String, String> map) {
        return getLootThankyouRepository().request(map);
    }

    /**
     * The map variant goes through LootOrderStatusRequest, and the retry variant goes through
     * DortaRixOrderStatusRequest.
     */
    public final LiveData<DortaRixStatusData> fetchPaymentStatus(final Map<String, String> map) {
        return getPaymentStatusMapRepository().request(map);
    }

    public final LiveData<DortaRixStatusData> fetchPaymentStatusWithRetry(final Map<String, String> map) {
        return getPaymentStatusRepository().request(map);
    }

    public final LiveData<ThankyouPageResponse> fetchThankyouPage(final String s) {
        return getThankyouPageRepository().request(s);
    }

    public final ThankYouOrderRequest getThankyouPageRepository() {
        return (ThankYouOrderRequest) this.thankyouPageRepository.getValue();
    }

    /**
     * Flattens one JSON object into a string map by storing each top-level value's toString, so a
     * number 5 becomes "5" and a nested object becomes its JSON text. An empty object publishes an
     * empty map. Text that is not a JSON object throws JSONException through rethrow before
     * anything is published. A failure on a single key is printed, and only that key is left out.
     */
    public final void parseUrls(final String s) {
        try {
            final JSONObject jsonObject = new JSONObject(s);
            final Iterator keys = jsonObject.keys();
            final HashMap value = new HashMap();
            while (keys.hasNext()) {
                final String s2 = (String) keys.next();
                try {
                    value.put(s2, jsonObject.get(s2).toString());
                } catch (final JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Each call publishes a new map that replaces the previous one rather than merging
            // into it.
            getUrlsLiveData().setValue(value);
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final MutableLiveData<JusPaymentsMethodListsData> getPaymentMethodsLiveData() {
        return (MutableLiveData) this.paymentMethodsLiveData.getValue();
    }

    public final MutableLiveData<ArrayList<JusUPI>> getUpiAppsLiveData() {
        return (MutableLiveData) this.upiAppsLiveData.getValue();
    }

    /**
     * The work runs to the end synchronously. "availableApps" must
     * be an array, and each entry needs string packageName and appName. Otherwise a JSONException
     * is thrown and nothing is published. An empty array publishes an empty list.
     */
    public final Object parseUpiApps(final JSONObject jsonObject) {
        try {
            // Read before parsing, so the held lists are changed only after the whole array has
            // parsed.
            final Pair value = (Pair) this.stateHolder.getValue();
            final ArrayList<JusUPI> list = new ArrayList<JusUPI>();
            String s = "DortaRixTestVM: " + value;
            System.out.println(s);
            s = "DortaRixAvailApps: " + jsonObject;
            System.out.println(s);
            final JSONArray jsonArray = jsonObject.getJSONArray("availableApps");
            int i = 0;
            for (int length = jsonArray.length(); i < length; ++i) {
                // Each entry gets the fixed type "UPI". The entry object is looked up twice by
                // index, once for each field.
                final JusUPI jusUPI = new JusUPI(jsonArray.getJSONObject(i).getString("packageName"), jsonArray.getJSONObject(i).getString("appName"), "UPI");
                System.out.println("JPTVM: " + jusUPI);
                list.add(jusUPI);
            }
            JusPaymentsMethodListsData jusPaymentsMethodListsData;
            if (value != null) {
                jusPaymentsMethodListsData = (JusPaymentsMethodListsData) value.getFirst();
            } else {
                jusPaymentsMethodListsData = null;
            }
            // If there is no state value, or no method lists in it, the list still goes to the UPI
            // LiveData below but is stored nowhere else.
            if (jusPaymentsMethodListsData != null) {
                jusPaymentsMethodListsData.setUpiAppsList(list);
            }
            final Pair value2 = (Pair) this.stateHolder.getValue();
            JusPaymentsMethodListsData jusPaymentsMethodListsData3;
            if (value2 != null) {
                jusPaymentsMethodListsData3 = (JusPaymentsMethodListsData) value2.getFirst();
            } else {
                jusPaymentsMethodListsData3 = null;
            }
            if (jusPaymentsMethodListsData3 != null) {
                jusPaymentsMethodListsData3.setUpiAppsList(list);
            }
            // The LiveData and the held method lists share this one ArrayList instance, so a later
            // change to it shows in both.
            this.getUpiAppsLiveData().setValue(list);
            // Read back only to log what the held method lists now contain.
            final Pair value3 = (Pair) this.stateHolder.getValue();
            JusPaymentsMethodListsData jusPaymentsMethodListsData5;
            if (value3 != null) {
                jusPaymentsMethodListsData5 = (JusPaymentsMethodListsData) value3.getFirst();
            } else {
                jusPaymentsMethodListsData5 = null;
            }
            ArrayList<JusUPI> upiAppsList;
            if (jusPaymentsMethodListsData5 != null) {
                upiAppsList = jusPaymentsMethodListsData5.getUpiAppsList();
            } else {
                upiAppsList = null;
            }
            System.out.println("JPTVMList: " + upiAppsList);
            // Returns Unit.INSTANCE as the result for callers that expect a Kotlin Unit.
            return Unit.INSTANCE;
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final MutableLiveData<ArrayList<JusVPA>> getVpaLiveData() {
        return (MutableLiveData) this.vpaLiveData.getValue();
    }

    /**
     * Parses the payment-method JSON with Moshi and its Kotlin adapter factory. If the document, payload or
     * paymentMethods list is null, checkNotNull throws before anything is published.
     */
    public final Object parsePaymentMethods(final String s) {
        try {
            Log.wtf("PaymentMethods", s);
            // A new Moshi instance with the Kotlin reflection adapter is built on every call.
            final Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
            final JsonAdapter<JusPaymentMethodData> adapter = moshi.adapter(JusPaymentMethodData.class);
            // String.valueOf turns a null argument into the text "null" rather than passing null
            // to fromJson.
            final JusPaymentMethodData jusPaymentMethodData = adapter.fromJson(String.valueOf(s));
            // Taken before the loop. Its method lists receive every new entry along with the fresh
            // container.
            final Pair value = (Pair) this.stateHolder.getValue();
            // A fresh container is made on each call, so the published lists get only this call's
            // entries. The held state's lists are appended to again on every call.
            final JusPaymentsMethodListsData jusPaymentsMethodListsData = new JusPaymentsMethodListsData();
            List<PaymentMethod> list;
            if (jusPaymentMethodData != null) {
                final GetPaymentMethodPayload payload = jusPaymentMethodData.getPayload();
                if (payload != null) {
                    list = payload.getPaymentMethods();
                }
                else {
                    list = null;
                }
            }
            else {
                list = null;
            }
            Intrinsics.checkNotNull(list);
            for (final PaymentMethod paymentMethod : list) {
                Intrinsics.checkNotNull(paymentMethod.getPaymentMethodType());
            }
            for (final PaymentMethod paymentMethod : list) {
                final String paymentMethodType = paymentMethod.getPaymentMethodType();
                // A method with a null type has already thrown above, before any entry was
                // added.
                Intrinsics.checkNotNull(paymentMethodType);
                // Each method goes both into the fresh lists and into the lists held by the current state.
                if (paymentMethodType != null && paymentMethodType.startsWith("NB")) {
                    // Types are matched by prefix in the order NB, WALLET, CONSUMER_FINANCE. A
                    // type such as "NB_X" becomes a net-banking entry labelled "NetBanking", and a
                    // type that matches none of the three, such as "CARD", is skipped without
                    // error.
                    final JusNetBank jusNetBank = new JusNetBank(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "NetBanking");
                    final ArrayList<JusNetBank> netBankingList = jusPaymentsMethodListsData.getNetBankingList();
                    // When the list on either side is null, the entry is silently not added there.
                    if (netBankingList != null) {
                        netBankingList.add(jusNetBank);
                    }
                    if (value != null) {
                        final JusPaymentsMethodListsData jusPaymentsMethodListsData2 = (JusPaymentsMethodListsData) value.getFirst();
                        if (jusPaymentsMethodListsData2 != null) {
                            final ArrayList<JusNetBank> netBankingList2 = jusPaymentsMethodListsData2.getNetBankingList();
                            if (netBankingList2 != null) {
                                netBankingList2.add(jusNetBank);
                            }
                        }
                    }
                    continue;
                }
                if (paymentMethod.getPaymentMethodType() != null && paymentMethod.getPaymentMethodType().startsWith("WALLET")) {
                    // Wallet entries get the label "Wallet" and null for their last three fields.
                    final JusWallet jusWallet = new JusWallet(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "Wallet", null, null, null);
                    final ArrayList<JusWallet> walletsList = jusPaymentsMethodListsData.getWalletsList();
                    if (walletsList != null) {
                        walletsList.add(jusWallet);
                    }
                    if (value != null) {
                        final JusPaymentsMethodListsData jusPaymentsMethodListsData2 = (JusPaymentsMethodListsData) value.getFirst();
                        if (jusPaymentsMethodListsData2 != null) {
                            final ArrayList<JusWallet> walletsList2 = jusPaymentsMethodListsData2.getWalletsList();
                            if (walletsList2 != null) {
                                walletsList2.add(jusWallet);
                            }
                        }
                    }
                    continue;
                }
                if (paymentMethod.getPaymentMethodType() != null && paymentMethod.getPaymentMethodType().startsWith("CONSUMER_FINANCE")) {
                    // Types starting with CONSUMER_FINANCE become pay-later entries labelled
                    // "PayLater".
                    final DortaRixLater dortaRixLater = new DortaRixLater(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "PayLater");
                    final ArrayList<DortaRixLater> payLaterList = jusPaymentsMethodListsData.getPayLaterList();
                    if (payLaterList != null) {
                        payLaterList.add(dortaRixLater);
                    }
                    if (value != null) {
                        final JusPaymentsMethodListsData jusPaymentsMethodListsData3 = (JusPaymentsMethodListsData) value.getFirst();
                        if (jusPaymentsMethodListsData3 != null) {
                            final ArrayList<DortaRixLater> payLaterList2 = jusPaymentsMethodListsData3.getPayLaterList();
                            if (payLaterList2 != null) {
                                payLaterList2.add(dortaRixLater);
                            }
                        }
                    }
                }
            }
            // Reached only after every entry is placed. A throw from the null checks above leaves
            // this LiveData and the held lists unchanged.
            this.getPaymentMethodsLiveData().setValue(jusPaymentsMethodListsData);
            // The starting pair, already changed in place, is set back on the state holder after
            // the fresh lists are published. A null pair is set back as null.
            this.stateHolder.setValue(value);
            return Unit.INSTANCE;
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Maps each saved VPA to a JusVPA built from its id and vpa_id, the fixed type "VPA" and a
     * null last field, then replaces the published list. An empty input publishes an empty list,
     * and a null input throws before anything is published. Must run on the main thread because of
     * setValue.
     */
    public final void publishVpaList(final ArrayList<JustPayVpa> list) {
        final ArrayList<JusVPA> list2 = new ArrayList<JusVPA>();
        for (final JustPayVpa justPayVpa : list) {
            list2.add(new JusVPA(justPayVpa.getId(), justPayVpa.getVpa_id(), "VPA", null));
        }
        this.getVpaLiveData().setValue(list2);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable cause) throws T {
        throw (T) cause;
    }
}
