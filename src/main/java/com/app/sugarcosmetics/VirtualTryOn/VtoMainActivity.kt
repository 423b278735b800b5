/*
 * Shows the virtual try-on landing screen. onCreate sets up the toolbar, may reset the stored
 * permission-rejection counters, wires the click handlers and a bottom-sheet tips dialog, then
 * calls loadVtoData. loadVtoData observes the ViewModel's try-on data inside a SugarHttpHandler. A
 * reply with statusId 1 fills the buy-the-look grid and the collections list; a bad reply shows a
 * toast instead. The "let's try" button builds a link from the customer id, or from the device id
 * when there is none, and navigates onward. The dialog field is shared by onClick and
 * onCancelClick, so it must be built in onCreate before any click can show it.
 */
package com.app.sugarcosmetics.VirtualTryOn

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Vto.VirtualTryOnData
import com.app.sugarcosmetics.entity.Vto.VtoBuylook
import com.app.sugarcosmetics.entity.Vto.vtoCollections
import com.app.sugarcosmetics.entity.Vto.vtolookItem
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.network.ApiServiceProvider
import session.UserSession
import analytics.AnalyticsTracker
import viewmodel.VtoViewModel
import adapter.BuyLookAdapter
import adapter.CollectionsAdapter
import app.navigation.Navigator
import java.util.ArrayList

class VtoMainActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Built once in onCreate and reused for every show and dismiss; being lateinit, any use before
     * onCreate throws.
     */
    lateinit var dialog: BottomSheetDialog
    /**
     * The ViewModelProvider lookup runs only on first access, which happens inside loadVtoData's
     * execute.
     */
    private val viewModel: VtoViewModel by lazy {
        ViewModelProvider(this)[VtoViewModel::class.java]
    }
    /**
     * Assigned only when the environment is "qa", so reading it in any other environment throws.
     */
    lateinit var vtoMainBanner:ImageView
    private val buyLooks = ArrayList<VtoBuylook>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vto_main)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = "3D Virtual Try-On"
        val sharedPreferences = getSharedPreferences("permissions", Context.MODE_PRIVATE)
        val cameraRejectCount = sharedPreferences.getInt("camera", 0)
        val storageRejectCount = sharedPreferences.getInt("storage", 0)

        // The counters are reset only when both are nonzero. For example, camera 2 and storage 1
        // become 0 and 0, but camera 2 and storage 0 are left unchanged.
        if (cameraRejectCount != 0 && storageRejectCount != 0){
            val editor = sharedPreferences.edit()
            editor.putInt("camera", 0)
            editor.putInt("storage", 0)
            editor.apply()
        }

        findViewById<AppCompatButton>(R.id.button_lets_try).setOnClickListener(this)
        findViewById<TextView>(R.id.textview_helpful_tips).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.imageViewInfo).setOnClickListener(this)

        dialog = BottomSheetDialog(this)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_sheet_dialog_helpme_vto, null)
        // The cancel button lives in the inflated sheet view, not the activity layout, so it is
        // looked up on bottomSheetView and gets its own listener.
        bottomSheetView.findViewById<ImageView>(R.id.button_cancel)
            .setOnClickListener(::onCancelClick)

        findViewById<ImageButton>(R.id.vtoMain_gotoTop).setOnClickListener(::onGotoTopClick)

        dialog.setCancelable(true)
        dialog.setContentView(bottomSheetView)
        // Runs on every onCreate, so a recreated activity fetches the data again.
        loadVtoData()
        val environment = ApiServiceProvider.getEnv()
        // Calling equals on the literal yields false for a null environment instead of throwing.
        if ("qa".equals(environment)){
            vtoMainBanner = findViewById(R.id.img_vto_banner)
            vtoMainBanner.setOnClickListener(::onBannerClick)
        }

    }

    /**
     * Reports every item as handled, but only the home (up) arrow closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    fun showBuyLook(resbody: java.util.ArrayList<VtoBuylook>) {
        findViewById<TextView>(R.id.textview_buy_the_look).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerview_buy_look).visibility = View.VISIBLE
        // A two-column grid that scrolls vertically.
        findViewById<RecyclerView>(R.id.recyclerview_buy_look).layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        // Each call installs a new adapter, which replaces any previous one.
        findViewById<RecyclerView>(R.id.recyclerview_buy_look).adapter =
            BuyLookAdapter(this,resbody, this)
    }

    fun showCollections(resbody: ArrayList<vtoCollections?>?) {
        // A null list leaves the collections RecyclerView untouched.
        resbody?.let {
            findViewById<RecyclerView>(R.id.vtoMain_Collections).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.vtoMain_Collections).adapter =
                CollectionsAdapter(this,resbody)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_lets_try -> {
                val bundle = Bundle()
                val customerId = UserSession.getCustomerId()
                val did = UserSession.getDeviceId(this).toString()
                // A logged-in customer's id takes precedence. For example, id 42 gives the
                // customer-id link resource followed by "42"; guests get the device-id link
                // resource followed by the device id.
                if (customerId != null) {
                    bundle.putString(
                        Constants.Bundle.VTO_LINK,
                        getString(R.string.vto_iframe_link_customer_id) + customerId)
                } else {
                    bundle.putString(
                        Constants.Bundle.VTO_LINK,
                        getString(R.string.vto_iframe_link_device_id) + did)
                }
                AnalyticsTracker.trackVtoTap()
                Navigator.openVirtualTryOn(this, bundle)
            }
            R.id.textview_helpful_tips,
            R.id.imageViewInfo -> {
                // Both the tips text and the info icon open the same bottom sheet.
                dialog.show()
            }

            R.id.button_cancel -> {
                dialog.dismiss()
            }
        }
    }

    fun loadVtoData() {
        // Logged-in users are identified by customer id, guests by device id
        val userId = UserSession.getCustomerId() ?: UserSession.getDeviceId(this).toString()
        // The request is wrapped in SugarHttpHandler, bound to this activity and the
        // vtoMain_Layout view. Its execute body runs once start() is called at the end.
        object : SugarHttpHandler(
            this,
            R.id.vtoMain_Layout
        ) {
            override fun execute() {
                if (userId != null) {
                    // If the ViewModel returns null, nothing is observed and no toast appears.
                    // Otherwise the observer is tied to this activity's lifecycle.
                    viewModel.getVirtualTryOnData(userId)?.observe(this@VtoMainActivity,
                        object :
                            SugarNonBlockingUiNetworkObserver<VirtualTryOnData, RefreshTokenMainRespone>(
                                findViewById<ProgressBar>(R.id.progressBar),
                                this@VtoMainActivity,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(
                                data: VirtualTryOnData?
                            ) {
                                // The base observer's handling runs first, before this success
                                // check.
                                super.responseIsOkWithSuccessFromSugarServer(data)
                                // Any of four cases ends with a toast and leaves every section as
                                // it was: null data, a missing statusId, a statusId other than 1,
                                // or a null resbody.
                                if (data == null
                                    || data.statusId == null
                                    || data.statusId != 1
                                    || data.resbody == null
                                ) {
                                    Toast.makeText(
                                        this@VtoMainActivity,
                                        "Oh no! Please try again later :/",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return
                                }
                                // The container is shown before the two checks, but the
                                // collections check below can hide it again. So looks with no
                                // collections still end with this container hidden.
                                findViewById<LinearLayout>(R.id.vtoMain_TryTheseContent).visibility = View.VISIBLE
                                // A null or empty looks list hides both the heading and the grid.
                                if (data.resbody.looks != null && data.resbody.looks.isNotEmpty()){
                                    showBuyLook(data.resbody.looks)
                                }else{
                                    findViewById<TextView>(R.id.textview_buy_the_look).visibility = View.GONE
                                    findViewById<RecyclerView>(R.id.recyclerview_buy_look).visibility = View.GONE
                                }
                                if (data.resbody.vtoCollections != null && data.resbody.vtoCollections.isNotEmpty()){
                                    // The collections list is cast to match showCollections'
                                    // parameter type before it is passed in.
                                    showCollections(data.resbody.vtoCollections as ArrayList<vtoCollections?>)
                                }else{
                                    findViewById<LinearLayout>(R.id.vtoMain_TryTheseContent).visibility = View.GONE
                                }
                            }
                        })
                } else {
                    Toast.makeText(
                        this@VtoMainActivity,
                        "Oh no! Please try again later :/",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }.start()
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
    }

    private fun onGotoTopClick(view: View) {
        // Scrolls the whole page back to its top.
        findViewById<NestedScrollView>(R.id.vtoMain_ScrollView)
            .fullScroll(View.FOCUS_UP)
    }

    private fun onBannerClick(view: View) {

    }
}
