/*
 * Holds the fixed keys, codes and text values that the shop's screens share, grouped into nested
 * objects by where they are used: bundle and intent extras, activity request codes, Remote Config
 * keys, order, stock and payment values. Nearly every member is a read-only val; the two vars,
 * whatsappUpdateEnabled and PaymentType.paymentType, are process-wide state that one screen writes
 * and any other can read until the process ends. Many keys are matched as exact, case-sensitive
 * strings, and several names in different objects hold the same string, so they address the same
 * entry in a Bundle or Intent. Members marked @JvmField are also static fields for Java callers.
 */
package com.app.sugarcosmetics.constants

/**
 * Keys, codes and fixed values shared by the shop's screens: bundle/intent extras, request codes,
 * Remote Config keys and the status values of the server's reply envelope (see SugarCallback).
 * Members are plain vals, so Java callers read them through INSTANCE getters.
 */
object Constants {
    val PRODUCT_SHARE_URL = "product_share_url"
    /**
     * source_Screen_Name and Source_Screen_Name hold the same string, so a value put under one is
     * read back under the other; they differ only in how Java reaches them.
     */
    val source_Screen_Name = "source_screen_name"
    @JvmField val Source_Screen_Name = "source_screen_name"
    val featureName = "feature_name"
    val collection_ID = "collection_id"
    val collection_Name = "collection_name"
    val variant_ID = "variant_id"
    val MESSAGE = "message"
    /**
     * This SUCCESS is the String "success", unlike ResponseStatus.SUCCESS, which is the Int 1, so
     * compare against the one whose type matches the value being checked.
     */
    val SUCCESS = "success"

    /** Set by the OTP screen: 1 when the user opted in to WhatsApp updates, else 0. */
    var whatsappUpdateEnabled: Int = 0

    /**
     * The standard HTTP codes for OK (200) and Unauthorized (401).
     */
    object HTTP_STATUS {
        val RESULT_OK = 200
        val RESULT_UNAUTHORIZED = 401
    }

    /** statusId of the reply envelope; LOADING is set locally before a reply arrives. */
    object ResponseStatus {
        val FAILED = 0
        val SUCCESS = 1
        /**
         * OUT_OF_RANGE is a third outcome beside success and failure, so a check for SUCCESS alone
         * treats a reply of 2 as not successful.
         */
        val OUT_OF_RANGE = 2
        val LOADING = 3
    }

    /**
     * The ordinals here are LOADING 0, SUCCESS 1, FAILED 2, which do not line up with the
     * ResponseStatus numbers (LOADING 3, FAILED 0); convert between the two by name, never by
     * ordinal.
     */
    enum class Status { LOADING, SUCCESS, FAILED }

    enum class ImageType { NONE, BITMAP, URL }

    /**
     * The constant is lower-case, so OS.android.name gives exactly the text "android".
     */
    enum class OS { android }

    /**
     * Codes run 100 to 113 without repeats, so a result can be told apart by its request code
     * alone; RazorPay.requestCode (120) lies outside this range.
     */
    object RequestCode {
        val requestCode = 100
        val refresh = 101
        val loginScreenRequestCode = 102
        val collectionActivity = 103
        val productScreenActivity = 104
        val filterRequestCode = 105
        val updateSearchRequestCode = 106
        val wishListFragment = 107
        val applyCouponRequestCode = 108
        val editButtonRequestCode = 109
        val allReviewActivity = 110
        val razorPayRequestCode = 111
        val UPIRequestCode = 112
        val loyalty = 113
    }

    /**
     * As a pager index counted from 0, cartFrag = 2 is the third page; currentItem is the extra
     * key that carries such an index.
     */
    object Viewpager {
        val currentItem = "current_item"
        val cartFrag = 2
    }

    object CartVersions {
        val cart_version = "v2"
    }

    /**
     * The Play Store listing of the app's own package.
     */
    object Google_Play {
        val URL = "https://play.google.com/store/apps/details?id=com.app.sugarcosmetics"
    }

    /**
     * Login outcome codes 1 to 3; 0 or any other value matches none of them.
     */
    object UserLogin {
        val preverified = 1
        val newUser = 2
        val multipleUser = 3
    }

    object LoginType {
        val NORMAL = "normal"
        val GOOGLE = "google"
        val FACEBOOK = "facebook"

        /**
         * Maps a stored login type to its display label. Unknown types come back unchanged and
         * null stays null: "google" gives "Google", "apple" gives "apple".
         */
        fun getLoginInString(loginType: String?): String? {
            return when (loginType) {
                NORMAL -> "Phone"
                GOOGLE -> "Google"
                FACEBOOK -> "Facebook"
                else -> loginType
            }
        }
    }

    object ReferralStatus {
        /**
         * Accepts Boolean true, Int 1 and the strings "1" and "true"; everything else is
         * "disabled". The checks are exact: "TRUE", 0, null and a Long 1L (a Long never equals an
         * Int) all give "disabled".
         */
        fun getReferralInStringValue(status: Any?): String {
            return if (status == true || status == 1 || status == "1" || status == "true") "enabled" else "disabled"
        }

        /**
         * True for any non-empty code, including one made only of spaces such as "  ".
         */
        fun codeStatus(referralCode: String?): Boolean {
            return !referralCode.isNullOrEmpty()
        }
    }

    /**
     * paymentType starts equal to PREPAID and is shared by every reader in the process; a value
     * written by one screen stays until it is written again.
     */
    object PaymentType {
        /** The payment type of the order being placed; set to COD when a failed payment falls back. */
        var paymentType = "prepaid"
        val paymentGateWay = "payment_gateway"
        val PREPAID = "prepaid"
        val COD = "cod"
        val FREE = "free"
        /**
         * Compared as text, so a reply of "1" does not match "01".
         */
        val responseSuccess = "01"
    }

    /**
     * requestCode 120 differs from RequestCode.razorPayRequestCode (111); a result started with
     * one code is not matched by a check against the other.
     */
    object RazorPay {
        val requestCode = 120
        val error = "error"
        val method = "method"
        val razorPayOfferError = "razorpay_offer_error"
    }

    /**
     * Values to put under the activityName key to name a screen.
     */
    object Activity {
        val activityName = "activity_name"
        val cartScreenActivity = "cart_screen_activity"
        val chooseProductActivity = "choose_product_activity"
        val collectionActivity = "collection_activity"
        val homeScreenActivity = "home_screen_activity"
        val loyaltyRewardsActivity = "loyalty_rewards_activity"
        val orderPlacedActivity = "order_placed_activity"
        val proceedToPreviousScreenAfterLogin = "proceed_to_previous_screen_after_login"
        val productScreenActivity = "product_screen_activity"
        val razorPayActivity = "razor_pay_activity"
        val referralActivity = "referral_activity"
        val searchScreenActivity = "search_screen_activity"
        val swatchesShadeActivity = "swatches_shade_activity"
        val virtualTryOnActivity = "virtual_try_on_activity"
        val wishListActivity = "wish_list_activity"
    }

    /**
     * Some keys here repeat one string under two names (Cart and cart, Customer_Id and
     * customer_Id, Order_Detail and order_Detail, Proceed_To_Payment and proceed_To_Payment), and
     * variant_ID equals the top-level variant_ID; since a Bundle is keyed by string, each pair
     * reads and writes the same entry.
     */
    object Bundle {
        val Bag_Quantity = "bag_quantity"
        val Cart = "cart"
        val Customer_Id = "customer_id"
        val DRAFT_ORDER = "draft_order"
        val DRAFT_TOKEN = "draft_token"
        val GIFT_CARD_PRICE = "gift_card_price"
        val GUEST_DETAILS = "guest_details"
        val GWP_Product = "gwp_product"
        val IMAGE_JSON = "image_json"
        val INCLUDE_OUT_OF_STOCK = "include_out_of_stock"
        val INVOICE = "invoice"
        val LOCATION_DENIED_ADDRESS_SAVE = "location_denied_address_save"
        val Order_Detail = "order_detail"
        val Order_PLace = "order_place"
        val PIN_CODE_RESPONSE = "pin_code_response"
        val Proceed_To_Payment = "proceed_to_payment"
        val SKIP_BUTTON = "skip_button"
        val VPA_ID = "vpa_id"
        val VTO_LINK = "vto_link"
        val addressList = "address_list"
        val allImageReview = "all_image_review"
        val availabilityList = "availability_list"
        val bankList = "bank_list"
        @JvmField val cart = "cart"
        val collectionResponse = "collection_response"
        val customerEmails = "customer_emails"
        @JvmField val customer_Id = "customer_id"
        val discount_Price = "discount_price"
        val email = "email"
        val featureList = "feature_list"
        val finishList = "finish_list"
        val firstName = "first_name"
        val formulationList = "formulation_list"
        val fromCart = "from_cart"
        val handle = "handle"
        val help = "help"
        val isCollectionFilterApplied = "is_collection_filter_applied"
        val isLoot = "is_loot"
        val is_Preferred = "is_preferred"
        val lastName = "last_name"
        val lootAmount = "loot_amount"
        @JvmField val order_Detail = "order_detail"
        val otp = "otp"
        val payload = "payload"
        val paymentProcedure = "payment_procedure"
        val phone_Number = "phone_number"
        val placedOrder = "placed_order"
        @JvmField val proceed_To_Payment = "proceed_to_payment"
        val product = "product"
        val productConcernList = "product_concern_list"
        val productDataList = "product_data_list"
        val productShadeList = "product_shade_list"
        val productTypeList = "product_type_list"
        val product_Id = "product_id"
        val quantity = "quantity"
        val razorPayOffer = "razor_pay_offer"
        val referralCodeResponseBody = "referral_code_response_body"
        val review = "review"
        val selectAddress = "select_address"
        val selectedImageReview = "selected_image_review"
        val selectedSort = "selected_sort"
        val selectedTextFacets = "selected_text_facets"
        val sendOTP = "send_otp"
        val signature = "signature"
        val sortList = "sort_list"
        val sugarType = "sugar_type"
        val terms_Conditions = "terms_conditions"
        val textFacets = "text_facets"
        val thankYouOrder = "thank_you_order"
        val title = "title"
        val transactionId = "transaction_id"
        val user = "user"
        val variant = "variant"
        val variant_ID = "variant_id"
        val whatsappOtp = "whatsapp_otp"
    }

    object Controller {
        val addToCartMenu = "addToCartMenu"
        val controllerName = "controller_name"
    }

    /**
     * Parameter names looked up in Firebase Remote Config; TAG is a log tag rather than a
     * parameter name.
     */
    object FirebaseRemoteConfig {
        val ADD_TO_CART_POPUP_VISIBILITY = "add_to_cart_popup_visibility"
        val COD_MSG = "cod_msg"
        val COD_ON_PAY_FAIL = "cod_on_pay_fail"
        val DATA_FOR_EMPTY_SEARCH_QUERY = "data_for_empty_search_query"
        val GOOGLE_MAP_API_KEY = "google_map_api_key"
        val GUESS_CHECKOUT_AVAILABLE = "guess_checkout_available"
        val KEY_GUESS_CURRENT_ADDRESS_FLOW = "key_guess_current_address_flow"
        val KEY_OUT_OF_STOCK = "key_out_of_stock"
        val KEY_REMOTE_CONFIG_OBJECT = "key_remote_config_object"
        val KEY_REMOTE_CONFIG_REFERRAL = "key_remote_config_referral"
        val LOCATION_SCREEN_VISIBILITY = "location_screen_visibility"
        val ON_BOARDING = "on_boarding"
        val ORDER_CANCEL_BUTTON_VISIBILITY = "order_cancel_button_visibility"
        val PAYMENT_LIST = "payment_list"
        val SUGAR_LOGO = "sugar_logo"
        val TAG = "FirebaseRemoteConfig"
        val VTO_VISIBILITY = "vto_visibility"
    }

    object Fragment {
        val cartFragment = "cart_fragment"
        val fragmentShouldBeSelected = "fragment_should_be_selected"
    }

    /**
     * Display labels with spaces and capitals, matched only against exactly the same text.
     */
    object Help {
        val CALL_US = "Call Us"
        val CHAT_WITH_US = "Chat With Us"
        val WRITE_TO_US = "Write To Us"
    }

    /**
     * Bag_Quantity and bag_Quantity hold the same string, as do isLoot and Bundle.isLoot, so those
     * extras are interchangeable; the two menu keys also match each other.
     */
    object Intent {
        val Is_Address_Added_Successfully = "is_address_added_successfully"
        val Menu = "menu"
        val UPI = "upi"
        val address = "address"
        val bag_Quantity = "bag_quantity"
        val clicked_Variant = "clicked_variant"
        val isLoot = "is_loot"
        @JvmField val is_Address_Added_Successfully = "is_address_added_successfully"
        val lootBanner = "loot_banner"
        val lootContentType = "loot_content_type"
        val lootShutter = "loot_shutter"
        val lootUrl = "loot_url"
        @JvmField val menu = "menu"
        val referralMappingRequest = "referral_mapping_request"
        val sugarOptions = "sugar_options"
        val sugarOptionsIndex = "sugar_options_index"
    }

    /**
     * Order states are upper-case while FinancialStatus values are lower-case; string equality is
     * case-sensitive, so "PENDING" never equals "pending".
     */
    object OrderStatus {
        val CANCEL = "CANCELLED"
        val COMPLETED = "COMPLETED"
        val NOT_FOUND = "NOT_FOUND"
        val PENDING = "PENDING"
        val PROCESSING = "PROCESSING"
    }

    object FinancialStatus {
        val PENDING = "pending"
        val PAID = "paid"
    }

    object PaymentGateWay {
        val justPay = "dortarix"
        val razorpay = "razorpay"
    }

    /**
     * Key names for values kept in preferences.
     */
    object Preferences {
        val GUID = "guid"
        val cartMessageOnHomePage = "cart_message_on_home_page"
        val freshChatToken = "fresh_chat_token"
        val minVersion = "min_version"
        val securityTokenObject = "security_token_object"
        val userSkipButtonCount = "user_skip_button_count"
    }

    /**
     * MyOrders ("My Orders") and myOrders ("my orders") differ in case, so an equality check
     * against one does not match the other.
     */
    object ScreenName {
        val MyOrders = "My Orders"
        val OrderDetails = "Order Details"
        val more = "more"
        @JvmField val myOrders = "my orders"
        val rewards = "rewards"
    }

    object ShippingOrderStatus {
        val GIFT_CARD = "GIFT_CARD"
    }

    /**
     * "PRE-ORDER" here is upper-case with a hyphen, while TagsForUi.PRE_ORDER is "pre order" with
     * a space, so a tag matched against one will not match the other.
     */
    object StockStatus {
        val preOrder = "PRE-ORDER"
        val soldOut = "SOLD OUT"
    }

    object Tags {
        val GIFT_CARD = "gift_card"
        val GWP = "gwp"
        val NOTIFY_ME = "notify_me"
        val PRODUCT_WITH_SELECTION = "product_with_selection"
        val PRODUCT_WITH_SWATCHES = "product_with_swatches"
        val SINGLE_PRODUCT = "single_product"
    }

    /**
     * Lower-case phrases with spaces, matched exactly as written.
     */
    object TagsForUi {
        val BESTSELLER = "bestseller"
        val COD_ON_FAIL = "cod_on_fail"
        val FEATURED = "featured"
        val MADE_IN_GERMANY = "made in germany"
        val MADE_IN_INDIA = "made in india"
        val MADE_IN_ITALY = "made in italy"
        val MADE_IN_KOREA = "made in korea"
        val NEW = "new"
        val OFFER = "offer"
        val ONLY_FEW_LEFT = "only few left"
        val PRE_ORDER = "pre order"
        val SELLING_LIKE_HOT_CAKES = "selling like hot cakes"
        val SOLD_OUT = "sold out"
        val TRENDING = "trending"
        val VIEWERS_CHOICE = "viewers choice"
    }

    object WebViewConstant {
        val FOOTER_CONTAINER_COLOR_SCHEME_LIGHT = "footer_container_color_scheme_light"
        val HEADER_BANNER_COLOR_SCHEME_LIGHT = "header_banner_color_scheme_light"
        val MAIN_HEADER_HEADER_HAS_NO_BG_HEADER_BASE_ICONS_DESIGN_LINE_COLOR_SCHEME_DARK_COLOR_STICKY_DARK = "main_header_header_has_no_bg_header_base_icons_design_line_color_scheme_dark_color_sticky_dark"
        val TOPBAR_WRAPP_COLOR_SCHEME_DARK = "topbar_wrapp_color_scheme_dark"
    }
}
