/*
 * Shows a waiting screen after a loot order is placed. It raises the loot-in-progress flag, shows
 * two animated images and plays an alarm once, then polls the order details API on each tick of a
 * 15-second countdown. A successful order with a customer id opens MinuteLootStatusActivity with
 * the placed order. Content type "9" instead fetches the loot banner, and that fetch opens the
 * same activity with the banner. When the countdown ends, or back is pressed, a bottom sheet
 * offers to go home, and the shared timer is cancelled on every path that leaves the screen.
 */
package com.app.sugarcosmetics.MinuteLoot

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.base.FeatureFlags
import app.cart.CartViewModel
import app.cart3.HomeViewModel
import app.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import session.UserSession

class MinuteLootOrderStatusActivity : AppCompatActivity() {

    /**
     * Both view models are created lazily and scoped to this activity, so the polling and the
     * banner fetch reuse one instance of each.
     */
    private val orderViewModel by viewModels<CartViewModel>()
    private val lootViewModel by viewModels<HomeViewModel>()
    /**
     * Kept as a field so the response callbacks, the dialog button and onDestroy can all cancel
     * the same countdown.
     */
    var timer: CountDownTimer? = null
    /**
     * Assigned in onCreate, so onDestroy can release it without a null check.
     */
    private lateinit var alarmSound: MediaPlayer


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_minute_loot_order_status)
        FeatureFlags.setLootOrderInProgress(true)
        // skipMemoryCache keeps the animated loader out of Glide's memory cache; it is still
        // loaded for display.
        Glide
            .with(this)
            .load(R.raw.loot_order_loader)
            .skipMemoryCache(true)
            .into(findViewById<ImageView>(R.id.loot_inprocess_progress))

        Glide
            .with(this)
            .load(R.raw.timesup)
            .skipMemoryCache(true)
            .into(findViewById<ImageView>(R.id.timesup))


        // MediaPlayer.create returns a prepared player, so start can be called right away; the
        // sound plays once at full volume.
        alarmSound = MediaPlayer.create(
            this,
            R.raw.raid_finished
        )

        alarmSound.setVolume(1f, 1f)
        alarmSound.start()

        // Polls the order status every 3 seconds for 15 seconds
        timer = object : CountDownTimer(15000, 3000) {
            override fun onTick(millisUntilFinished: Long) {
                callOrderStatusApi()
            }

            override fun onFinish() {
                showLootBackDialog()
            }
        }

        timer?.start()

    }


    /**
     * Makes no request when UserSession has no order id. Each call starts its own handler and
     * observer, so a slow response can overlap later ticks.
     */
    fun callOrderStatusApi() {
        object : SugarHttpHandler(this) {
            override fun execute() {


                val sessionAgent = UserSession
                if (sessionAgent.getOrderId() != null) {
                    val request =
                        SugarRequest(
                            sessionAgent.getOrderId()?.toLong())

                    val response =
                        orderViewModel.fetchOrderDetails(
                            request)
                    // The activity is the lifecycle owner, so this observer stops getting updates
                    // once the activity is destroyed.
                    response?.observe(this@MinuteLootOrderStatusActivity,
                        object :
                            SugarNonBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(
                                null,
                                this@MinuteLootOrderStatusActivity,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {

                                super.responseIsOkWithSuccessFromSugarServer(response)

                                // A customer id takes priority: the return skips the content-type
                                // check below, and the placed order goes out as a Parcelable.
                                if (response?.statusId == 1) {
                                    if (response.resbody?.customer_id != null) {
                                        val b = Bundle()
                                        b.putParcelable(Constants.Bundle.placedOrder,
                                            response)
                                        val i = Intent(this@MinuteLootOrderStatusActivity,
                                            MinuteLootStatusActivity::class.java)
                                        i.putExtras(b)
                                        // "8" tells MinuteLootStatusActivity to treat the extras
                                        // as a placed order rather than a banner.
                                        i.putExtra(Constants.Intent.lootContentType, "8")
                                        startActivity(i)
                                        // Cancelling stops further polls and the onFinish dialog,
                                        // but this activity stays on the back stack.
                                        timer?.cancel()
                                        return
                                    }


                                }

                                // Reached only when the status is 1 and customer_id is null.
                                if (response?.statusId == 1) {
                                    if (response.resbody?.content_type == "9") {
                                        getLootBannerStatus()
                                        return
                                    }


                                }

                            }

                            // A failed response only defers to the base observer, so polling
                            // continues until the countdown ends.
                            override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
                                super.responseIsOkWithFailFromSugarServer(response)

                            }

                        })
                }
            }
        }.start()
    }

    fun getLootBannerStatus() {

        // Clears the banner-shown flag before the banner is fetched.
        FeatureFlags.setLootBannerShown(false)

        object : SugarHttpHandler(this) {
            override fun execute() {

                val response = lootViewModel.loadLootBanner()

                // Unlike the order poll, this observer gets the screen's progress bar.
                response.observe(this@MinuteLootOrderStatusActivity,
                    object :
                        SugarNonBlockingUiNetworkObserver<LootBannerResponse, RefreshTokenMainRespone>(
                            findViewById<ProgressBar>(R.id.progressBar),
                            this@MinuteLootOrderStatusActivity,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {

                            super.responseIsOkWithSuccessFromSugarServer(response)


                            if (response?.statusId == 1) {

                                println("Obj: $response")


                                // Only content type "9" navigates. Any other banner leaves the
                                // countdown running, so the dialog still appears at the end.
                                if (response.resbody?.banner_details?.content_type == "9") {
                                    val i = Intent(this@MinuteLootOrderStatusActivity,
                                        MinuteLootStatusActivity::class.java)
                                    i.putExtra(Constants.Intent.lootContentType, "9")
                                    i.putExtra(Constants.Intent.lootBanner,
                                        response.resbody?.banner_details)
                                    startActivity(i)
                                    timer?.cancel()
                                }
                            }
                        }

                    })
            }
        }.start()
    }


    /**
     * Builds a new sheet on each call, so pressing back repeatedly can stack several sheets.
     */
    fun showLootBackDialog() {
        val bsDialog: BottomSheetDialog =
            BottomSheetDialog(this, R.style.ThemeOverlay_Demo_BottomSheetDialog)
        bsDialog.setContentView(R.layout.bottomsheet_loot_onback)

        val okButton = bsDialog.findViewById<AppCompatButton>(R.id.bs_lootback_ok)
        val cancelButton = bsDialog.findViewById<AppCompatButton>(R.id.bs_lootback_cancel)

        val title: TextView? = bsDialog.findViewById(R.id.bs_lootback_title)
        val msg: TextView? = bsDialog.findViewById(R.id.bs_lootback_msg)

        title?.visibility = View.VISIBLE
        title?.text = "This is taking longer than expected"
        msg?.text = "Please wait while order verification happens\nor\nClick below to proceed"
        okButton?.text = "GO TO HOME"

        // Cancels the timer before leaving, so onFinish cannot show another sheet on the finished
        // activity.
        okButton?.setOnClickListener {

            timer?.cancel()
            Navigator
                .openHomeScreenNewTask(this)
            finish()


            bsDialog.dismiss()
        }


        // With the cancel button hidden, the sheet can only be dismissed by the ok button or by
        // the sheet's own dismiss gestures.
        cancelButton?.visibility = View.GONE


        // Avoids showing a window for an activity that is finishing, for example when the
        // countdown ends after leaving.
        if (!isFinishing)
            bsDialog.show()
    }

    /**
     * Does not call super, so back never closes this screen directly; it only shows the sheet.
     */
    override fun onBackPressed() {
        showLootBackDialog()
    }

    override fun onDestroy() {
        // Cancelling first stops any later tick from starting a request after teardown.
        timer?.cancel()
        alarmSound.release()
        super.onDestroy()
    }


}
