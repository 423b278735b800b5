/*
 * Shows a product sheet for one video as a stack of screens inside a ViewFlipper. Each nextScreen
 * value from ProductListFragmentViewModel pushes a new child and shows it, and each popScreen
 * value removes the top child, or dismisses the dialog when only one is left. Product data flows
 * from the parent fragment's VideoViewModel into both the list adapter and the fragment's view
 * model, and every screen reads the selected product and unit from that view model. Cart state
 * comes from an activity-scoped CartViewModel and lands on whichever add-to-cart button and loader
 * the newest details screen registered. The expanded flag drives the flipper height, and visitor
 * events go out through the registered listener until dismiss or destroy clears it.
 */
package com.velsalin.fireworklibrary.baya

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.velsalin.fireworklibrary.BlurUtility
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.VideoViewModelFactory
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.FeedFactory
import com.velsalin.fireworklibrary.views.GridItemDecorator
import com.velsalin.fireworklibrary.views.HorizontalDivider
import com.velsalin.fireworklibrary.views.OnItemClickedListener
import com.velsalin.fireworklibrary.views.WebClientFragment

/**
 * Dialog that stacks its screens (product list, product details, option inventory) as children of
 * one ViewFlipper, with the newest child shown on top. The constructor video only feeds the
 * VideoViewModel factory, while mVideo is rebuilt from the feed_id and index arguments and drives
 * the live-stream event choice. Re-created by a fragment manager without a video, the factory
 * gets mVideo.
 */
class ProductListFragment (private val video: Video? = null): DialogFragment(), OnItemClickedListener {
    /**
     * Declared lateinit, so reading it before onCreate throws
     * UninitializedPropertyAccessException; onViewCreated and handleScreenTransition rely on
     * onCreate having run first.
     */
    lateinit var mVideo : Video
    /**
     * Holds the screen stack; it is null until onViewCreated, and every push and pop goes through
     * it.
     */
    private var viewFlipper: ViewFlipper? = null
    /**
     * Points to the list of the most recently built product list screen, because each
     * createProductListView call reassigns it.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Belongs to the newest details screen: it is reassigned on each selectedProductUnit change,
     * and the cart label and enabled observers write to it. Until a details screen binds a unit it
     * is null, and those updates are dropped.
     */
    private var actionButton: Button? = null
    private var productDetailButton: Button? = null
    private var cartView : View? = null
    /**
     * Reassigned by each details screen; handleAddItemToCart shows it while an add is loading and
     * hides it on error or success.
     */
    private var addToCartLoader: View? = null
    /**
     * applyBlurBackground tints this view and fills its blurred_view, and onResume reverses both.
     */
    private var rootView: View? = null
    /**
     * Its height is the target for the expanded sheet and the base for the collapsed half height.
     */
    private var parentContainer: View? = null
    /**
     * Only the most recently started animator is kept, so onDestroy can cancel only that one.
     */
    private var heightAnimator : ValueAnimator? = null
    /**
     * Kept so observeFlipperSheet can remove the previous observer before adding a new one,
     * leaving at most one observer of expanded that resizes the flipper.
     */
    private var flipperSheetObserver: Observer<Boolean>? = null
    /**
     * Activity scope shares one instance with other fragments of the same activity; here it is
     * only passed to VideoViewModelFactory.
     */
    private val playbackViewModel : PlaybackViewModel by lazy {
        ViewModelProvider(requireActivity())[PlaybackViewModel::class.java]
    }
    /**
     * Fragment scope: holds the product list, the current selection, the screen navigation events
     * and the expanded flag for this dialog only.
     */
    private val viewModel: ProductListFragmentViewModel by lazy {
        ViewModelProvider(this)[ProductListFragmentViewModel::class.java]
    }
    /**
     * Comes from the "product_id" argument and is used as a key into the products map to preselect
     * a product; null becomes the "" key.
     */
    private var productCardId : String? = null
    /**
     * Receives an event name together with the current product, unit and expanded flag, any of
     * which may be null.
     */
    interface VisitorEventListener {
        fun onVisitorEvent(eventType:String, product: Product?, productUnit: ProductUnit?, isDrawerOpen: Boolean?);
    }
    private var visitorEventListener: VisitorEventListener? = null
    private var dialogDismissListener: DialogDismissListener? = null
    /**
     * Activity scope keeps cart state such as the item count and add-to-cart status outside this
     * dialog's lifetime.
     */
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(requireActivity())[CartViewModel::class.java]
    }

    /**
     * Created on first use and shared by every product list screen that gets pushed; passing the
     * fragment as OnItemClickedListener routes onItemVisible back here.
     */
    private val adapter: ProductListAdapter by lazy {
        ProductListAdapter(this, this)
    }

    /**
     * Called once from onDismiss and then cleared there and in onDestroy.
     */
    fun setDialogDismissListener(listener: DialogDismissListener?) {
        dialogDismissListener = listener
    }

    /**
     * Cleared in onDismiss and onDestroy, after which trackEvent sends nothing.
     */
    fun setVisitorEventListener(listener: VisitorEventListener?) {
        visitorEventListener = listener
    }

    /**
     * Animates layoutParams.height from start to end over duration milliseconds and writes the
     * params back on each frame so the view lays out again. For example, start 900, end 1800 and
     * 250 grows the view from 900 to 1800 px in a quarter second. The animator is stored before
     * start() so onDestroy can cancel it.
     */
    private fun animateHeight(view: View, start: Int, end: Int, duration: Int) {
        ValueAnimator.ofInt(start, end).apply {
            this.duration = duration.toLong()
            this.addUpdateListener { animator ->
                val layoutParams = view.layoutParams
                // The cast holds because the animator was built with ofInt.
                layoutParams.height = animator.animatedValue as Int
                view.layoutParams = layoutParams
            }
            heightAnimator = this
        }.start()
    }

    /**
     * Snapshots the flipper, blurs the snapshot using the application context, and shows it in
     * blurred_view over a translucent black background. The effect stays until onResume clears it.
     */
    private fun applyBlurBackground() {
        viewFlipper?.let { target ->
            val blurredBitmap = BlurUtility.getBitmapFromView(target)
            val adjustedBlur = BlurUtility.blur(blurredBitmap, requireActivity().applicationContext)
            // An alpha of 120 out of 255 gives black at roughly 47 percent opacity.
            rootView?.setBackgroundColor(Color.argb(120, 0, 0, 0))
            rootView?.findViewById<ImageView>(R.id.blurred_view)?.apply {
                visibility = View.VISIBLE
                setImageBitmap(adjustedBlur)
            }
        }
    }

    private fun showDetailsOverlay(targetView: TextView, descriptionText: String?) {
        val modifiedText = descriptionText?.replace("#000000", "#ffffff")
        // The two-argument fromHtml with a mode flag exists only from API 24 (N); older devices
        // use the single-argument form.
        targetView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(modifiedText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(modifiedText)
        }

        // Uses the full display width from the system resources minus padding on both sides. For
        // example, a 1080 px screen with a 45 px fw_padding_30 gives 990.
        val widthPixel =
            Resources. getSystem ().displayMetrics.widthPixels -
                    resources.getDimension(R.dimen.fw_padding_30) * 2

        if (modifiedText != null) {
            HtmlParser().imagePlaceHolder(lifecycleScope)
                .screenWidth(widthPixel)
                .dummyImageResId(R.drawable.fw_ic_dummy_product)
                .htmlText(modifiedText)
                .textView(targetView)
                .initiate()
        }
    }

    /**
     * A null URL opens nothing. Otherwise it opens WebClientFragment as a child dialog, with the
     * URL under "action_url" and a tag computed from the URL by FwSDK.hashSha256Base64. The
     * dismiss listener only detaches itself.
     */
    private fun showWebClientFragment(actionUrl: String?){
        actionUrl?.let { url ->
            val bundle = Bundle()
            bundle.putString("action_url", url)
            val dialogFragment = WebClientFragment()
            dialogFragment.dialogDismissListener = object : DialogDismissListener {
                override fun onDismiss() {
                    dialogFragment.dialogDismissListener = null
                }
            }
            dialogFragment.arguments = bundle
            dialogFragment.show(childFragmentManager, FwSDK. hashSha256Base64(url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fullscreen translucent theme without a title bar, so whatever is behind the dialog
        // shows through around the sheet.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)

        // getInt returns 0 for a missing key, and the elvis operator covers missing arguments, so
        // absent values give feed 0 and index 0.
        val feedId = arguments?.getInt("feed_id") ?: 0
        val index = arguments?.getInt("index") ?: 0
        productCardId = arguments?.getString("product_id")
        // getFeedVideo falls back to a placeholder Video, so mVideo is always set after this line.
        mVideo = getFeedVideo(feedId, index)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The window starts as not focusable so that showing it does not take focus and bring back
        // the system bars. onStart() sets the immersive flags and then clears this flag.
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the DialogFragment adds the returned view to its own
        // window.
        rootView = inflater.inflate(R.layout.fw_fragment_product_list, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewFlipper = view.findViewById(R.id.view_flipper)
        parentContainer = view.findViewById(R.id.parent_layout)

        val vvmFactory = VideoViewModelFactory(requireActivity().application, video ?: mVideo, playbackViewModel)
        // Scoped to the parent fragment, so requireParentFragment throws if this dialog was not
        // added through a fragment's child manager. An existing VideoViewModel there is reused,
        // and the factory is used only when none exists yet.
        val videoViewModel =
            ViewModelProvider(requireParentFragment(), vvmFactory).get(VideoViewModel::class.java)
        // Seeds the view model with the current product map and the product keyed by
        // productCardId; a null map or an unknown id leaves the selection null.
        viewModel.setProducts(
            videoViewModel.products.value,
            videoViewModel.products.value?.get(productCardId ?: "")
        )
        // The adapter gets the map's values as a list in map iteration order; a null map submits
        // null.
        adapter.submitList(videoViewModel.products.value?.entries?.map { it.value }?.toMutableList())
        // Later map updates refresh both the adapter and the view model's copy, so the list and
        // the screens stay on the same data.
        videoViewModel.products.observe(viewLifecycleOwner) { productMap ->
            adapter.submitList(productMap?.entries?.map { it.value }?.toMutableList())
            viewModel.refreshProducts(videoViewModel.products.value)
        }

        // A tap on the root that no child consumes dismisses the dialog.
        view.setOnClickListener { dismiss() }
        viewFlipper?.let { flipper ->
            val transitionInflater = LayoutInflater.from(flipper.context)

            // Screens are pushed on the view lifecycle, while pops and expansion below are tied to
            // the fragment lifecycle.
            viewModel.nextScreen.observe(viewLifecycleOwner) { screen ->
                handleScreenTransition(flipper, transitionInflater, screen)
            }

            viewModel.popScreen.observe(this) {
                handleStackPop()
            }

            viewModel.expanded.observe(this) {
                onDescriptionExpanded(it)
            }
        }

        // These cart observers act on actionButton, meaning the button of the most recently bound
        // details screen.
        cartViewModel.getActionButtonEnabled().observe(this) {
            updateActionButtonState(it)
        }
        cartViewModel.getCartActionLabel().observe(this) {
            updateActionButtonLabel(it)
        }

        cartViewModel.getAddingToCartStatus().observe (this) {
            addItemToCartEvent ->
            handleAddItemToCart(addItemToCartEvent)
        }
        // Hands the localized add and adding strings to the cart view model; the label observer
        // above receives the label it publishes.
        cartViewModel.setAddToCartLabel(resources.getString(R.string.fw_add_to_cart))
        cartViewModel.setAddingToCartLabel(resources.getString(R.string.fw_adding_to_cart))
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Reverses applyBlurBackground, so the blur shown when the cart was opened goes away once this
     * dialog resumes.
     */
    override fun onResume() {
        // removing the blured background
        rootView?.setBackgroundColor(Color.TRANSPARENT)
        rootView?.findViewById<ImageView>(R.id.blurred_view)?.apply {
            visibility = View.GONE
            setImageBitmap(null)
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Stops the last height animation so its update listener no longer writes layout params
        // after the fragment is gone.
        heightAnimator?.cancel()
        dialogDismissListener=null
        visitorEventListener=null
        super.onDestroy()
    }

    /**
     * show() commits a fragment transaction, so dialog may still be null right after super.show
     * and these calls can do nothing; onStart repeats the same two steps once the dialog exists.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from another screen hides the navigation bar again.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * When the details screen is on top, its dismissal is reported first; then the dismiss
     * listener is notified once and both listeners are dropped, so later trackEvent calls send
     * nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val view = viewFlipper?.currentView
        val viewTag = view?.tag
        when (getScreen(viewTag)) {
            Screen.PRODUCT_OPTIONS -> {
                // trackEvent itself drops this event while the cart view model flags an
                // add-to-cart attempt.
                trackEvent("commerce:dismiss_product_summary")
            }
            else -> {}
        }
        dialogDismissListener?.onDismiss()
        dialogDismissListener =null
        visitorEventListener=null
    }

    /**
     * Screen tags are the Int type values set by the create methods. A null or non-Int tag, and
     * any Int that Screen.fromType rejects by throwing, maps to Screen.NONE.
     */
    private fun getScreen(tag: Any?): Screen {
        return if (null != tag && tag is Int) {
            try {
                Screen.fromType(tag)
            } catch (e: Exception) {
                e.toString()
                Screen.NONE
            }
        } else Screen.NONE
    }

    /**
     * Builds the details screen. Name, description, price, buttons and options follow the view
     * model's selected product and unit through observers that end when the view detaches, while
     * the product parameter is read only for choosing the image.
     */
    private fun createDetailsView(
        container: ViewFlipper, inflater: LayoutInflater,
        product: Product
    ): View {
        val view =
            inflater.inflate(
                R.layout.fw_product_details_with_options, container,
                false
            )
        // getScreen reads this tag in onDismiss, handleStackPop, handleScreenTransition and
        // onDescriptionExpanded to tell which screen is showing.
        view.tag = Screen.PRODUCT_OPTIONS.type
        val cartView = view.findViewById<View>(R.id.cart_icon)
        bindCartIcon(cartView)

        view.findViewById<View>(R.id.product_list_back)
            .setOnClickListener {
                handleViewClick(it)
            }

        // Runs on each change of the selected product. A description that is null, empty or the
        // literal text "null" hides both the label and the text; any other description is rendered
        // as HTML and made scrollable.
        val productObserver = Observer<Product> { p ->
                view.findViewById<TextView>(R.id.product_name).text = p.name
                val description = view.findViewById<TextView>(R.id.description)

                if (!p.description.isNullOrEmpty() && p.description != "null") {
                    showDetailsOverlay(description, p.description)
                    description.movementMethod = ScrollingMovementMethod()
                    description.setOnTouchListener(viewModel.expandTextOnTouchListener)
                } else {
                    view.findViewById<TextView>(R.id.description_label).visibility = View.GONE
                    description.visibility = View.GONE
                }
                // The options rows depend on the product's attribute names, so the list is redrawn
                // whenever the product changes.
                view.findViewById<RecyclerView>(R.id.recycler_view_options).adapter?.notifyDataSetChanged()
        }
        // Registered on the view lifecycle and also removed when this screen detaches, so a popped
        // details screen stops reacting.
        viewModel.selectedProduct.observe(viewLifecycleOwner, productObserver)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                viewModel.selectedProduct.removeObserver(productObserver)
            }
        })

        // Runs on each change of the selected unit: the price shows formattedPrice, else the raw
        // price as text, else nothing.
        observeWhileAttached(view, viewModel.selectedProductUnit) { pOption ->
                view.findViewById<TextView>(R.id.price).text =
                    pOption.formattedPrice ?: pOption.price?.toString()

                // The field now points to this screen's button. Its tag carries the product id,
                // the unit id and quantity 1, with "" for missing ids, and its click listener
                // comes from the cart view model.
                actionButton = view.findViewById<Button>(R.id.add_to_cart).apply {
                    tag = PurchasedProduct(viewModel.selectedProductValue?.id ?: "", pOption.id ?: "", 1)
                    // Each unit change reads the cart view model's enabled flag and clears a
                    // previous add-to-cart attempt.
                    isEnabled = cartViewModel.isActionButtonEnabled()
                    // Clearing the attempt flag on each unit change lets a later dismissal report
                    // dismiss_product_summary again.
                    cartViewModel.setAttemptAddToCart(false)
                    setOnClickListener(cartViewModel.getAddToCartActionListener())
                }

                productDetailButton = view.findViewById<Button>(R.id.product_web_btn).apply {
                    // Same ids as the cart button plus the unit URL, which onProductLinkClick
                    // reads back from the tag.
                    tag = PurchasedProduct(viewModel.selectedProductValue?.id ?: "", pOption.id ?: "", 1, pOption.url)
                    setOnClickListener { onProductLinkClick(it, pOption) }
                }

                val image = view.findViewById<ImageView>(R.id.product_image)
                // The image is used only when the product has units. The unit's image comes first,
                // then the product's first image; a URL that is still null leaves the placeholder
                // showing.
                if (product.units.isNotEmpty()) {
                    var imageUrl = pOption.image?.imageUrl
                    if (imageUrl == null && !product.images.isNullOrEmpty()) {
                        imageUrl = product.images[0].imageUrl
                    }
                    // Glide.with(this) binds the request to the fragment's lifecycle, so it stops
                    // when the fragment does.
                    Glide.with(this)
                        .load(imageUrl)
                        .transform(CenterCrop())
                        .placeholder(R.drawable.fw_ic_dummy_product)
                        .into(image)
                }
            }

        //for details
        val descriptionLabel = view.findViewById<TextView>(R.id.description_label)
        // The label and the description text share one touch listener, so touching either one can
        // expand the text.
        descriptionLabel.setOnTouchListener(viewModel.expandTextOnTouchListener)

        //option recycler view
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_options)
        // Rows show each attribute name with the selected unit's value for it. OptionsAdapter
        // observes the unit itself, in addition to the product observer's redraw.
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            val divider = HorizontalDivider(ContextCompat.getDrawable(it.context, R.drawable.fw_horizontal_divider))
            it.addItemDecoration(divider)
            it.adapter = OptionsAdapter(viewModel)
        }

        // Waits for the first layout of this screen, so the flipper and parent heights are
        // measured, then removes itself. observeFlipperSheet then re-observes expanded, which
        // delivers the current value at once and sizes the flipper for the new screen.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                observeFlipperSheet(viewFlipper)
            }
        })

        //for handling the event of option container
        val optionsContainer = view.findViewById<View>(R.id.top_panel)
        // Click and touch on the top panel are both handled by view model listeners, which decide
        // on expanding or collapsing.
        optionsContainer.setOnClickListener(viewModel.panelOnClickListener)
        //for handling the touch on the top panel
        optionsContainer.setOnTouchListener(viewModel.expandOnTouchListener)

        // Each details screen replaces the loader reference, so add-to-cart status shows on the
        // newest screen.
        addToCartLoader = view.findViewById<View>(R.id.loader)

        return view
    }

    /**
     * The host's productInterface gets the first chance to handle the product link. The in-app web
     * view opens only when checkProduct returns false, so a null interface (result null) opens
     * nothing. The click event is tracked in every case, even when the tag is missing.
     */
    private fun onProductLinkClick(view: View, productUnit: ProductUnit) {
        val purchasedProduct = view.tag as? PurchasedProduct
        if (purchasedProduct != null) {
            val handled = Baya.productInterface?.checkProduct(
                purchasedProduct.productId,
                purchasedProduct.unitId,
                purchasedProduct.unitUrl ?: ""
            )
            if (handled == false) {
                showWebClientFragment(productUnit.url)
            }
        }
        trackEvent("commerce:click_pdp_link")
    }

    /**
     * Builds the list screen around the shared adapter, with the cart icon, the back button and
     * the top panel wired like on the details screen.
     */
    private fun createProductListView(
        container: ViewFlipper,
        inflater: LayoutInflater, products: List<Product>
    ): View {
        val view =
            inflater.inflate(R.layout.fw_product_list, container, false)
        view.tag = Screen.PRODUCT_LIST.type
        val cartView = view.findViewById<View>(R.id.cart_icon)
        this.cartView = cartView
        // A cart icon is optional on this layout, so it is bound only when found.
        if (cartView != null) {
            bindCartIcon(cartView)
        }

        recyclerView = view.findViewById(R.id.recycler_view)

        recyclerView?.adapter = adapter

        // A new layout manager is required for each RecyclerView instance, even though the adapter
        // is shared.
        recyclerView?.layoutManager =LinearLayoutManager(context)


        view.findViewById<View>(R.id.product_list_back)
            .setOnClickListener {
                handleViewClick(it)
            }

        //for handling the event of option container
        val optionsContainer = view.findViewById<View>(R.id.top_panel)
        optionsContainer.setOnClickListener(viewModel.panelOnClickListener)
        //for handling the touch on the top panel
        optionsContainer.setOnTouchListener(viewModel.expandOnTouchListener)

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                observeFlipperSheet(viewFlipper)
            }
        })
        // Sent each time a list screen is built, which means each time the list is pushed.
        trackEvent("commerce:click_shopping_bag")
        return view
    }

    /**
     * Builds the inventory screen for one option. Its title is the attribute name at
     * checkingInventoryIndex, refreshed on each unit change until the screen detaches.
     */
    private fun createOptionInventoryView(
        container: ViewFlipper,
        inflater: LayoutInflater, product: Product
    ): View {
        val view = inflater.inflate(
            R.layout.fw_product_option_with_inventory_list,
            container, false
        )
        // getScreen reads this tag; for this screen none of the tracked events apply.
        view.tag = Screen.PRODUCT_OPTION_LIST.type

        view.findViewById<ConstraintLayout>(R.id.product_potion_with_inventory_list_back)
            .setOnClickListener {
                handleViewClick(it)
            }

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                observeFlipperSheet(viewFlipper)
            }
        })

        //option inventory recyclerview
        val recyclerView =
            view.findViewById<View>(R.id.product_option_with_inventory_recyclerview) as RecyclerView
        // The adapter gets both the fragment and the view model, so rows can read the current
        // selection.
        recyclerView.adapter = OptionInventoryListAdapter(this, viewModel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(GridItemDecorator(1, 20))

        //for handling the event of option container
        val optionsContainer = view.findViewById<View>(R.id.top_panel)
        //for handling the touch on the top panel
        optionsContainer.setOnTouchListener(viewModel.expandOnTouchListener)

        // Observed only while attached, so a popped inventory screen stops updating its title.
        observeWhileAttached(view, viewModel.selectedProductUnit) {
                val descriptionLabel =
                    view.findViewById<TextView>(R.id.option_title)

                descriptionLabel.text =
                    viewModel.selectedProductAttributes?.get(viewModel.checkingInventoryIndex)
            }
        return view
    }

    /**
     * Returns feedItems[index] from the feed that FeedFactory gives for feedId. The placeholder
     * video is returned when there is no feed, when index is not below the item count, or when the
     * item is null. For example, with 3 items, index 1 returns the second item and index 5 returns
     * the placeholder.
     */
    private fun getFeedVideo(feedId: Int, index: Int): Video {

        val feed = FeedFactory.getFeed(feedId)
        val feedVideo = Video(
            id = "0000",
            caption = " ",
            thumbnailUrl = " ",
            hashtags = emptyList()
        )
        var video = feedVideo
        if (feed != null) {
            val candidate =
                if (feed.feedItems.isNotEmpty() && feed.feedItems.size > index) {
                    feed.feedItems[index] as Video?
                } else {
                    feedVideo
                }
            if (candidate != null) {
                video = candidate
            }
        }
        return video
    }

    /**
     * Lists the selected product's attribute names, each with the selected unit's value for that
     * name. The observer added in init redraws every row when the unit changes, tied to the
     * fragment's lifecycle.
     */
    inner class OptionsAdapter(
        private val viewModel: ProductListFragmentViewModel
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var productOptions: List<String>? = null

        init {
            viewModel.selectedProductUnit
                .observe(this@ProductListFragment) { notifyDataSetChanged() }
        }

        /**
         * Takes a fresh snapshot of the attribute list on every count, and onBindViewHolder reads
         * that snapshot; RecyclerView asks for the count before it binds rows.
         */
        override fun getItemCount(): Int {
            productOptions =
                getAdapterViewModel().selectedProductAttributes
            return productOptions?.size ?: 0
        }

        fun getAdapterViewModel(): ProductListFragmentViewModel = viewModel


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OptionsViewHolder) {
                val option : String? = productOptions?.get(position)
                option?.let {
                    holder.optionView.text = option
                    // A unit without that option gives null, which leaves the value text empty.
                    holder.valueView.text = getAdapterViewModel().selectedProductUnitValue?.options?.get(option)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.fw_product_options_item,
                    parent,
                    false
                )
            return OptionsViewHolder(view)
        }

        inner class OptionsViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
            val optionView: TextView = view.findViewById(R.id.option_name)
            val valueView: TextView = view.findViewById(R.id.option_value)

            init {
                itemView.setOnClickListener(this)
            }

            /**
             * Uses the row's current adapter position and lets the view model open the inventory
             * list for that attribute.
             */
            override fun onClick(v: View) {
                val position = adapterPosition
                getAdapterViewModel().showInventoryOptions(position)
            }
        }

    }

    /**
     * Called by ProductListAdapter through OnItemClickedListener; selecting the product at that
     * position updates every screen that observes the selection.
     */
    override fun onItemVisible(position: Int) {
        viewModel.selectProduct(position)
    }

    /**
     * Every back button goes through the view model, and the actual pop happens when popScreen
     * emits and handleStackPop runs.
     */
    private fun handleViewClick(view: View) {
        viewModel.onBackClicked(view)
    }

    /**
     * Tracked only when the description expands while the details screen is showing; collapsing
     * sends nothing.
     */
    private fun onDescriptionExpanded(shouldExpand: Boolean){
        if (shouldExpand) {
            when (getScreen(viewFlipper?.currentView?.tag)) {
                Screen.PRODUCT_OPTIONS -> trackEvent("commerce:click_more_description")
                else -> {}
            }
        }
    }

    /**
     * Skips dismiss_product_summary while an add-to-cart attempt is flagged. Otherwise it sends
     * the current product, unit and expanded value, and does nothing once the listener is cleared.
     */
    private fun trackEvent(eventType: String) {
        if (eventType == "commerce:dismiss_product_summary" &&
            cartViewModel.getAttemptAddToCart()) {
            return
        }
        visitorEventListener?.onVisitorEvent(eventType,
            viewModel.selectedProductValue, viewModel.selectedProductUnitValue,
            (viewModel.expanded.value)
        )
    }

    /**
     * Pushes the screen the view model asked for. A missing product list or selection adds
     * nothing, but the last child is still brought to the front.
     */
    private fun handleScreenTransition(
        flipper: ViewFlipper, inflater: LayoutInflater, screen: Screen?) {
        when (screen) {
            Screen.PRODUCT_LIST -> {
                viewModel.productList?.let { products ->
                    viewFlipper?.addView(createProductListView(flipper, inflater, products))
                }
            }
            Screen.PRODUCT_OPTIONS -> {
                viewModel.selectedProductValue?.let { product ->
                    if (mVideo.videoType == "live_stream") {
                        viewFlipper?.let { current ->
                            val displayed = current.getChildAt(current.displayedChild)
                            when (getScreen(displayed?.tag)) {
                                Screen.PRODUCT_LIST -> trackEvent("livestream:click_product")
                                Screen.NONE -> trackEvent("livestream:click_highlighted_product")
                                else -> {}
                            }
                        }
                    } else {
                        trackEvent("commerce:click_product_card")
                    }
                    viewFlipper?.addView(createDetailsView(flipper, inflater, product))
                }
            }
            Screen.PRODUCT_OPTION_LIST -> {
                viewModel.selectedProductValue?.let { product ->
                    viewFlipper?.addView(createOptionInventoryView(flipper, inflater, product))
                }
            }
            else -> {}
        }
        // New children are always appended, so showing index childCount - 1 puts the newest on
        // top; with 3 children, child 2 is shown.
        viewFlipper?.let {
            it.displayedChild = it.childCount - 1
        }
    }

    /** Observes [data] until [view] leaves the window, so a screen popped from the flipper stops being updated. */
    private fun <T> observeWhileAttached(view: View, data: LiveData<T>, observer: Observer<T>) {
        // Bound to the fragment's lifecycle, so the detach listener below is what ends observation
        // for a screen that is popped while the fragment lives on.
        data.observe(this, observer)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                data.removeObserver(observer)
            }
        })
    }

    /**
     * The icon is visible only when useCustomCart is true, otherwise INVISIBLE so it keeps its
     * space. It is selected when the item count is above 0, and a null count counts as 0.
     * findViewById on a view returns the view itself when its id matches, as it does for both
     * callers.
     */
    private fun bindCartIcon(cartIconView: View) {
        observeWhileAttached(cartIconView, cartViewModel.getUseCustomCartLiveData()) { useCustomCart ->
            cartIconView.visibility = if (useCustomCart == true) View.VISIBLE else View.INVISIBLE
        }
        observeWhileAttached(cartIconView, cartViewModel.getItemsLiveData()) { count ->
            cartIconView.findViewById<View>(R.id.cart_icon).isSelected = (count ?: 0) > 0
        }
        cartIconView.setOnClickListener {
            onCartIconClick()
        }
    }

    /**
     * The blur is applied before the cart opens and is cleared in onResume. With no cartInterface
     * nothing opens, but the blur and the event still happen.
     */
    private fun onCartIconClick() {
        applyBlurBackground()
        trackEvent("commerce:click_shopping_cart")
        Baya.cartInterface?.openCart(requireActivity())
    }

    private fun updateActionButtonLabel(actionButtonLabel: String?) {
        actionButton?.text = actionButtonLabel
    }

    private fun updateActionButtonState(enableActionButton: Boolean) {
        actionButton?.isEnabled = enableActionButton
    }

    /**
     * Reacts to each add-to-cart status once; a null result from getContentIfNotHandled ends the
     * method. Loading tracks the click and shows the loader, and error or success hide it and
     * toast a message, with a default string for success when the message is null.
     */
    private fun handleAddItemToCart(addItemToCartEvent: Event<UpdateCartStatus>) {
        val status = addItemToCartEvent.getContentIfNotHandled() ?: return
        when (status) {
            is UpdateCartStatus.Loading -> {
                trackEvent("commerce:click_add_to_cart")
                addToCartLoader?.visibility = View.VISIBLE
            }
            is UpdateCartStatus.Error -> {
                addToCartLoader?.visibility = View.GONE
                Toast.makeText(requireActivity(), status.errorMessage, Toast.LENGTH_LONG).show()
            }
            is UpdateCartStatus.Success -> {
                addToCartLoader?.visibility = View.GONE
                val message = status.message ?: resources.getString(R.string.fw_added_to_cart)
                Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
            }
            else -> {
                // no-op
            }
        }
    }

    // Goes back one screen, or dismisses the dialog when only one screen is left.
    private fun handleStackPop() {
        // With children [list, details] and details showing, the dismissal is tracked, child 0 is
        // shown and child 1 is removed. With a single child the dialog is dismissed and that child
        // removed; an empty flipper is left as is.
        val flipper = viewFlipper ?: return
        when (flipper.childCount) {
            0 -> {}
            1 -> {
                dismiss()
                flipper.removeView(flipper.getChildAt(0))
            }
            else -> {
                when (getScreen(flipper.getChildAt(flipper.displayedChild).tag)) {
                    Screen.PRODUCT_OPTIONS -> trackEvent("commerce:dismiss_product_summary")
                    else -> {}
                }
                flipper.displayedChild = flipper.displayedChild - 1
                // The removed child is the last one, which is the one just moved away from,
                // because pushes always append and show the last child.
                flipper.removeView(flipper.getChildAt(flipper.childCount - 1))
            }
        }
    }

    //Making description on top of the sheet if it expands.
    private fun observeFlipperSheet(flipper: ViewFlipper?) {
        // Removing the previous observer keeps a single height handler. Observing with the
        // fragment delivers the current expanded value right away, so the height is set for the
        // new screen.
        flipperSheetObserver?.let { viewModel.expanded.removeObserver(it) }
        flipperSheetObserver = Observer<Boolean> {
            animateFlipperHeight(flipper, it)
        }.also { viewModel.expanded.observe(this, it) }
    }

    /**
     * Expanded animates to the parent height using the medium animation time. Collapsing while the
     * flipper exactly fills the parent animates to half the flipper's height using the short time.
     * Any other case, null included, snaps to half the parent height. With a parent of 1800 px,
     * expanding goes from 900 to 1800, collapsing goes from 1800 to 900, and a collapsed 900 is
     * set to 900 again.
     */
    private fun animateFlipperHeight(flipper: ViewFlipper?, isTrue: Boolean?) {
        if (isTrue == true) {
            if (flipper != null) {
                animateHeight(
                    flipper, flipper.height, parentContainer?.height ?: 0,
                    resources.getInteger(android.R.integer.config_mediumAnimTime)
                )
            }
        } else if (parentContainer?.height == flipper?.height) {
            if (flipper != null) {
                animateHeight(
                    flipper, flipper.height, flipper.height / 2,
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                )
            }
        } else {
            // A missing parent gives 0, so the flipper would be set to height 0.
            val parentHeight = parentContainer?.height ?: 0
            val lp = flipper?.layoutParams
            lp?.height = parentHeight / 2
            flipper?.layoutParams = lp
        }
    }
}
