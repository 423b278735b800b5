/*
 * Binds the product-detail screen to six variables (price, detail state, product, view model,
 * quantity and variant) and to an included gift-recipient form. Each setter stores its value, ORs
 * in a dirty bit and requests a rebind. executeBindings later snapshots and clears the bits,
 * updates only the views whose masks match, and then runs the included binding. Product, price and
 * detail state are never pushed into views; they are read when the single click listener fires and
 * are handed to the detail state's onProductDetailClick. invalidateAll sets bit 0x100, which every
 * mask in executeBindings contains, so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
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

import app.click.ClickListener;
import app.ui.binding.ProductTextBinder;
import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import offers.BannerActionHandler;

public class ProductDetailBindingImpl extends ContentSingleProductBinding implements ClickListener.Callback {
    /**
     * Sized to 118 slots, one per view the mapping records. The static block registers one include
     * under slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(118);

    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 included form changed, 0x2 viewModel, 0x4 product, 0x8 price, 0x10
     * detailState, 0x40 quantity, 0x80 variant, 0x100 full invalidation. The field starts with all
     * bits set until the constructor's invalidateAll sets it to 0x100.
     */
    public long dirtyFlags = -1L;

    /**
     * A single listener with id 1 that routes clicks to onItemClick on this object.
     * executeBindings attaches it to labelSku.
     */
    public final View.OnClickListener onClickListener;

    static {
        // Declares that the view in slot 1 contains the content_gift_card_recipient layout, whose
        // binding lands in slot 4. The constructor casts that slot to GiftRecipientFormBinding and
        // passes it on as includedHeader.
        sIncludes.setIncludes(1, new String[]{"content_gift_card_recipient"}, new int[]{4},
                new int[]{R.layout.content_gift_card_recipient});
        // Slots 0 to 3 have no entry here, because mapBindings finds them by their binding tags;
        // the constructor clears four tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineleft, 5);
        sViewsWithIds.put(R.id.guidelineRight, 6);
        sViewsWithIds.put(2131362199, 7);
        sViewsWithIds.put(R.id.textview_select_shade, 8);
        sViewsWithIds.put(2131363946, 9);
        sViewsWithIds.put(2131364550, 10);
        sViewsWithIds.put(2131362176, 11);
        sViewsWithIds.put(2131363915, 12);
        sViewsWithIds.put(R.id.layout_promising, 13);
        sViewsWithIds.put(R.id.layout_cruelty_free, 14);
        sViewsWithIds.put(R.id.img_cruelty_free, 15);
        sViewsWithIds.put(R.id.layout_quality_first, 16);
        sViewsWithIds.put(R.id.img_quality_first, 17);
        sViewsWithIds.put(R.id.layout_return_policy, 18);
        sViewsWithIds.put(R.id.img_return_policy, 19);
        sViewsWithIds.put(2131363329, 20);
        sViewsWithIds.put(2131364702, 21);
        sViewsWithIds.put(R.id.card_offers, 22);
        sViewsWithIds.put(R.id.layout_offers_recycler, 23);
        sViewsWithIds.put(2131363882, 24);
        sViewsWithIds.put(2131364703, 25);
        sViewsWithIds.put(R.id.layout_delivery_new, 26);
        sViewsWithIds.put(R.id.layout_delivery_message, 27);
        sViewsWithIds.put(R.id.img_free_shipping, 28);
        sViewsWithIds.put(2131364270, 29);
        sViewsWithIds.put(2131364265, 30);
        sViewsWithIds.put(2131363299, 31);
        sViewsWithIds.put(2131364331, 32);
        sViewsWithIds.put(2131362489, 33);
        sViewsWithIds.put(R.id.button_submit, 34);
        sViewsWithIds.put(2131364512, 35);
        sViewsWithIds.put(2131363401, 36);
        sViewsWithIds.put(R.id.layout_html, 37);
        sViewsWithIds.put(2131363934, 38);
        sViewsWithIds.put(R.id.grey_divider, 39);
        sViewsWithIds.put(R.id.layout_product_detail_webview, 40);
        sViewsWithIds.put(R.id.webViewProductDetails, 41);
        sViewsWithIds.put(R.id.webViewProductDetailsMore, 42);
        sViewsWithIds.put(2131362937, 43);
        sViewsWithIds.put(2131362936, 44);
        sViewsWithIds.put(R.id.layout_faqs, 45);
        sViewsWithIds.put(R.id.textview_faq_label, 46);
        sViewsWithIds.put(R.id.recycler_faqs, 47);
        sViewsWithIds.put(2131363876, 48);
        sViewsWithIds.put(R.id.layout_rating_count, 49);
        sViewsWithIds.put(R.id.textview_review_label, 50);
        sViewsWithIds.put(R.id.textview_rating_out_of, 51);
        sViewsWithIds.put(R.id.textview_write_review, 52);
        sViewsWithIds.put(R.id.card_review_empty, 53);
        sViewsWithIds.put(R.id.textview_empty_review_label, 54);
        sViewsWithIds.put(R.id.card_review, 55);
        sViewsWithIds.put(R.id.layout_rating, 56);
        sViewsWithIds.put(2131364366, 57);
        sViewsWithIds.put(2131363834, 58);
        sViewsWithIds.put(2131363839, 59);
        sViewsWithIds.put(2131364576, 60);
        sViewsWithIds.put(2131363784, 61);
        sViewsWithIds.put(2131364535, 62);
        sViewsWithIds.put(2131363783, 63);
        sViewsWithIds.put(2131364534, 64);
        sViewsWithIds.put(2131363782, 65);
        sViewsWithIds.put(2131364533, 66);
        sViewsWithIds.put(2131363781, 67);
        sViewsWithIds.put(2131364532, 68);
        sViewsWithIds.put(2131363780, 69);
        sViewsWithIds.put(2131364531, 70);
        sViewsWithIds.put(2131363141, 71);
        sViewsWithIds.put(R.id.layout_reviewed_product, 72);
        sViewsWithIds.put(R.id.label_review_product, 73);
        sViewsWithIds.put(R.id.edit_ratingbar, 74);
        sViewsWithIds.put(R.id.textViewEditRatingTitle, 75);
        sViewsWithIds.put(R.id.textViewEditRatingDescription, 76);
        sViewsWithIds.put(R.id.img_delete_review, 77);
        sViewsWithIds.put(R.id.img_edit_review, 78);
        sViewsWithIds.put(R.id.layout_customer_photos, 79);
        sViewsWithIds.put(R.id.tv_customer_photo_label, 80);
        sViewsWithIds.put(R.id.tv_photo_view_all, 81);
        sViewsWithIds.put(R.id.hsv, 82);
        sViewsWithIds.put(R.id.card_img_1, 83);
        sViewsWithIds.put(R.id.review_image_view_1, 84);
        sViewsWithIds.put(R.id.card_img_2, 85);
        sViewsWithIds.put(R.id.image_view_2, 86);
        sViewsWithIds.put(R.id.card_img_3, 87);
        sViewsWithIds.put(R.id.image_view_3, 88);
        sViewsWithIds.put(R.id.card_img_4, 89);
        sViewsWithIds.put(R.id.image_view_4, 90);
        sViewsWithIds.put(R.id.card_img_5, 91);
        sViewsWithIds.put(R.id.image_view_5, 92);
        sViewsWithIds.put(R.id.image_overlay, 93);
        sViewsWithIds.put(R.id.textview_image_more_count, 94);
        sViewsWithIds.put(R.id.item_divider1, 95);
        sViewsWithIds.put(2131363357, 96);
        sViewsWithIds.put(R.id.textview_product_rating_title, 97);
        sViewsWithIds.put(R.id.button_rate, 98);
        sViewsWithIds.put(2131363358, 99);
        sViewsWithIds.put(R.id.text_view_movies_and_photos, 100);
        sViewsWithIds.put(R.id.recycler_view_review_images_and_photos, 101);
        sViewsWithIds.put(R.id.textview_customer_reviews_label, 102);
        sViewsWithIds.put(R.id.layout_other_customer_review, 103);
        sViewsWithIds.put(R.id.txtview_view_all, 104);
        sViewsWithIds.put(2131363390, 105);
        sViewsWithIds.put(R.id.textview_also_watch, 106);
        sViewsWithIds.put(R.id.recyclerview_videos, 107);
        sViewsWithIds.put(R.id.card_youtube, 108);
        sViewsWithIds.put(2131364869, 109);
        sViewsWithIds.put(R.id.layout_similar_products, 110);
        sViewsWithIds.put(R.id.textview_similar_products, 111);
        sViewsWithIds.put(2131363937, 112);
        sViewsWithIds.put(R.id.layout_recently_viewed_products, 113);
        sViewsWithIds.put(R.id.textview_recently_viewed_products, 114);
        sViewsWithIds.put(2131363935, 115);
        sViewsWithIds.put(R.id.imageview_brand, 116);
        sViewsWithIds.put(R.id.textview_message, 117);
    }

    public ProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills 118 slots using the include and id tables. The
        // other constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 118, sIncludes, sViewsWithIds));
    }

    public ProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The included form binding is watched as
        // local field 0, which is how onFieldChange receives its changes.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[98]
                , (TextView) bindings[34]
                , (CardView) bindings[11]
                , (CardView) bindings[83]
                , (CardView) bindings[85]
                , (CardView) bindings[87]
                , (CardView) bindings[89]
                , (CardView) bindings[91]
                , (CardView) bindings[22]
                , (ConstraintLayout) bindings[55]
                , (ConstraintLayout) bindings[53]
                , (ConstraintLayout) bindings[7]
                , (CardView) bindings[108]
                , (GiftRecipientFormBinding) bindings[4]
                , (RatingBar) bindings[74]
                , (TextInputEditText) bindings[33]
                , (View) bindings[39]
                , (Guideline) bindings[6]
                , (Guideline) bindings[5]
                , (HorizontalScrollView) bindings[82]
                , (TextView) bindings[44]
                , (ExpandableTextView) bindings[43]
                , (View) bindings[93]
                , (AppCompatImageView) bindings[86]
                , (AppCompatImageView) bindings[88]
                , (AppCompatImageView) bindings[90]
                , (AppCompatImageView) bindings[92]
                , (LinearLayout) bindings[116]
                , (ImageView) bindings[15]
                , (ImageView) bindings[77]
                , (ImageView) bindings[78]
                , (ImageView) bindings[28]
                , (ImageView) bindings[17]
                , (ImageView) bindings[19]
                , (View) bindings[71]
                , (View) bindings[95]
                , (TextView) bindings[73]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[79]
                , (ConstraintLayout) bindings[31]
                , (LinearLayout) bindings[27]
                , (ConstraintLayout) bindings[26]
                , (ConstraintLayout) bindings[45]
                , (ConstraintLayout) bindings[37]
                , (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[23]
                , (RecyclerView) bindings[103]
                , (RelativeLayout) bindings[40]
                , (ConstraintLayout) bindings[13]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[56]
                , (RelativeLayout) bindings[49]
                , (ConstraintLayout) bindings[113]
                , (LinearLayout) bindings[18]
                , (ConstraintLayout) bindings[96]
                , (ConstraintLayout) bindings[99]
                , (ConstraintLayout) bindings[72]
                , (ConstraintLayout) bindings[110]
                , (ConstraintLayout) bindings[105]
                , (View) bindings[36]
                , (NestedScrollView) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (LinearProgressIndicator) bindings[69]
                , (LinearProgressIndicator) bindings[67]
                , (LinearProgressIndicator) bindings[65]
                , (LinearProgressIndicator) bindings[63]
                , (LinearProgressIndicator) bindings[61]
                , (RatingBar) bindings[58]
                , (RatingBar) bindings[59]
                , (RecyclerView) bindings[47]
                , (RecyclerView) bindings[48]
                , (RecyclerView) bindings[24]
                , (RecyclerView) bindings[101]
                , (RecyclerView) bindings[12]
                , (RecyclerView) bindings[38]
                , (RecyclerView) bindings[115]
                , (RecyclerView) bindings[112]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[107]
                , (AppCompatImageView) bindings[84]
                , (TextView) bindings[30]
                , (TextView) bindings[29]
                , (TextView) bindings[76]
                , (TextView) bindings[75]
                , (TextView) bindings[100]
                , (TextInputLayout) bindings[32]
                , (TextView) bindings[2]
                , (TextView) bindings[106]
                , (TextView) bindings[57]
                , (TextView) bindings[102]
                , (TextView) bindings[54]
                , (TextView) bindings[46]
                , (TextView) bindings[94]
                , (TextView) bindings[117]
                , (WebView) bindings[35]
                , (TextView) bindings[97]
                , (TextView) bindings[70]
                , (TextView) bindings[68]
                , (TextView) bindings[66]
                , (TextView) bindings[64]
                , (TextView) bindings[62]
                , (TextView) bindings[51]
                , (TextView) bindings[114]
                , (TextView) bindings[50]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[111]
                , (TextView) bindings[60]
                , (TextView) bindings[3]
                , (TextView) bindings[52]
                , (TextView) bindings[80]
                , (TextView) bindings[81]
                , (TextView) bindings[21]
                , (TextView) bindings[25]
                , (TextView) bindings[104]
                , (WebView) bindings[41]
                , (WebView) bindings[42]
                , (YouTubePlayerView) bindings[109]
        );
        // Registers the included form as a child of this binding, so the child's rebind requests
        // are routed through this one.
        setContainedBinding(this.includedHeader);
        // Clears the binding tags that mapBindings used to find these four views. After mapping,
        // the fields hold direct references, so the tags are no longer needed.
        this.scrollMain.setTag(null);
        this.layoutSticky.setTag(null);
        this.labelSku.setTag(null);
        this.labelNote6.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new ClickListener(this, 1);
        // Runs last, so every field and the listener exist before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A change pending only in the included form still counts, so callers that check this
        // binding also wait for the child.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x100 alone is enough: each mask in executeBindings
            // includes it.
            dirtyFlags = 0x100L;
        } 
        // The included form is invalidated as well, because this binding's bit 0x1 only records
        // that the child changed and does not rebind the child's own views.
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included form binding, is observed; any other id reports no
        // change.
        switch (localFieldId) {
        case 0 :
            return onChangeContentGiftCardRecipient((GiftRecipientFormBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setPrice(java.lang.Double Price) {
        this.price = Price;
        synchronized(this) {
            // Bit 0x8 is in none of executeBindings' masks, so a new price updates no view. The
            // value is read at click time in onItemClick.
            dirtyFlags |= 0x8L;
        }
        // The property id matches the id that setVariable accepts for price, so observers of that
        // property learn of the change.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setDetailState(BannerActionHandler DetailState) {
        this.detailState = DetailState;
        synchronized(this) {
            // Like price, bit 0x10 triggers a rebind but no view update; the detail state only
            // matters when a click arrives.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setProduct(com.app.sugarcosmetics.entity.product.Product Product) {
        this.product = Product;
        synchronized(this) {
            // Bit 0x4 is also outside every bind mask; the product reaches the handler only
            // through onItemClick.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ProductScreenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x102, so the next pass forwards the view model to the
            // included form.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setQuantity(java.lang.Integer Quantity) {
        this.quantity = Quantity;
        synchronized(this) {
            // Bit 0x40 is inside mask 0x1c0, so a quantity change re-runs the variant title
            // binding even when the variant is unchanged.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setVariant(com.app.sugarcosmetics.entity.home.Variants Variant) {
        this.variant = Variant;
        synchronized(this) {
            // Flags of 0x80 give 0x80 & 0x1c0 = 0x80, which is non-zero, so the next pass reads
            // the variant title and rebinds labelNote6.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // Reads the current fields at click time, so the handler gets whatever the setters stored
        // last, even if no bind pass has run since. callbackId is not checked because only
        // listener id 1 exists.
        com.app.sugarcosmetics.entity.product.Product product = this.product;

        BannerActionHandler detailState = this.detailState;
        java.lang.Double price = this.price;
        boolean detailStateJavaLangObjectNull = false;

        // Without a detail state the click is dropped. Product and price may still be null and are
        // passed on as they are.
        detailStateJavaLangObjectNull = (detailState) != (null);
        if (detailStateJavaLangObjectNull) {

            detailState.onProductDetailClick(callbackArg_0, product, price);
        }
    }

    public final boolean onChangeContentGiftCardRecipient(GiftRecipientFormBinding ContentGiftCardRecipient, int fieldId) {
        // fieldId 0 means the included binding changed as a whole. Any other field id returns
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so setter calls made during the pass set
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel viewModel = this.viewModel;
        java.lang.Integer quantity = this.quantity;
        java.lang.String variantTitle = null;
        com.app.sugarcosmetics.entity.home.Variants variant = this.variant;

        // Mask 0x1c0 covers quantity, variant and full invalidation. A null variant leaves the
        // title null, and the null is still passed to the binder.
        if ((dirtyFlags & 0x1c0L) != 0 && variant != null) {
            variantTitle = variant.getTitle();
        }
        // Mask 0x102 matches when the view model changed or everything was invalidated.
        if ((dirtyFlags & 0x102L) != 0) {
            this.includedHeader.setViewModel(viewModel);
        }
        // The listener is attached only on full invalidation, since it never changes after
        // construction.
        if ((dirtyFlags & 0x100L) != 0) {
            this.labelSku.setOnClickListener(onClickListener);
        }
        // Quantity is passed even when null, so the binder receives both values together on every
        // matching pass.
        if ((dirtyFlags & 0x1c0L) != 0) {
            ProductTextBinder.bindVariantTitle(this.labelNote6, variantTitle, quantity);
        }
        // Runs the included form's own pending bindings after this binding's, including the view
        // model just forwarded to it.
        executeBindingsOn(includedHeader);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each id matches the one the corresponding setter announces with notifyPropertyChanged. A
        // value of the wrong type makes the cast throw ClassCastException.
        if (variableId == 4) {
            setPrice((java.lang.Double) variable);
            return true;
        }
        if (variableId == 12) {
            setDetailState((BannerActionHandler) variable);
            return true;
        }
        if (variableId == 28) {
            setProduct((com.app.sugarcosmetics.entity.product.Product) variable);
            return true;
        }
        if (variableId == 30) {
            setViewModel((ProductScreenViewModel) variable);
            return true;
        }
        if (variableId == 36) {
            setQuantity((java.lang.Integer) variable);
            return true;
        }
        if (variableId == 38) {
            setVariant((com.app.sugarcosmetics.entity.home.Variants) variable);
            return true;
        }
        // Unknown ids return false, which tells the caller the variable does not belong to this
        // layout.
        return false;
    }
}
