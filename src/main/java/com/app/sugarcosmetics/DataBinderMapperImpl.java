/*
 * Resolves data-binding layouts for the app module. A layout resource id is turned into a small
 * local index through a lookup table filled once in the static block. That index picks which
 * binding class to construct around an inflated root view, after the view's tag has been checked.
 * getLayoutId runs the other way, from a root tag back to a resource id, and accepts only layouts
 * present in the same table. convertBrIdToString names binding variable ids by reflection, and
 * collectDependencies hands back the mappers of three library modules.
 */
package com.app.sugarcosmetics;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.OtpInputBinding;
import app.databinding.AdapterAvailableBindingImpl;
import app.databinding.ActivityAddressBinding;
import app.databinding.SignUpBindingImpl;
import app.databinding.ActivityAutocompleteAddressBinding;
import app.databinding.CartFragmentBinding;
import app.databinding.SimpleDataBinding;
import app.databinding.AppBarContentBinding;
import app.databinding.MinuteLootBindingImpl;
import app.databinding.ProductDetailBinding;
import app.databinding.TransactionItemBinding;
import app.databinding.RegistrationBindingImpl;
import app.databinding.ActivityUpiReferralBinding;
import app.databinding.AdapterCardBinding;
import app.databinding.ProductImageBinding;
import app.databinding.AddressItemBinding;
import app.databinding.ImageCardBinding;
import app.databinding.AdapterPreferredCardBindingImpl;
import app.databinding.AdapterPreferredUpiBinding;
import app.databinding.AddToCartBindingImpl;
import app.databinding.ProductItemBindingImpl;
import app.databinding.BannerItemBinding;
import app.databinding.FeedItemBinding;
import app.databinding.BannerItemBindingImpl;
import app.databinding.AdapterUpiBindingImpl;
import app.databinding.ReviewFormBinding;
import app.databinding.BottomSheetDialogFragmentChooseAddressBinding;
import app.databinding.CouponsBinding;
import app.databinding.ForgotPasswordBinding;
import app.databinding.GiftRecipientFormBindingImpl;
import app.databinding.ContentRegistrationBinding;
import app.databinding.ProductDetailBindingImpl;
import app.databinding.VpaInputBinding;
import app.databinding.DialogLastPaymentCardCvvBindingImpl;
import app.databinding.FragmentOtpReceiveBindingImpl;
import app.databinding.FragmentOtpV2Binding;
import app.databinding.ProductScreenBindingImpl;
import app.databinding.FragmentSignUpNewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data-binding library's mapper type, so the library calls these methods when it needs
 * a binding, a layout id or a variable name for this module.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 41 with no gaps. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, and the > 0 checks below read 0 as a layout this mapper does not
   * know. A new layout needs a fresh index here, a put in the static block and a case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYADDRESS = 1;

  private static final int LAYOUT_ACTIVITYAUTOCOMPLETEADDRESS = 2;

  private static final int LAYOUT_ACTIVITYCARTV2 = 3;

  private static final int LAYOUT_ACTIVITYCURRENTLOCATION = 4;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYGUESTCHECKOUT = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMINUTELOOT = 8;

  private static final int LAYOUT_ACTIVITYPROMOTION = 9;

  private static final int LAYOUT_ACTIVITYRAZORPAYWEBVIEW = 10;

  private static final int LAYOUT_ACTIVITYREGISTRATION = 11;

  private static final int LAYOUT_ACTIVITYUPDATEADDRESS = 12;

  private static final int LAYOUT_ACTIVITYUPIREFERRAL = 13;

  private static final int LAYOUT_ADAPTERAVAILABLE = 14;

  private static final int LAYOUT_ADAPTERCARD = 15;

  private static final int LAYOUT_ADAPTERCART = 16;

  private static final int LAYOUT_ADAPTERCHOOSEADDRESS = 17;

  private static final int LAYOUT_ADAPTERCRED = 18;

  private static final int LAYOUT_ADAPTERPREFERREDCARD = 19;

  private static final int LAYOUT_ADAPTERPREFERREDUPI = 20;

  private static final int LAYOUT_ADAPTERPRODUCTWITHSELECTION = 21;

  private static final int LAYOUT_ADAPTERPROMOTION = 22;

  private static final int LAYOUT_ADAPTERSHOWCASE = 23;

  private static final int LAYOUT_ADAPTERSUGARSTREAMINGPLAYER = 24;

  private static final int LAYOUT_ADAPTERTOPBANNER = 25;

  private static final int LAYOUT_ADAPTERUPI = 26;

  private static final int LAYOUT_BOTTOMSHEETADDREVIEW = 27;

  private static final int LAYOUT_BOTTOMSHEETDIALOGFRAGMENTCHOOSEADDRESS = 28;

  private static final int LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPROMOTION = 29;

  private static final int LAYOUT_CONTENTFORGETPASSWORD = 30;

  private static final int LAYOUT_CONTENTGIFTCARDRECIPIENT = 31;

  private static final int LAYOUT_CONTENTLOGIN = 32;

  private static final int LAYOUT_CONTENTREGISTRATION = 33;

  private static final int LAYOUT_CONTENTSINGLEPRODUCT = 34;

  private static final int LAYOUT_DIALOGFRAGMENTUPIREFERRAL = 35;

  private static final int LAYOUT_DIALOGLASTPAYMENTCARDCVV = 36;

  private static final int LAYOUT_DIALOGOTPPAYMENTPAGE = 37;

  private static final int LAYOUT_FRAGMENTOTPRECIEVE = 38;

  private static final int LAYOUT_FRAGMENTOTPV2 = 39;

  private static final int LAYOUT_FRAGMENTPRODUCT = 40;

  /**
   * The highest index, which is also the number of entries, matching the capacity of 41 given to
   * the lookup table.
   */
  private static final int LAYOUT_FRAGMENTSIGNUPNEW = 41;

  // Maps layout resource ids to the local binding index used in getDataBinder.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Filled once when the class loads and only read afterwards. Each put must pair a layout with
    // the index whose case in getDataBinder tests that same layout's tag, or a correctly tagged
    // view would be rejected with an exception.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address, LAYOUT_ACTIVITYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_autocomplete_address, LAYOUT_ACTIVITYAUTOCOMPLETEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cart_v2, LAYOUT_ACTIVITYCARTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_current_location, LAYOUT_ACTIVITYCURRENTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_checkout, LAYOUT_ACTIVITYGUESTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_minute_loot, LAYOUT_ACTIVITYMINUTELOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promotion, LAYOUT_ACTIVITYPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_razor_pay_web_view, LAYOUT_ACTIVITYRAZORPAYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_address, LAYOUT_ACTIVITYUPDATEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upi_referral, LAYOUT_ACTIVITYUPIREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_available, LAYOUT_ADAPTERAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_card, LAYOUT_ADAPTERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cart, LAYOUT_ADAPTERCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_choose_address, LAYOUT_ADAPTERCHOOSEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_cred, LAYOUT_ADAPTERCRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_preferred_card, LAYOUT_ADAPTERPREFERREDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_preferred_upi, LAYOUT_ADAPTERPREFERREDUPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_product_with_selection, LAYOUT_ADAPTERPRODUCTWITHSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_promotion, LAYOUT_ADAPTERPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_showcase, LAYOUT_ADAPTERSHOWCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_sugar_streaming_player, LAYOUT_ADAPTERSUGARSTREAMINGPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_top_banner, LAYOUT_ADAPTERTOPBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_upi, LAYOUT_ADAPTERUPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_add_review, LAYOUT_BOTTOMSHEETADDREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_fragment_choose_address, LAYOUT_BOTTOMSHEETDIALOGFRAGMENTCHOOSEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_fragment_promotion, LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_forget_password, LAYOUT_CONTENTFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_gift_card_recipient, LAYOUT_CONTENTGIFTCARDRECIPIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_login, LAYOUT_CONTENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_registration, LAYOUT_CONTENTREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_single_product, LAYOUT_CONTENTSINGLEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_upi_referral, LAYOUT_DIALOGFRAGMENTUPIREFERRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_last_payment_card_cvv, LAYOUT_DIALOGLASTPAYMENTCARDCVV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_otp_payment_page, LAYOUT_DIALOGOTPPAYMENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_recieve, LAYOUT_FRAGMENTOTPRECIEVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_v2, LAYOUT_FRAGMENTOTPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product, LAYOUT_FRAGMENTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_new, LAYOUT_FRAGMENTSIGNUPNEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list on each call, sized for its three entries. It names the mappers of library
    // modules, so layouts and variable ids defined in those modules are answered by their own
    // mappers rather than by this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new br.com.ilhasoft.support.validation.DataBinderMapperImpl());
    result.add(new com.velsalin.fireworklibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding object for a single-root layout. Example: R.layout.fragment_product looks
   * up index 40, and the case for 40 requires the tag "layout/fragment_product_0". A view tagged
   * that way is wrapped in a new ProductScreenBindingImpl, while any other tag on that layout
   * throws IllegalArgumentException naming the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table yields 0, so the whole block is skipped and null is
    // returned at the end, which tells the caller this mapper does not handle the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A known layout inflated without a tag fails here
      // with a RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the literal with equals, so a tag that is not a String with exactly
      // that text is rejected. Each case ends in a return or a throw, so none falls through to the
      // next. For every layout, only the tag variant ending in _0 is accepted.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDRESS: {
          if ("layout/activity_address_0".equals(tag)) {
            // The binding is constructed over the view passed in, and this mapper stores no
            // reference to it, so each call yields a new binding object.
            return new ActivityAddressBinding(component, view);
          }
          // The message carries the layout name and the received tag, so a view from a different
          // layout or variant can be identified from the exception alone.
          throw new IllegalArgumentException("The tag for activity_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTOCOMPLETEADDRESS: {
          if ("layout/activity_autocomplete_address_0".equals(tag)) {
            return new ActivityAutocompleteAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_autocomplete_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARTV2: {
          if ("layout/activity_cart_v2_0".equals(tag)) {
            // The binding class chosen for a layout need not share its name: here activity_cart_v2
            // yields CartFragmentBinding. Changing a layout's binding means changing the class
            // named in that layout's own case.
            return new CartFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cart_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCURRENTLOCATION: {
          if ("layout/activity_current_location_0".equals(tag)) {
            // activity_current_location, activity_guest_checkout, activity_login and content_login
            // all produce a SimpleDataBinding; only the tag each case accepts differs.
            return new SimpleDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_current_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new AppBarContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESTCHECKOUT: {
          if ("layout/activity_guest_checkout_0".equals(tag)) {
            return new SimpleDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new SimpleDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINUTELOOT: {
          if ("layout/activity_minute_loot_0".equals(tag)) {
            return new MinuteLootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_minute_loot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROMOTION: {
          if ("layout/activity_promotion_0".equals(tag)) {
            return new ProductDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRAZORPAYWEBVIEW: {
          if ("layout/activity_razor_pay_web_view_0".equals(tag)) {
            return new TransactionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_razor_pay_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTRATION: {
          if ("layout/activity_registration_0".equals(tag)) {
            return new RegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEADDRESS: {
          if ("layout/activity_update_address_0".equals(tag)) {
            return new SignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPIREFERRAL: {
          if ("layout/activity_upi_referral_0".equals(tag)) {
            return new ActivityUpiReferralBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upi_referral is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERAVAILABLE: {
          if ("layout/adapter_available_0".equals(tag)) {
            return new AdapterAvailableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_available is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCARD: {
          if ("layout/adapter_card_0".equals(tag)) {
            return new AdapterCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCART: {
          if ("layout/adapter_cart_0".equals(tag)) {
            return new ProductImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCHOOSEADDRESS: {
          if ("layout/adapter_choose_address_0".equals(tag)) {
            return new AddressItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_choose_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCRED: {
          if ("layout/adapter_cred_0".equals(tag)) {
            return new ImageCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cred is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPREFERREDCARD: {
          if ("layout/adapter_preferred_card_0".equals(tag)) {
            return new AdapterPreferredCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_preferred_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPREFERREDUPI: {
          if ("layout/adapter_preferred_upi_0".equals(tag)) {
            return new AdapterPreferredUpiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_preferred_upi is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPRODUCTWITHSELECTION: {
          if ("layout/adapter_product_with_selection_0".equals(tag)) {
            return new AddToCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_with_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPROMOTION: {
          if ("layout/adapter_promotion_0".equals(tag)) {
            return new ProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSHOWCASE: {
          if ("layout/adapter_showcase_0".equals(tag)) {
            return new BannerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_showcase is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSUGARSTREAMINGPLAYER: {
          if ("layout/adapter_sugar_streaming_player_0".equals(tag)) {
            return new FeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_sugar_streaming_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTOPBANNER: {
          if ("layout/adapter_top_banner_0".equals(tag)) {
            return new BannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_top_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERUPI: {
          if ("layout/adapter_upi_0".equals(tag)) {
            return new AdapterUpiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_upi is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETADDREVIEW: {
          if ("layout/bottom_sheet_add_review_0".equals(tag)) {
            return new ReviewFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_add_review is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGFRAGMENTCHOOSEADDRESS: {
          if ("layout/bottom_sheet_dialog_fragment_choose_address_0".equals(tag)) {
            return new BottomSheetDialogFragmentChooseAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_choose_address is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGFRAGMENTPROMOTION: {
          if ("layout/bottom_sheet_dialog_fragment_promotion_0".equals(tag)) {
            return new CouponsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTFORGETPASSWORD: {
          if ("layout/content_forget_password_0".equals(tag)) {
            return new ForgotPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTGIFTCARDRECIPIENT: {
          if ("layout/content_gift_card_recipient_0".equals(tag)) {
            return new GiftRecipientFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_gift_card_recipient is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTLOGIN: {
          if ("layout/content_login_0".equals(tag)) {
            return new SimpleDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTREGISTRATION: {
          if ("layout/content_registration_0".equals(tag)) {
            return new ContentRegistrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSINGLEPRODUCT: {
          if ("layout/content_single_product_0".equals(tag)) {
            return new ProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_single_product is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTUPIREFERRAL: {
          if ("layout/dialog_fragment_upi_referral_0".equals(tag)) {
            return new VpaInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_upi_referral is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLASTPAYMENTCARDCVV: {
          if ("layout/dialog_last_payment_card_cvv_0".equals(tag)) {
            return new DialogLastPaymentCardCvvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_last_payment_card_cvv is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOTPPAYMENTPAGE: {
          if ("layout/dialog_otp_payment_page_0".equals(tag)) {
            return new OtpInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_otp_payment_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTPRECIEVE: {
          if ("layout/fragment_otp_recieve_0".equals(tag)) {
            return new FragmentOtpReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_recieve is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTPV2: {
          if ("layout/fragment_otp_v2_0".equals(tag)) {
            return new FragmentOtpV2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCT: {
          if ("layout/fragment_product_0".equals(tag)) {
            return new ProductScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPNEW: {
          if ("layout/fragment_sign_up_new_0".equals(tag)) {
            // Index 41 is the last in the table, so a layout added later continues the numbering
            // from 42.
            return new FragmentSignUpNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_new is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the table, because every index the table can return has a
    // case that either returns or throws.
    return null;
  }

  /**
   * The layout id of a root view's tag such as "layout/fragment_product_0"; 0 for a layout this
   * mapper does not bind.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects the tag before any reflection if it is null, lacks the layout/ prefix, or has its
    // last underscore before index 7, where the layout name would start. This also keeps
    // substring's end index from falling below its start.
    if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
      return 0;
    }
    try {
      // Worked example: for "layout/fragment_product_0" the last underscore is at index 23, so
      // substring(7, 23) gives "fragment_product". The static field of that name on R.layout is
      // read with a null receiver, and its value is the resource id. Whatever follows the last
      // underscore, here the _0 suffix, is dropped without being checked.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
      // A field found on R.layout is still rejected unless the table lists it. Layouts handled by
      // other mappers, or with no binding, therefore give 0 here.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (NoSuchFieldException | IllegalAccessException e) {
      return 0;
    }
  }

  /**
   * The variable name of a binding id (the BR ids the app's bindings share with the video
   * library); null for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans the public fields of the library's BR class in whatever order reflection reports them.
    // It returns the name of the first field whose int value equals localId. Every call repeats
    // the scan, so its cost grows with the number of fields.
    for (java.lang.reflect.Field field : com.velsalin.fireworklibrary.BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An unreadable field ends the whole search with null rather than moving on to the
        // remaining fields.
        return null;
      }
    }
    // Also the result when no field holds localId.
    return null;
  }

  /**
   * The multi-root variant returns null for every input that does not throw. Its only other effect
   * is the exception raised when a known layout's first view has no tag, since it builds no
   * binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, because reading views[0] would fail on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
