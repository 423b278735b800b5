/*
 * Shows the list of likes for one video, whose id comes from the videoId intent extra. onCreate
 * requests the likes through the view model and then observes its LiveData. A non-empty result
 * fills the likes list and rebuilds the RecyclerView adapter, and an empty one shows the
 * empty-state layout instead. The latest likeCountLiveData value is kept as statusCode, which
 * decides whether a later error body is shown as a toast.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.LikesResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingLikeViewModel
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint
import app.streaming.adapter.LikesAdapter
import toast.ToastHelper
import okhttp3.ResponseBody
import org.json.JSONObject

@AndroidEntryPoint
class SugarStreamingLikeActivity : Hilt_SugarStreamingLikeActivity() , View.OnClickListener {
    /**
     * Cleared and refilled from each non-empty response; the adapter built in setupRecyclerView is
     * given this list.
     */
    private val likes = ArrayList<String>()
    private var videoId = ""
    private var statusCode: Int? = null
    private val viewModel: SugarStreamingLikeViewModel by viewModels()
    private var likesAdapter: LikesAdapter? = null
    /**
     * Shows the progress bar and calls sendLike on the view model for the given video. The screen
     * then changes only through the observers registered in onCreate.
     */
    private fun getLikes(videoId: String) {
        object : SugarHttpHandler(this, R.id.layout_comments) {
            override fun execute() {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                viewModel.sendLike(videoId)
            }
        }.start(true)
    }
    /**
     * Each call creates a new LinearLayoutManager and LikesAdapter, so every non-empty response
     * replaces the whole adapter rather than updating the old one.
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view_likes).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view_likes).adapter = LikesAdapter(this, likes, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_like)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        findViewById<TextView>(R.id.toolbar_title).setText("Likes")
        // A missing extra yields the text "null" rather than an empty id, because toString is
        // called on a nullable String.
        videoId = intent.getStringExtra("videoId").toString()
        getLikes(videoId)
        viewModel.likesLiveData.observe(this) { response: LikesResponse? ->
            response?.let {
                // A null or empty resbody shows the empty-state layout and hides the list, leaving
                // the likes list as it was.
                if (!it.resbody.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.recycler_view_likes).visibility = View.VISIBLE

                    likes.clear()
                    it.resbody?.let { resbody -> likes.addAll(resbody) }
                    setupRecyclerView()
                    likes.toString()
                    likesAdapter?.updateLikes(likes)
                    likesAdapter?.notifyDataSetChanged()

                } else {
                    findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycler_view_likes).visibility = View.GONE

                }
            }
        }
        viewModel.loading.observe(this) { isLoading: Boolean ->
            findViewById<ProgressBar>(R.id.progressBar).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }

        // Stores the latest value as statusCode. An error body is shown only while this value is
        // null or not 200.
        viewModel.likeCountLiveData.observe(this) { status: Int? ->
            statusCode = status
        }
        viewModel.errorBodyLiveData.observe(this) { errorBody: ResponseBody? ->
            if ((statusCode == null || statusCode != 200) && errorBody != null) {
                // The body can be read once. If it is not JSON with a "message" key, no message
                // is shown.
                try {
                    val jObjError = JSONObject(errorBody.string())
                    ToastHelper(this).show(jObjError.getString("message"))
                } catch (e: Exception) {
                }
            }
        }

    }

    override fun onClick(view: View?) {

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes the screen. Every menu item is reported as handled,
        // because true is returned for all of them.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Sugar Streaming Like Screen")

    }
}
