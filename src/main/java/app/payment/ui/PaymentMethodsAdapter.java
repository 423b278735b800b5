/*
 * Builds the rows of the payment screen. getItemViewType maps each Method's title string to a
 * numeric view type, onCreateViewHolder inflates a matching layout and holder class, and
 * onBindViewHolder fills that holder in. Binding tags every row with its method id, a save/new
 * payment type and a payment mode string, and sets the one shared clickListener on rows and
 * buttons, so that listener has those tags to read. Rows that list choices host a nested
 * RecyclerView whose adapter is built once per holder. selectedMethodId decides which expandable
 * row is open, and binding card or UPI rows replaces the shared Validator fields.
 */
package app.payment.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ilhasoft.support.validation.Validator;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;
import com.app.sugarcosmetics.entity.razorpay.Method;
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew;
import com.bumptech.glide.Glide;
import com.razorpay.Razorpay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.databinding.AdapterCredBinding;
import app.databinding.AdapterPreferredCardBinding;
import app.databinding.AdapterUpiBinding;
import app.databinding.AdapterCardBinding;
import app.databinding.AdapterPreferredUpiBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

import requests2.PaymentScreenViewModel;

import watcher.CardNumberTextWatcher;

public final class PaymentMethodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as passed, not copied, so the caller and this adapter share it. The cardless EMI branch
     * of onBindViewHolder rewrites the lists inside these same Method objects.
     */
    public final ArrayList<Method> methods;
    /**
     * The same listener goes on row roots, pay buttons and links, and is handed to every nested
     * adapter.
     */
    public final View.OnClickListener clickListener;
    /**
     * Not called here; handed on to the saved-card, wallet, pay-later, cardless EMI and
     * net-banking adapters.
     */
    public final Razorpay razorpay;
    public final PaymentScreenViewModel viewModel;
    /**
     * Supplies resources and the divider context. It is also set as the checked-change listener of
     * both save-card checkboxes, so it must be a CompoundButton.OnCheckedChangeListener.
     */
    public final RazorPayActivityNew activity;
    /**
     * May be null. Header rows read the invoice discount code from it, and the COD row reads the
     * invoice total and the payment_mode offers flag.
     */
    public final Cart cart;
    /**
     * Text for the COD row; when null, the cod_message string is shown instead.
     */
    public final String recommendation;
    /**
     * Passed unchanged to WalletsAdapter and BankAdapter.
     */
    public final String walletKey;

    /**
     * Set once any CardViewHolder gets a CardNumberTextWatcher. Each card number field is tagged
     * when it gets its watcher, so rebinding never stacks a second one.
     */
    public boolean cardWatcherAttached;

    /**
     * Holds a new Validator over the binding of whichever UPI or preferred UPI row was bound last;
     * it stays null until one is bound.
     */
    public Validator upiValidation;
    /**
     * Holds a new Validator over the binding of whichever card or preferred card row was bound
     * last; it stays null until one is bound.
     */
    public Validator cardValidation;

    /**
     * View type codes read by getItemViewType and onCreateViewHolder and passed to nested
     * adapters. They must stay distinct and nonzero, because 0 is what unknown titles map to.
     */
    public int viewTypeAvailable = 1;
    public int viewTypeUpi = 2;
    public int viewTypeCard = 3;
    public int viewTypeWallet = 4;
    public int viewTypeNetBanking = 5;
    public int viewTypeCod = 6;
    public int viewTypeAvailableHeader = 7;
    public int viewTypePickAnotherHeader = 8;
    public int viewTypePreferredHeader = 9;
    public int viewTypePreferredUpi = 10;
    public int viewTypePreferredCard = 11;
    public int viewTypePreferredWallet = 12;
    public int viewTypePreferredNetBanking = 13;
    public int viewTypeNotApplicable = 14;
    public int viewTypeCred = 15;
    public int viewTypePayLater = 16;
    public int viewTypeCardlessEmi = 17;
    public int viewTypeGroup = 18;

    /**
     * Id of the row shown expanded. Each bind compares it with its Method's id through
     * Objects.equals, so a null here matches a row whose Method or id is null.
     */
    public Integer selectedMethodId = 0;

    public PaymentMethodsAdapter(ArrayList<Method> methods, View.OnClickListener clickListener, Razorpay razorpay,
                                 RazorPayActivityNew razorPayActivityNew, PaymentScreenViewModel paymentScreenViewmodel,
                                 Cart cart, String recommendation, String walletKey) {
        this.methods = methods;
        this.clickListener = clickListener;
        this.razorpay = razorpay;
        this.activity = razorPayActivityNew;
        this.viewModel = paymentScreenViewmodel;
        this.cart = cart;
        this.recommendation = recommendation;
        this.walletKey = walletKey;
    }

    @Override
    public int getItemCount() {
        Integer size = null;
        if (methods != null) {
            size = methods.size();
        }
        return size != null ? size : 0;
    }

    @Override
    public int getItemViewType(int position) {
        String title = null;
        if (methods != null && methods.get(position) != null) {
            title = methods.get(position).getTitle();
        }
        if (title != null) {
            switch (title) {

                case "AVAILABLE" -> {
                    return viewTypeAvailable;
                }
                case "UPI" -> {
                    return viewTypeUpi;
                }
                case "CARD" -> {
                    return viewTypeCard;
                }
                case "WALLET" -> {
                    return viewTypeWallet;
                }
                case "NET BANKING" -> {
                    return viewTypeNetBanking;
                }
                case "Cash On Delivery" -> {
                    return viewTypeCod;
                }
                case "AVAILABLE_HEADER" -> {
                    return viewTypeAvailableHeader;
                }
                case "PICK_ANOTHER_HEADER" -> {
                    return viewTypePickAnotherHeader;
                }
                case "PREFFERED_PAYMENT_HEADER" -> {
                    return viewTypePreferredHeader;
                }
                case "PREFERRED_UPI" -> {
                    return viewTypePreferredUpi;
                }
                case "PREFERRED_CARD" -> {
                    return viewTypePreferredCard;
                }
                case "PREFERRED_WALLET" -> {
                    return viewTypePreferredWallet;
                }
                case "PREFERRED_NET_BANKING" -> {
                    return viewTypePreferredNetBanking;
                }
                case "NOT_APPLICABLE_FOR_OTHER_MODES" -> {
                    return viewTypeNotApplicable;
                }
                case "CRED_PAY" -> {
                    return viewTypeCred;
                }
                case "PAY_LATER" -> {
                    return viewTypePayLater;
                }
                case "CARDLESS_EMI" -> {
                    return viewTypeCardlessEmi;
                }
                default -> {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public final ArrayList<Method> getMethods() {
        return methods;
    }

    /**
     * Null until a UPI or preferred UPI row has been bound.
     */
    public final Validator getUpiValidation() {
        return upiValidation;
    }

    /**
     * Null until a card or preferred card row has been bound.
     */
    public final Validator getCardValidation() {
        return cardValidation;
    }

    /**
     * Only stores the id. Nothing here notifies the RecyclerView, so the new selection shows only
     * when rows are bound again.
     */
    public final void setSelectedMethodId(Integer selectedMethodId) {
        this.selectedMethodId = selectedMethodId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Method method = null;
        if (methods != null) {
            method = methods.get(position);
        }
        // A null Method leaves this tag null.
        holder.itemView.setTag(R.string.tag_method_id, method != null ? method.getId() : null);

        // Null when cart or payment_mode is null; only the not-applicable row reads it.
        Boolean razorpayOffers = null;
        if (cart != null && cart.getPayment_mode() != null) {
            razorpayOffers = cart.getPayment_mode().getRazorpay_offers();
        }

        // Only the saved-methods row is tagged "save"; every other holder, headers included, gets
        // "new".
        if (holder instanceof DefaultViewHolder) {
            holder.itemView.setTag(R.string.tag_payment_type, "save");
        } else {
            holder.itemView.setTag(R.string.tag_payment_type, "new");
        }

        if (holder instanceof RootViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");
            String discount_code = null;
            if (cart != null && cart.getInvoice() != null) {
                discount_code = cart.getInvoice().getDiscount_code();
            }
            // With a discount code, the coupon line is made visible and shows that code. Without
            // one it shows "NA", and its visibility is left unchanged.
            if (discount_code != null) {
                holder.itemView.findViewById(R.id.textview_coupon).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon)).setText(activity.getResources().getString(R.string.title_coupon, this.cart.getInvoice() != null ? this.cart.getInvoice().getDiscount_code() : null));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon)).setText(activity.getResources().getString(R.string.title_coupon, "NA"));
            }
        } else if (holder instanceof RootItemViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText("SAVED PAYMENT MODE");
        } else if (holder instanceof OtherModesHeaderHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText("PAY USING OTHER PAYMENT MODES");
        } else if (holder instanceof PlainViewHolder) {
            // The offer text is written only when the flag is true; with false or null, the
            // layout's own text stays.
            if (razorpayOffers != null && razorpayOffers) {
                ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText(activity.getResources().getString(R.string.title_not_applicable_for_other_mode, this.cart != null && this.cart.getInvoice() != null ? this.cart.getInvoice().getDiscount_code() : null));
            }
        } else if (holder instanceof DefaultViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_available_title)).setText("SAVED PAYMENT MODES");

            // Setup of the nested list, including the row click listener, runs only while
            // rv_available has no adapter, so once per holder. A recycled holder keeps the
            // SavedCardsAdapter and list from its first bind.
            holder.itemView.setTag(R.string.tag_payment_mode, "card");
            if (((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).getAdapter() == null) {
                holder.itemView.setOnClickListener(clickListener);
                ((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).setAdapter(new SavedCardsAdapter(clickListener, razorpay, method != null ? method.getList() : null, activity, viewModel));
                ((RecyclerView) holder.itemView.findViewById(R.id.rv_available)).addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            }
        } else if (holder instanceof AdapterUpiViewHolder) {
            // The UPI strip and the pay button below share clickListener with the row root and the
            // add-new-UPI card.
            holder.itemView.setTag(R.string.tag_payment_mode, "upi");

            ((AdapterUpiViewHolder) holder).getBinding().textViewTitle.setText(activity.getResources().getString(R.string.title_upi));
            ((AdapterUpiViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((ConstraintLayout) holder.itemView.findViewById(R.id.card_add_new_upi)).setOnClickListener(clickListener);
            ((AdapterUpiViewHolder) holder).getBinding().setViewModel(viewModel);
            // Each bind builds a new Validator over this binding, replacing whatever upiValidation
            // held.
            upiValidation = new Validator(((AdapterUpiViewHolder) holder).getBinding());
            // The app strip is built once per holder, and only when the Method has a list.
            // Otherwise the strip and view_line keep their layout visibility.
            if (((AdapterUpiViewHolder) holder).getBinding().recyclerViewUpiApps.getAdapter() == null) {
                if (method != null && method.getList() != null) {
                    ((AdapterUpiViewHolder) holder).getBinding().recyclerViewUpiApps.setVisibility(View.VISIBLE);
                    ((AdapterUpiViewHolder) holder).getBinding().recyclerViewUpiApps.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                    ((AdapterUpiViewHolder) holder).getBinding().recyclerViewUpiApps.addItemDecoration(new SpacingItemDecoration());
                    // The divider is shown only together with the app strip.
                    holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    ((AdapterUpiViewHolder) holder).getBinding().recyclerViewUpiApps.setAdapter(new UpiAdapter(clickListener, method.getList(), viewTypeUpi));
                }

            }
            ((AdapterUpiViewHolder) holder).getBinding().buttonPay.setOnClickListener(clickListener);
            ((AdapterUpiViewHolder) holder).getBinding().collapsedView.setVisibility(View.VISIBLE);
            // The selected row is expanded, and collapsedView is hidden only if the layout reports
            // expanded right after expand. Any other row collapses with collapsedView visible,
            // since it was set visible just above.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {
                ((AdapterUpiViewHolder) holder).getBinding().expandableLayout.expand(true);
                if (((AdapterUpiViewHolder) holder).getBinding().expandableLayout.isExpanded()) {
                    ((AdapterUpiViewHolder) holder).getBinding().collapsedView.setVisibility(View.GONE);
                } else {
                    ((AdapterUpiViewHolder) holder).getBinding().collapsedView.setVisibility(View.VISIBLE);
                }
            } else {
                ((AdapterUpiViewHolder) holder).getBinding().expandableLayout.collapse(true);
            }
        } else if (holder instanceof PreferredUpiViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods_offer)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");
            // The coupon header follows the same rule as the preferred header row, including the
            // "NA" fallback and the visibility left unchanged.
            String discount_code = null;
            if (cart != null && cart.getInvoice() != null) {
                discount_code = cart.getInvoice().getDiscount_code();
            }
            if (discount_code != null) {
                holder.itemView.findViewById(R.id.textview_coupon_offer).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setText(activity.getResources().getString(R.string.title_coupon, this.cart.getInvoice() != null ? this.cart.getInvoice().getDiscount_code() : null));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setText(activity.getResources().getString(R.string.title_coupon, "NA"));
            }
            // Tagged "upi" like the plain UPI row; the two differ in the view type passed to
            // UpiAdapter.
            holder.itemView.setTag(R.string.tag_payment_mode, "upi");
            ((PreferredUpiViewHolder) holder).getBinding().textViewTitle.setText(activity.getResources().getString(R.string.title_preferred_upi));
            ((PreferredUpiViewHolder) holder).getBinding().textViewSubtitle.setText(activity.getResources().getString(R.string.title_upi_below));
            ((PreferredUpiViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((PreferredUpiViewHolder) holder).getBinding().imageViewLogo.setImageResource(R.drawable.ic_upi_logo);
            ((PreferredUpiViewHolder) holder).getBinding().setViewModel(viewModel);
            // Replaces upiValidation just as the plain UPI branch does, so the last UPI-type row
            // bound owns the field.
            upiValidation = new Validator(((PreferredUpiViewHolder) holder).getBinding());
            // Unlike the plain UPI row, the nested adapter is built even when the Method or its
            // list is null, and it then receives null.
            if (((PreferredUpiViewHolder) holder).getBinding().recyclerViewUpiApps.getAdapter() == null) {
                ((PreferredUpiViewHolder) holder).getBinding().recyclerViewUpiApps.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((PreferredUpiViewHolder) holder).getBinding().recyclerViewUpiApps.addItemDecoration(new SpacingItemDecoration());
                ((PreferredUpiViewHolder) holder).getBinding().recyclerViewUpiApps.setAdapter(new UpiAdapter(clickListener, method != null ? method.getList() : null, viewTypePreferredUpi));
            }
            // Expands or collapses with no collapsed-view or arrow handling.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {
                ((PreferredUpiViewHolder) holder).getBinding().expandableLayout.expand(true);
            } else {
                ((PreferredUpiViewHolder) holder).getBinding().expandableLayout.collapse(true);
            }
        } else if (holder instanceof CardViewHolder) {
            // Same "card" mode tag as the saved and preferred card rows; the tag_method value on
            // the pay button is what sets this row apart.
            holder.itemView.setTag(R.string.tag_payment_mode, "card");
            ((CardViewHolder) holder).getBinding().textViewTitle.setText(activity.getResources().getString(R.string.title_for_card));
            ((CardViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((CardViewHolder) holder).getBinding().setViewModel(viewModel);
            // Each bind replaces cardValidation. The steps below give buttonPay viewTypeCard under
            // tag_method and the holder itself as its plain tag. They also install a fresh
            // CardFocusListener on the CVV field, which later adds the CVV limit under
            // R.string.length.
            cardValidation = new Validator(((CardViewHolder) holder).getBinding());

            // Guarded by a tag on the field, so each CardViewHolder gets exactly one
            // watcher.
            if (((CardViewHolder) holder).getBinding().editCardNumber.getTag(R.string.tag_method) == null) {
                ((CardViewHolder) holder).getBinding().editCardNumber.addTextChangedListener(new CardNumberTextWatcher());
                ((CardViewHolder) holder).getBinding().editCardNumber.setTag(R.string.tag_method, Boolean.TRUE);
                // Only this branch sets the flag, and nothing in this class clears it. The
                // preferred card branch tags its field without touching the flag.
                cardWatcherAttached = true;
            }

            ((CheckBox) holder.itemView.findViewById(R.id.checkbox_save_card_actual)).setOnCheckedChangeListener(activity);
            ((CardViewHolder) holder).getBinding().editCvv.setOnFocusChangeListener(new CardFocusListener(holder));
            ((CardViewHolder) holder).getBinding().buttonPay.setTag(R.string.tag_method, viewTypeCard);
            ((CardViewHolder) holder).getBinding().buttonPay.setTag(holder);
            ((CardViewHolder) holder).getBinding().buttonPay.setOnClickListener(clickListener);
            // Selection is matched by method id, as in the UPI rows.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {
                ((CardViewHolder) holder).getBinding().expandableLayout.expand(true);
                // The arrow turns pink only if the layout reports expanded right after expand,
                // otherwise black. A collapsed row keeps whichever arrow it last had.
                if (((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout)).isExpanded()) {
                    Glide.with(((ImageView) holder.itemView.findViewById(R.id.image_view_next))).load(R.drawable.ic_right_arrow_pink).into(((ImageView) holder.itemView.findViewById(R.id.image_view_next)));
                } else {
                    Glide.with(((ImageView) holder.itemView.findViewById(R.id.image_view_next))).load(R.drawable.ic_right_arrow_black).into(((ImageView) holder.itemView.findViewById(R.id.image_view_next)));
                }
            } else {
                ((CardViewHolder) holder).getBinding().expandableLayout.collapse(true);
            }
        } else if (holder instanceof PreferredCardViewHolder) {
            // Bound like the card row, but with saveButton carrying viewTypePreferredCard and the
            // holder, and a PreferredCardFocusListener on cardNumberInput.
            holder.itemView.setTag(R.string.tag_payment_mode, "card");
            ((PreferredCardViewHolder) holder).getBinding().titleText.setText(activity.getResources().getString(R.string.title_preferred_for_card));
            ((PreferredCardViewHolder) holder).getBinding().subtitleText.setText(activity.getResources().getString(R.string.title_preferred_for_card_below));
            ((PreferredCardViewHolder) holder).getBinding().frontImage.setImageResource(R.drawable.ic_creditcard_logo);
            ((PreferredCardViewHolder) holder).getBinding().getRoot().setOnClickListener(clickListener);
            ((PreferredCardViewHolder) holder).getBinding().setViewModel(viewModel);
            //Preferred card always has this checkbox checked by default
            ((PreferredCardViewHolder) holder).getBinding().checkBox.setChecked(true);
            // Replaces cardValidation, so whichever card-type row was bound last owns it.
            cardValidation = new Validator(((PreferredCardViewHolder) holder).getBinding());
            // The tag guard keeps this field to one CardNumberTextWatcher per holder; unlike the
            // card row, it leaves cardWatcherAttached unchanged.
            if (((PreferredCardViewHolder) holder).getBinding().creditCardView.getTag(R.string.tag_method) == null) {
                ((PreferredCardViewHolder) holder).getBinding().creditCardView.addTextChangedListener(new CardNumberTextWatcher());
                ((PreferredCardViewHolder) holder).getBinding().creditCardView.setTag(R.string.tag_method, Boolean.TRUE);
            }
            ((PreferredCardViewHolder) holder).getBinding().cardNumberInput.setOnFocusChangeListener(new PreferredCardFocusListener(holder));
            ((PreferredCardViewHolder) holder).getBinding().saveButton.setTag(R.string.tag_method, viewTypePreferredCard);
            ((PreferredCardViewHolder) holder).getBinding().saveButton.setTag(holder);
            ((PreferredCardViewHolder) holder).getBinding().checkBox.setOnCheckedChangeListener(activity);
            ((PreferredCardViewHolder) holder).getBinding().saveButton.setOnClickListener(clickListener);
            // Expands or collapses with no arrow handling.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {
                ((PreferredCardViewHolder) holder).getBinding().expandableLayout.expand(true);
            } else {
                ((PreferredCardViewHolder) holder).getBinding().expandableLayout.collapse(true);
            }
        } else if (holder instanceof ViewOnlyViewHolder) { //WALLETS
            // The row click listener is set on every bind, outside the once-only nested setup
            // below.
            holder.itemView.setTag(R.string.tag_payment_mode, "wallets");
            holder.itemView.setOnClickListener(clickListener);
            // The nested WalletsAdapter is built once per holder with viewTypeWallet and
            // walletKey.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setAdapter(new WalletsAdapter(clickListener, method != null ? method.getList() : null, razorpay, viewTypeWallet, walletKey));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof PayLaterHolder) {
            // Uses the same WalletsAdapter class as the wallet row, given viewTypePayLater instead
            // of viewTypeWallet.
            holder.itemView.setTag(R.string.tag_payment_mode, "pay_later");
            holder.itemView.setOnClickListener(clickListener);
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).setAdapter(new WalletsAdapter(clickListener, method != null ? method.getList() : null, razorpay, viewTypePayLater, walletKey));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_pay_later)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof LayoutViewHolder) {
            // Tagged "pay_later", the same mode string as the pay-later row; only the nested
            // adapter and view type differ.
            holder.itemView.setTag(R.string.tag_payment_mode, "pay_later");
            holder.itemView.setOnClickListener(clickListener);
            // The filtering below runs only on a holder's first bind, when the nested list has no
            // adapter yet.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                if (method != null && method.getList() != null) {
                    // Cardless EMI keeps only the entries whose wallet key contains "zestmoney"
                    ArrayList<ChildrensForMethods> zestMoneyMethods = new ArrayList<>();
                    // Keeps children in order. For example, with children A, B and C where only
                    // B's wallet key contains the match string, the result is [B].
                    for (ChildrensForMethods child : method.getList()) {
                        if (child.getWalletKey().contains("zestmoney")) {
                            zestMoneyMethods.add(child);
                        }
                    }
                    // Copies the matches a second time into a list of the same size and order, so
                    // filteredList holds exactly what the matches list holds.
                    ArrayList<ChildrensForMethods> filteredList = new ArrayList<>(zestMoneyMethods.size());
                    Iterator<ChildrensForMethods> iterator = zestMoneyMethods.iterator();

                    while (iterator.hasNext()) {
                        filteredList.add(iterator.next());
                    }
                    // Writes back into the shared Method, so the filter sticks. Later binds see
                    // only the matches, and running the filter again removes nothing.
                    method.setList(filteredList);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).setAdapter(new WalletAdapter(clickListener, method != null ? method.getList() : null, razorpay, viewTypeCardlessEmi));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_cardless_emi)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof EmptyViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods_offer)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");

            // The coupon header follows the same rule as the other preferred rows.
            String discount_code = null;
            if (cart != null && cart.getInvoice() != null) {
                discount_code = cart.getInvoice().getDiscount_code();
            }
            if (discount_code != null) {
                holder.itemView.findViewById(R.id.textview_coupon_offer).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setText(activity.getResources().getString(R.string.title_coupon, this.cart.getInvoice() != null ? this.cart.getInvoice().getDiscount_code() : null));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setText(activity.getResources().getString(R.string.title_coupon, "NA"));
            }
            //PREFERRED WALLET
            holder.itemView.setTag(R.string.tag_payment_mode, "wallets");
            // Click listener set on every bind; the nested adapter below is built once.
            holder.itemView.setOnClickListener(clickListener);
            // Preferred wallets use WalletPreferredAdapter, which is not given walletKey.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).setAdapter(new WalletPreferredAdapter(clickListener, method != null ? method.getList() : null, razorpay, viewTypePreferredWallet));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_wallet)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof BankViewHolder) {
            // Both the row and its "view more" link report to clickListener.
            holder.itemView.setTag(R.string.tag_payment_mode, "nb");
            holder.itemView.setOnClickListener(clickListener);
            ((TextView) holder.itemView.findViewById(R.id.textview_view_more)).setOnClickListener(clickListener);
            // Horizontal strip built once per holder, with walletKey passed to BankAdapter.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setAdapter(new BankAdapter(clickListener, method != null ? method.getList() : null, razorpay, viewTypeNetBanking, walletKey));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).addItemDecoration(new SpacingItemDecoration());
            }
        } else if (holder instanceof ItemViewHolder) {
            ((TextView) holder.itemView.findViewById(R.id.textview_methods_offer)).setText("PREFERRED PAYMENT MODE FOR THIS OFFER");

            // The coupon header follows the same rule as the other preferred rows.
            String discount_code = null;
            if (cart != null && cart.getInvoice() != null) {
                discount_code = cart.getInvoice().getDiscount_code();
            }
            if (discount_code != null) {
                holder.itemView.findViewById(R.id.textview_coupon_offer).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setText(activity.getResources().getString(R.string.title_coupon, this.cart.getInvoice() != null ? this.cart.getInvoice().getDiscount_code() : null));
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textview_coupon_offer)).setText(activity.getResources().getString(R.string.title_coupon, "NA"));
            }
            //PREFERRED NET BANKING
            holder.itemView.setTag(R.string.tag_payment_mode, "nb");
            // Click listener set on every bind; the nested adapter below is built once.
            holder.itemView.setOnClickListener(clickListener);
            // Unlike the plain net-banking strip, this list is vertical with dividers.
            if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).getAdapter() == null) {
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.VERTICAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).setAdapter(new PreferredNetBankingAdapter(clickListener, method != null ? method.getList() : null, razorpay, viewTypePreferredNetBanking));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_netbanking)).addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            }
        } else if (holder instanceof SimpleViewHolder) {
            // Tagged "cod"; the button label and the expand state are worked out below.
            holder.itemView.setTag(R.string.tag_payment_mode, "cod");
            ((TextView) holder.itemView.findViewById(R.id.textview_methods)).setText(activity.getResources().getString(R.string.title_cash_on_delivery));
            // A non-null recommendation replaces the default cod_message text.
            if (recommendation != null) {
                ((TextView) holder.itemView.findViewById(R.id.textViewRecommandation)).setText(recommendation);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.textViewRecommandation)).setText(activity.getResources().getString(R.string.cod_message));
            }
            // Null when cart or payment_mode is null, which sends the total to the invoice branch.
            Boolean codRazorpayOffers = null;
            if (cart != null && cart.getPayment_mode() != null) {
                codRazorpayOffers = cart.getPayment_mode().getRazorpay_offers();
            }
            String total;
            // A true flag shows removed_coupon_amt; a false or null flag shows the invoice total.
            // Example: flag true with removed_coupon_amt "499" labels the button "PAY ₹ 499 BY
            // CASH". A null amount is printed as "null".
            if (codRazorpayOffers != null) {
                Boolean razorpayOffersTemp;
                // A non-null flag already means cart and payment_mode were non-null when it was
                // read, and the flag is read again here before unboxing.
                if (cart.getPayment_mode() != null) {
                    razorpayOffersTemp = cart.getPayment_mode().getRazorpay_offers();
                } else {
                    razorpayOffersTemp = null;
                }
                if (razorpayOffersTemp) {
                    total = cart.getPayment_mode() != null ? cart.getPayment_mode().getRemoved_coupon_amt() : null;
                } else {
                    total = cart != null && cart.getInvoice() != null ? cart.getInvoice().getTotal() : null;
                }
            } else {
                total = cart != null && cart.getInvoice() != null ? cart.getInvoice().getTotal() : null;
            }
            ((AppCompatButton) holder.itemView.findViewById(R.id.button_continue_cod)).setText("PAY \u20B9 " + total + " BY CASH");
            ((AppCompatButton) holder.itemView.findViewById(R.id.button_continue_cod)).setOnClickListener(clickListener);
            // Both the button and the whole row report to clickListener.
            holder.itemView.setOnClickListener(clickListener);
            // The selected row is expanded, with the same pink/black arrow rule as the card row;
            // any other row collapses and keeps its arrow.
            if (Objects.equals(selectedMethodId, method != null ? method.getId() : null)) {
                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_cod)).expand(true);
                if (((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_cod)).isExpanded()) {
                    Glide.with(((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod))).load(R.drawable.ic_right_arrow_pink).into(((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod)));
                } else {
                    Glide.with(((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod))).load(R.drawable.ic_right_arrow_black).into(((ImageView) holder.itemView.findViewById(R.id.image_view_next_cod)));
                }
            } else {
                ((ExpandableLayout) holder.itemView.findViewById(R.id.expandable_layout_cod)).collapse(true);
            }
        } else if (holder instanceof CredPayViewHolder) {
            // Only main_methods_cred, not the row root, gets the click listener.
            holder.itemView.setTag(R.string.tag_payment_mode, "cred");
            ((ConstraintLayout) holder.itemView.findViewById(R.id.main_methods_cred)).setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Three header types share adapter_headers and differ only by holder class, which picks
        // their text in onBindViewHolder. UPI, card, their preferred forms and cred inflate
        // generated bindings; the rest inflate a layout id. Every inflate passes the parent but
        // does not attach, because RecyclerView adds the view itself.
        if (viewType == viewTypePreferredHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_headers, parent, false);
            return new RootViewHolder(view);
        } else if (viewType == viewTypeAvailableHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_headers, parent, false);
            return new RootItemViewHolder(view);
        } else if (viewType == viewTypePickAnotherHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_headers, parent, false);
            return new OtherModesHeaderHolder(view);
        } else if (viewType == viewTypeNotApplicable) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_other_mode_not_applicable, parent, false);
            return new PlainViewHolder(view);
        } else if (viewType == viewTypeAvailable) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_avail, parent, false);
            return new DefaultViewHolder(view);
        } else if (viewType == viewTypePreferredUpi) {
            return new PreferredUpiViewHolder(AdapterPreferredUpiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == viewTypeUpi) {
            return new AdapterUpiViewHolder(AdapterUpiBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == viewTypePreferredCard) {
            return new PreferredCardViewHolder(AdapterPreferredCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == viewTypeCard) {
            return new CardViewHolder(AdapterCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == viewTypePreferredWallet) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_preferred_wallet, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == viewTypeWallet) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallet, parent, false);
            return new ViewOnlyViewHolder(view);
        } else if (viewType == viewTypePayLater) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pay_later, parent, false);
            return new PayLaterHolder(view);
        } else if (viewType == viewTypeCardlessEmi) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cardless_emi, parent, false);
            return new LayoutViewHolder(view);
        } else if (viewType == viewTypePreferredNetBanking) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preferred_net_banking, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == viewTypeNetBanking) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.net_banking, parent, false);
            return new BankViewHolder(view);
        } else if (viewType == viewTypeCod) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cod, parent, false);
            return new SimpleViewHolder(view);
        } else if (viewType == viewTypeCred) {
            return new CredPayViewHolder(AdapterCredBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            // Type 0, which getItemViewType returns for missing or unknown titles, lands here, as
            // does any other unmatched code, viewTypeGroup included.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group, parent, false);
            return new ContentViewHolder(view);
        }
    }
}
