/*
 * Runs the onboarding walkthrough: a ViewPager2 of pages whose content comes from a remote config
 * JSON array, with page indicators and next and skip controls. onCreate inflates the layout and
 * creates an empty adapter. It then calls setupViewPager, which starts the remote config check,
 * builds the indicators, registers the page callback and wires the buttons. Last, it marks
 * indicator 0 active. When the update callback fires, the JSON is parsed and each entry is
 * appended to onBoardingItems as a page. A new adapter over that list is then attached to the
 * pager. Leaving via next on the last page or via skip stores a finished flag in preferences and
 * opens HomeScreenActivity.
 */
package com.app.sugarcosmetics.onBoarding

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analytics.AnalyticsTracker3
import analytics.RemoteConfigUpdateChecker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigSkipButton
import com.app.sugarcosmetics.entity.onBoarding.OnBoardingItem
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.webengage.sdk.android.WebEngage
import onboarding.OnBoardingAdapter

class OnBoardingActivity : AppCompatActivity() {

    private lateinit var indicatorsContainer: LinearLayout

    /**
     * Backs pageCount; set to the number of parsed pages in the update callback.
     */
    private var pageCountValue: Int = 0
    /**
     * Backs getSavedText; starts empty.
     */
    private var savedText: String = ""
    /**
     * Backs onBoardingItems; parsed pages are appended, so each update callback adds to what is
     * already there.
     */
    private var _onBoardingItems: ArrayList<OnBoardingItem> = arrayListOf()
    /**
     * Backs skipButtons; replaced whole by each parse result, which Gson may return as null.
     */
    private var _skipButtons: ArrayList<FirebaseRemoteConfigSkipButton>? = arrayListOf()
    /**
     * Starts as an empty adapter from onCreate and is replaced when remote pages arrive;
     * onNextClick dereferences it with !!.
     */
    internal var adapter: OnBoardingAdapter? = null

    companion object {
        /**
         * Called from the page callback so indicator state follows the selected page.
         */
        fun updateIndicatorsFromPager(activity: OnBoardingActivity, position: Int) {
            activity.updateIndicators(position)
        }

        fun onNextClick(activity: OnBoardingActivity, it: View) {
            // Advances while a next page exists: with 3 pages, from page 1 it moves to 2 and
            // tracks "2"; on page 2, 3 < 3 fails, so onboarding is finished instead.
            if (activity.findViewById<ViewPager2>(R.id.onBoardingViewPager).currentItem + 1 <
                activity.adapter!!.itemCount) {
                activity.findViewById<ViewPager2>(R.id.onBoardingViewPager).currentItem += 1
                activity.trackPageSelected(activity.findViewById<ViewPager2>(R.id.onBoardingViewPager).currentItem.toString())
            } else {
                activity.markOnBoardingFinished()
                activity.openHomeScreen()
            }
        }

        /**
         * Skip finishes immediately, whatever page is showing.
         */
        fun onSkipClick(activity: OnBoardingActivity, it: View) {
            activity.markOnBoardingFinished()
            activity.openHomeScreen()
        }

        fun getSavedText(activity: OnBoardingActivity): String {
            return activity.savedText
        }
    }

    fun fetchRemoteConfig(){
        RemoteConfigUpdateChecker.with(this@OnBoardingActivity)
            .onUpdateNeeded(object : RemoteConfigUpdateChecker.OnUpdateNeededListener {
                override fun onUpdateNeeded(firebaseRemoteConfig: FirebaseRemoteConfig) {
                        //retrieving data from firebase
                        val jsonData = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.ON_BOARDING)

                        //parse the json array string into skip button entries
                        val gson = GsonBuilder().create()
                        // The TypeToken keeps the generic element type so Gson builds
                        // FirebaseRemoteConfigSkipButton entries from the config string's JSON
                        // array.
                        skipButtons = gson.fromJson<ArrayList<FirebaseRemoteConfigSkipButton>>(
                            jsonData.asString(),
                            object : TypeToken<ArrayList<FirebaseRemoteConfigSkipButton>>() {}.type)
                        // Each entry's url, title and description become one OnBoardingItem, in
                        // list order.
                        if(skipButtons != null){
                            for (i in 0 until skipButtons!!.size){
                                onBoardingItems.add(OnBoardingItem(skipButtons!!.get(i).url,skipButtons!!.get(i).title,skipButtons!!.get(i).description));
                            }
                        }

                        getSavedText(this@OnBoardingActivity)
                        println(getSavedText(this@OnBoardingActivity))
                        // pageCount records how many pages were built from this parse.
                        pageCount = onBoardingItems.size

                        // The new adapter is built over the same list and then given that list
                        // again through updateItems before being attached to the pager.
                        setAdapter2(OnBoardingAdapter(onBoardingItems,this@OnBoardingActivity))


                        adapter!!.updateItems(onBoardingItems)


                        findViewById<ViewPager2>(R.id.onBoardingViewPager).orientation =
                            ViewPager2.ORIENTATION_HORIZONTAL
                        findViewById<ViewPager2>(R.id.onBoardingViewPager).adapter = adapter

                }

                // Failure is ignored, so the pager keeps whatever adapter it already had.
                override fun onFailure() {
                }
            }).check()
        // Runs as soon as check() returns, without waiting for either callback.
        setupIndicators()
    }

    private fun setupIndicators(){
        indicatorsContainer = findViewById(R.id.indicatorsContainer)
        // The indicator count is fixed at three and does not depend on how many pages arrive.
        val indicators = arrayOfNulls<ImageView>(3)
        val layoutParams: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        // Margins are in pixels: 8 on the left and right, none above or below.
        layoutParams.setMargins(8, 0, 8, 0)
        for (i in indicators.indices) {
            indicators[i] = ImageView(applicationContext)
            indicators[i]?.apply {
                setImageDrawable(

                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_inactive_background
                    )
                )
                // All three dots share this one LayoutParams instance.
                this.layoutParams = layoutParams
                indicatorsContainer.addView(this)

            }
        }
    }
    fun openHomeScreen(){
        startActivity(Intent(applicationContext,HomeScreenActivity::class.java))
        finish()
    }
    fun markOnBoardingFinished(){
        // Stores Finished = true in the private "onBoarding" preferences; apply() writes in the
        // background.
        val sharedPreferences:SharedPreferences = getSharedPreferences("onBoarding",Context.MODE_PRIVATE)
        val editor:SharedPreferences.Editor = sharedPreferences.edit()
        editor.putBoolean("Finished",true)
        editor.apply()
    }
    fun updateIndicators(index: Int){
        // Only the child at index gets the active drawable, and all others are set inactive; an
        // index past the last child leaves every dot inactive. indicatorsContainer must already be
        // set by setupIndicators, or the lateinit access throws.
        val childCount = indicatorsContainer.childCount
        for (i in 0 until childCount) {
            // The cast assumes every child of the container is an ImageView, as setupIndicators
            // adds.
            val imageView = indicatorsContainer.getChildAt(i) as ImageView
            if (i == index) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_active_background
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_inactive_background
                    )
                )
            }
        }
    }

     /**
      * fetchRemoteConfig runs first, and it also builds the indicators. The page callback,
      * overscroll setting and button listeners are added after it.
      */
     fun setupViewPager() {
        fetchRemoteConfig()
        val activity = this
        findViewById<ViewPager2>(R.id.onBoardingViewPager)
            .registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                    // Selection drives the indicators; scrolling only defers to the base class.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        updateIndicatorsFromPager(activity,position)
                    }
                }
            )
        (findViewById<ViewPager2>(R.id.onBoardingViewPager).getChildAt(0)
                as  RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        activity.findViewById<ImageView>(R.id.imageNext).setOnClickListener { onNextClick(activity,it) }
        activity.findViewById<TextView>(R.id.textSkip).setOnClickListener { onSkipClick(activity,it) }
    }

    var skipButtons:ArrayList<FirebaseRemoteConfigSkipButton>?
        get() = _skipButtons
        set(values) {
            _skipButtons = values
        }

    val onBoardingItems: ArrayList<OnBoardingItem>
        get() = _onBoardingItems

    /**
     * Plain accessors over the adapter field; setAdapter2 is how the update callback installs the
     * new adapter.
     */
    fun getAdapter(): OnBoardingAdapter? {
        return adapter
    }

    fun setAdapter2(values: OnBoardingAdapter?) {
        adapter = values
    }

    var pageCount: Int
        get() = pageCountValue
        set(values) {
            pageCountValue = values
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        // Gives adapter a non-null value before any remote data, so onNextClick's !! does not
        // throw.
        adapter = OnBoardingAdapter(arrayListOf(),this)
        setupViewPager()
        // Safe to call here because setupViewPager has already initialized indicatorsContainer
        // through fetchRemoteConfig.
        updateIndicators(0)
    }

    /**
     * The label is the page index as a string, as passed by onNextClick.
     */
    private fun trackPageSelected(label: String?) {
        AnalyticsTracker3.trackOnBoardingPage(label)
    }


    override fun onStart() {
        super.onStart()
        // Reports the screen to WebEngage each time the activity starts, not only on creation.
        WebEngage.get().analytics().screenNavigated("On Boarding Screen")

    }

}
