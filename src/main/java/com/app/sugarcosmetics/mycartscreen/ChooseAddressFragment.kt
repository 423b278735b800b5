/*
 * Shows the customer's saved addresses in a full-screen dialog and lets the user pick, edit or add
 * one. The list comes from the fragment arguments or from a server call and is stored in
 * addressViewModel. bindAddressList takes that list and the selected address: it creates
 * ChooseAddressAdapter on the first call and diffs later lists into it. Picking a row saves it as
 * the checkout address, calls the close listener and dismisses the dialog. The add button calls
 * the add listener instead, so the host must register both listeners before the user acts, because
 * a null listener is simply skipped.
 */
package com.app.sugarcosmetics.mycartscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarLinearLayoutManagerWithSmoothScroller
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import app.address.AddressViewModel
import app.address3.AddressViewModel as CustomerAddressViewModel
import app.base.FeatureFlags
import app.databinding.AddressItemBaseBinding as AdapterChooseAddressBinding
import app.databinding.BottomSheetDialogFragmentChooseAddressBinding
import app.navigation.Navigator
import app.pincode.PincodeViewModel
import app.session.SugarPreferences
import session.UserSession
import analytics.AnalyticsTracker
import kotlinx.android.synthetic.main.bottom_sheet_dialog_fragment_choose_address.*

class ChooseAddressFragment : DialogFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    // ViewModelProvider(this) scopes each view model to this fragment, and lazy creates it on
    // first access, so the first access must happen after the fragment is attached.
    val addressViewModel by lazy {
        ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    // Used only to fetch addresses from the server; getCustomerAddress copies each result into
    // addressViewModel, which drives the list.
    val customerAddressViewModel by lazy {
        ViewModelProvider(this).get(CustomerAddressViewModel::class.java)
    }

    // Not used in this class; PincodeVerifyHandler reaches it through the fragment so the
    // verification runs in this fragment's scope.
    val pincodeViewModel by lazy {
        ViewModelProvider(this).get(PincodeViewModel::class.java)
    }

    // Both listeners receive root_main. closeListener runs after a selection, a toolbar close or a
    // successful add result, and addListener runs only from the add button.
    private var closeListener: OnDismissListener? = null
    private var addListener: OnDismissListener? = null

    // Assigned in onCreateView, so any read before the view exists throws.
    lateinit var bottomSheetDialogFragmentChooseAddressBinding: BottomSheetDialogFragmentChooseAddressBinding
    private var layoutManager: LinearLayoutManager? = null
    // Only set from the arguments, so it stays null when the list was loaded from the server.
    var addresses: ArrayList<Address>? = null
        private set
    private var isLoot: Boolean? = null
    // The cart from the arguments, with its gift products merged in, bound to the layout for
    // display.
    private var cart: Cart? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called before the dialog is created to take effect, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The component returns this fragment to generated binding code that asks it for a
        // ChooseAddressFragment, so binding adapters declared on this class run against this
        // instance.
        bottomSheetDialogFragmentChooseAddressBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_dialog_fragment_choose_address,
            container,
            false,
            object : DataBindingComponent {
                override fun getChooseAddressFragment(): ChooseAddressFragment {
                    return this@ChooseAddressFragment
                }
            })
        bottomSheetDialogFragmentChooseAddressBinding.viewModel = addressViewModel
        // Lets LiveData in addressViewModel update the layout only while the fragment's view is
        // alive.
        bottomSheetDialogFragmentChooseAddressBinding.lifecycleOwner = viewLifecycleOwner
        bottomSheetDialogFragmentChooseAddressBinding.fragment = this

        bottomSheetDialogFragmentChooseAddressBinding.toolbar.title = "Address Book"
        bottomSheetDialogFragmentChooseAddressBinding.toolbar.inflateMenu(R.menu.menu_close)
        bottomSheetDialogFragmentChooseAddressBinding.toolbar.setOnMenuItemClickListener(this)

        return bottomSheetDialogFragmentChooseAddressBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here because the dialog's window exists by this point.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

        // Without a passed-in list, the customer's addresses are loaded from the server
        addresses = arguments?.getParcelableArrayList(Constants.Bundle.addressList)
        if (addresses != null) {
            addressViewModel.replaceAddresses(addresses as ArrayList<Address>)
        } else {
            getCustomerAddress(UserSession.getSessionId())
        }

        cart = arguments?.getParcelable(Constants.Bundle.cart)
        // Gift products are appended to the products list only when both lists exist, so the bound
        // cart shows them as ordinary products.
        cart?.let {
            if(it.products != null && it.gwp_products != null){
                it.products?.addAll(it.gwp_products as ArrayList<Product>)
            }
        }

        isLoot = arguments?.getBoolean(Constants.Bundle.isLoot)
        println("isLoot: $isLoot")

        bottomSheetDialogFragmentChooseAddressBinding.cart = cart
        // The synthetic button_address_add is looked up in the fragment's view, so this must run
        // after onCreateView has returned it.
        bindAddButton()
    }

    fun bindAddButton() {
        button_address_add.setOnClickListener(this)
    }

    // customerId is passed through unchecked, even when null. The request is wrapped in a
    // SugarHttpHandler whose execute builds the LiveData call, and start() is called right after
    // the handler is built.
    fun getCustomerAddress(customerId: String?) {
        val httpHandler = object: SugarHttpHandler(){
            override fun execute() {
                val liveData = customerAddressViewModel.getAddresses(customerId)
                // The fragment's view is the lifecycle owner here, so this observer is removed
                // when the dialog is dismissed.
                liveData?.observe(this@ChooseAddressFragment.viewLifecycleOwner, object: SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(activity as AppCompatActivity, this){
                    override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        addressViewModel.setAddresses(response?.resbody)

                        // With no address flagged as default, the whole list is handed to
                        // FeatureFlags inside a synthetic OTP response. For example, three
                        // addresses whose default is false or null all go through, and an empty
                        // list also goes through.
                        val defaultAddress = response?.resbody?.find {
                            it.default == true
                        }

                        if(defaultAddress == null && response?.resbody != null) {
                            val responsebody = VerifyOTPResponsebody(null, null, null, null, null, null, null, null, null, null, "gokwik", response.resbody!!, null)
                            FeatureFlags.onVerifyOtpResponse(VerifyOTPResponse(null, responsebody))
                        }
                    }

                    override fun responseIsNull() {
                        super.responseIsNull()
                        // Clears the list in the view model when the server sends no body.
                        addressViewModel.setAddresses(null)
                    }
                })
            }
        }
        httpHandler.start()
    }

    // With no adapter yet, this sets up the adapter, layout manager and decoration once. Later
    // calls only submit the new list, and after the diff is committed they scroll to the selected
    // address.
    fun bindAddressList(view: RecyclerView?, addresses: List<Address>?, selectedAddress: Address?) {
        if (view?.adapter == null) {
            val viewModel = bottomSheetDialogFragmentChooseAddressBinding.viewModel
            bottomSheetDialogFragmentChooseAddressBinding.addressList.visibility = View.VISIBLE
            bottomSheetDialogFragmentChooseAddressBinding.adapter = ChooseAddressAdapter(viewModel, this)
            bottomSheetDialogFragmentChooseAddressBinding.adapter?.submitList(addresses)
            layoutManager = SugarLinearLayoutManagerWithSmoothScroller(requireActivity())
            bottomSheetDialogFragmentChooseAddressBinding.addressList.layoutManager = layoutManager
            // Without an item animator, changed rows repaint in place instead of cross-fading when
            // the highlight moves.
            bottomSheetDialogFragmentChooseAddressBinding.addressList.itemAnimator = null
            bottomSheetDialogFragmentChooseAddressBinding.addressList.addItemDecoration(AddressSpacingDecoration())
        } else {
            (view.adapter as ChooseAddressAdapter).submitList(addresses) {
                // Posting waits for the layout pass of the committed list, so the target row
                // exists before the scroll starts.
                bottomSheetDialogFragmentChooseAddressBinding.addressList.post {
                    // Example: ids [7, 9, 12] with a selected id of 12 give position 2. An id that
                    // is not found gives -1, and the check below skips the scroll.
                    val position = addresses?.indexOfFirst {
                        it.id == selectedAddress?.id
                    }

                    println("Position: $position")

                    position?.let {
                        if (it >= 0) bottomSheetDialogFragmentChooseAddressBinding.addressList.smoothScrollToPosition(it)
                    }
                }
            }
        }

        // Runs on both branches, so the layout always shows the latest selected address.
        bottomSheetDialogFragmentChooseAddressBinding.address = selectedAddress
    }

    // Declared as a fun interface so callers can pass a lambda; the view passed in is always
    // root_main.
    fun interface OnDismissListener {
        fun onDismissed(view: View)
    }

    fun setAddListener(clickListener: OnDismissListener) {
        addListener = clickListener
    }

    fun setCloseListener(clickListener: OnDismissListener) {
        closeListener = clickListener
    }

    // The edit screen's result returns to onActivityResult under editButtonRequestCode, which
    // reloads the list.
    fun editAddress(address: Address) {
        AnalyticsTracker.trackEventNamed(activity as AppCompatActivity, "cart_edit_address")
        val bundle = Intent()
        bundle.putExtra(Constants.Intent.address, address)
        bundle.putExtra("FromCart",true)
        Navigator.openUpdateAddressFromFragment(this@ChooseAddressFragment, bundle, Constants.RequestCode.editButtonRequestCode)
    }

    // The view model is updated first so the list shows the new choice. Then a new Address built
    // from the same fields, plus a final true argument, is saved under the checkout key that the
    // adapter reads when it highlights a row.
    fun selectAddress(address: Address) {
        addressViewModel.selectAddress(address)

        val selectedAddress = Address(
            address.address1,
            address.address2,
            address.city,
            address.country,
            address.default,
            address.first_name,
            address.last_name,
            address.phone,
            address.province,
            address.zip,
            address.company,
            address.country_code,
            address.country_name,
            address.id,
            address.name,
            address.province_code,
            true
        )

        // Saved before the listener runs, so the host can read the new checkout address inside
        // onDismissed.
        SugarPreferences.saveCheckOutAddress(requireContext(), selectedAddress)

        closeListener?.onDismissed(root_main)
        dismiss()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.button_address_add) {
            // Uses addListener rather than closeListener, so the host can tell "add new" apart
            // from closing.
            addListener?.onDismissed(root_main)
            dismiss()
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.navigation_close) {
            // The tag is set before the listener runs, which is how a listener can tell a toolbar
            // close from a selection, since both pass the same view.
            root_main.setTag(R.string.tag_addressbs_close, true)
            closeListener?.onDismissed(root_main)
            dismiss()
        }
        // Returns true for every item, so every menu click counts as handled.
        return true
    }

    // Only RESULT_OK is handled. A successful add closes the dialog, and a successful edit reloads
    // the list with the stored customer id.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == Constants.RequestCode.requestCode){
                val is_Address_Added_Successfully = data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
                if(is_Address_Added_Successfully == true){
                    closeListener?.onDismissed(root_main)
                    dismiss()
                }
            } else if(requestCode == Constants.RequestCode.editButtonRequestCode){
                val is_Address_Added_Successfully = data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
                if(is_Address_Added_Successfully == true) {
                    getCustomerAddress(SugarPreferences.getUserCustomerId(activity as Context))
                }

                // Runs after every OK edit result, whether or not the success flag was set, as
                // long as the flag is enabled and the host is CartActivityV2.
                if(FeatureFlags.isEnabled() == true && activity is CartActivityV2) {
                    (activity as CartActivityV2).checkUserAndGotoPayment()
                }
            }
        }
    }

    // Each bind decides the highlight from stored preferences rather than from the list's selected
    // flags.
    class ChooseAddressAdapter(private val addressViewModel: AddressViewModel?,
                               private val fragment: ChooseAddressFragment) :
            ListAdapter<Address, AddressViewHolder>(AddressDiffCallback()) {

        /**
         * Records the position of the most recently bound row whose selected flag is true.
         */
        private var selectedPosition: Int? = 0

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {

            val address = getItem(position)

            // Normalizes the item in place, for example "98 765 43210" becomes "9876543210", and a
            // null address2 becomes an empty string.
            address.phone = address.phone?.replace(" ","")?.trim()

            if(address.address2 == null){
                address.address2 = ""
            }
            // Through the setter, so the row is bound again: the binding already ran once its
            // lifecycle owner was set.
            holder.adapterChooseAddressBinding.setAddress(address)
            holder.adapterChooseAddressBinding.streetText.setOnClickListener {
                fragment.selectAddress(address)
            }

            // Every address must have a non-null selected value, or the !! throws.
            if (address.selected!!) {
                selectedPosition = position
            }

            var selectedAddress: Address? = null

            // The checkout address takes precedence over the saved default address
            holder.itemView.context?.apply {
                val sharedPreferences = getSharedPreferences(SugarPreferences.preferencesName, Context.MODE_PRIVATE)
                if(sharedPreferences.contains("CheckOutAddress")) {
                    selectedAddress = SugarPreferences.getCheckOutAddress(this)
                } else if(sharedPreferences.contains("Address")) {
                    selectedAddress = SugarPreferences.getAddress(this)
                }
            }

            // Both branches set background, visibility, tint and padding because recycled holders
            // keep the previous row's state. Padding is set again because assigning a background
            // drawable can replace the view's padding with the drawable's own.
            if (selectedAddress != null && selectedAddress?.id == getItem(position).id) {
                holder.adapterChooseAddressBinding.addressCard.background = fragment.context?.getDrawable(R.drawable.drawable_selected_address)
                holder.adapterChooseAddressBinding.nameText.visibility = View.VISIBLE
                holder.adapterChooseAddressBinding.iconImage.background.setTint(holder.adapterChooseAddressBinding.iconImage.resources.getColor(R.color.black))
                holder.adapterChooseAddressBinding.addressCard.setPadding(
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp),
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp),
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp),
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp)
                )
            } else {
                holder.adapterChooseAddressBinding.addressCard.background = fragment.context?.getDrawable(R.drawable.drawable_corner_address_card)
                holder.adapterChooseAddressBinding.nameText.visibility = View.GONE
                holder.adapterChooseAddressBinding.iconImage.background.setTint(holder.adapterChooseAddressBinding.iconImage.resources.getColor(R.color.gray))
                holder.adapterChooseAddressBinding.addressCard.setPadding(
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp),
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp),
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp),
                    holder.adapterChooseAddressBinding.addressCard.resources.getDimensionPixelOffset(R.dimen.tweleve_dp)
                )
            }
            // Applies the binding now, so a recycled row never shows the previous address for a
            // frame.
            holder.adapterChooseAddressBinding.executePendingBindings()
        }

        /**
         * Binding variables and button forwarding are set once per holder, not on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val binding = DataBindingUtil.inflate<AdapterChooseAddressBinding>(
                LayoutInflater.from(parent.context),
                R.layout.adapter_choose_address,
                parent,
                false
            )
            binding.region = addressViewModel
            binding.lifecycleOwner = fragment.viewLifecycleOwner
            binding.fragment = fragment
            // The row's buttons do what the binding gives its card (select) and its icon (edit).
            binding.selectButton.setOnClickListener { binding.addressCard.performClick() }
            binding.editButton.setOnClickListener { binding.iconImage.performClick() }
            return AddressViewHolder(binding)
        }
    }

    // Rows are matched by id and compared with Address's equals.
    class AddressDiffCallback : DiffUtil.ItemCallback<Address>() {
        override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem == newItem
        }

        /**
         * When only selected differs, the new value is the payload. The adapter does not override
         * the payload overload of onBindViewHolder, so RecyclerView still does a full rebind.
         */
        override fun getChangePayload(oldItem: Address, newItem: Address): Any? {
            if (oldItem.selected != newItem.selected) {
                return newItem.selected
            }
            return null
        }
    }

    class AddressViewHolder(val adapterChooseAddressBinding: AdapterChooseAddressBinding)
        : RecyclerView.ViewHolder(adapterChooseAddressBinding.root)

    // Rows 0, 1 and 2 get top offsets of 0, 16dp and 16dp, and no side insets; a view with no
    // adapter position (-1) also gets 16dp.
    class AddressSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val itemPosition = parent.getChildAdapterPosition(view)
            outRect.top = view.resources.getDimensionPixelOffset(R.dimen.sixteen_dp)

            if (itemPosition == 0) {
                outRect.top = 0
            }

            outRect.left = 0
            outRect.right = 0
        }
    }
}
