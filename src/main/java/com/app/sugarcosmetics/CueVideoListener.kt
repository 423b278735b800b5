package com.app.sugarcosmetics

import hv.e_2
import iv.a_2

/**
 * The url is passed to e unchanged, with a fixed 0F second argument.
 */
class CueVideoListener(private val url: String) : a_2() {
    override fun f(youTubePlayer: e_2) {
        youTubePlayer.e(url.toString(), 0F)
    }
}
