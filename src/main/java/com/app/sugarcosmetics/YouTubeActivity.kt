/*
 * Shows a YouTube video named by the Menu extra: its title goes on the toolbar and its url is
 * handed to CueVideoListener, which cues that video once the player is ready.
 */
package com.app.sugarcosmetics

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YouTubeActivity : SugarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_tube)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        if (intent != null) {
            val menu = intent.getParcelableExtra<Menu>(Constants.Intent.menu)
            if (menu != null) {
                findViewById<Toolbar>(R.id.toolbar).title = menu.title
                val inputString = menu.url

                if (inputString != null) {
                    if (inputString.isNotEmpty()) {
                        // The listener and lifecycle observer are attached only when the url is
                        // non-empty and the layout holds the player view; otherwise the screen
                        // shows just the toolbar.
                        if (findViewById<YouTubePlayerView>(R.id.youtube_player_view) != null) {
                            findViewById<YouTubePlayerView>(R.id.youtube_player_view).addYouTubePlayerListener(CueVideoListener(inputString))
                            // Registering the player view as an observer lets it follow the
                            // activity's lifecycle events.
                            lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.youtube_player_view))
                        }

                    }
                }
            }
        }
    }
}
