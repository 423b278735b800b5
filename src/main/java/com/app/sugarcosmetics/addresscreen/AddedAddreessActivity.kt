/*
 * Shows the customer's saved addresses in a list and lets the user add, edit or delete them.
 * Loading goes through getCustomerAddress, which wraps a view-model request in a SugarHttpHandler
 * and switches the shimmer, empty-state and list views from the observed result. It runs on resume
 * when a customer id is present, and again after an add or edit returns a success result. Deleting
 * asks for confirmation, clears the stored checkout address when it is the one being removed, then
 * calls deleteCustomerAddress, which reloads the list on success. A remote config flag decides
 * whether the add button opens the address form directly or the current-location screen.
 */
package com.app.sugarcosmetics.addresscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.webengage.sdk.android.WebEngage

import adapter.AddressAdapter
import analytics.RemoteConfigUpdateChecker
import decoration.AddressItemDecoration
import app.navigation.Navigator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.session.SugarPreferences
import session.UserSession
import app.address3.AddressViewModel

class AddedAddreessActivity : SugarActivity(), View.OnClickListener,
    RemoteConfigUpdateChecker.OnUpdateNeededListener {
    /**
     * Created in setupRecyclerView and null until then, so response handlers reach it only through
     * safe calls.
     */
    var addressAdapter: AddressAdapter? = null
    /**
     * Null until the remote config listener fires. onClick treats only an explicit false as "open
     * the address form", so null and true both lead to the current-location screen.
     */
    private var locationScreenVisible: Boolean? = null
    /**
     * Set from every successful load; null when the response or its body is null, which the check
     * below treats the same as a non-empty list.
     */
    var listEmpty:Boolean?=false
    override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
        locationScreenVisible =
            firebaseRemoteConfig.getBoolean(Constants.FirebaseRemoteConfig.LOCATION_SCREEN_VISIBILITY)

    }

    /**
     * Created on first use and scoped to this activity, so repeated loads and deletes share one
     * view model.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }


    /**
     * Sends the address id (null if the address is null) through a blocking observer under the
     * "please wait" title. On success it reloads the list using the customer id from
     * SugarPreferences. On failure it shows the server message in a snackbar anchored to the add
     * button.
     */
    private fun deleteCustomerAddress(address: Address?) {
        val deleteAdderessRequest = DeleteAddress(address?.id)
        val handler = object : SugarHttpHandler(this, R.id.title_please_wait) {
            override fun execute() {
                viewModel.deleteAddress(deleteAdderessRequest)?.observe(this@AddedAddreessActivity,
                    object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(
                        this@AddedAddreessActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(reponse)
                            getCustomerAddress(SugarPreferences.getUserCustomerId(this@AddedAddreessActivity))
                        }

                        override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            Snackbar.make(findViewById(R.id.fab_add_address), reponse?.message.toString(), Snackbar.LENGTH_LONG).show();
                        }

                    })
            }

        }
        handler.start()
    }

    /**
     * The handler shows layout_holder before the call, and the observer shows the shimmer while
     * waiting. Success hides both, submits the list and picks the empty state or the list. Failure
     * hides only the shimmer, shows the server message and still submits whatever list came back.
     */
    private fun getCustomerAddress(customerId: String?) {
        val httpHandler = object : SugarHttpHandler(this, R.id.title_delivery_addresses) {
            override fun onPreExecute() {
                findViewById<LinearLayout>(R.id.layout_holder).visibility = View.VISIBLE
            }

            override fun execute() {
                viewModel.getAddresses(customerId)?.observe(
                    this@AddedAddreessActivity,
                    object : SugarNonBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(null, this@AddedAddreessActivity, this) {
                        override fun responseIsNull() {
                            super.responseIsNull()
                            // A null response empties the adapter, so stale rows are not kept.
                            addressAdapter?.submitList(null)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(addresses: GetAddresses?) {
                            super.responseIsOkWithSuccessFromSugarServer(addresses)
                            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_address_container).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.layout_holder).visibility =
                                View.GONE
                            addressAdapter?.submitList(addresses?.resbody)
                            listEmpty = addresses?.resbody?.isEmpty()
                            // Example: resbody is an empty list, so listEmpty is true, the empty
                            // state is shown and the list is hidden. If resbody is null, listEmpty
                            // is null, so the else branch shows the list with no rows.
                            if(listEmpty != null && listEmpty==true){
                                findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
                                findViewById<RecyclerView>(R.id.holder_recycler_view_address).visibility = View.GONE
                            }else{
                                findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
                                findViewById<RecyclerView>(R.id.holder_recycler_view_address).visibility = View.VISIBLE
                            }
                        }

                        override fun responseIsOkWithFailFromSugarServer(addresses: GetAddresses?) {
                            super.responseIsOkWithFailFromSugarServer(addresses)
                            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_address_container).visibility =
                                View.GONE
                            Snackbar.make(findViewById(R.id.fab_add_address), addresses?.message.toString(), Snackbar.LENGTH_LONG).show();
                            addressAdapter?.submitList(addresses?.resbody)
                        }

                        override fun loadingBeforeResponse() {
                            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_address_container).visibility =
                                View.VISIBLE
                        }

                    }
                )
            }

        }
        httpHandler.start()
    }

    /**
     * Must run before any load, since the response handlers submit to addressAdapter. The
     * decoration is added once here, so calling this twice would double it.
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.holder_recycler_view_address)
            .layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        addressAdapter = AddressAdapter(this)
        findViewById<RecyclerView>(R.id.holder_recycler_view_address)
            .adapter = addressAdapter
        findViewById<RecyclerView>(R.id.holder_recycler_view_address)
            .addItemDecoration(AddressItemDecoration())
    }

    private fun setupAddButton() {
        findViewById<FloatingActionButton>(R.id.fab_add_address).setOnClickListener(this)
    }

    /**
     * The add form and the edit screen both use the same request code. The list reloads only when
     * the result is OK and the extra is true; a missing extra defaults to false.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.requestCode) {
            val isAddressAdded =
                data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
            if (isAddressAdded == true) {
                getCustomerAddress(
                    SugarPreferences.getUserCustomerId(this)
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_add_address -> {
                val bundle = Bundle()
                bundle.putParcelable(
                    Constants.Bundle.user,
                    SugarPreferences.getUserObject(this)
                )
                // The current-location screen is not started for a result, so addresses added
                // there reach the list only through the reload in onResume.
                if(locationScreenVisible == false){
                    Navigator.openAddressForResultWithExtras(
                        this,
                        Constants.RequestCode.requestCode, bundle
                    )
                }else{
                    Navigator.openCurrentLocation(
                        this, bundle)

                }

            }
            R.id.editAddress -> {
                // The clicked view must carry a non-null Address under tag_address, because this
                // cast is non-nullable.
                val address = v?.getTag(R.string.tag_address) as Address
                val couponCodeRequest =
                    SugarPreferences.getUserObject(this)
                val intent = Intent(this, UpdateAddrssActivity::class.java)
                intent.putExtra(Constants.Intent.address, address)
                intent.putExtra(Constants.Bundle.user, couponCodeRequest)
                startActivityForResult(intent, Constants.RequestCode.requestCode)
            }
            R.id.deleteAddress -> {
                // The dialog is shown first and its buttons are then wired through static
                // SugarDialogFragment calls.
                SugarDialogFragment.show(
                    this,
                    resources.getString(R.string.title_remove_item)
                )
                SugarDialogFragment.setPositiveButton(object :
                    SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        SugarDialogFragment.dismiss()
                        // Reads the tag from the outer clicked view v, which the listener
                        // captures, with a nullable cast.
                        val address = v?.getTag(R.string.tag_address) as Address?

                        val sharedPreferences =
                            getSharedPreferences(SugarPreferences.getPreferencesName(), MODE_PRIVATE)
                        // Every branch below ends in deleteCustomerAddress. They differ only in
                        // whether the stored checkout address is cleared first, which happens when
                        // its id matches the deleted one, so the checkout selection does not point
                        // at a removed address.
                        if (sharedPreferences != null) {
                            if (sharedPreferences.contains("CheckOutAddress")) {
                                val selectedAddress =
                                    SugarPreferences.getCheckOutAddress(this@AddedAddreessActivity)
                                if (selectedAddress.id == address?.id) {
                                    SugarPreferences.clearCheckOutAddress(this@AddedAddreessActivity)
                                    deleteCustomerAddress(address)

                                } else
                                    deleteCustomerAddress(address)
                            } else {
                                deleteCustomerAddress(address)
                            }
                        }

                    }
                }, resources.getString(R.string.title_ok))
                SugarDialogFragment.setNegativeButton(object :
                    SugarDialogFragment.DialogClickListener {
                    override fun onClick(view: View) {
                        SugarDialogFragment.dismiss()
                    }
                }, resources.getString(R.string.title_cancel))

            }
        }
    }

    /**
     * Sets up the toolbar, the remote config check, the add button and the list. The first data
     * load is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)

        setSupportActionBar(findViewById(R.id.toolbar));
        supportActionBar?.setDisplayShowTitleEnabled(false);
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true);
        findViewById<TextView>(R.id.toolbar_title).text = "Addresses"
        RemoteConfigUpdateChecker.with(this).setOnUpdateNeededListener(this).start()
        setupAddButton()
        setupRecyclerView()
        SugarPreferences.getUserCustomerId(this)

    }

    /**
     * The toolbar up arrow closes the screen; every other item returns false so it is handled
     * elsewhere.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // This id comes from UserSession, while the post-delete and post-add reloads read it from
        // SugarPreferences. When it is null, no load is started.
        val customerId = UserSession.getCustomerId()
        if (customerId != null) {
            getCustomerAddress(customerId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reports a screen view to WebEngage each time the activity starts.
        WebEngage.get().analytics().screenNavigated("Address Screen");

    }

    override fun onFailure() {
    }
}
