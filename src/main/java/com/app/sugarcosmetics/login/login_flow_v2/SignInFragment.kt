/*
 * Lets a user who arrives with a phone number pick one of the accounts passed in the fragment
 * arguments and link the phone number to it. onActivityCreated reads the arguments into fields and
 * fills the email list. Tapping a row stores the chosen CustomerData as a tag on the done button.
 * Tapping done sends either the plain or the V2 mapping request through a SugarHttpHandler, which
 * observes the view model's LiveData. On a successful server reply, the observer builds the user
 * and token objects and hands them to the host OTPActivity.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.OtpViewModel
import app.navigation.Navigator
import app.payment.ui.NetBankingDecoration
import app.ui.customer.CustomerEmailAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SignInFragment : Fragment(), View.OnClickListener {
    /**
     * Created on first access and scoped to this fragment, so both mapping handlers use the same
     * OtpViewModel.
     */
    private val viewModel: OtpViewModel by lazy { ViewModelProviders.of(this).get(OtpViewModel::class.java) }
    /**
     * These four fields are filled from the arguments in onActivityCreated and read when done is
     * tapped; signature and otp stay null unless a non-empty value was passed.
     */
    private var phoneNumber:String? = null
    private var transactionId:String? = null
    private var otp: String? = null
    private var signature: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Inflate the layout for this fragment
        var view=inflater.inflate(R.layout.fragment_sign_in_new, container, false)

        return view
    }

    /**
     * Runs after the view exists, so the requireView calls here and in setClickListeners can find
     * the views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        // Needed so that onPrepareOptionsMenu is called and can hide the skip item.
        setHasOptionsMenu(true)
        var customerEmails = arguments?.getParcelableArrayList<CustomerData>(Constants.Bundle.customerEmails)
        transactionId=arguments?.getString(Constants.Bundle.transactionId)
        phoneNumber=arguments?.getString(Constants.Bundle.phone_Number)

        // A non-empty signature or OTP picks the V2 request when done is tapped; a null or empty
        // value leaves its field null, so the plain request is sent unless the other one is set.
        var sign = arguments!!.getString(Constants.Bundle.signature)
        var otpp = arguments!!.getString(Constants.Bundle.otp)
        if (sign!=null && !sign.isNullOrEmpty()) {
            signature = arguments?.getString(Constants.Bundle.signature)
        }
        if (otpp!=null && !otpp.isNullOrEmpty()) {
            otp = arguments?.getString(Constants.Bundle.otp)
        }
        showCustomerEmails(customerEmails)
        setClickListeners()

    }


    /**
     * Sets up the list only when at least one account is passed. With a null or empty list no row
     * can be tapped, so the done button never gets an email tag and sends a null customer id.
     */
    private fun showCustomerEmails(customerEmails: java.util.ArrayList<CustomerData>?) {
        if(customerEmails!=null && customerEmails.size>0){
            requireView().findViewById<RecyclerView>(R.id.rv_emails).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_emails).addItemDecoration(NetBankingDecoration(activity as AppCompatActivity))
            // This fragment is passed to the adapter, and onClick's layout_email branch expects
            // the clicked view to carry a CustomerData under R.string.tag_email.
            requireView().findViewById<RecyclerView>(R.id.rv_emails).adapter = CustomerEmailAdapter(customerEmails, this@SignInFragment)
        }
    }
    /**
     * Hides the skip action on this screen when the menu contains it; a menu without that item is
     * left as it is.
     */
    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        val item = menu.findItem(R.id.navigation_skip)

        if (item != null)
            item.isVisible = false
    }

    private fun setClickListeners() {
       requireView().findViewById<Button>(R.id.button_i_am_done).setOnClickListener(this)
       requireView().findViewById<TextView>(R.id.textview_write_us).setOnClickListener(this)
       requireView().findViewById<TextView>(R.id.textview_terms_and_condtions).setOnClickListener(this)
    }


    /**
     * Picks a branch by view id; a null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_email -> {
                // The tapped row's tag holds its CustomerData, which the adapter then marks as
                // selected by id.
                var customeremail = v?.getTag(R.string.tag_email) as CustomerData?
                val adapter = requireView().findViewById<RecyclerView>(R.id.rv_emails).adapter as CustomerEmailAdapter?
                adapter?.setSelectedId(customeremail?.id)
                // The done branch learns the chosen account only from this tag, so a later row tap
                // replaces the earlier choice.
                requireView().findViewById<Button>(R.id.button_i_am_done).setTag(R.string.tag_email, customeremail)
                // Redraws every row so that the earlier highlight is cleared.
                adapter?.notifyDataSetChanged()
            }
            R.id.button_i_am_done ->{
                // If no row has been tapped yet, this tag is null and customerId is null.
                var customeremail = v?.getTag(R.string.tag_email) as CustomerData?
                val customerId = customeremail?.id
                // A signature or OTP from the previous step selects the V2 mapping request
                if(signature!=null && !signature.isNullOrEmpty() || otp!=null && !otp.isNullOrEmpty()) {
                    // Only this path sends the signature and the OTP to the server.
                    initMapUserWithPhoneNoV2(phoneNumber,customerId,transactionId,signature,otp)
                }else{
                    initMapUserWithPhoneNo(phoneNumber, customerId, transactionId)
                }
            }
            R.id.textview_write_us ->{
                // ACTION_SENDTO with a mailto URI offers only email apps.
                val i = Intent(Intent.ACTION_SENDTO)
                i.data = Uri.parse("mailto:hello@store.example")
                try {
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed; nothing to open.
                }
            }
            R.id.textview_terms_and_condtions ->{
                val bundle = Bundle()
                // The web view receives a Menu that holds a null first field, the page title and
                // the page address.
                bundle.putParcelable(Constants.Intent.menu, Menu(null, "Terms & Conditions", "https://store.example/pages/terms-conditions"))
                Navigator.openWebView(activity as AppCompatActivity, bundle)
            }
        }

    }

    /**
     * Builds the request body and starts the handler with the current activity; requireActivity
     * throws if the fragment is not attached.
     */
    private fun initMapUserWithPhoneNo(phoneNumber: String?, customerId: String?, transactionId: String?) {
        val mapUserWithPhoneNoRequestBody = MapUserWithPhoneNo(phoneNumber,transactionId,customerId)
        val oTPActivity = requireActivity()
        MapUserWithPhoneNoHandler(mapUserWithPhoneNoRequestBody, oTPActivity).start()
    }
    private fun initMapUserWithPhoneNoV2(
        phoneNumber: String?,
        customerId: String?,
        transactionId: String?,
        signature: String?,
        otp:String?
    ) {
        val mapUserWithPhoneNoRequestBody = MapUserWithPhoneNoV2(phoneNumber,transactionId,customerId,signature,otp)
        val oTPActivity = requireActivity()
        MapUserWithPhoneNoV2Handler(mapUserWithPhoneNoRequestBody, oTPActivity).start()
    }

    /**
     * Sends the plain mapping request through the view model.
     */
    private inner class MapUserWithPhoneNoHandler(
        private  val mapUserWithPhoneNoRequestBody: MapUserWithPhoneNo,
        oTPActivity: FragmentActivity
    ) : SugarHttpHandler(oTPActivity) {


        override fun execute() {
            val mapUserWithPhoneNo = viewModel.mapUserWithPhoneNo(mapUserWithPhoneNoRequestBody)
            // Observing with this fragment as the lifecycle owner stops updates once the fragment
            // is destroyed; if the view model returns null, nothing is observed.
            mapUserWithPhoneNo?.observe(this@SignInFragment, MapUserWithPhoneNoObserver(this, this@SignInFragment.activity))

        }
    }

    private inner class MapUserWithPhoneNoObserver(
        oDeliverItemsHttpHandler: MapUserWithPhoneNoHandler,
        oTPActivity: FragmentActivity?
    ) : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(oTPActivity as AppCompatActivity, oDeliverItemsHttpHandler) {

        /**
         * Turns a successful reply into a UserObject and a SecurityToken and passes them to the
         * host activity, which must be an OTPActivity or the cast throws.
         */
        override fun responseIsOkWithSuccessFromSugarServer(responseBody: MapUserWithPhoneNoResponseBody?){
            super.responseIsOkWithSuccessFromSugarServer(responseBody)
            // If resbody is missing, every field is null; calling toString on a null id gives the
            // text null rather than throwing.
            val userObject= UserObject(responseBody?.resbody?.email,null,null,responseBody?.resbody?.first_name,responseBody?.resbody?.last_name,Constants.LoginType.NORMAL,null,responseBody?.resbody?.id.toString(),responseBody?.resbody?.phone)
            val securityToken= SecurityToken(responseBody?.resbody?.token,responseBody?.resbody?.refresh_token)
            var activity= this@SignInFragment.activity as OTPActivity
            activity.onLoginSuccess(userObject,securityToken)
        }
    }

    /**
     * Same as the plain handler, but it calls mapUserWithPhoneNoV2 with a body that also carries
     * the signature and the OTP.
     */
    private inner class MapUserWithPhoneNoV2Handler(
        private val mapUserWithPhoneNoRequestBody: MapUserWithPhoneNoV2,
        oTPActivity: FragmentActivity
    ) : SugarHttpHandler(oTPActivity) {


        override fun execute() {
            val mapUserWithPhoneNo = viewModel.mapUserWithPhoneNoV2(mapUserWithPhoneNoRequestBody)
            mapUserWithPhoneNo?.observe(this@SignInFragment, MapUserWithPhoneNoV2Observer(this, this@SignInFragment.activity))

        }
    }

    private inner class MapUserWithPhoneNoV2Observer(
        oDeliverItemsHttpHandler: MapUserWithPhoneNoV2Handler,
        oTPActivity: FragmentActivity?
    ) : SugarBlockingUiNetworkObserver<MapUserWithPhoneNoResponseBody, RefreshTokenMainRespone>(oTPActivity as AppCompatActivity, oDeliverItemsHttpHandler) {

        /**
         * Handles success the same way as the plain observer, so both request paths end in the
         * same onLoginSuccess call.
         */
        override fun responseIsOkWithSuccessFromSugarServer(responseBody: MapUserWithPhoneNoResponseBody?){
            super.responseIsOkWithSuccessFromSugarServer(responseBody)
            val userObject= UserObject(responseBody?.resbody?.email,null,null,responseBody?.resbody?.first_name,responseBody?.resbody?.last_name,Constants.LoginType.NORMAL,null,responseBody?.resbody?.id.toString(),responseBody?.resbody?.phone)
            val securityToken= SecurityToken(responseBody?.resbody?.token,responseBody?.resbody?.refresh_token)
            var activity= this@SignInFragment.activity as OTPActivity
            activity.onLoginSuccess(userObject,securityToken)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
