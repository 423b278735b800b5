/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit generates the
 * implementation at runtime. The endpoints cover catalogue, cart, wishlist, checkout and payment,
 * login and OTP, referrals, reviews, search and video-feed requests. Each method describes one
 * request. Relative paths resolve against the base URL of the Retrofit instance that creates the
 * service, and an @Url argument replaces that path. Most methods take the Authorization value as
 * an argument, so the caller supplies the token on every call and none is stored here.
 * Call-returning methods do nothing until the caller executes or enqueues them, while suspend
 * methods send the request when awaited. Several paths are reached through more than one method
 * that differs only in body or response type, so the method chosen decides how the request is
 * serialized and how the reply is parsed.
 */
package com.app.sugarcosmetics.contract

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.GuestDraftOrder
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.HomeResponseMainBody
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.Vto.VirtualTryOnData
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.branch_api.BranchRequest
import com.app.sugarcosmetics.entity.branch_api.BranchResponse
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.category.CategoryV2Response
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.CollectionSubCategory
import com.app.sugarcosmetics.entity.firebase.FirebaseToken
import com.app.sugarcosmetics.entity.firebase.FirebaseTokenResponse
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.entity.guest_checkout.GuestVerifyOtp
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData
import com.app.sugarcosmetics.entity.login.LoginRequest
import com.app.sugarcosmetics.entity.login.LoginResponse
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.login.RegistrationRequest
import com.app.sugarcosmetics.entity.login.RegistrationResponse
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.loot.LootEligibilityResponse
import com.app.sugarcosmetics.entity.loot.LootTimerResponse
import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody
import com.app.sugarcosmetics.entity.loyality.LoyaltyRequest
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.new_offer.OfferRequest
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.entity.orders.OrderDownloadInvoiceResponse
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayResponse
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayGuestVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.product.VideoCarousel
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentModel
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.referral.ReferralRequest
import com.app.sugarcosmetics.entity.referral.ReferrralMappingRequestUserLogin
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.entity.search.EmptySearchBody
import com.app.sugarcosmetics.entity.search.EmptySearchResponse
import com.app.sugarcosmetics.entity.search.Query as SearchQuery
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.CommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.CommentResponse
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.FeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.LikesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.PostSelectedCategoriesRequest
import com.app.sugarcosmetics.entity.sugar_streaming.RepliesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SavedVideoResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingCategoriesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingUserFeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.VideoDataResponse
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url as RedirectUrl
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit.create builds the implementation from these annotations. The suppression silences
 * Kotlin's function-naming inspection for names such as getHomeScreenData_V2 and AddlikeReply.
 * Each plain Call can be executed or enqueued only once, so a retry needs clone().
 */
@Suppress("FunctionName")
interface SugarCosmeticService {


    /**
     * The token goes in the Authorization header and the customer id in the query string. Both are
     * non-null Strings here, so the caller must have both before building the request.
     */
    @GET("getcustomersaddress")
    fun getCustomerAddress(@Header("Authorization") authorization: String, @Query("customer_id") customerid: String): Call<GetAddresses>

    /**
     * This has the same header-plus-query shape as getCustomerAddress. getOrdersV2 reaches a
     * different path and takes an open-ended query map instead.
     */
    @GET("getOrders")
    fun getOrders(@Header("Authorization") authorization: String, @Query("customer_id") customerid: String): Call<OrdersResponse>

    /**
     * No Authorization header is sent. The Long id is written as its decimal string, so 42 yields
     * getOrdersbyID?id=42.
     */
    @GET("getOrdersbyID")
    fun getOrdersByID(@Query("id") id: Long): Call<OrderDetailResponse>
    @GET
    fun getOrdersDetail(
        @Url updateSearch: String
    ): Call<OrderDetailResponse>

    /**
     * The offers request follows the same header-plus-customer_id pattern as the address and order
     * lookups.
     */
    @GET("getoffers")
    fun getOffers(@Header("Authorization") authorization: String, @Query("customer_id") customerid: String): Call<Offers>

    /**
     * Only the Authorization header identifies the caller; there is no query or body.
     */
    @GET("customercare")
    fun getCustomerCareDetail(@Header("Authorization") authorization: String): Call<CustomerCare>


    /**
     * The reply is parsed as CartBestsellerResponse, and only the header is sent.
     */
    @GET("getBestsellersProducts")
    fun getBestsellersProducts(@Header("Authorization") authorization: String): Call<CartBestsellerResponse>

    /**
     * Registration needs a non-null Authorization value even though the user has no account yet,
     * because the header parameter is not nullable.
     */
    @POST("signup")
    fun signup(@Header("Authorization") authorization: String, @Body request: RegistrationRequest): Call<RegistrationResponse>

    /**
     * The LoginResponse parsed here is the reply the caller reads after sign-in; this interface
     * keeps none of it.
     */
    @POST("signin")
    fun doLogin(@Header("Authorization") authorization: String, @Body request: LoginRequest): Call<LoginResponse>

    /**
     * Logging out posts a LogOutRequest body as well as the header.
     */
    @POST("logout")
    fun doLogOut(@Header("Authorization") authorization: String, @Body request: LogOutRequest): Call<LogOutResponse>

    /**
     * The ForgetPasswordInput body is posted with the Authorization header, and the reply is
     * parsed as ForgetPasswordResponse.
     */
    @POST("forgotpassword")
    fun forgetPassword(@Header("Authorization") authorization: String, @Body request: ForgetPasswordInput): Call<ForgetPasswordResponse>

    @GET("getProductsv2")
    fun getProduct(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String?, String?>): Call<ProductScreenResponse>

    /**
     * This returns the same type as getProduct, but the caller supplies the URL and no
     * Authorization header is sent. Keys and values are non-null here.
     */
    @GET
    fun getProductTest(@Url url: String, @QueryMap map: MutableMap<String, String>): Call<ProductScreenResponse>

    @GET("getcategories")
    fun getCategories(@Header("Authorization") authorization: String): Call<CategoryResponse>

    /**
     * The reply is parsed as CategoryV2Response, and only the header is sent.
     */
    @GET("getcategoriesV2")
    fun getCategoriesV2(@Header("Authorization") authorization: String): Call<CategoryV2Response>

    /**
     * The URL is passed whole, so the caller builds any query string into it. No header is added.
     */
    @GET
    fun getCategoriesV3(@Url url: String): Call<CategoriesV3Data>

    /**
     * Adding and removing share the WishList body type, so the same object can be posted to both
     * paths.
     */
    @POST("addWishlist")
    fun addwishlist(@Header("Authorization") authorization: String, @Body wishList: WishList): Call<WishListResponse>

    /**
     * The removal reply uses RemoveWishListResponse rather than the WishListResponse returned when
     * adding.
     */
    @POST("removeWishlist")
    fun removeWishList(@Header("Authorization") authorization: String, @Body request: WishList): Call<RemoveWishListResponse>

    /**
     * The wishlist is fetched with POST, so the lookup data travels in the SugarRequest body
     * rather than the query string.
     */
    @POST("getWishlist")
    fun getWishList(@Header("Authorization") authorization: String, @Body request: SugarRequest): Call<GetWishListResponse>

    /**
     * The CollectionInput body selects what getCollectionv2 returns, and the reply is parsed as
     * CollectionResponse.
     */
    @POST("getCollectionv2")
    fun getCollection(@Header("Authorization") authorization: String, @Body request: CollectionInput): Call<CollectionResponse>

    /**
     * The cancellation reply is read through the shared SugarResponse type rather than an
     * order-specific one.
     */
    @POST("cancelOrder")
    fun cancelOrder(@Header("Authorization") authorization: String, @Body request: OrderCancelRequest): Call<SugarResponse>

    /**
     * An update is a PUT with the full Address body. updateaddress, deleteaddress and
     * createaddress all parse their reply as CreateAddressReponse.
     */
    @PUT("updateaddress")
    fun updateaddress(@Header("Authorization") authorization: String, @Body request: Address): Call<CreateAddressReponse>

    @HTTP(method = "DELETE", hasBody = true, path = "deleteaddress")
    fun deleteAddress(@Header("Authorization") authorization: String, @Body request: DeleteAddress): Call<CreateAddressReponse>

    /**
     * createaddress takes the same Address body type as updateaddress but is sent with POST.
     */
    @POST("createaddress")
    fun createAddress(@Header("Authorization") authorization: String, @Body request: Address): Call<CreateAddressReponse>

    /**
     * A Long pincode is written in decimal, so a leading zero cannot survive the conversion.
     * getPincodeDetails takes the pincode as a String instead.
     */
    @GET("pincode_check")
    fun pincodeCheck(@Header("Authorization") authorization: String, @Query("pincode") pincode: Long): Call<PincodeVerifyResponse>

    /**
     * The default URL is absolute and so bypasses the base URL. Because url is the first
     * parameter, a Kotlin caller who wants the default must pass the other arguments by name.
     * customer_id and device_id travel as headers here, not as query parameters.
     */
    @POST()
    fun addBulkItemTocart2(
        @Url url: String = "https://api.example/qa/addBulkItemTocart2",
        @Header("Authorization") authorization: String,
        @Header("customer_id") customer_id: String,
        @Header("device_id") device_id: String,
        @Body list: ArrayList<SingleBulkBuyProduct>
    ): Call<SugarResponse>

    /**
     * The order status request posts an OrderStatusRequest body and parses the reply as
     * OrderStatusResponse.
     */
    @POST("checkOrderStatus")
    fun checkOrderStatus(@Header("Authorization") authorization: String, @Body request: OrderStatusRequest): Call<OrderStatusResponse>

    /**
     * The invoice request takes its query parameters from the map; a non-null key or value is
     * required for every entry.
     */
    @GET("getOrderInvoice")
    fun getOrderInvoice(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String, String>): Call<OrderDownloadInvoiceResponse>

    /**
     * This method and getSimilarProductsById call the same path; one identifies the product by
     * handle and the other by product_id.
     */
    @GET("getRecommendedProducts")
    fun getSimilarProducts(@Header("Authorization") authorization: String, @Query("handle") handle: String): Call<SimilarProductResponse>

    /**
     * Only the product_id query parameter is sent, so the server must resolve the product without
     * a handle.
     */
    @GET("getRecommendedProducts")
    fun getSimilarProductsById(@Header("Authorization") authorization: String, @Query("product_id") id: String): Call<SimilarProductResponse>

    /**
     * Subcategories are looked up by the handle query parameter alone.
     */
    @GET("getSubCategories")
    fun getSubCategories(@Header("Authorization") authorization: String, @Query("handle") handle: String): Call<CollectionSubCategory>

    /**
     * No Authorization header is sent, only the BranchRequest body.
     */
    @POST("utmSource")
    fun utmSource(@Body branchRequest: BranchRequest): Call<BranchResponse>

    /**
     * Four methods post a DraftOrder to v2/draftOrder. They differ only in the type the reply is
     * parsed into: JustpayDraftOrderResponse here, then PlacedOrderDetailsResponse,
     * DortaRixDraftOrderData and CheckSumResponse. The caller must pick the one that matches its
     * flow, because a mismatched type gives the converter the wrong shape to fill.
     */
    @POST("v2/draftOrder")
    fun drafRazorPayOrder(@Header("Authorization") authorization: String, @Body request: DraftOrder): Call<JustpayDraftOrderResponse>

    /**
     * The token is nullable. When it is null, Retrofit leaves the Authorization header out
     * entirely instead of sending an empty value.
     */
    @POST("v2/draftOrder")
    fun draftOrder(@Header("Authorization") authorization: String?, @Body request: DraftOrder): Call<PlacedOrderDetailsResponse>

    /**
     * This has the same body, nullable header and reply type as draftOrder but posts to a separate
     * path.
     */
    @POST("draftOrderOneMinute")
    fun draftOrderOneMinute(@Header("Authorization") authorization: String?, @Body request: DraftOrder): Call<PlacedOrderDetailsResponse>

    /**
     * The status check posts a SugarRequest and parses the reply into PlacedOrderDetailsResponse,
     * the same type draftOrderOneMinute returns.
     */
    @POST("dortarix/loot/oneMinuteOrderStatus")
    fun draftOrderOneMinuteOrderStatus(@Header("Authorization") authorization: String?, @Body request: SugarRequest): Call<PlacedOrderDetailsResponse>

    /**
     * A guest order takes GuestDraftOrder rather than DraftOrder and shares its reply type with
     * drafRazorPayOrder.
     */
    @POST("draftGuestOrder")
    fun draftGuestOrder(@Header("Authorization") authorization: String?, @Body request: GuestDraftOrder): Call<JustpayDraftOrderResponse>

    /**
     * This is the same request as draftOrder, but the reply is parsed as DortaRixDraftOrderData.
     */
    @POST("v2/draftOrder")
    fun draftDortaRixOrder(@Header("Authorization") authorization: String, @Body request: DraftOrder): Call<DortaRixDraftOrderData>

    /**
     * Loot orders use their own create path but return the same DortaRixDraftOrderData as
     * draftDortaRixOrder.
     */
    @POST("dortarix/loot/createDortarixOrder")
    fun draftLootDortaRixOrder(@Header("Authorization") authorization: String, @Body request: DraftOrder): Call<DortaRixDraftOrderData>

    /**
     * This is the same request again, with the reply read as CheckSumResponse.
     */
    @POST("v2/draftOrder")
    fun draftPaytmOrder(@Header("Authorization") authorization: String, @Body request: DraftOrder): Call<CheckSumResponse>

    /**
     * The home page data is fetched from a caller-supplied URL with no header. The reply type is
     * the same as the homepageV2 and homepageV3 methods.
     */
    @GET
    fun getHomePageData(@Url url:String): Call<HomeMainResponseBodyV2>

    /**
     * The Customer body is posted with the header, and the reply is parsed as
     * HomeResponseMainBody.
     */
    @POST("homepage")
    fun getHomeScreenData(@Header("Authorization") authorization: String, @Body customer: Customer): Call<HomeResponseMainBody>

    /**
     * V2 and V3 take identical arguments and share HomeMainResponseBodyV2. Only the path differs,
     * and the map entries are added as query parameters on top of the Customer body.
     */
    @POST("homepageV2")
    fun getHomeScreenData_V2(@Header("Authorization") authorization: String, @Body customer: Customer, @QueryMap map: MutableMap<String, String>): Call<HomeMainResponseBodyV2>

    /**
     * Switching between the two versions needs no change to the caller's parsing, since both parse
     * into the same type.
     */
    @POST("homepageV3")
    fun getHomeScreenData_V3(@Header("Authorization") authorization: String, @Body customer: Customer, @QueryMap map: MutableMap<String, String>): Call<HomeMainResponseBodyV2>

    /**
     * The customer orders request builds its query string from the map, unlike getOrders, which
     * names a single customer_id parameter.
     */
    @GET("getCustomerOrders")
    fun getOrdersV2(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String, String>): Call<OrdersResponse>

    /**
     * A RemoveOOS body is posted to addMultipleItemsToWishlist, and the reply is parsed as
     * CartDetailResponse. The same body type drives removeOutOfStock.
     */
    @POST("addMultipleItemsToWishlist")
    fun addMultipleItemsToCart(@Header("Authorization") authorization: String, @Body removeOOS: RemoveOOS): Call<CartDetailResponse>

    /**
     * The reply is the refreshed cart as CartDetailResponse, which the caller can use without a
     * separate getCart call.
     */
    @POST("v2/removeMultipleProductsFromCart")
    fun removeOutOfStock(@Header("Authorization") authorization: String, @Body removeOOS: RemoveOOS): Call<CartDetailResponse>

    /**
     * Registering a token needs the Authorization header.
     */
    @POST("registerPNToken")
    fun  registerPNToken(@Header("Authorization") authorization: String,@Body request: FirebaseToken): Call<FirebaseTokenResponse>

    /**
     * Updating a token sends no Authorization header, only the FirebaseToken body.
     */
    @POST("updatePNToken")
    fun  updatePNToken(@Body request: FirebaseToken): Call<FirebaseTokenResponse>

    /**
     * No header is sent. All inputs come from the query map.
     */
    @GET("customerSpecificBannerView")
    fun  getLootBannerForHome(@QueryMap map: MutableMap<String, String>): Call<LootBannerResponse>

    /**
     * The V1 and V2 methods differ in body type but share MapUserWithPhoneNoResponseBody, which
     * the OTP registration methods also return.
     */
    @POST("mapUserWithPhoneNo")
    fun  mapUserWithPhoneNo(@Body mapUserWithPhoneNo: MapUserWithPhoneNo): Call<MapUserWithPhoneNoResponseBody>

    /**
     * The V2 body type is MapUserWithPhoneNoV2, and the reply type is unchanged from V1.
     */
    @POST("mapUserWithPhoneNoV2")
    fun  mapUserWithPhoneNoV2(@Body mapUserWithPhoneNo: MapUserWithPhoneNoV2): Call<MapUserWithPhoneNoResponseBody>

    /**
     * The loyalty details are requested with no Authorization header; the LoyaltyRequest body
     * alone identifies the request.
     */
    @POST("getLoyaltyDetails")
    fun getLoyaltyRewards(@Body sugarRequest: LoyaltyRequest): Call<RewardResponseBody>


    /**
     * Adding a VPA returns the generic SugarResponse, while the get and delete calls parse
     * JustPayResponse.
     */
    @POST("addDortarixVpa")
    fun addJustPayVpa(@Header("Authorization") authorization: String, @Body addJustPayVpa: JustPayVpa): Call<SugarResponse>

    //To get Just Pay VPA details
    @GET("getDortarixVpa")
    fun getDortaRixVpa(@Header("Authorization") authorization: String,@Query("customer_id") customer_id: String): Call<JustPayResponse>

    /**
     * The receipt value goes in the query string. The reply type ThankyouPageResponse differs from
     * the LootThankyouResponse returned by getRaidThankYou.
     */
    @GET("dortarix/getOrderForThankYou")
    fun getOrderForThankYou(@Header("Authorization") authorization: String, @Query("receipt") receipt: String): Call<ThankyouPageResponse>

    //To delete a DortaRix VPA
    @HTTP(method = "DELETE", hasBody = true, path = "deleteDortarixVpa")
    fun deleteJustPayVpa(@Header("Authorization") authorization: String, @Body deleteVpa: DeleteVpa): Call<JustPayResponse>

    //To Verify Just Pay VPA
    @GET("verifyDortarixVpa")
    fun verifyDortarixVpa(@Query("vpa_id") vpa_id: String): Call<SugarResponse>

    /**
     * Saving and reading the last payment data both use LastPaymentModel, so a saved record and a
     * fetched one parse the same way.
     */
    @POST("addLastDortarixPGData")
    fun addLastPayment(@Header("Authorization") authorization: String, @Body request: LastPaymentDetails): Call<LastPaymentModel>

    /**
     * The last payment data is read back by customer_id in the query string.
     */
    @GET("getLastDortarixPGData")
    fun getLastPayment(@Header("Authorization") authorization: String,@Query("customer_id") customerid: String): Call<LastPaymentModel>


    /**
     * This method and getRecentlyViewedProductsByDeviceId hit the same path. One sends customer_id
     * and the other device_id, so the caller picks the method by which identifier it has.
     */
    @GET("getRecentlyViewedProducts")
    fun getRecentlyViewedProducts(@Header("Authorization") authorization: String,@Query("customer_id") customer_id: String): Call<RecentlyViewedProductResponse>

    /**
     * Only device_id goes in the query string.
     */
    @GET("getRecentlyViewedProducts")
    fun getRecentlyViewedProductsByDeviceId(@Header("Authorization") authorization: String,@Query("device_id") device_id: String): Call<RecentlyViewedProductResponse>

    /**
     * The recently viewed entry is posted as a body, and the generic SugarResponse is returned.
     */
    @POST("postRecentlyViewedProduct")
    fun postRecentlyViewedProducts(@Header("Authorization") authorization: String, @Body request: RecentlyViewedRequest): Call<SugarResponse>

    /**
     * A suspend method that returns Response does not throw on a non-2xx status; the caller checks
     * isSuccessful. Network and parsing failures still throw. A null token drops the header.
     */
    @GET("getMediaCategories")
    suspend fun getMediaCategories(@Header("Authorization") authorization: String?): Response<SugarStreamingCategoriesResponse>

    /**
     * The chosen categories are posted as a body, and only the generic SugarResponse comes back.
     */
    @POST("postSelectedCategories")
    suspend fun postSelectedCategories(@Header("Authorization") authorization: String?,@Body request: PostSelectedCategoriesRequest): Response<SugarResponse>

    /**
     * Both category and customer_id are required non-null query values.
     */
    @GET("getFeed")
    suspend fun getFeed(
        @Header("Authorization") authorization: String?,
        @Query("category") category: String,
        @Query("customer_id") customer_id: String
    ): Response<FeedResponse>

    /**
     * The user feed is parsed as SugarStreamingUserFeedResponse, a different type from getFeed's
     * FeedResponse.
     */
    @GET("getUserFeed")
    suspend fun getUserFeed(@Header("Authorization") authorization: String?,@Query("customer_id") customer_id: String): Response<SugarStreamingUserFeedResponse>

    /**
     * This is a GET with no body, so customer_id alone selects what is prepared.
     */
    @GET("prepareFeed")
    suspend fun prepareFeed(
        @Header("Authorization") authorization: String?,
        @Query("customer_id") customer_id: String
    ): Response<SugarResponse>

    /**
     * A new comment is posted with the request body.
     */
    @POST("addComment")
    suspend fun postSugarStreamingComments(@Header("Authorization") authorization: String?,@Body request: CommentRequest): Response<SugarResponse>

    /**
     * A reply posts a ReplyToCommentRequest. Likes on replies and on comments take separate body
     * types, AddLikeReplyRequest and AddLikeRequest.
     */
    @POST("replyToComment")
    suspend fun replyToComment(@Header("Authorization") authorization: String?,@Body request: ReplyToCommentRequest): Response<SugarResponse>

    /**
     * The reply like is posted as AddLikeReplyRequest, and a SugarResponse comes back.
     */
    @POST("likeReply")
    suspend fun AddlikeReply(@Header("Authorization") authorization: String?,@Body request: AddLikeReplyRequest): Response<SugarResponse>

    /**
     * The comment like is posted as AddLikeRequest, and a SugarResponse comes back.
     */
    @POST("likeComment")
    suspend fun AddlikeComment(@Header("Authorization") authorization: String?,@Body request: AddLikeRequest): Response<SugarResponse>

    /**
     * Paging and selection values come from the map, which here is a read-only Map.
     */
    @GET("getReplies")
    suspend fun getReplies(@Header("Authorization") authorization: String?,@QueryMap map: Map<String, String>): Response<RepliesResponse>

    /**
     * As in getReplies, every map entry becomes a query parameter.
     */
    @GET("getComments")
    suspend fun getSugarStreamingComments(@Header("Authorization") authorization: String?,@QueryMap map: Map<String, String>): Response<CommentResponse>

    @HTTP(method = "DELETE", hasBody = true, path = "deleteComment")
    suspend fun deleteComment(@Header("Authorization") authorization: String?,@Body request: DeleteCommentRequest): Response<SugarResponse>

    @HTTP(method = "DELETE", hasBody = true, path = "deleteReply")
    suspend fun deleteReply(@Header("Authorization") authorization: String?,@Body request: DeleteReplyRequest): Response<SugarResponse>

    @HTTP(method = "DELETE", hasBody = true, path = "deleteReply")
    suspend fun deleteReplyNew(@Header("Authorization") authorization: String?,@Body request: DeleteReplyRequest): Response<SugarResponse>

    /**
     * The reply is wrapped in Response, so a non-2xx status is reported rather than thrown.
     */
    @GET("getLikes")
    suspend fun likesOnComment(@Header("Authorization") authorization: String?,@Query("videoId") videoId: String): Response<LikesResponse>

    /**
     * This returns the body directly. Retrofit throws HttpException on a non-2xx status, so
     * callers must catch it instead of checking isSuccessful.
     */
    @GET("getLikes")
    suspend fun likesOnCommentNew(@Header("Authorization") authorization: String?,@Query("videoId") videoId: String): LikesResponse

    /**
     * A view is recorded by posting an AddViewRequest body.
     */
    @POST("addView")
    suspend fun addView(@Header("Authorization") authorization: String?,@Body request: AddViewRequest): Response<SugarResponse>

    /**
     * Video likes use VideoAddLikeRequest, separate from the comment and reply like bodies.
     */
    @POST("addLike")
    suspend fun addLike(@Header("Authorization") authorization: String?,@Body request: VideoAddLikeRequest): Response<SugarResponse>

    /**
     * Saving a video posts a SaveVideoRequest, and getSavedVideos reads the saved list back by
     * customer_id.
     */
    @POST("saveVideo")
    suspend fun saveVideo(@Header("Authorization") authorization: String?,@Body request: SaveVideoRequest): Response<SugarResponse>

    /**
     * Saved videos are listed by customer_id alone.
     */
    @GET("getSavedVideos")
    suspend fun getSavedVideos(@Header("Authorization") authorization: String?,@Query("customer_id") customer_id: String): Response<SavedVideoResponse>

    /**
     * A single video is looked up by the video_id query parameter.
     */
    @GET("getVideoData")
    suspend fun getVideoData(@Header("Authorization") authorization: String?,@Query("video_id") video_id: String): Response<VideoDataResponse>

    /**
     * Unlike the other suspend feed methods, the token here is non-null, so the header is always
     * sent.
     */
    @GET("getVideoCarousel")
    suspend fun getVideoCarousel(@Header("Authorization") authorization: String,@Query("handle") handle: String): Response<VideoCarousel>

    /**
     * The NotifyProduct body is posted with the header, and the reply is parsed as
     * NotifyProductResponse.
     */
    @POST("notifyProduct")
    fun notifyProduct(@Header("Authorization") authorization: String, @Body notifyProduct: NotifyProduct): Call<NotifyProductResponse>

    /**
     * Deleting and fetching saved cards take the same FetchCardRequest body but parse different
     * reply types.
     */
    @POST("deleteCustomerPaymentTokens")
    fun deleteCustomerCard(@Header("Authorization") authorization: String, @Body fetchCardRequest: FetchCardRequest): Call<DeleteCardResponse>

    /**
     * The fetch reply is parsed as FetchCardMainResponse.
     */
    @POST("fetchCustomerPaymentTokens")
    fun getCustomerCard(@Header("Authorization") authorization: String, @Body fetchCardRequest: FetchCardRequest): Call<FetchCardMainResponse>

    //virtual Tryon
    @GET("virtualTryOn")
    fun getVirtualTryOnData(@Query("customer_id") customer_id: String): Call<VirtualTryOnData>

    /**
     * The path ends in .json. It is still resolved as a relative path against the base URL, with
     * only the header sent.
     */
    @GET("getLoyaltyDetailsForNonCustomer.json")
    fun getLoyaltyResponseForNonLogin(@Header("Authorization") authorization: String): Call<RewardResponseBody>

    /**
     * Posting a rating returns ReviewResponse.
     */
    @POST("v1/postRating")
    fun postRating(@Header("Authorization") authorization: String, @Body reviewRequest: ReviewRequest): Call<ReviewResponse>
    /**
     * This method and getRatingCount share one path and query map. The reply is parsed either as
     * the approved review list or as RatingResponse, depending on the method called.
     */
    @GET("v1/getApprovedRating")
    fun getApproveRating(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String, String>): Call<ApprovedReviewResponse>

    /**
     * The same request as getApproveRating, with the reply parsed into RatingResponse instead.
     */
    @GET("v1/getApprovedRating")
    fun getRatingCount(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String, String>): Call<RatingResponse>


    /**
     * A DELETE with a CustomerOrderRatingRequest body, the same body type getCustRating posts.
     */
    @HTTP(method = "DELETE", hasBody = true, path = "v1/deleteCustomerRating")
    fun deleteReviewByCust(@Header("Authorization") authorization: String, @Body request: CustomerOrderRatingRequest): Call<DeleteReviewResponse>

    /**
     * The rating lookup is a POST, so the CustomerOrderRatingRequest travels in the body.
     */
    @POST("getCustRating")
    fun getCustRating(@Header("Authorization") authorization: String, @Body customerOrderRatingRequest: CustomerOrderRatingRequest): Call<CustRatingResponse>

    /**
     * An update uses PUT with UpdateReviewRequest, and the reply is read as
     * CustomerOrderRatingResponse.
     */
    @PUT("v1/updateCustomerRating")
    fun updateCustRating(@Header("Authorization") authorization: String,@Body reviewRequest: UpdateReviewRequest): Call<CustomerOrderRatingResponse>

    /**
     * The delivered check takes all its inputs from the query map.
     */
    @GET("v1/getSKUDeliveredCheck")
    fun getDeliveryCheck(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String, String>): Call<DeliveryCheckResponse>

    /**
     * This method and getDateOfDelivery post to the same path with different body types,
     * PincodeReq and EstimatedDeliveryRequest. Neither sends a header.
     */
    @POST("pincodeDateOfDelivery")
    fun  pincodeDateOfDelivery(@Body request: PincodeReq): Call<SugarResponse>

    /**
     * The body here is an EstimatedDeliveryRequest.
     */
    @POST("pincodeDateOfDelivery")
    fun  getDateOfDelivery(@Body estimatedDeliveryRequest: EstimatedDeliveryRequest): Call<SugarResponse>

    /**
     * Takes the same PincodeReq body as pincodeDateOfDelivery but posts to a separate path.
     */
    @POST("thankyouPagePincodeDateOfDelivery")
    fun  thankyouPagePincodeDateOfDelivery(@Body request: PincodeReq): Call<SugarResponse>

    /**
     * Four methods post to addWishlist, one per wishlist_v2 body type. Each returns SugarResponse,
     * unlike addwishlist, which parses WishListResponse.
     */
    @POST("addWishlist")
    fun moveToWishListProductWithSwatches(@Header("Authorization") authorization: String,@Body request: WishListProductWithSwatches): Call<SugarResponse>

    /**
     * The kit body type is WishListProductWithKit.
     */
    @POST("addWishlist")
    fun moveToWishListProductWithKit(@Header("Authorization") authorization: String,@Body request: WishListProductWithKit): Call<SugarResponse>

    /**
     * The gift card body type is WishListGiftCard.
     */
    @POST("addWishlist")
    fun moveToWishListProductWithGiftCard(@Header("Authorization") authorization: String,@Body request: WishListGiftCard): Call<SugarResponse>

    /**
     * The single product body type is WishListSingleProduct.
     */
    @POST("addWishlist")
    fun moveToWishListSingleProduct(@Header("Authorization") authorization: String,@Body request: WishListSingleProduct): Call<SugarResponse>
    /**
     * The four additemtocart overloads share a path and a reply type. The compiler picks one by
     * the static type of the body argument, and that choice decides how the body is serialized.
     */
    @POST("v2/addItemToCart")
    fun additemtocart(@Header("Authorization") authorization: String, @Body productWithSwatches: ProductWithSwatches): Call<ProductAddToCartResponse>

    /**
     * This overload serializes a ProductWithKit body.
     */
    @POST("v2/addItemToCart")
    fun additemtocart(@Header("Authorization") authorization: String, @Body productWithKit: ProductWithKit): Call<ProductAddToCartResponse>

    /**
     * This overload serializes a ProductWithGiftCard body.
     */
    @POST("v2/addItemToCart")
    fun additemtocart(@Header("Authorization") authorization: String, @Body productWithGiftCard: ProductWithGiftCard): Call<ProductAddToCartResponse>

    /**
     * This overload serializes a SingleProduct body.
     */
    @POST("v2/addItemToCart")
    fun additemtocart(@Header("Authorization") authorization: String, @Body singleProduct: SingleProduct): Call<ProductAddToCartResponse>

    //LootSection
    @POST("v3/addItemToCart")
    fun addLootItemtocart(@Header("Authorization") authorization: String, @Body productWithSwatches: ProductWithSwatches): Call<ProductAddToCartResponse>

    /**
     * The v3 loot cart accepts only the swatch and single product bodies. There are no kit or gift
     * card overloads for it.
     */
    @POST("v3/addItemToCart")
    fun addLootItemtocart(@Header("Authorization") authorization: String, @Body singleProduct: SingleProduct): Call<ProductAddToCartResponse>

    /**
     * Removal mirrors additemtocart with the same four body types, but the reply is the full
     * CartDetailResponse.
     */
    @POST("v2/removeItemFromCart")
    fun removeitemfromcart(@Header("Authorization") authorization: String, @Body productWithSwatches: ProductWithSwatches): Call<CartDetailResponse>

    /**
     * This overload removes a kit item.
     */
    @POST("v2/removeItemFromCart")
    fun removeitemfromcart(@Header("Authorization") authorization: String, @Body productWithKit: ProductWithKit): Call<CartDetailResponse>

    /**
     * This overload removes a gift card item.
     */
    @POST("v2/removeItemFromCart")
    fun removeitemfromcart(@Header("Authorization") authorization: String, @Body productWithGiftCard: ProductWithGiftCard): Call<CartDetailResponse>

    /**
     * This overload removes a single product item.
     */
    @POST("v2/removeItemFromCart")
    fun removeitemfromcart(@Header("Authorization") authorization: String, @Body singleProduct: SingleProduct): Call<CartDetailResponse>

    /**
     * The updateitemincart overloads follow the same four-body pattern on v2/updateItemInCart.
     */
    @POST("v2/updateItemInCart")
    fun updateitemincart(@Header("Authorization") authorization: String, @Body productWithSwatches: ProductWithSwatches): Call<CartDetailResponse>

    /**
     * This overload updates a kit item.
     */
    @POST("v2/updateItemInCart")
    fun updateitemincart(@Header("Authorization") authorization: String, @Body productWithKit: ProductWithKit): Call<CartDetailResponse>

    /**
     * This overload updates a gift card item.
     */
    @POST("v2/updateItemInCart")
    fun updateitemincart(@Header("Authorization") authorization: String, @Body productWithGiftCard: ProductWithGiftCard): Call<CartDetailResponse>

    /**
     * This overload updates a single product item.
     */
    @POST("v2/updateItemInCart")
    fun updateitemincart(@Header("Authorization") authorization: String, @Body singleProduct: SingleProduct): Call<CartDetailResponse>

    /**
     * Loot cart removal uses the v3 path with the same two body types as addLootItemtocart.
     */
    @POST("v3/removeItemFromCart")
    fun removeitemfromLootcart(@Header("Authorization") authorization: String, @Body productWithSwatches: ProductWithSwatches): Call<CartDetailResponse>

    /**
     * The single product variant of loot cart removal.
     */
    @POST("v3/removeItemFromCart")
    fun removeitemfromLootcart(@Header("Authorization") authorization: String, @Body singleProduct: SingleProduct): Call<CartDetailResponse>

    /**
     * The loot and regular cart counts take the same CartQuantity body and reply type; only v3
     * versus v2 in the path differs.
     */
    @POST("v3/cartCount")
    fun getLootCartCount(@Header("Authorization") authorization: String, @Body cartQuantity: CartQuantity): Call<CartCountReponse>

    /**
     * The v2 count serves the regular cart.
     */
    @POST("v2/cartCount")
    fun getCartCount(@Header("Authorization") authorization: String, @Body cartQuantity: CartQuantity): Call<CartCountReponse>


    /**
     * Applying the offer and removing its item both return the refreshed cart as
     * CartDetailResponse.
     */
    @POST("applygwpoffer")
    fun applygwpoffer(@Header("Authorization") authorization: String, @Body request: GiftWithProducts): Call<CartDetailResponse>

    /**
     * This path is removeItemFromCartV2, not the v2/removeItemFromCart path used by
     * removeitemfromcart.
     */
    @POST("removeItemFromCartV2")
    fun removeitemGWPfromcart(@Header("Authorization") authorization: String, @Body product: RemoveGWPProduct): Call<CartDetailResponse>

    /**
     * applydiscount and applyPromotionCode post the same Discount body to the same path. One
     * returns a Call and the other suspends and returns Response.
     */
    @POST("v2/applyPromotionCode")
    fun applydiscount(@Header("Authorization") authorization: String, @Body discount: Discount): Call<CartDetailResponse>

    /**
     * The suspend form reports a non-2xx status through isSuccessful rather than by throwing.
     */
    @POST("v2/applyPromotionCode")
    suspend fun applyPromotionCode(@Header("Authorization") authorization: String, @Body request: Discount): Response<CartDetailResponse>

    /**
     * Removal takes the same Discount body type as applying.
     */
    @POST("v2/removedPromotionCode")
    fun removeapplydiscount(@Header("Authorization") authorization: String, @Body discount: Discount): Call<CartDetailResponse>

    /**
     * The reply is the list of promotions for the PromotionRequestBody.
     */
    @POST("v2/getPromotionOffers")
    fun getPromotion(@Header("Authorization") authorization: String, @Body promotionRequestBody: PromotionRequestBody): Call<PromotionResponse>

    /**
     * The two offer page methods share a path and body. The second sends no Authorization header.
     */
    @POST("promotionOfferPage")
    fun getPromotionOffersPage(@Header("Authorization") authorization: String, @Body request: OfferRequest): Call<ResponseDTO>

    @POST("promotionOfferPage")
    fun getPromotionOffersPage2(@Body request: OfferRequest): Call<ResponseDTO>

    /**
     * The loot cart is fetched from v3/getCart, and the regular cart from v2/getCart, with the
     * same CartQuantity body and reply type.
     */
    @POST("v3/getCart")
    fun getCartDetailForLoot(@Header("Authorization") authorization: String, @Body cartQuantity: CartQuantity): Call<CartDetailResponse>

    @POST("v2/getCart")
    fun getCartDetail(@Header("Authorization") authorization: String, @Body cartQuantity: CartQuantity): Call<CartDetailResponse>


    //getLootTimer
    @POST("dortarix/loot/getLootTimer")
    fun getLootTimer(@Header("Authorization") authorization: String, @Body request: MutableMap<String, String>): Call<LootTimerResponse>

    //getDortaRixLootOrderStatus
    @GET("dortarix/loot/getLootTicketPurchaseStatus")
    fun getDortaRixLootOrderStatus(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String, String>): Call<DortaRixStatusData>

    /**
     * The regular order status check. Loot purchases use getDortaRixLootOrderStatus.
     */
    @GET("getDortarixOrderStatus")
    fun getDortaRixOrderStatus(@Header("Authorization") authorization: String, @QueryMap map: MutableMap<String, String>): Call<DortaRixStatusData>

    //getRaidThankYou
    @POST("raidPassThankyouView")
    fun getRaidThankYou(@Body map: MutableMap<String, String>): Call<LootThankyouResponse>

    /**
     * The UPI update needs the header and returns UpdateUpiResponse.
     */
    @POST("updateUPI")
    fun updateUpi(@Header("Authorization") authorization: String, @Body request: UpdateUpiRequest): Call<UpdateUpiResponse>

    /**
     * Verifying the checksum posts the PaytmResponse body and parses the result as
     * PlacedOrderDetailsResponse, the same type as the other order verification methods.
     */
    @POST("v2/verifyChecksumPaytm")
    fun verifyCheckSumV2(@Header("Authorization") authorization: String, @Body request: PaytmResponse): Call<PlacedOrderDetailsResponse>

    /**
     * The order is verified by posting JustPayVerifySignatureResbody to verifyDortarixOrder.
     */
    @POST("verifyDortarixOrder")
    fun verifyRazorpaySignature(@Header("Authorization") authorization: String, @Body request: JustPayVerifySignatureResbody): Call<PlacedOrderDetailsResponse>

    /**
     * Guest completion takes its own body type and posts to completeGuestOrder.
     */
    @POST("completeGuestOrder")
    fun guestVerifyRazorpaySignature(@Header("Authorization") authorization: String, @Body request: RazorpayGuestVerifySignatureResbody): Call<PlacedOrderDetailsResponse>

    /**
     * There is no header, and the query parameter is named customerId in camel case, unlike the
     * customer_id used elsewhere.
     */
    @GET("isLootEligibleView")
    fun getUserLootEligiblity(@Query("customerId") request: String): Call <LootEligibilityResponse>

    /**
     * Sending and resending an OTP take the same SendOtp body and reply type, and neither sends a
     * header.
     */
    @POST("sendOtp")
    fun sendOtp(@Body sendOtp: SendOtp): Call<SendOtpResponseBody>

    @POST("resendOtp")
    fun reSendOtp(@Body sendOtp: SendOtp): Call<SendOtpResponseBody>

    /**
     * The V1 and V2 registrations differ in body type but share the reply type used by
     * mapUserWithPhoneNo.
     */
    @POST("otpUserRegister")
    fun otpUserRegister(@Body request: OtpUserRegister): Call<MapUserWithPhoneNoResponseBody>

    @POST("otpUserRegisterV2")
    fun otpUserRegisterV2(@Body request: OtpUserRegisterV2): Call<MapUserWithPhoneNoResponseBody>

    /**
     * Creating a guest and fetching guest details both parse GuestDetailsResponse.
     */
    @POST("createGuestUser")
    fun createGuestUser(@Body guestAddress: GuestAddress): Call<GuestDetailsResponse>

    @POST("getGuestUserDetails")
    fun getGuestUserDetails(@Body sugarRequest: SugarRequest): Call<GuestDetailsResponse>

    @POST("verifyGuestOrderOtp")
    fun verifyGuestOrderOtp(@Header("Authorization") authorization: String, @Body guestVerifyOtp: GuestVerifyOtp?): Call<PlacedOrderDetailsResponse>

    /**
     * The restore id lookup posts a Customer body.
     */
    @POST("getRestoreId")
    fun getRestoreId(@Header("Authorization") authorization: String, @Body request: Customer): Call<FreshChatGetRestoreIdResponse>

    /**
     * A restore id is registered by posting a FreshChatRequest body.
     */
    @POST("registerRestoreId")
    fun registerRestoreId(@Header("Authorization") authorization: String, @Body request: FreshChatRequest): Call<FreshchatRespone>

    /**
     * The banner details are requested with no header.
     */
    @POST("getLoyaltyDetailsForBanner")
    fun getLoyaltyDetailsForBanner(@Body sugarRequest: SugarRequest): Call<BannerDetailResponseBody>

    /**
     * Three methods post to referralMapping. Two send no header and differ by body type; the third
     * adds the Authorization header with a logged-in request body.
     */
    @POST("referralMapping")
    fun referralMapping(@Body request: ReferralMappingRequest): Call<ReferralMappingResponse>

    /**
     * This variant's body is ReferralMappingForCustomerRequest.
     */
    @POST("referralMapping")
    fun referralMappingWithCustomerId(@Body request: ReferralMappingForCustomerRequest): Call<ReferralMappingResponse>

    /**
     * This overload shares its name with the first referralMapping and is told apart by its extra
     * header parameter and body type.
     */
    @POST("referralMapping")
    fun referralMapping(@Header("Authorization") authorization: String, @Body request: ReferrralMappingRequestUserLogin): Call<ReferralMappingResponse>

    /**
     * Both referral code methods post to getReferralCode with the header and differ only in body
     * type.
     */
    @POST("getReferralCode")
    fun getReferralCode(@Header("Authorization") authorization: String, @Body request: ReferralCodeRequest): Call<ReferralCodeResponse>

    @POST("getReferralCode")
    fun getReferralCodeForNonLogin(@Header("Authorization") authorization: String, @Body request: ReferralRequest): Call<ReferralCodeResponse>

    /**
     * Truecaller and OTP verification share VerifyOTPResponse, so one reply handler can serve
     * both.
     */
    @POST("verifyTruecaller")
    fun verifyTruecallerUser(@Body verifyTruecallerUserRequest: VerifyTruecallerUserRequest): Call<VerifyOTPResponse>

    /**
     * The OTP is verified with no Authorization header.
     */
    @POST("verifyOtp")
    fun verifyOtp(@Body verifyOtpRequest: VerifyOtpRequest): Call<VerifyOTPResponse>

    /**
     * Referrals are fetched by posting a FetchReferralRequest with the header.
     */
    @POST("fetchReferrals")
    fun fetchReferrals(@Header("Authorization") authorization: String, @Body request: FetchReferralRequest): Call<FetchReferralResponse>

    /**
     * There are no parameters at all, so the request is just the path against the base URL.
     */
    @GET("getOrderCancelReasons")
    fun getOrderCancelReasons(): Call<CancelReasonsResponse>

    /**
     * The pincode is sent as a String, so its digits go into the query exactly as given.
     */
    @GET("getPincodeDetails")
    fun getPincodeDetails(@Header("Authorization") authorization: String, @Query("pincode") pincode: String): Call<PincodeResponse>

    /**
     * The relative path carries a literal "?", and the map entries are added as query parameters
     * after it.
     */
    @GET("url?")
    fun getBranchResponse(@QueryMap map: MutableMap<String, String>): Call<BranchResponse>

    /**
     * The path is just "v2", resolved against whichever base URL the Retrofit instance uses.
     */
    @POST("v2")
    fun getSearchResponse(@Header("Authorization") authorization: String, @Body request: SearchQuery): Call<SearchResponse>

    /**
     * Search data is posted as a PostSearchRequest.
     */
    @POST("postSearch")
    fun getPostSearch(@Header("Authorization") authorization: String, @Body postRequest: PostSearchRequest): Call<PostSearchResponse>

    /**
     * Reading and deleting the user's searches both post a SugarRequest, with different reply
     * types.
     */
    @POST("search")
    fun getUserSearch(@Header("Authorization") authorization: String, @Body request: SugarRequest): Call<UpdateSearchResponse>

    @POST("deleteUserSearch")
    fun getDeleteUserSearch(@Header("Authorization") authorization: String, @Body request: SugarRequest): Call<DeleteSearchResponse>

    /**
     * The empty-search section is requested with no header.
     */
    @POST("getSectionBySectionName")
    fun getDataForEmptySearch(@Body request: EmptySearchBody): Call<EmptySearchResponse>

    @POST("getUrlDetails")
    fun getUrlDetails(@Header("Authorization") authorization: String, @Body request: RedirectUrl): Call<RedirectDTO>

    /**
     * The refresh request sends the current Authorization value together with a
     * RefreshTokenMainRequest body. Storing the token returned in the reply is left to the caller.
     */
    @POST("generateRefreshToken")
    fun refreshToken(@Header("Authorization") authorization: String, @Body request: RefreshTokenMainRequest): Call<RefreshTokenMainRespone>
}
