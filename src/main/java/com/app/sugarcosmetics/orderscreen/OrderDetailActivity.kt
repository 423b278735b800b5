/*
 * Shows one order passed in through the launching Intent. onCreate reads the Resbody extra and
 * displayOrderDetails fills the order number, action buttons, amounts and addresses, while a
 * one-element list hands the same Resbody to OrderDetailAdapter for the product rows. Taps from
 * the screen reach onClick, which opens tracking, return and product screens, starts cancellation
 * through OrderStatusHttpHandler and the dialogs in handleDetailForCancellingOrder, and starts
 * invoice download through DownloadInvoiceHttpHandler. Invoice content kept in downloadPath and
 * downloadName is written to the Downloads folder by writeCache and opened by openPdfPreviewForm.
 * Camera or gallery images go to whichever review image list recyclerView last pointed at.
 */
package com.app.sugarcosmetics.orderscreen

import adapters.ProductAdapterUtils
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.common.CommonWebViewActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.orders.Billing_address
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.orders.Shipping_address
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.review.OpenWithBottomSheetDialogFragment
import com.app.sugarcosmetics.review.PermissionDialogFragment
import com.app.sugarcosmetics.review.adapter.AddReviewImageAdapter
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.tomergoldst.tooltips.ToolTip
import com.webengage.sdk.android.WebEngage
import kotlinx.android.synthetic.main.activity_order_detail.*
import app.navigation.Navigator
import app.cart.CartViewModel
import app.orders.OrderDetailAdapter
import app.orders.OrderDetailViewModel
import app.orders.OrderViewModel
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.review.ReviewViewModel
import session.UserSession
import tooltip.TooltipController
import analytics.MoengageAnalytics
import analytics.RemoteConfigUpdateChecker
import analytics.WebengageAnalytics
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects

/**
 * Acts as the click listener for every view registered in initHandlearButtons. Branches for ids
 * not registered there, such as layout_item, img_remove or btn_openWith, run only when this
 * activity is set as those views' listener somewhere else. The tooltip and remote-config
 * interfaces deliver tooltip dismissals and the cancel-button flag.
 */
class OrderDetailActivity : SugarActivity(), View.OnClickListener,
    TooltipController.TooltipListener, RemoteConfigUpdateChecker.OnUpdateNeededListener {
    /**
     * The review image list that the next picker result or removal applies to. The btn_openWith
     * and img_remove branches take it from the clicked view's tag, and onActivityResult later adds
     * to it through encodeAndAddImage, so it stays null until one of those taps happens.
     */
    private var recyclerView: RecyclerView? = null
    private var orderDetailAdapter: OrderDetailAdapter? = null
    /**
     * Created at the start of onCreate so the cancel and background click branches always find a
     * controller to show or dismiss tooltips.
     */
    private var tooltipController: TooltipController? = null
    /**
     * The order shown on this screen, read from the Order_Detail extra. onCreate dereferences it
     * with !!, so the activity cannot start without that extra.
     */
    private var resbody: Resbody? = null
    /**
     * After displayOrderDetails runs, holds the shipment_status chosen from the order's successful
     * fulfillments, or stays null if there are none.
     */
    private var fdValue: String? = null
    /**
     * Toggle for the non-cancellable tooltip. While true, the next cancel tap shows the tooltip
     * and sets this to false; the tap after that dismisses all tooltips and sets it back to true,
     * as does a tap on cl_orderDetails.
     */
    private var isTooltipHidden = true
    private var isFirstLoad = true
    /**
     * Built by displayOrderDetails, which only appends to it. Fulfilled items from successful
     * fulfillments come first, followed by line items marked CONFIRMED.
     */
    private var lineItemsList: ArrayList<Line_items> = ArrayList()
    /**
     * Assigned by initCameraPermissions during onCreate. Calling launch() before that assignment
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var cameraPermissionsRequester: PermissionsRequester
    /**
     * elapsedRealtime of the last tap accepted by the debounced branch of onClick. It starts at 0,
     * so the first tap is always accepted.
     */
    private var lastClickTime: Long = 0
    /**
     * Each of these view models is created lazily on first access through ViewModelProviders and
     * is scoped to this activity, so it survives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this)[OrderDetailViewModel::class.java]
    }
    val orderViewModel by lazy {
        ViewModelProviders.of(this)[OrderViewModel::class.java]
    }
    private val productViewModel by lazy {
        ViewModelProviders.of(this)[ProductScreenViewModel::class.java]
    }
    private val reviewViewModel by lazy {
        ViewModelProviders.of(this)[ReviewViewModel::class.java]
    }
    private val cartViewModel by lazy {
        ViewModelProviders.of(this)[CartViewModel::class.java]
    }
    /**
     * These request codes tell onActivityResult whether a result came from the camera (1) or the
     * gallery (2).
     */
    private val requestCodeImage = 1;
    private val requestCodeGallery = 2;
    /**
     * Accepts any image type from ACTION_GET_CONTENT pickers.
     */
    private val mimeType = "image/*"
    /**
     * Filled from remote config in onUpdateNeeded. It only affects the cancel button while the
     * order is neither CANCELLED nor DELIVERED.
     */
    private var cancelButtonVisibility: Boolean? = false
    /**
     * Must stay equal to the literal 200 that onRequestPermissionsResult matches on. If the two
     * differ, storage grants are never acted upon.
     */
    private var permissionRequestCode = 200
    /**
     * Set to true when the Order_PLace extra equals "orderPlaced". In that case onBackPressed
     * opens the home screen before finishing, instead of just returning to the previous screen.
     */
    private var isPaymentUrlLoaded: Boolean = false
    /**
     * Read by onRequestPermissionsResult after a storage grant, so both fields must be filled
     * before requestPermission is called.
     */
    var downloadPath: String = ""
    var downloadName: String = ""
    /**
     * Reused for every invoice tap. The customerId and orderId entries are overwritten on each
     * tap, not accumulated.
     */
    private var paymentParams: HashMap<String,String> = HashMap()

    fun getResbody(): Resbody? {
        return resbody
    }

    /**
     * Order matters here. The layout must be set before the synthetic view properties are touched,
     * and resbody must be read from the extras before displayOrderDetails and the adapter use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tooltipController = TooltipController()
        setContentView(R.layout.activity_order_detail)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar?)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar_title.text = "Order Detail"
        // Registers this activity for onUpdateNeeded, which sets textview_cancel_order visibility
        // from the remote flag.
        RemoteConfigUpdateChecker.with(this)
            .onUpdateNeeded(this)
            .check()
        if (intent != null) {
            intent.extras?.apply {
                // The == check is null-safe: a missing Order_PLace value simply leaves
                // isPaymentUrlLoaded false.
                if (getString(Constants.Bundle.Order_PLace) == "orderPlaced")
                {
                    isPaymentUrlLoaded = true
                }
               resbody = getParcelable<Resbody>(Constants.Bundle.Order_Detail)
            }
            resbody?.let {
                displayOrderDetails(it)

                MoengageAnalytics.trackCallMyOrdersDetailsScreen(this, it.order_number.toString(),
                    it.order_status)
                WebengageAnalytics.calledOrderDetailsScreen(this, it.order_number.toString(),
                    it.order_status)
            }
        }
        // equals on a nullable String returns false for a null receiver. A missing order_status
        // therefore hides the invoice card, just as any status other than DELIVERED does.
        if(resbody?.order_status.equals("DELIVERED"))
        {   card_download_invoice.visibility = View.VISIBLE
        }
        else
        {   card_download_invoice.visibility = View.GONE
        }
        initHandlearButtons()
        initCameraPermissions()
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val dataList = ArrayList<Resbody>()
        // The adapter always receives a one-element list holding this same order. A missing extra
        // makes !! throw NullPointerException here.
        dataList.add(resbody!!)
        orderDetailAdapter = OrderDetailAdapter(this, dataList)
        recycler_view_products.layoutManager = layoutManager
        recycler_view_products.visibility = View.VISIBLE
        recycler_view_products.adapter = orderDetailAdapter
    }

    /**
     * Only these six views are wired here. The other ids handled in onClick depend on listeners
     * attached elsewhere.
     */
    fun initHandlearButtons() {
        textview_order_track.setOnClickListener(this)
        textview_cancel_order.setOnClickListener(this)
        textview_return_replace.setOnClickListener(this)
        textview_get_support.setOnClickListener(this)
        cl_orderDetails.setOnClickListener(this)
        card_download_invoice.setOnClickListener(this)
    }

    /**
     * Builds a reusable CAMERA request. On launch(), openCamera runs once the permission is
     * granted, the rationale dialog shows when the system asks for one, and denial or
     * never-ask-again go to their own callbacks.
     */
    fun initCameraPermissions() {
        cameraPermissionsRequester = constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = { request -> showRationaleDialog(request) },
            onPermissionDenied = { onCameraDenied() },
            onNeverAskAgain = { onCameraNeverAskAgain() }
        ) { openCamera() }
    }

    /**
     * Returns false only when neither write nor read storage permission is granted. Holding either
     * one of the two yields true.
     */
    fun isStoragePermissionGranted(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Opens a picker for openable images. If no app can resolve the intent, nothing happens and no
     * result arrives.
     */
    fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = mimeType
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, requestCodeGallery)
        }
    }

    /**
     * No output URI is supplied, so the camera returns only a thumbnail Bitmap in the "data"
     * extra, which onActivityResult reads. A missing camera app is caught and nothing happens.
     */
    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            startActivityForResult(intent, requestCodeImage)
        } catch (e: ActivityNotFoundException) {

        }
    }

    /**
     * Fills every order-dependent view from one Resbody and returns at once on null. It also
     * builds lineItemsList, picks fdValue and sets the tags that the cancel and return branches of
     * onClick read back.
     */
    fun displayOrderDetails(resBody: Resbody?) {
        if (resBody == null) {
            return
        }
        if (resBody.order_number != null) {
            textview_order_number.text = "ORDER NUMBER #" + resBody.order_number
            textview_order_number.visibility = View.VISIBLE
        }
        // Only fulfillments whose status is exactly "success" contribute, and within them only
        // items whose fulfillment_status is "fulfilled". Each copied item also gets its
        // fulfillment's update time and tracking fields. For example, fulfillment A (success,
        // items x fulfilled and y unfulfilled) and fulfillment B (failure, item z) yield only x,
        // carrying A's tracking_url.
        if (resBody.fulfillments != null) {
            val fulfillments = resBody.fulfillments!!
            for (i in fulfillments.indices) {
                if (fulfillments[i].status.equals("success")) {
                    val lineItemlist: MutableList<Line_items> = ArrayList()
                    val model = fulfillments[i].line_items
                    for (j in model.indices) {
                        val lineItems = model[j]
                        // A null element yields a null receiver, and String?.equals then returns
                        // false, so that element is skipped without throwing.
                        if (lineItems?.fulfillment_status.equals("fulfilled")) {
                            val item = Line_items()
                            item.id = model[j]?.id
                            item.variant_id = model[j]?.variant_id
                            item.sku = model[j]?.sku
                            item.name = model[j]?.name
                            item.variant_title = model[j]?.variant_title
                            item.product_id = model[j]?.product_id
                            item.image_url = model[j]?.image_url
                            item.title = model[j]?.title
                            item.quantity = model[j]?.quantity
                            item.price = model[j]?.price
                            item.rating = model[j]?.rating
                            item.updated_at = fulfillments[i].updated_at
                            item.shipment_status = fulfillments[i].shipment_status
                            item.tracking_number = fulfillments[i].tracking_number
                            item.tracking_url = fulfillments[i].tracking_url
                            lineItemlist.add(item)
                        }
                    }
                    lineItemsList.addAll(lineItemlist)
                }
            }
            // Expects line_items to be present whenever fulfillments is, because of the !! below.
            // Only items whose status is exactly "CONFIRMED" are copied, since equals is
            // case-sensitive, and they carry no tracking fields.
            val lineItems = resBody.line_items
            val listItems: MutableList<Line_items> = ArrayList()
            for (i in lineItems!!.indices) {
                if (lineItems[i].fulfillment_status.equals("CONFIRMED")) {
                    val item = Line_items()
                    item.id = lineItems[i]?.id
                    item.variant_id = lineItems[i]?.variant_id
                    item.sku = lineItems[i]?.sku
                    item.name = lineItems[i]?.name
                    item.variant_title = lineItems[i]?.variant_title
                    item.product_id = lineItems[i]?.product_id
                    item.image_url = lineItems[i]?.image_url
                    item.title = lineItems[i]?.title
                    item.quantity = lineItems[i]?.quantity
                    item.price = lineItems[i]?.price
                    item.rating = lineItems[i]?.rating
                    listItems.add(item)
                }
            }
            lineItemsList.addAll(listItems)
            println("LineItems$lineItemsList")
        }
        if (resBody.line_items == null || resBody.fulfillments != null) {
            val fulfillmentLength = if (resBody.fulfillments == null) 0 else resBody.fulfillments!!.size
        }
        if (resBody.fulfillments != null) {
            val fulfillments = resBody.fulfillments!!
            // keep the latest successful shipment status, stopping at the first delivered one
            for (i in 0 until fulfillments.size) {
                val fd = fulfillments[i].status
                val shipmentStatus = fulfillments[i].shipment_status
                // Example: successful fulfillments with shipment statuses in_transit, delivered,
                // out give "delivered" because the loop breaks. Statuses success/a, failure/b,
                // success/c give "c", since failed fulfillments are skipped.
                if (fd.equals("success")) {
                    if (shipmentStatus.equals("delivered")) {
                        fdValue = shipmentStatus
                        break
                    }
                    fdValue = shipmentStatus
                }
            }
        }

        // Hides the cancel, return and track buttons for delivered orders. The DELIVERED branch of
        // the when below does the same.
        if (resBody.order_status != null && resBody.order_status.equals("DELIVERED")) {
            textview_cancel_order.visibility = View.GONE
            textview_return_replace.visibility = View.GONE
            textview_track_order.visibility = View.GONE
        }

        if (resBody.order_status != null) {
            // The raw order_status is stored on the cancel button under tag_order_status, next to
            // the whole order under tag_order.
            textview_cancel_order.setTag(R.string.tag_order_status, resBody.order_status)
        }
        // The first matching branch wins. CANCELLED and DELIVERED are checked before the
        // cancellable flag, so a cancelled order hides the button even when isOrderCancellable is
        // true. A null flag on any other status leaves the layout text untouched.
        if (resBody.order_status != null) {
            when {
                resBody.order_status == "CANCELLED" -> {
                    textview_cancel_order.visibility = View.GONE
                }
                resBody.order_status == "DELIVERED" -> {
                    textview_cancel_order.visibility = View.GONE
                    textview_return_replace.visibility = View.GONE
                    textview_track_order.visibility = View.GONE
                }
                resBody.isOrderCancellable == true -> {
                    val boldWhiteSpanText = SpannableString("CANCEL ORDER")
                    textview_cancel_order.text = boldWhiteSpanText
                }
                resBody.isOrderCancellable == false -> {
                    textview_cancel_order.text = "Cancel"
                    textview_cancel_order.isEnabled = true
                }
            }
        }
        // onClick reads these tags back as the order to cancel or return, so they must be set
        // before those buttons can be tapped.
        textview_cancel_order.setTag(R.string.tag_order, resBody)
        textview_return_replace.setTag(R.string.tag_order, resBody)
        // Tracking is offered only when the order is "fulfilled" and has at least one fulfillment.
        // The track branch of onClick reads fulfillments[0], so that size check keeps the tap from
        // hitting an empty list.
        if (resBody.fulfillment_status.equals("fulfilled") && resBody.fulfillments != null && resBody.fulfillments!!.size > 0) {
            textview_order_track.visibility = View.VISIBLE
        } else {

            textview_order_track.visibility = View.GONE
        }
        displayPaymentAndAmountDetails(resBody)
        if (resBody.billing_address != null) {
            displayBillingAddress(resBody.billing_address)
        }
        // Without a shipping address, both the return card and the address content are hidden.
        if (resBody.shipping_address != null) {
            displayShippingAddress(resBody.shipping_address)
        } else {
            card_return.visibility = View.GONE
            content_address.visibility = View.GONE
        }
    }

    /**
     * Builds text_view_adddress in a fixed order: address1 plus a newline (this one replaces the
     * text), then address2 and a newline, city and a tab, province and a tab, zip and a newline,
     * and finally "Phone number : " with the phone. Example: "12 Main St", null, "Pune", "MH",
     * "411001", "999" gives "12 Main St\nPune\tMH \t411001\nPhone number : 999".
     */
    fun displayBillingAddress(billing_address: Billing_address?) {
        if (billing_address?.name == null && billing_address?.name.toString().trim()
                .isEmpty()
        ) {
            text_view_name.text = ""
        } else {
            text_view_name.text = billing_address?.name
        }
        if (billing_address?.address1 != null && !billing_address?.address1.toString()
                .trim().isEmpty()
        ) {
            text_view_adddress.text = "${billing_address?.address1}" + "\n"
        }
        if (billing_address?.address2 != null && !billing_address?.address2.toString()
                .trim()
                .isEmpty()
        ) {
            text_view_adddress.append("${billing_address?.address2}" + "\n")
        }
        val city = billing_address?.city
        if (city != null && !TextUtils.isEmpty(
                city.trim()
            )
        ) text_view_adddress.append("${city}" + "\t")
        val province = billing_address?.province
        if (province != null && !TextUtils.isEmpty(
                province.trim()
            )
        ) text_view_adddress.append("${province} " + "\t")
        // zip is only null-checked, so an empty zip still appends a newline.
        val zip = billing_address?.zip
        if (zip != null) text_view_adddress.append("${zip}" + "\n")
        if (billing_address?.phone != null && !billing_address?.phone.toString().trim()
                .isEmpty()
        ) text_view_adddress.append(
            "Phone number : " + billing_address?.phone
        )
    }

    /**
     * The gateway picks the payment label. "cash_on_delivery" and "Free" have their own strings;
     * any other value, including null, shows the prepaid label.
     */
    fun displayPaymentAndAmountDetails(resbody: Resbody) {
        when (resbody.gateway) {
            "cash_on_delivery" -> textview_payment_mode.text =
                resources.getString(R.string.title_payment_cod_vone)
            "Free" ->{
                textview_payment_mode.text = resources.getString(R.string.title_payment_free_vone)
            }
            else -> {
                textview_payment_mode.text = resources.getString(R.string.title_payment_prepaid_vone)
            }
        }
        // Each amount is shown as the rupee-symbol resource followed by the value's own string
        // form, with no number formatting applied.
        if (resbody.total_line_items_price != null) {
            value_text_view_sub_total.text =
                this.resources.getString(R.string.rupee_symbol) + resbody.total_line_items_price
        } else {
            value_text_view_sub_total.text = ""
        }
        if (resbody.total_tax != null) {
            value_text_view_tax.text =
                this.resources.getString(R.string.rupee_symbol) + resbody.total_tax.toString()
        } else {
            value_text_view_tax.text = ""
        }
        // A null total_discounts hides both the discount label and its value instead of showing an
        // empty row.
        if (resbody.total_discounts != null) {
            value_text_view_discount.text =
                this.resources.getString(R.string.rupee_symbol) + resbody.total_discounts
        } else {
            value_text_view_discount.visibility = View.GONE
            label_text_view_discount.visibility = View.GONE
        }
        // Expects note_attributes to be non-null. A "Loyalty Discount" entry moves that amount out
        // of the general discount into its own row. Example: total_discounts "150.0" and loyalty
        // "50" show discount 100.0 and loyalty 50. If either value is not numeric, the discount
        // keeps the full total, while the loyalty row still shows the raw value.
        val list = resbody.note_attributes!!
        for (noteAttributesItem in list) {
            if (noteAttributesItem.name.equals("Loyalty Discount") && noteAttributesItem.value != null) {

                val loyalValue = noteAttributesItem.value?.toDoubleOrNull()
                val totalDiscounts = resbody.total_discounts?.toDoubleOrNull()
                if (totalDiscounts != null && loyalValue != null)
                {
                    val finalTotalDiscount = totalDiscounts - loyalValue
                    value_text_view_discount.text = resources.getString(R.string.rupee_symbol) + finalTotalDiscount
                }
                value_text_view_loyalty_discount.text=resources.getString(R.string.rupee_symbol) + noteAttributesItem.value
            }
        }
        // A shipping amount that is null, zero or negative shows the "free" string instead of a
        // price.
        val shippingPrice = resbody.total_shipping_price_set?.shop_money?.amount
        if (shippingPrice != null && shippingPrice > 0) {
            value_text_view_shipping.text = this.resources.getString(R.string.rupee_symbol) + shippingPrice
        } else {
            value_text_view_shipping.text = this.resources.getString(R.string.title_free)
        }

        if (resbody.total_price != null) {
            value_text_view_Total.text =
                this.resources.getString(R.string.rupee_symbol) + resbody.total_price.toString()
        } else {
            value_text_view_Total.text = ""
        }
    }

    /**
     * Every part is appended to whatever text the delivery-address view already holds, in the same
     * order as the billing address. A blank name leaves the name view unchanged.
     */
    fun displayShippingAddress(shipping_address: Shipping_address?) {
        if (shipping_address?.name != null && !shipping_address?.name.toString().trim()
                .isEmpty()
        ) {
            text_view_name_for_delivery_address.text = shipping_address?.name
        }
        if (shipping_address?.address1 != null && !shipping_address?.address1.toString()
                .trim().isEmpty()
        ) {
            text_view_address_for_delivery_address.append(
                shipping_address?.address1.toString() + "\n"
            )
        }
        if (shipping_address?.address2 != null && !shipping_address?.address2.toString()
                .trim().isEmpty()
        ) {
            text_view_address_for_delivery_address.append(
                shipping_address?.address2.toString() + "\n"
            )
        }
        val city = shipping_address?.city
        if (city != null && !TextUtils.isEmpty(
                city.trim()
            )
        ) text_view_address_for_delivery_address.append("${city}" + "\t")
        val province = shipping_address?.province
        if (province != null && !TextUtils.isEmpty(
                province.trim()
            )
        ) text_view_address_for_delivery_address.append("${province} " + "\t")
        val zip = shipping_address?.zip
        if (zip != null) text_view_address_for_delivery_address.append("${zip}" + "\n")
        if (shipping_address?.phone != null && !shipping_address?.phone.toString().trim()
                .isEmpty()
        ) text_view_address_for_delivery_address.append(
            "Phone number : " + shipping_address?.phone
        )
    }

    /**
     * Routes taps by view id. Many rows pass data through view tags (product ids, URLs, the order,
     * or the RecyclerView of review images), and each branch casts those tags to the type it
     * expects.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            2131362965 -> {
                // ignore repeated taps within a second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                LoyaltyDialogFragment.show(this, bundle)
            }
            R.id.textview_tell_us_more -> {
                val line_item = v.getTag(R.string.tag_line_item) as Line_items
                val position = v.getTag(R.string.tag_position) as Int
                ProductAdapterUtils.handleClick(recycler_view_products.adapter)
            }
            // A tap on the page background closes every tooltip and resets the toggle, so the next
            // cancel tap shows the tooltip again.
            R.id.cl_orderDetails -> {
                isTooltipHidden = true
                tooltipController?.dismissAll()
            }
            R.id.button_submit_review -> {
                submitReview(v)
            }
            R.id.btn_openWith -> {
                // The button's tag holds the image list it belongs to. The picker is offered only
                // while fewer than 6 images are held: at 5 it opens and one more image makes 6,
                // and at 6 it no longer opens.
                recyclerView = v.tag as RecyclerView?
                val selectedItem = recyclerView?.adapter as AddReviewImageAdapter?
                if (selectedItem?.getImages() != null && selectedItem.getImages()!!.size < 6) {
                    val photoDialogFragment = OpenWithBottomSheetDialogFragment()
                    photoDialogFragment.show(
                        supportFragmentManager,
                        OpenWithBottomSheetDialogFragment.javaClass.name
                    )
                    // The listener is set on the companion, not on the instance just shown. Camera
                    // goes through the permission requester, while gallery opens directly because
                    // ACTION_GET_CONTENT needs no runtime permission.
                    OpenWithBottomSheetDialogFragment.setListener(object : OpenWithBottomSheetDialogFragment.OpenWithListener {
                            override fun onCameraSelected() {
                                cameraPermissionsRequester.launch()
                            }

                            override fun onGallerySelected() {
                                openGallery()
                            }
                        })
                }
            }
            R.id.img_remove -> {
                // The tag identifies which list removeImage works on, and tag_selected_image holds
                // the Base64 string to remove.
                recyclerView = v.tag as RecyclerView?
                val selectedItem = v.getTag(R.string.tag_selected_image) as String
                removeImage(selectedItem)
            }
            R.id.textview_awb_number -> {
                // The AWB view carries its tracking URL in tag_order; it is opened in the shared
                // web view titled "Order Status".
                val URL = v.getTag(R.string.tag_order) as String?
                val menu = Menu(null, "Order Status", URL)
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.Menu, menu)
                Navigator.openCommonWebViewActivity(this, bundle)
            }
            R.id.textview_order_track -> {
                run {
                    resbody?.let {

                        MoengageAnalytics.trackOrdersStatusClick(this,
                            it.orders,
                            it.order_number.toString(),
                            "From My Account")
                        WebengageAnalytics.orderStatusClick(this,
                            it.orders,
                            it.order_number.toString(),
                            "From My Account")
                        // Always uses the first fulfillment's tracking_url, even when the order
                        // has several shipments.
                        val fulfill=it.fulfillments?.get(0)
                        val URL=fulfill?.tracking_url
                        val menu = Menu(null, "Order Status", URL)
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Intent.Menu, menu)
                        val intent = Intent(this, CommonWebViewActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)

                    }
                }
            }
            R.id.textview_cancel_order -> {

                // Analytics are sent on every tap. A cancellable order then triggers the
                // order-status call, a non-cancellable one toggles a tooltip with
                // orderCancelMessage, and a null flag does nothing more.
                val orderToBeCanceled = v.getTag(R.string.tag_order) as Resbody?
                val orderID = orderToBeCanceled?.id.toString()
                MoengageAnalytics.trackOrdersCancelClick(this,
                    orderToBeCanceled?.order_number.toString(),
                    orderToBeCanceled?.order_status,
                    orderToBeCanceled?.gateway)

                WebengageAnalytics.orderCancelClick(this,
                    orderToBeCanceled?.order_number.toString(),
                    orderToBeCanceled?.order_status,
                    orderToBeCanceled?.gateway)
                if (orderToBeCanceled?.isOrderCancellable == true) {
                    callOrderStatusApi(orderID, orderToBeCanceled)
                } else if (orderToBeCanceled?.isOrderCancellable == false) {
                    if(isTooltipHidden){
                        tooltipController?.findAndDismiss(textview_cancel_order)
                        val builder = ToolTip.Builder(this, textview_cancel_order, cl_orderDetails, orderToBeCanceled?.orderCancelMessage.toString(), 1)
                            .setTextAppearance(R.style.SugarToolTip)
                            .setBackgroundColor(resources.getColor(R.color.tooltip_background))
                        tooltipController?.show(builder.build())
                        isTooltipHidden = false
                    }
                    else {
                        tooltipController?.dismissAll()
                        isTooltipHidden = true }
                }
            }
            R.id.textview_return_replace -> {
                val bundle = Bundle()
                // order_number goes into the query as is, while the email is passed through
                // Uri.encode so characters such as @ and + are escaped.
                val order = v.getTag(R.string.tag_order) as Resbody?
                val url =
                    "https://orders.returns.example/returns?order_id=${order?.order_number}" + "&email=" + Uri.encode("${order?.email}")
                val menu = Menu(null, "Order Status", url)

                bundle.putParcelable(Constants.Intent.Menu, menu)
                Navigator.openCommonWebViewActivity(this, bundle)

            }
            R.id.textview_tell_us_more -> {
                ProductAdapterUtils.handleClick(recycler_view_products.adapter)
            }
            R.id.layout_item -> {
                // Product and variant ids come from the tapped row's tags. The source name "order
                // detail" is added so the product screen knows where it was opened from.
                val productId = v.getTag(R.string.tag_clicked_product_id) as Long?
                val variantID = v.getTag(R.string.tag_variant_id)as Long?
                val bundle = Bundle()
                bundle.putString(Constants.Source_Screen_Name, "order detail")
                Navigator.openProductDetailsActivity(this, productId, variantID,bundle)
            }


            R.id.textview_get_support -> {

                FreshChatApi.startChat(this, Constants.ScreenName.OrderDetails)
                MoengageAnalytics.trackSupportOrdersDetailPage(this, "order detail")
                WebengageAnalytics.supportOrderDetailPage(this, "order detail")
            }

            // The card is shown only for delivered orders, and this status check repeats that rule
            // before any request is made.
            R.id.card_download_invoice -> {

                initCameraPermissions()
                // The invoice is written from downloadPath (Base64 content) and downloadName,
                // which DownloadInvoiceObserver fills from the reply and then writes the file, or
                // asks for storage first.
                if (resbody?.order_status.equals("DELIVERED")) {
                    // toString turns a null customer id or order id into the text "null" rather
                    // than leaving the entry out.
                    paymentParams["customerId"] = UserSession.getCustomerId().toString()
                    paymentParams["orderId"] = resbody?.id.toString()
                    getDownloadInvoice(paymentParams)
                }
            }
        }

    }

/**
 * Decodes the Base64 content with default flags and writes it to Downloads/<fileName>.pdf,
 * replacing any existing file of that name, then opens a preview. An IOException is logged and the
 * preview is skipped.
 */
fun writeCache(base64: String, fileName: String) {
        try {
            val decodedBytes = Base64.decode(base64, 0)
            FileOutputStream(checkAndCreateMainFolder(fileName)).use { os ->
                os.write(decodedBytes)
                os.flush()
            }
            openPdfPreviewForm(fileName)
        } catch (e: IOException) {
            Log.e("TAG", "Failed to generate pdf from base64: " + e.localizedMessage)
        }
    }

/**
 * Creates the public Downloads directory if it is missing and returns the full PDF path inside it.
 * Example: "INV12" gives "<Downloads>/INV12.pdf". The same name must be used for writing and for
 * opening.
 */
fun checkAndCreateMainFolder(filename: String): String {
        val mainDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)
        if (!mainDirectory.exists()) {
            mainDirectory.mkdirs()
        }
        return mainDirectory.absolutePath+ "/${filename}"+".pdf"
    }

fun openPdfPreviewForm(name: String) {
        var uri: Uri? = null
        val file = File(checkAndCreateMainFolder(name))
        if (file.exists()) {
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(Objects.requireNonNull(applicationContext), "com.app.sugarcosmetics.provider",file)
            }else {
                Uri.fromFile(file)
            }
            val pdfIntent = Intent(Intent.ACTION_VIEW)
            pdfIntent.setDataAndType(uri, "application/pdf")
            pdfIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
            val intent = Intent.createChooser(pdfIntent, "Open with")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.e("TAG", "Failed to open PDF  " + e.localizedMessage)
            }
        }
    }

    fun submitReview(view: View) {
    }

    /**
     * ArrayList.remove(Object) drops only the first matching Base64 string, so identical
     * duplicates stay. Returns the list after removal, or null when there is no image adapter.
     */
    fun removeImage(removeimage: String?): ArrayList<String>? {
        val selectedItem = recyclerView?.adapter as AddReviewImageAdapter?
        if (selectedItem?.getImages() != null && removeimage != null) {
            selectedItem.getImages()?.remove(removeimage)
            notifyImageAdapter(recyclerView)
        }
        return selectedItem?.getImages()
    }

    /**
     * Rebinds the whole image list, because neither add nor remove tracks the position that
     * changed.
     */
    fun notifyImageAdapter(view: RecyclerView?) {
        val selectedItem = view?.adapter as AddReviewImageAdapter?

        selectedItem?.apply {
            notifyDataSetChanged()
        }
    }

    /**
     * After a freshly placed order, back leads to the home screen instead of the previous screen.
     */
    override fun onBackPressed() {

        if (isPaymentUrlLoaded) {

            Navigator.openHomeScreen(this)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Every exit path, including back and up navigation, reports RESULT_OK to the caller.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }


    /**
     * Cancelled results are ignored. Camera results carry a thumbnail Bitmap in the "data" extra,
     * while gallery results carry a content URI that MediaStore decodes into a Bitmap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeImage) {
                val bmp = data?.extras?.get("data") as Bitmap
                encodeAndAddImage(bmp)
            } else if (requestCode == requestCodeGallery) {

                val selectedImage = data?.data
                encodeAndAddImage(MediaStore.Images.Media.getBitmap(contentResolver, selectedImage))
            }
        }

    }

    /**
     * Quality 100 has no effect because PNG is lossless. Base64.DEFAULT breaks the output into
     * lines, and that string is what the image list stores.
     */
    fun encodeAndAddImage(bitmap: Bitmap?) {
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val imageByte = stream.toByteArray()
        val base64Encoded = Base64.encodeToString(imageByte, Base64.DEFAULT)
        addImageToList(
            base64Encoded,
            recyclerView,
            this@OrderDetailActivity
        )
    }

    /**
     * recyclerViewImage must hold an AddReviewImageAdapter; a null list makes the non-null cast
     * throw. The image is added only when the adapter already has a list and the image is not
     * null.
     */
    fun addImageToList(
        image: String?,
        recyclerViewImage: RecyclerView?,
        appCompatActivity: OrderDetailActivity
    ): ArrayList<String>? {
        val selectedItem = recyclerViewImage?.adapter as AddReviewImageAdapter
        if (selectedItem.getImages() != null && image != null) {
            selectedItem.getImages()?.add(image)
            notifyImageAdapter(recyclerViewImage)
        }

        return selectedItem.getImages()
    }

    fun onCameraNeverAskAgain() {
        println()
    }

    fun onCameraDenied() {
        println()
    }

    /**
     * OK lets the pending request continue to the system prompt, which leads to openCamera on a
     * grant. Cancel only dismisses the dialog and never calls proceed.
     */
    fun showRationaleDialog(request: PermissionRequest) {
        var permissionDialog = PermissionDialogFragment()
        permissionDialog.setOkButtonListener(View.OnClickListener {
            request.proceed()
            permissionDialog.dismiss()
        })
        permissionDialog.setCancelButtonListener(View.OnClickListener {
            permissionDialog.dismiss()
        })
        val ft = supportFragmentManager
        if (ft != null) {
            permissionDialog?.show(ft, "javaClass")
        }
    }


    /**
     * Dismissing any tooltip closes all of them.
     */
    override fun onTooltipDismissed(view: View?, anchorViewId: Int, byUser: Boolean) {
        tooltipController?.dismissAll()
    }

    /**
     * Terminal statuses always hide the cancel button. Any other non-null status follows the
     * remote flag, and a null status leaves visibility unchanged.
     */
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        cancelButtonVisibility = firebaseRemoteConfig.getBoolean(Constants.FirebaseRemoteConfig.ORDER_CANCEL_BUTTON_VISIBILITY)
        if (resbody?.order_status != null) {
            if (resbody?.order_status == "CANCELLED"){
                textview_cancel_order.visibility = View.GONE
            }
            else if (resbody?.order_status == "DELIVERED"){
                textview_cancel_order.visibility = View.GONE
            }
            else
            {
                if (cancelButtonVisibility == true) {
                    textview_cancel_order.visibility = View.VISIBLE
                } else {
                    textview_cancel_order.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Logged on every onStart, so returning to this screen from another one counts as a new visit.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Order Details Screen")
    }

    /**
     * Sends the chosen reason for the order through CancelOrderHttpHandler.
     */
    fun callOrderCancel(
        orderToBeCanceled: OrderStatusResponse?,
        reason: Reason?,
        resbody: Resbody?
    ) {
        CancelOrderHttpHandler(orderToBeCanceled, reason, this, resbody).start()
    }

    /**
     * Starts the status lookup used when a cancellable order's cancel button is tapped.
     */
    fun callOrderStatusApi(orderId: String, resbody: Resbody?) {
        OrderStatusHttpHandler(this, orderId, resbody).start()
    }

    /**
     * Sends the customerId and orderId map built in the invoice branch of onClick.
     */
    fun getDownloadInvoice(map: Map<String, String>) {
        DownloadInvoiceHttpHandler(this, map).start()
    }

    /**
     * Picks a dialog based on the server's orderStatus. PROCESSING leads either to a gift-card
     * dialog (don't cancel or contact us) or to "Proceed To Cancel", which opens
     * OrderCancelDialogFragment. NOT_FOUND, CANCEL, COMPLETED and PENDING get a dismiss button
     * plus contact support. Any other status shows nothing.
     */
    fun handleDetailForCancellingOrder(
        orderToBeCanceled: OrderStatusResponse?,
        resbody: Resbody?
    ) {
        val helpMessage: String? = orderToBeCanceled?.resbody?.orderStatus
        if (helpMessage == Constants.OrderStatus.PROCESSING) {
            if (orderToBeCanceled?.resbody?.shippingPackagesStatus == Constants.ShippingOrderStatus.GIFT_CARD) {
                // SugarDialogFragment is used as a single shared object, so the button listeners
                // are attached after showDialog to the dialog that is currently showing.
                val sugarDialog = SugarDialogFragment
                sugarDialog.showDialog(this,
                    orderToBeCanceled?.resbody?.message.toString())
                sugarDialog.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        SugarDialogFragment.dismissDialog()
                        onDontCancelClicked(orderToBeCanceled!!)
                    }
                }, resources.getString(R.string.title_ok_dont_cancel))
                sugarDialog.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        SugarDialogFragment.dismissDialog()
                        onContactSupportClicked(orderToBeCanceled!!)
                    }
                }, resources.getString(R.string.title_contact_us))
            } else {
                val sugarDialog = SugarDialogFragment
                sugarDialog.showDialog(this,
                    orderToBeCanceled?.resbody?.message.toString())
                sugarDialog.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        SugarDialogFragment.dismissDialog()
                        val cancelDialog = OrderCancelDialogFragment
                        cancelDialog.showDialog(this@OrderDetailActivity, "")
                        // "Yes, please cancel" hands the status response and the order to
                        // CancelReasonSelectedListener, while "Don't Cancel" hands the status
                        // response to CancelWithoutReasonListener.
                        cancelDialog.setOkAction(CancelReasonSelectedListener(this@OrderDetailActivity, orderToBeCanceled, resbody), "Yes, please cancel")
                        cancelDialog.setCancelAction(CancelWithoutReasonListener(this@OrderDetailActivity, orderToBeCanceled), "Don't Cancel")
                    }
                }, "Proceed To Cancel")
                sugarDialog.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        SugarDialogFragment.dismissDialog()
                        onDontCancelClicked(orderToBeCanceled!!)
                    }
                }, "Don't Cancel")
            }
        } else if (helpMessage == Constants.OrderStatus.NOT_FOUND) {
            val sugarDialog = SugarDialogFragment
            sugarDialog.showDialog(this,
                orderToBeCanceled?.resbody?.message.toString())
            sugarDialog.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                }
            }, null)
            sugarDialog.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                    onContactSupportClicked(orderToBeCanceled!!)
                }
            }, resources.getString(R.string.title_contact_support))
        } else if (helpMessage == Constants.OrderStatus.CANCEL) {
            val sugarDialog = SugarDialogFragment
            sugarDialog.showDialog(this,
                orderToBeCanceled?.resbody?.message.toString())
            sugarDialog.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                }
            }, null)
            sugarDialog.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                    onContactSupportClicked(orderToBeCanceled!!)
                }
            }, resources.getString(R.string.title_contact_support))
        } else if (helpMessage == Constants.OrderStatus.COMPLETED) {
            val sugarDialog = SugarDialogFragment
            sugarDialog.showDialog(this,
                orderToBeCanceled?.resbody?.message.toString())
            sugarDialog.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                }
            }, null)
            sugarDialog.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                    onContactSupportClicked(orderToBeCanceled!!)
                }
            }, resources.getString(R.string.title_contact_support))
        } else if (helpMessage == Constants.OrderStatus.PENDING) {
            val sugarDialog = SugarDialogFragment
            sugarDialog.showDialog(this,
                orderToBeCanceled?.resbody?.message.toString())
            sugarDialog.setPositiveButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                }
            }, null)
            sugarDialog.setNegativeButton(object : SugarDialogFragment.DialogClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismissDialog()
                    onContactSupportClicked(orderToBeCanceled!!)
                }
            }, resources.getString(R.string.title_contact_support))
        }
    }

    /**
     * Only records the choice in analytics; the screen stays as it is.
     */
    fun onDontCancelClicked(response: OrderStatusResponse) {

        WebengageAnalytics.dontCancelOrderClick(this,
            response.resbody?.orderStatus,
            response.resbody?.shippingPackagesStatus)


    }

    /**
     * cod true maps to "cod", false to "prepaid", and null to no payment mode. Analytics go out
     * first, then the support chat opens with the OrderDetails screen name.
     */
    fun onContactSupportClicked(response: OrderStatusResponse) {
        val orderStatus = response.resbody?.orderStatus
        val shippingStatus = response.resbody?.shippingPackagesStatus
        val cod = response.resbody?.cod
        val paymentMode = if (cod == true) "cod" else if (cod == false) "prepaid" else null
        val giftCard = response.resbody?.giftCard
        WebengageAnalytics.orderCancelContactSupport(this, orderStatus, shippingStatus, paymentMode, giftCard)
        MoengageAnalytics.trackSupportOrdersDetailPage(this, Constants.ScreenName.OrderDetails)
        WebengageAnalytics.supportOrderDetailPage(this, Constants.ScreenName.OrderDetails)
        FreshChatApi.startChat(this, Constants.ScreenName.OrderDetails)
    }

    /**
     * Up finishes with RESULT_OK, and the chat item opens support tagged as MyOrders. Returning
     * true marks every menu item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.navigation_chat -> {
                FreshChatApi.startChat(this, Constants.ScreenName.MyOrders)
               MoengageAnalytics.trackSupportOrdersDetailPage(this, Constants.ScreenName.MyOrders)
               WebengageAnalytics.supportOrderDetailPage(this, Constants.ScreenName.MyOrders)
            }
        }

        return true
    }

    override fun onFailure() {
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_screen, menu)
        return true
    }

    /**
     * Only the first grant result is checked. It belongs to WRITE_EXTERNAL_STORAGE because
     * requestPermission lists that permission first. A grant writes the stored invoice content.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // 200 is permissionRequestCode. On a denial, permission is requested again only while
            // the system still allows asking.
            200 -> {
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    writeCache(downloadPath, downloadName)

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    requestPermission()
                }
            }
        }
    }

    /**
     * Asks for both storage permissions under permissionRequestCode, so the result is delivered to
     * the 200 branch of onRequestPermissionsResult.
     */
    fun requestPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            permissionRequestCode
        )
    }

}
