/*
 * Hosts the video player fragment and picks the window mode before the layout is inflated. That
 * mode is full screen when VideoPlayerProperties.fullScreenPlayer is set or the screen is too
 * short for 16:9; otherwise the status bar stays. onCreate reads the start position, feed id and
 * parent feed id from the intent and hands them to the FireworkPlayerFragment in
 * R.id.player_fragment. onResume reapplies the system UI flags for the chosen mode. The media
 * stream volume is pushed to the view model on start and after each volume key.
 */
package com.velsalin.fireworklibrary

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.velsalin.fireworklibrary.utils.FWLocaleUtils
import com.velsalin.fireworklibrary.views.FeedFactory
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment

class PlaybackActivity : AppCompatActivity() {

    private var currentPos: Int = 0
    val playbackViewModel by lazy {
        ViewModelProvider(this).get(PlaybackViewModel::class.java)
    }
    /**
     * Overwritten in onCreate from the "feed_id" extra, which falls back to 0.
     */
    private var feedId: Int = -2147483648
    private var playlistGroupFeedId: Int? = null
    private var enablePlayerFullScreen: Boolean = false

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(FWLocaleUtils.wrapContext(newBase))
    }

    override fun onBackPressed() {
        // On API 29, when this activity is the task root and neither the primary fragment's child
        // back stack nor the activity back stack has entries, it closes with its exit transition;
        // execution still continues to the lines below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && isTaskRoot) {
            val currentFragment = supportFragmentManager.primaryNavigationFragment
            val fragmentManager = currentFragment?.childFragmentManager
            if ((fragmentManager?.backStackEntryCount ?: 0) == 0 && supportFragmentManager.backStackEntryCount == 0) {
                finishAfterTransition()
            }
        }

        // Dismissal is tracked on the player fragment before finishing; the cast requires that
        // fragment to be a FireworkPlayerFragment.
        if (supportFragmentManager.findFragmentById(R.id.player_fragment) != null) {
            (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).trackDismiss()
        }
        finish()
    }

    fun fitsSixteenByNine(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val displayMetrics = resources.displayMetrics
            val usableWidth = displayMetrics.widthPixels
            val usableHeight = displayMetrics.heightPixels
            // The status bar height comes from the platform dimen resource; if the id is not
            // found, 0 is used.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }

            val realUsableHeight = usableHeight - statusBarHeight

            // Integer math, multiply first: width 1080 needs 16*1080/9 = 1920 px; with height 2400
            // and status bar 80, 1920 <= 2320 gives true.
            return (16 * usableWidth / 9) <= realUsableHeight
        } else {
            // Below API 30 this is always false, so the windowed branch in onCreate always falls
            // back to full screen there.
            return false
        }
    }

    /**
     * Immersive sticky flags hide both status and navigation bars; used by onResume when
     * fullScreenPlayer is set.
     */
    @SuppressLint("InlinedApi")
    fun hideSystemUi() {
        (findViewById(R.id.parent_layout) as ConstraintLayout).systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation; onResume relies on this stored copy.
        enablePlayerFullScreen = VideoPlayerProperties.fullScreenPlayer

        if(enablePlayerFullScreen){
            // Window features must be requested before setContentView, which is why all window
            // setup precedes it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window
            setTheme(R.style.FireworkSDK_NoActionBar_FullScreen)
            FwSDK.setDisplayStatusBar(false)
        }else{
            if(fitsSixteenByNine()){
                // Screen is tall enough for 16:9 below the status bar, so keep the status bar
                window
                setTheme(R.style.Theme_AppCompat_NoActionBar)
                FwSDK.setDisplayStatusBar(true)
            }else{
                // Too short for 16:9 with a status bar, so it gets the same full-screen setup as
                // fullScreenPlayer.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                window
                setTheme(R.style.FireworkSDK_NoActionBar_FullScreen)
                FwSDK.setDisplayStatusBar(false)
            }
        }

        // The "poisition" extra key is read as written; if it or the intent is absent, currentPos
        // stays 0.
        currentPos = intent?.getIntExtra("poisition", currentPos) ?: currentPos

        // Inflates the layout that holds R.id.player_fragment; the fragment lookups below depend
        // on it.
        setContentView(R.layout.fw_activity_playback)

        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).currentPos =
            currentPos

        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).setRetainInstance(
            false
        )
        feedId = intent?.getIntExtra("feed_id", 0) ?: 0

        // The parent feed id becomes -1 when the extra is missing, and stays null only if there is
        // no intent.
        intent?.let { playlistGroupFeedId = it.getIntExtra("embedinstance_parent_feed_id", -1) }
        // finish() does not end onCreate, so initFeed below is still called with the unknown feed
        // id.
        if (FeedFactory.getFeed(feedId) == null) {
            finish()
        }

        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).initFeed(
            feedId, playlistGroupFeedId
        )

    }

    @SuppressLint("InlinedApi")
    override fun onResume() {
        super.onResume()
        // Flags and the insets listener are reapplied on every resume, not just once.
        if(!enablePlayerFullScreen) {
            setupActivityView(this)
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parent_layout)) { view, insets ->
                applyWindowInsets(view, insets)
            }
        }else{
            hideSystemUi()
        }
    }

    override fun onStart() {
        super.onStart()
        updateVolumeState()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The default key handling runs first and its result is returned unchanged; the volume is
        // only read afterwards.
        val result = super.onKeyDown(keyCode, event)
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                updateVolumeState()
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                updateVolumeState()
            }
        }
        return result
    }

    fun updateVolumeState() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This is the raw stream index, not a percentage.
        val currentVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        playbackViewModel.onVolumeChanged(currentVolume)
    }

    companion object {
        /** The windowed player: content laid out below the status bar, which stays shown. */
        fun setupActivityView(activity: PlaybackActivity) {
            (activity.findViewById(R.id.parent_layout) as ConstraintLayout).systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        fun applyWindowInsets(
            view: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            // Builds insets carrying the same four system window values as the incoming ones.
            val new_insets =   insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft,insets.systemWindowInsetTop,insets.systemWindowInsetRight,insets.systemWindowInsetBottom)
            // The rebuilt insets go through the view's default handling and are also returned to
            // the listener.
            ViewCompat.onApplyWindowInsets(view, new_insets)

            return new_insets
        }
    }
}
