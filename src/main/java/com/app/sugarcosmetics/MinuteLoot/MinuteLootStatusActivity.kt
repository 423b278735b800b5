/*
 * Drives one screen of the one-minute loot flow and picks its content in onCreate. A LootThankyou
 * parcel in the extras gives the thank-you view, styled from the parcel, with a boxed countdown
 * when time is left. Without that parcel, a content-type string extra selects one of four layouts,
 * each filled from the region's loot config fetched with Volley; type 9 mixes that config with a
 * LootBanner parcel. In the raid-start layout the button plays a countdown animation whose end
 * starts RaidStartHandler, and RaidStartObserver then calls back into createLootDraftOrder, which
 * submits a free draft through DraftOrderHandler. remainingMillis and countdown are shared by
 * onCreate, startCountdown, showCountdown and onDestroy.
 */
package com.app.sugarcosmetics.MinuteLoot

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.android.volley.VolleyError
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import com.app.sugarcosmetics.entity.placedorder.LootThankyou
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.bumptech.glide.Glide
import com.google.firebase.installations.FirebaseInstallations

import app.session.SugarPreferences
import app.network.ApiServiceProvider
import session.UserSession
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.base.FeatureFlags
import analytics.AnalyticsTracker3
import app.cart.CartViewModel
import app.navigation.Navigator
import app.cart3.HomeViewModel

import org.json.JSONObject

class MinuteLootStatusActivity : AppCompatActivity() {
    /**
     * Read by RaidStartHandler, which calls fetchLootTimer on it; viewModels() scopes it to this
     * activity, so it outlives configuration changes.
     */
    val raidViewModel: CartViewModel by viewModels()
    /**
     * Read by DraftOrderHandler, which calls createDraftOrder on it and observes the returned
     * LiveData with this activity as lifecycle owner.
     */
    val orderViewModel: HomeViewModel by viewModels()
    /**
     * Time left on the thank-you timer in milliseconds, or null when the parcel lacks either timer
     * field. startCountdown's callbacks lower it by 1000 per tick and unwrap it with !!, so they
     * must only run after it has been set to a positive value.
     */
    var remainingMillis: Long? = null
    // The running thank-you timer, cancelled when the screen is destroyed.
    var countdown: CountDownTimer? = null

    /**
     * Everything is set up in this one pass; remainingMillis is recomputed from the intent's
     * parcel on each creation, so a recreated screen restarts the timer from the parcel's times.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_minute_loot_status)
        setSupportActionBar(findViewById(R.id.minutelootstatus_toolbar))
        // The up arrow enabled by these flags is handled in onOptionsItemSelected under
        // android.R.id.home.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        }
        findViewById<Toolbar>(R.id.minutelootstatus_toolbar).setTitle("1 Minute Loot")
        val bundle = intent.extras
        // The presence of this parcel decides the mode for the whole screen: present means the
        // thank-you view, absent means the content-type branches. onBackPressed and
        // onOptionsItemSelected make the same check.
        val obj = bundle?.getParcelable<LootThankyou>(Constants.Bundle.thankYouOrder)
        if (obj != null) {
            // Shown first, then hidden again further down when no positive time is left.
            findViewById<LinearLayout>(R.id.lootStatusTimerLayout).visibility = View.VISIBLE
            // Example: lastTime 1,000,000 and currentTime 940,000 give 60,000, which showCountdown
            // treats as milliseconds, that is one minute.
            remainingMillis = if (obj.timer?.lastTime != null && obj.timer?.currentTime != null) {
                obj.timer!!.lastTime!! - obj.timer!!.currentTime!!
            } else null
            // Each stop falls back to black only when cta or its gradient is null. A present
            // gradient needs at least two entries. A missing text_color keeps the button's current
            // text colour.
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    android.graphics.Color.parseColor(obj.cta?.gradient?.get(0) ?: "#000000"),
                    android.graphics.Color.parseColor(obj.cta?.gradient?.get(1) ?: "#000000")
                )
            )
            if (obj.cta?.text_color != null) {
                findViewById<AppCompatButton>(R.id.lootstatusButton).setTextColor(
                    android.graphics.Color.parseColor(
                        obj.cta?.text_color
                    )
                )
            }
            // A null cta or cta text leaves the button with empty text, because TextView treats a
            // null text as empty.
            findViewById<AppCompatButton>(R.id.lootstatusButton).text = obj.cta?.text
            gradientDrawable.cornerRadius = 16f
            findViewById<AppCompatButton>(R.id.lootstatusButton).background = gradientDrawable

            // In this mode any tap opens the home screen as a new task, the same target used by
            // back and up.
            findViewById<AppCompatButton>(R.id.lootstatusButton).setOnClickListener {
                Navigator.openHomeScreenNewTask(this)
            }

            // timer_color is used only for the four digit views. title_color covers the title,
            // colons and unit labels below. A missing colour keeps the views' own.
            if (obj.timer?.timer_color != null) {
                findViewById<TextView>(R.id.timerTextDay).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.timer_color))
                findViewById<TextView>(R.id.timerTextHour).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.timer_color))
                findViewById<TextView>(R.id.timerTextMin).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.timer_color))
                findViewById<TextView>(R.id.timerTextSecs).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.timer_color))
            }

            if (obj.timer?.title_color != null) {
                findViewById<TextView>(R.id.lootThankyouText).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))

                findViewById<TextView>(R.id.lootstatusColon1).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))
                findViewById<TextView>(R.id.lootstatusColon2).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))
                findViewById<TextView>(R.id.lootstatusColon3).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))

                findViewById<TextView>(R.id.timerTextDayText).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))
                findViewById<TextView>(R.id.timerTextHourText).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))
                findViewById<TextView>(R.id.timerTextMinText).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))
                findViewById<TextView>(R.id.timerTextSecsText).setTextColor( android.graphics.Color.parseColor(
                    obj.timer?.title_color))
            }

            // Glide loads into this target instead of a view, so the image becomes the root
            // layout's background. onLoadCleared does nothing, so the drawable stays set after
            // Glide releases the request.
            val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    findViewById<ConstraintLayout>(R.id.lootStatusLayout).background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
            // skipMemoryCache makes this load bypass Glide's in-memory cache.
            Glide.with(this).load(obj.bg_img).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(target)

            // The logo is a Lottie animation loaded from the URL, not a static image.
            findViewById<LottieAnimationView>(R.id.lootStatusImg1).setAnimationFromUrl(obj.logo)
            Glide.with(this).load(obj.content_image).skipMemoryCache(true)
                .into(findViewById<ImageView>(R.id.lootStatusImg2));

            // A null timer or title leaves this text empty.
            findViewById<TextView>(R.id.lootThankyouText).text = obj.timer?.title

            // Only a positive remaining time shows the boxed timer; null, zero or a negative value
            // hides the whole timer layout.
            if(remainingMillis != null && remainingMillis!! > 0) {
                val gdTimerBoxColor = GradientDrawable()
                gdTimerBoxColor.setColor(
                    android.graphics.Color.parseColor(
                        obj.timer?.bg_color
                    )
                );
                // 83 of 255 is roughly one-third opacity, so the page background shows through the
                // box.
                gdTimerBoxColor.alpha = 83 // 0 to 255
                gdTimerBoxColor.cornerRadius = TypedValue.complexToDimensionPixelSize(8, resources.displayMetrics).toFloat()

                findViewById<LinearLayout>(R.id.lootStatusTimerLayout).background = gdTimerBoxColor
                // Started only after the box is styled. The first tick already subtracts a second,
                // so 60,000 ms first displays 00:00:00:59.
                startCountdown()
            }
            else {
                findViewById<LinearLayout>(R.id.lootStatusTimerLayout).visibility = View.GONE
            }
        } else {
            // ty is the extra's key; its value selects the layout. Each value is compared on its
            // own, and a missing or unmatched value leaves the layout as inflated with no request
            // sent.
            val ty: String = Constants.Intent.lootContentType

            if (intent.hasExtra(ty)) {
                //Check LootBanner Type
                if (intent.getStringExtra(ty) == "6") {
                    // Only this type hides the timer layout; types 8, 9 and 10 leave its
                    // visibility as inflated.
                    findViewById<LinearLayout>(R.id.lootStatusTimerLayout).visibility = View.GONE
                    fetchRaidStartConfig()
                }
                if (intent.getStringExtra(ty) == "8") {
                    // Each branch builds its own request queue. Method 0 is Volley's GET, and the
                    // error listener ignores failures, so on a failed fetch the screen keeps its
                    // inflated look.
                    val queue = Volley.newRequestQueue(this, ApiServiceProvider.volleyStack())
                    val url: String? = "https://loot-config.example/" + ApiServiceProvider.getRegion() + "/raid/Loot.json"
                    val stringRequest = StringRequest(
                        0,
                        url,
                        { response ->
                            applyRaidOrderJson(response)
                        },
                        { _ -> })
                    queue.add(stringRequest)
                }
                if (intent.getStringExtra(ty) == "9") {
                    // Read before the request so the response callback can combine it with the
                    // fetched JSON; it may be null, which applyBannerJson tolerates.
                    val lootBanner: LootBanner? = intent.getParcelableExtra(Constants.Intent.lootBanner)

                    // Same GET as type 8; only the method applied to the response differs.
                    val queue = Volley.newRequestQueue(this, ApiServiceProvider.volleyStack())
                    val url: String? = "https://loot-config.example/" + ApiServiceProvider.getRegion() + "/raid/Loot.json"
                    val stringRequest = StringRequest(
                        0,
                        url,
                        { response ->
                            applyBannerJson(lootBanner, response)
                        },
                        { _ -> })
                    queue.add(stringRequest)
                }
                if (intent.getStringExtra(ty) == "10") {
                    // Same GET again, with the response applied by applyPassOosJson.
                    val queue = Volley.newRequestQueue(this, ApiServiceProvider.volleyStack())
                    val url: String?  = "https://loot-config.example/" + ApiServiceProvider.getRegion() + "/raid/Loot.json"
                    val stringRequest = StringRequest(
                        0,
                        url,
                        { response ->
                            applyPassOosJson(response)
                        },
                        { _ -> })
                    queue.add(stringRequest)

                }
            }
        }
    }

    @Override
    override fun onBackPressed() {
        //Back Press

        val bundle = intent.extras

        // In thank-you mode back opens a fresh home task instead of returning to the previous
        // screen; other modes go back as usual.
        if (bundle?.getParcelable<LootThankyou>(Constants.Bundle.thankYouOrder) != null) {
            Navigator.openHomeScreenNewTask(this)
        }
        else {
            super.onBackPressed()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the toolbar up arrow is handled, mirroring onBackPressed; returning false leaves
        // other items to default handling.
        return when (item.getItemId()) {
            android.R.id.home -> {
                val bundle = intent.extras
                if (bundle?.getParcelable<LootThankyou>(Constants.Bundle.thankYouOrder) != null) {
                    Navigator.openHomeScreenNewTask(this)
                }
                else {
                    // Outside thank-you mode the up arrow is routed through the back dispatcher,
                    // like a back press.
                    onBackPressedDispatcher.onBackPressed()
                }
                true
            }

            else -> false
        }
    }

/**
 * Splits a millisecond count into days, hours, minutes and seconds and writes each to its view.
 * Example: 90,061,000 ms is 90,061 s, giving 1 day with 3,661 s left, then 1 hour with 61 s, then
 * 1 minute and 1 second, shown as 01 01 01 01.
 */
@SuppressLint("SetTextI18n")
fun showCountdown(millis: Long) {
    // Integer division drops the milliseconds, so any value from -999 to 999 shows as zero
    // seconds.
    var secs: Long = (millis / 1000)

    val justDays: Long = (secs / (24*3600))
    secs  %= (24*3600)

    val justHours: Long =  (secs / 3600)
    secs %= 3600

    val justMins: Long = (secs / 60)
    secs %= 60

    val justSecs: Long = (secs)

    // Padding checks the string length, so a single digit gets a leading zero, and a day count
    // above 99 is shown with all its digits.
    findViewById<TextView>(R.id.timerTextDay).text = if (justDays.toString().length == 1) {
         "0$justDays" } else justDays.toString()
    findViewById<TextView>(R.id.timerTextHour).text = if (justHours.toString().length == 1) {
         "0$justHours" } else justHours.toString()
    findViewById<TextView>(R.id.timerTextMin).text = if (justMins.toString().length == 1) {
         "0$justMins" } else justMins.toString()
    findViewById<TextView>(R.id.timerTextSecs).text = if (justSecs.toString().length == 1) {
         "0$justSecs" } else justSecs.toString()
}

/**
 * Runs one-hour CountDownTimer segments with a one-second interval but ignores
 * millisUntilFinished; remainingMillis is the only clock. A total longer than an hour carries on
 * in the next segment, which onFinish starts, and countdown always holds the latest segment.
 */
fun startCountdown() {
    countdown = object : CountDownTimer(60 * 60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Subtracts before showing, so 3,000 left displays 02, then 01, then 00. cancel() then
            // stops this segment at zero, and a cancelled CountDownTimer does not call onFinish.
            remainingMillis = remainingMillis!! - 1000
            showCountdown(remainingMillis!!)
            if (remainingMillis!! <= 0) cancel()
        }

        override fun onFinish() {

            // One more second is taken off here, then a fresh timer is started while time is
            // left. The chain stops at zero and when the screen is destroyed.
            remainingMillis = remainingMillis!! - 1000
            showCountdown(remainingMillis!!)
            if (remainingMillis!! > 0) startCountdown()
        }
    }.start()
}

    /**
     * Cancelling before super stops ticks from writing to the views of a destroyed screen. Only
     * the latest segment is held, and earlier segments have already finished.
     */
    override fun onDestroy() {
        countdown?.cancel()
        super.onDestroy()
    }

/**
 * Called when the countdown animation in the raid-start layout ends. The handler requests the loot
 * timer through raidViewModel, and RaidStartObserver reacts to the result.
 */
fun callRaidStartAPI() {
    RaidStartHandler(this).start()
}

    /**
     * Type 6 path: a GET (method 0 in Volley) for the region's loot config, whose body goes to
     * applyRaidStartJson; Volley delivers the response on the main thread by default, so the views
     * can be touched there.
     */
    fun fetchRaidStartConfig(){
        val queue = Volley.newRequestQueue(this, ApiServiceProvider.volleyStack())
        val url: String? = "https://loot-config.example/" + ApiServiceProvider.getRegion() + "/raid/Loot.json"
        val stringRequest = StringRequest(
            0,
            url,
            { response ->
                applyRaidStartJson(response)
            },
            { error ->

                onErrorRaidStart(error)
            })
        queue.add(stringRequest)
    }

    fun onErrorRaidStart(error: VolleyError) {

    }

    /**
     * Styles the raid-start layout from the fetched config. page_bg_img and logo come from the
     * root object, while content_img, cta and countDown come from the raid_start section. Keys
     * checked with has are optional. content_img, and inside cta the gradient, text_color and
     * text, are read with get calls and must be present. Without a raid_start section nothing
     * changes.
     */
    fun applyRaidStartJson(jsonString: String) {
        val obj = JSONObject(jsonString)
            if (obj.has("raid_start")) {
                val locator = obj.getJSONObject("raid_start")

                if (obj.has("page_bg_img")) {
                    val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            findViewById<ConstraintLayout>(R.id.lootStatusLayout).background = resource
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    }
                    Glide.with(this).load(obj.getString("page_bg_img")).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(target)
                }


                //Logo
                if (obj.has("logo")) {
                    findViewById<LottieAnimationView>(R.id.lootStatusImg1).setAnimationFromUrl(obj.getString("logo"))
                }

                //Content Image
                val lootImg = locator.getString("content_img")
                println("RaidStartJson: " + lootImg)
                Glide.with(this).load(lootImg).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(findViewById<ImageView>(R.id.lootStatusImg2))


                // cta.gradient must hold at least two colour strings that Color.parseColor
                // accepts, such as #RRGGBB or #AARRGGBB.
                if (locator.has("cta")) {
                    val gradObj = locator.getJSONObject("cta")
                    val gradient = gradObj.getJSONArray("gradient")
                    var hex0 = "#000000"
                    var color0 = gradient.getString(0) ?: hex0

                    var hex1 = "#000000"
                    var color1 = gradient.getString(1) ?: hex1

                    val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                            android.graphics.Color.parseColor(color0),
                            android.graphics.Color.parseColor(color1)
                        )
                    )
                    findViewById<AppCompatButton>(R.id.lootstatusButton).setTextColor(android.graphics.Color.parseColor(locator.getJSONObject("cta").getString("text_color")))
                    findViewById<AppCompatButton>(R.id.lootstatusButton).setText(locator.getJSONObject("cta").getString("text"))
                    gradientDrawable.cornerRadius = 16f
                    findViewById<AppCompatButton>(R.id.lootstatusButton).background = gradientDrawable
                }

                // The countdown animation view is made visible now but is given an animation only
                // when the button is tapped.
                findViewById<LottieAnimationView>(R.id.lootStatusImg3).visibility = View.VISIBLE

                // Each tap records the start event. Only when the section has countDown are the
                // image and the button hidden and the animation played; hiding the button also
                // blocks a second tap. Without countDown no animation starts here, so
                // callRaidStartAPI is not reached along this path.
                findViewById<AppCompatButton>(R.id.lootstatusButton).setOnClickListener {
                    AnalyticsTracker3.trackLootStart(UserSession.getUserId())
                    if(locator.has("countDown")) {
                        findViewById<ImageView>(R.id.lootStatusImg2).visibility = View.GONE
                        findViewById<AppCompatButton>(R.id.lootstatusButton).visibility = View.GONE
                        findViewById<LottieAnimationView>(R.id.lootStatusImg3).setAnimationFromUrl(locator.getString("countDown"))
                        findViewById<LottieAnimationView>(R.id.lootStatusImg3).playAnimation()
                    }
                }

                // Attached once per response; its end callback is the only place in this file that
                // calls callRaidStartAPI, so the raid start request follows the animation's last
                // frame.
                findViewById<LottieAnimationView>(R.id.lootStatusImg3).addAnimatorListener(object :
                    Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        println("Lottie has Ended")
                        callRaidStartAPI()
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }

                })
            }
    }

    /**
     * Type 8 path: styles the order thank-you layout from the raid_order_ty section and the
     * placedOrder parcel in the extras. As in the raid-start layout, background and logo come from
     * the root object, and a present cta must carry gradient, text_color and text. Without the
     * section nothing changes.
     */
    fun applyRaidOrderJson(jsonString: String) {
        // Read once and reused by the amount check, the text_2 value and the lootText4 click.
        val bundle = intent.extras
        val obj = JSONObject(jsonString)
        if (obj.has("raid_order_ty")) {
            val locator = obj.getJSONObject("raid_order_ty")

            if (obj.has("page_bg_img")) {
                val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        findViewById<ConstraintLayout>(R.id.lootStatusLayout).background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
                Glide.with(this).load(obj.getString("page_bg_img")).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(target)
            }


            //Logo
            if (obj.has("logo")) {
                findViewById<LottieAnimationView>(R.id.lootStatusImg1).setAnimationFromUrl(obj.getString("logo"))
            }


            if (locator.has("cta")) {
                val gradObj = locator.getJSONObject("cta")
                val gradient = gradObj.getJSONArray("gradient")
                var hex0 = "#000000"
                var color0 = gradient.getString(0) ?: hex0

                var hex1 = "#000000"
                var color1 = gradient.getString(1) ?: hex1

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        android.graphics.Color.parseColor(color0),
                        android.graphics.Color.parseColor(color1)
                    )
                )
                findViewById<AppCompatButton>(R.id.lootstatusButton).setTextColor(android.graphics.Color.parseColor(locator.getJSONObject("cta").getString("text_color")))
                findViewById<AppCompatButton>(R.id.lootstatusButton).setText(locator.getJSONObject("cta").getString("text"))
                gradientDrawable.cornerRadius = 16f
                findViewById<AppCompatButton>(R.id.lootstatusButton).background = gradientDrawable
            }

            // text_1 is shown in white when present; the amount check below may overwrite it.
            if (locator.has("text_1")) {
                findViewById<TextView>(R.id.lootText1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.lootText1).setText(locator.getString("text_1"))
                findViewById<TextView>(R.id.lootText1).setTextColor(android.graphics.Color.parseColor("#FFFFFF"))
            }

            // Runs after text_1, so text_or_1 replaces it when the order subtotal is below the
            // configured amount. Example: amount "499" and subtotal "350.00" give 350.0 < 499, so
            // text_or_1 shows. An amount such as "499.5" fails toIntOrNull and leaves text_1 as it
            // is.
            if (locator.has("text_or_1") && obj.has("amount")) {
                val order:PlacedOrderDetailsResponse? = bundle?.getParcelable(Constants.Bundle.placedOrder)

                if (obj.getString("amount").toIntOrNull() != null && order?.resbody?.cartData?.subtotal_price != null && order?.resbody?.cartData?.subtotal_price!!.toDouble() < obj.getString("amount").toInt()) {
                    findViewById<TextView>(R.id.lootText1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.lootText1).setText(locator.getString("text_or_1"))
                    findViewById<TextView>(R.id.lootText1).setTextColor(android.graphics.Color.parseColor("#FFFFFF"))
                }
            }

            //confetti
            findViewById<LottieAnimationView>(R.id.lootStatusConfetti).visibility = View.VISIBLE
            // The confetti is shown and played once per response. The listener is attached right
            // after play starts and hides the view when the animation ends.
            findViewById<LottieAnimationView>(R.id.lootStatusConfetti).playAnimation()
            findViewById<LottieAnimationView>(R.id.lootStatusConfetti).addAnimatorListener(object :
                Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    findViewById<LottieAnimationView>(R.id.lootStatusConfetti).visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }

            })


            // Replaces each _amt_ in text_2 with ₹ and the subtotal cut to a whole number, then
            // colours and enlarges the first occurrence of that value. Example: subtotal "1299.75"
            // becomes 1299, so "You saved _amt_" turns into "You saved ₹1299" with the span over
            // ₹1299.
            if (locator.has("text_2")) {

                // Without a placedOrder parcel or subtotal the value reads ₹null, because string
                // concatenation prints a null as the word null.
                val valueStr = "₹" + bundle?.getParcelable<PlacedOrderDetailsResponse>(Constants.Bundle.placedOrder)?.resbody?.cartData?.subtotal_price?.toDouble()?.toInt()
                var collectionText = locator.getString("text_2").replace("_amt_", valueStr)
                val string1 = SpannableString(collectionText)
                // indexOf finds the first match, so if the same text already appears before the
                // inserted value, the span starts there.
                val textStartPosition = collectionText.indexOf(valueStr)
                val textEndPosition = textStartPosition + valueStr.length
                val col1 = ForegroundColorSpan(android.graphics.Color.parseColor("#FBD800"))
                val relative = RelativeSizeSpan(1.5f)

                string1.setSpan(col1, textStartPosition, textEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                string1.setSpan(relative, textStartPosition, textEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                findViewById<TextView>(R.id.lootText2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.lootText2).text = string1
            }

            if (locator.has("text_3")) {
                findViewById<TextView>(R.id.lootText3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.lootText3).setText(locator.getString("text_3"))
                findViewById<TextView>(R.id.lootText3).setTextColor(android.graphics.Color.parseColor("#FFFFFF"))
            }

            // lootText4 is always shown in this layout. A tap adds isLoot=true to the extras and
            // passes them to the order-placed screen; with no extras the tap does nothing.
            findViewById<TextView>(R.id.lootText4).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lootText4).setOnClickListener {
                if (bundle != null) {
                    bundle.putBoolean("isLoot", true)

                    Navigator.openOrderPlaced(this, bundle)
                }
            }

            // Replaces any earlier click listener with a jump to a new home task.
            findViewById<AppCompatButton>(R.id.lootstatusButton).setOnClickListener {
                Navigator.openHomeScreenNewTask(this)
            }

        }
    }

    /**
     * Type 9 path: only logo and page_bg_img come from the fetched JSON; the content image, button
     * styling and product card come from the LootBanner parcel. A null banner leaves those parts
     * as inflated, but the button still gets its home click. Unlike the thank-you path there is no
     * black fallback, so a present cta needs two gradient colours.
     */
    fun applyBannerJson(lootBanner: LootBanner?, jsonString: String) {
        val obj = JSONObject(jsonString)

        if (obj.has("logo")) {
            findViewById<LottieAnimationView>(R.id.lootStatusImg1).setAnimationFromUrl(obj.getString("logo"))
        }

        if(lootBanner?.content_img != null) {
            Glide.with(this).load(lootBanner?.content_img).skipMemoryCache(true).into(findViewById<ImageView>(R.id.lootStatusImg2));
        }

        if (obj.has("page_bg_img")) {
            val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    findViewById<ConstraintLayout>(R.id.lootStatusLayout).background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
            Glide.with(this).load(obj.getString("page_bg_img")).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(target)
        }

        if (lootBanner?.cta != null) {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    android.graphics.Color.parseColor(lootBanner?.cta?.gradient?.get(0)),
                    android.graphics.Color.parseColor(lootBanner?.cta?.gradient?.get(1))
                )
            )
            if(lootBanner?.cta?.text_color != null) {
                findViewById<AppCompatButton>(R.id.lootstatusButton).setTextColor(android.graphics.Color.parseColor(lootBanner?.cta?.text_color))
            }
            findViewById<AppCompatButton>(R.id.lootstatusButton).text = lootBanner?.cta?.text
            gradientDrawable.cornerRadius = 16f
            findViewById<AppCompatButton>(R.id.lootstatusButton).background = gradientDrawable
        }

        // Set whether or not the banner has a cta, so in this layout the button always leads to a
        // new home task.
        findViewById<AppCompatButton>(R.id.lootstatusButton).setOnClickListener {
            Navigator.openHomeScreenNewTask(this)
        }

        // Inside this block lootBanner is smart-cast to non-null, because the ?. check passed;
        // that is why product_bg_color and the click lambda use it without ?.
        if (lootBanner?.product_json != null) {
            findViewById<LinearLayout>(R.id.lootStatusProductLayout).visibility = View.VISIBLE

            val gdProductImageColor = GradientDrawable()
            gdProductImageColor.setColor(
                android.graphics.Color.parseColor(
                    lootBanner.product_bg_color
                )
            );
            // Same one-third opacity as the thank-you timer box.
            gdProductImageColor.alpha = 83 // 0 to 255
            gdProductImageColor.cornerRadius = TypedValue.complexToDimensionPixelSize(8, resources.displayMetrics).toFloat();

            findViewById<LinearLayout>(R.id.lootStatusProductLayout).background = gdProductImageColor

            Glide.with(this).load(lootBanner?.product_json?.image?.src).skipMemoryCache(true).into(findViewById<ImageView>(R.id.lootStatusProductImg))
            findViewById<TextView>(R.id.lootStatusProductText).text = lootBanner?.product_json?.title
            findViewById<TextView>(R.id.lootStatusProductText).setTextColor(android.graphics.Color.parseColor("#FFFFFF"))

            // id is the product's id turned into a string, or null when the product has no id. The
            // handle and the collectionActivity request code go to the product screen, which is
            // opened for a result.
            findViewById<LinearLayout>(R.id.lootStatusProductLayout).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("id", lootBanner.product_json?.id?.toString())
                bundle.putString(Constants.source_Screen_Name, "1MinuteRaid screen")
                Navigator.openProductScreenForResultWithShareUrl(
                    this,
                    lootBanner.product_json?.handle,
                    Constants.RequestCode.collectionActivity,
                    bundle
                )
            }
        }
    }

    /**
     * Type 10 path: follows the rules of applyRaidStartJson for the pass_oos section, with root
     * background and logo, a required content_img and an optional cta whose gradient, text_color
     * and text are required. The button goes back instead of starting anything. Without the
     * section nothing changes.
     */
    fun applyPassOosJson(jsonString: String) {
        val obj = JSONObject(jsonString)

        if (obj.has("pass_oos")) {
            val locator = obj.getJSONObject("pass_oos")

            if (obj.has("page_bg_img")) {
                val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        findViewById<ConstraintLayout>(R.id.lootStatusLayout).background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
                Glide.with(this).load(obj.getString("page_bg_img")).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(target)
            }


            //Logo
            if (obj.has("logo")) {
                findViewById<LottieAnimationView>(R.id.lootStatusImg1).setAnimationFromUrl(obj.getString("logo"))
            }

            //Content Image
            val lootImg = locator.getString("content_img")
            println("passOOSJson: " + lootImg)
            Glide.with(this).load(lootImg).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder).into(findViewById<ImageView>(R.id.lootStatusImg2))


            if (locator.has("cta")) {
                val gradObj = locator.getJSONObject("cta")
                val gradient = gradObj.getJSONArray("gradient")
                var hex0 = "#000000"
                var color0 = gradient.getString(0) ?: hex0

                var hex1 = "#000000"
                var color1 = gradient.getString(1) ?: hex1

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        android.graphics.Color.parseColor(color0),
                        android.graphics.Color.parseColor(color1)
                    )
                )
                findViewById<AppCompatButton>(R.id.lootstatusButton).setTextColor(android.graphics.Color.parseColor(locator.getJSONObject("cta").getString("text_color")))
                findViewById<AppCompatButton>(R.id.lootstatusButton).setText(locator.getJSONObject("cta").getString("text"))
                gradientDrawable.cornerRadius = 16f
                findViewById<AppCompatButton>(R.id.lootstatusButton).background = gradientDrawable
            }

            findViewById<AppCompatButton>(R.id.lootstatusButton).setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

        }
    }

    /**
     * Prefers the address stored under CheckOutAddress, falls back to the one under Address, and
     * returns null when neither key exists; that null then fills both address slots of the draft.
     */
    fun getCheckoutAddress(): Address? {
        val pref: SharedPreferences? =
            getSharedPreferences(SugarPreferences.getPreferencesName(), MODE_PRIVATE)
        if (pref != null) {
            if (pref.contains("CheckOutAddress")) {
                return SugarPreferences.getCheckOutAddress(this)
            } else if (pref.contains("Address")) {
                return SugarPreferences.getAddress(this)
            }
        }
        return null
    }

    /**
     * Builds and submits a free raid draft order for the stored user. It writes FREE into the
     * shared Constants.PaymentType.paymentType before reading it back, so any later reader of that
     * field also sees FREE. In this code it is called by RaidStartObserver after a start response
     * with statusId 1.
     */
    fun createLootDraftOrder() {
        val userObject = SugarPreferences.getUserObject(this)
        val address: Address? = getCheckoutAddress()
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val adId: String? = SugarPreferences.getAdvertisingId(this)

        println("LootDraftOrder: " + FeatureFlags.getCustomerId() + " ** " + FeatureFlags.getSessionId())

        // A zero amount and free payment type. The same address object is passed twice, and
        // is_loot marks the draft as a raid order.
        val draft = DraftOrder(
            userObject?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            "0.0",
            null,
            userObject?.phoneNumber,
            address,
            address,
            null,
            adId,
            null,
            null,
            FirebaseInstallations.getInstance().id.toString(),
            null,
            null,
            null,
            null,
            null,
            is_loot = true,
            UserSession.getDeviceId(this))

        // DraftOrderHandler observes orderViewModel.createDraftOrder with this activity as
        // lifecycle owner; DraftOrderObserver shows a server failure as a toast.
        DraftOrderHandler(this, draft).start()

    }
}
