/*
 * Shows and manages the comment thread for one streamed video. The video and influencer details
 * come from the launching intent, and pages of comments are fetched through
 * SugarStreamingCommentsViewModel. Comments can be added, replied to and deleted. Every network
 * call runs inside a SugarHttpHandler whose execute calls a view-model method; results come back
 * through LiveData observers registered in onCreate. Those observers update the shared comments
 * list, the adapter and paging state (nextPage, commentCount, isFetching, canLoadMore). The
 * requestParams map is reused and changed in place for first loads, reloads and next-page loads. A
 * comment box switches between "comment" and "reply" mode to decide which request is sent.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import app.streaming.adapter.CommentsAdapter
import analytics.AnalyticsTracker3
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.CommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.CommentResponse
import com.app.sugarcosmetics.entity.sugar_streaming.Comments
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingAddCommentViewModel
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCommentsViewModel
import com.vanniktech.emoji.Emoji
import com.vanniktech.emoji.EmojiPopup
import kotlinx.android.synthetic.main.activity_sugar_streaming_comments.*
import okhttp3.ResponseBody
import org.json.JSONObject
import app.session.SugarPreferences
import session.UserSession
import toast.ToastHelper
import java.util.ArrayList
import java.util.HashMap

class SugarStreamingCommentsActivity : Hilt_SugarStreamingCommentsActivity(), View.OnClickListener,
    CommentsAdapter.OnCommentLongClickListener, CommentsAdapter.OnCommentClickListener {


    /**
     * Kept from onCreateOptionsMenu so the delete item can be shown or hidden later from click and
     * dialog callbacks.
     */
    private var optionsMenu: Menu? = null
    /**
     * Set true on a long-press, and nothing shown here sets it back to false. Once set,
     * onCreateOptionsMenu and onPrepareOptionsMenu make the delete item visible whenever the menu
     * is built or prepared.
     */
    private var showDeleteMenu: Boolean = false

    private var commentsAdapter: CommentsAdapter? = null
    /**
     * Holds the last status code from the view model; showErrorBody only parses the error body
     * when this is not 200.
     */
    private var responseCode: Int? = null
    var customerId: String? = null

    /**
     * Grows by 10 per loaded page and becomes the "limit" for the next scroll load. For example,
     * after the first page it is 10; after one more page it is 20.
     */
    var commentCount: Int = 0
    private var itemCount: Int = 0
    /**
     * True while a next-page request is in flight, so the scroll listener does not start another.
     * Cleared when related comments or an error body arrive.
     */
    var isFetching: Boolean = false
    var firstVisiblePosition: Int = 0
    var visibleCount: Int = 0
    var totalCount: Int = 0

    var layoutManager: LinearLayoutManager? = null
    /**
     * Adapter position of the long-pressed comment. The delete dialog and onRemoveReplySuccess
     * both use this position.
     */
    private var selectedPosition: Int = 0
    /**
     * Index into comments of the comment being replied to; set from the reply view's tag in
     * onClick.
     */
    private var replyPosition: Int = 0
    /**
     * Either "comment" or "reply"; submitComment picks the add or the reply request from this
     * value.
     */
    private var commentMode: String = "comment"
    var videoId: String = ""
    private var influencerId: String = ""
    private var influencerName: String = ""
    private var reelsTitle: String = ""
    private var filterText: String = ""
    private var searchText: String = ""
    /**
     * Shared with the adapter; the delete dialog writes the dismissed position here, both on Yes
     * and on No.
     */
    private val dismissPosition = MutableLiveData(-1)


    private val commentsViewModel: SugarStreamingCommentsViewModel by viewModels()
    private val addCommentViewModel: SugarStreamingAddCommentViewModel by viewModels()

    /**
     * The same list instance is handed to the adapter, so adding to or clearing it changes what
     * the adapter holds.
     */
    private val comments = arrayListOf<Comments>()

    /**
     * Reused for every fetch; the "nextPage" key is present only for scroll loads and is removed
     * before a full reload.
     */
    private var requestParams: HashMap<String, String> = hashMapOf()
    /**
     * Cursor for the next page taken from each response; a null value stops further scroll loads.
     */
    var nextPage:String?=""
    /**
     * Allows at most one page request per drag gesture: cleared when a load triggers, set again on
     * the next drag.
     */
    private var canLoadMore: Boolean = true
    private var pendingCommentsList: ArrayList<Comments> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_comments)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar_title.text = "Comments"
        // The session id is read once here and sent as customer_id on every fetch.
        customerId =   UserSession.getUserSessionId()

        // Must exist before setupAdapter, which attaches it to the RecyclerView and later reads it
        // in the scroll listener.
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        setupAdapter()
        // toString on a missing extra gives the text "null" rather than a Kotlin null, so these
        // fields are never null.
        videoId = intent.getStringExtra("videoId").toString()
        influencerId = intent.getStringExtra("influencerId").toString()
        influencerName = intent.getStringExtra("influencerName").toString()
        reelsTitle = intent.getStringExtra("reelsTitle").toString()
        requestParams["videoId"] = videoId
        requestParams["customer_id"] = customerId.toString()
        requestParams["limit"] = "10"
        // The first page uses limit "10" without nextPage; its result arrives through
        // getComments() and appendFetchedComments.
        getComments(requestParams)
        attachScrollListener()

        val emojiPopup = EmojiPopup(
            rootView = findViewById(R.id.layout_comments),
            editText = findViewById(R.id.edittext_comment),
            keyboardAnimationStyle = R.style.emoji_fade_animation_style,
            onEmojiPopupShownListener = ::onEmojiPopupOpened,
            onSoftKeyboardCloseListener = ::onKeyboardClosed,
            onSoftKeyboardOpenListener = ::onKeyboardOpened,
            onEmojiBackspaceClickListener = ::onEmojiBackspaceClicked,
            onEmojiClickListener = ::onEmojiClicked,
            onEmojiPopupDismissListener = ::onEmojiPopupDismissed,
        )

        img_emoji.setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )
        img_send.setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )

        img_emoji.setOnClickListener {
            emojiPopup.toggle() // Toggles visibility of the Popup
        }
        img_send.setOnClickListener {
            submitComment(it)
        }

        // The three comment feeds differ in effect. The plain feed appends a page, the pinned feed
        // replaces the whole list after a reload, and the related feed appends a next page with a
        // range insert.
        commentsViewModel.getComments().observe(this) {
            appendFetchedComments(it)
        }
        commentsViewModel.getPinnedComments().observe(this) {
            replaceComments(it)
        }
        commentsViewModel.getRelatedComments().observe(this) {
            appendMoreComments(it)
        }
        commentsViewModel.getAddLikeResult().observe(this) {
            showCommentMessage(it)

        }
        commentsViewModel.getReplyResult().observe(this) {
            showReplyMessage(it)
        }
        commentsViewModel.getLoading().observe(this) {
            setProgressVisible(it)
        }
        // The status code observer must run before the error body observer for showErrorBody to
        // see the right responseCode.
        commentsViewModel.getStatusCode().observe(this) {
            storeResponseCode(it)
        }
        commentsViewModel.getErrorBody().observe(this) {
            showErrorBody(it)
        }
        addCommentViewModel.getResponse().observe(this) {
            onCommentAdded(it)
        }
        commentsViewModel.getDeleteReplyResult().observe(this) {
            onReplyStatusUpdated(it)
        }

        commentsViewModel.getDeleteCommentResult().observe(this) {
            onDeleteRefreshed(it)
        }

        imageview_close_reply.setOnClickListener(this)
    }

    /**
     * These empty callbacks only fill the listener parameters of EmojiPopup; no state changes on
     * these events.
     */
    private fun onEmojiPopupOpened() {
    }
    private fun onEmojiClicked(emoji: Emoji) {

    }

    private fun onEmojiPopupDismissed() {
    }

    private fun onKeyboardClosed() {
    }

    private fun onEmojiBackspaceClicked() {

    }

    private fun onKeyboardOpened(keyboardHeight: Int) {
    }


    /**
     * Ignores null responses and any statusId other than 1, so failed adds show no message here.
     */
    private fun onCommentAdded(it: SugarResponse?) {
        it?.let {
            if (it.statusId == 1) {
                onAddCommentSuccess(it)
            }
        }
    }


    /**
     * After a successful add, limit is reset to "10" and nextPage is removed, so the pinned reload
     * fetches the list from its first page. The list is then scrolled to the top.
     */
    private fun onAddCommentSuccess(response: SugarResponse?) {
        response?.let {
            if (response.statusId == 1) {
                ToastHelper(this).show(response.message.toString())
                requestParams["videoId"] = videoId
                requestParams["customer_id"] = customerId.toString()
                requestParams["limit"] = "10"
                requestParams.remove("nextPage")
                getCommentsNew(requestParams)
                recycler_view_comments.scrollToPosition(0)
            }
        }
    }

    /**
     * Reached from the delete-reply result. On success the item at selectedPosition is removed and
     * that position refreshed; on failure the whole list is redrawn.
     */
    private fun onRemoveReplySuccess(response: SugarResponse?) {
        response?.let {
            if (response.statusId == 1) {
                ToastHelper(this).show(response.message.toString())
                commentsAdapter?.removeComment(selectedPosition)
                commentsAdapter?.notifyItemChanged(selectedPosition)

            } else {
                ToastHelper(this).show(response.message.toString())
                commentsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * A successful delete reloads the first page through loadPinnedComments instead of removing a
     * single row, so positions match the server again.
     */
    private fun onDeleteCommentSuccess(response: SugarResponse?) {
        response?.let {
            if (it.statusId == 1) {
                ToastHelper(this).show(it.message.toString())

                requestParams["videoId"] = videoId
                requestParams["customer_id"] = customerId.toString()
                requestParams["limit"] = "10"
                requestParams.remove("nextPage")
                getCommentsNew(requestParams)

            } else {
                ToastHelper(this).show(it.message.toString())
            }

        }

    }
    /**
     * Both branches show the server message, so success and failure differ only in the message
     * text.
     */
    private fun showCommentMessage(response: SugarResponse?) {
        response?.let {
            if (response.statusId == 1) {
                ToastHelper(this).show(response.message.toString())

            } else {
                ToastHelper(this).show(response.message.toString())

            }
        }
    }
    private fun showReplyMessage(response: SugarResponse?) {
        response?.let {
            if (response.statusId == 1) {
                ToastHelper(this).show(response.message.toString())

            } else {
                ToastHelper(this).show(response.message.toString())

            }
        }
    }


    private fun setProgressVisible(it: Boolean) {
        if (it) {
            progressBar.visibility = View.VISIBLE

        } else {
            progressBar.visibility = View.GONE

        }

    }

    private fun storeResponseCode(it: Int?) {
        responseCode = it
    }

    /**
     * ResponseBody.string() reads the body stream, so the body can be parsed only once. The body
     * must be JSON with a "message" field, or JSONObject or getString throws. Resetting isFetching
     * lets scrolling request a page again after an error.
     */
    private fun showErrorBody(it: ResponseBody?) {
        if (responseCode != 200 && it != null) {
            isFetching = false
            val jObjError = JSONObject(it.string())
            ToastHelper(this).show(jObjError.getString("message"))
        }

    }


    /**
     * Builds a new adapter from the current field values each time it is called.
     * appendFetchedComments and replaceComments call it again, so later adapters get the videoId
     * and influencer details that are read after the first call in onCreate.
     */
    private fun setupAdapter() {
        recycler_view_comments.layoutManager = layoutManager
        commentsAdapter = CommentsAdapter(
            this,
            comments,
            this,
            this,
            this,
            commentsViewModel,
            videoId,
            influencerId,
            influencerName,
            reelsTitle,
            dismissPosition
        )
        recycler_view_comments.adapter = commentsAdapter
    }

    /**
     * Remembers the position for the delete action and reveals the delete item in the toolbar.
     */
    override fun onCommentLongClicked(position: Int) {
        selectedPosition = position
        showDeleteMenu = true // Ensure the delete option is shown when a comment is long-clicked

        // Show the delete menu option
        optionsMenu?.findItem(R.id.menu_delete)?.isVisible = true
        optionsMenu?.findItem(R.id.menu_delete)?.isEnabled = true
    }

    /**
     * A normal tap hides the delete item again, but showDeleteMenu stays true.
     */
    override fun onCommentClicked(position: Int) {
        if (showDeleteMenu) {
            optionsMenu?.findItem(R.id.menu_delete)?.isVisible = false
            optionsMenu?.findItem(R.id.menu_delete)?.isEnabled = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.sugar_streaming_comment_menu, menu)
        optionsMenu = menu
        val deleteItem: MenuItem = menu.findItem(R.id.menu_delete)
        if (showDeleteMenu) {
            deleteItem.isVisible = true // Show the delete menu option if needed
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val deleteItem: MenuItem = menu.findItem(R.id.menu_delete)
        if (showDeleteMenu) {
            deleteItem.isVisible = true // Ensure the delete option remains visible if requested
        }
        // The return value of super is ignored; true is always returned so the menu is displayed.
        super.onPrepareOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity. Delete opens the confirmation for the last long-pressed
            // position. Every item returns true, handled or not.
            android.R.id.home -> finish()
            R.id.menu_delete -> showDeleteDialog(selectedPosition)
        }
        return true
    }


    /**
     * The dialog cannot be cancelled by back or outside tap, so the user must pick Yes or No.
     * Either way, the dismiss listener publishes commentPosition to dismissPosition.
     */
    private fun showDeleteDialog(commentPosition: Int) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage("Are you sure to delete this comment ?").setTitle("Confirmation")

        builder.setPositiveButton("Yes") { dialog, id ->
            selectedPosition = commentPosition
            val userSessionId = UserSession.getUserSessionId()
            // commentPosition indexes the comments list directly, so it must still be valid when
            // Yes is pressed. The request carries the video, the current session id and that
            // comment's id.
            deleteComment(
                DeleteCommentRequest(
                    videoId, userSessionId, comments[commentPosition].commentId
                )
            )
            //FIRE ANALYTICS
            AnalyticsTracker3.logDeleteCommentEvent(
                comments[commentPosition].text.toString(),
                "main comment",
                influencerName,
                influencerId,
                reelsTitle,
                videoId
            )

            optionsMenu?.findItem(R.id.menu_delete)?.isVisible = false
            optionsMenu?.findItem(R.id.menu_delete)?.isEnabled = true

        }

        builder.setNegativeButton("No") { dialog, id ->
            dialog.dismiss()
            optionsMenu?.findItem(R.id.menu_delete)?.isVisible = false
            optionsMenu?.findItem(R.id.menu_delete)?.isEnabled = true
            // Redraws the row after No, so the adapter can undo any long-press state it shows for
            // it.
            commentsAdapter?.notifyItemChanged(commentPosition)
        }
        val dialog = builder.create()
        dialog.setOnDismissListener {
            dismissPosition.value = commentPosition
        }
        dialog.show()
    }

    private fun onDeleteRefreshed(it: SugarResponse?) {
        onDeleteCommentSuccess(it)
    }

    private fun onReplyStatusUpdated(it: SugarResponse?) {
        onRemoveReplySuccess(it)
    }

    /**
     * Both getComments and getCommentsNew pass requestParams by reference. Later changes to the
     * map before execute runs would be seen by the request.
     */
    private fun getComments(requestParams: Map<String,String>) {
            val httpHandler = object: SugarHttpHandler(this, R.id.layout_comments) {
                override fun execute() {
                    progressBar.visibility = View.VISIBLE
                    commentsViewModel.loadComments(requestParams)
                }
            }
            httpHandler.start(true)

    }

    /**
     * Its result comes back through getRelatedComments and appendMoreComments.
     */
    private fun getCommentsMore(requestParams: Map<String, String>) {
            val httpHandler = object : SugarHttpHandler(this, R.id.layout_comments) {
                override fun execute() {
                    progressBar.visibility = View.VISIBLE
                    commentsViewModel.loadRelatedComments(requestParams)
                }
            }
            httpHandler.start(true)

    }

    /**
     * Its result comes back through getPinnedComments and replaceComments, which replace the whole
     * list.
     */
    private fun getCommentsNew(requestParams: Map<String, String>) {

            val httpHandler = object : SugarHttpHandler(this, R.id.layout_comments) {
                override fun execute() {
                    progressBar.visibility = View.VISIBLE
                    commentsViewModel.loadPinnedComments(requestParams)
                }
            }
            httpHandler.start(true)

    }

    /**
     * Loads the next page when scrolling down reaches the end. For example, with 4 children
     * visible, the first visible at 6 and 10 items in total, 4 + 6 == 10 triggers a load if no
     * fetch is running and this drag has not already loaded.
     */
    private fun attachScrollListener() {

        recycler_view_comments.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //Check for scroll down
                if (dy > 0) {
                    // The layoutManager fields are set in onCreate before the listener is
                    // attached, so the non-null assertions hold.
                    visibleCount = layoutManager!!.childCount
                    totalCount = layoutManager!!.itemCount
                    firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()


                    if (!isFetching && canLoadMore && (visibleCount + firstVisiblePosition == totalCount)) {
                        // Cleared before the request so further scroll events in the same drag do
                        // not fire again, even when nextPage is null and no request is made.
                        canLoadMore = false
                        requestParams["videoId"] = videoId
                        requestParams["customer_id"] = customerId.toString()
                        // Uses the growing commentCount as the limit, for example "10" after the
                        // first page.
                        requestParams["limit"] = commentCount.toString()

                        if (nextPage != null) {
                            requestParams["nextPage"] = nextPage.toString()
                            isFetching = true
                            getCommentsMore(requestParams)
                        }

                    }

                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A new drag allows the next page to be requested again
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canLoadMore = true
                }
            }
        })

    }
    /**
     * Appends the first page to any existing comments and rebuilds the adapter. An empty or
     * missing comment list shows the empty state and hides the RecyclerView.
     */
    private fun appendFetchedComments(response: CommentResponse?) {
        response?.let {
            if (response.resbody?.comments?.isNotEmpty() == true) {

                layout_comments_empty_state.visibility = View.GONE
                recycler_view_comments.visibility = View.VISIBLE
                // The earlier isNotEmpty check returned true only when resbody was non-null, which
                // makes this assertion hold.
                comments.addAll(response.resbody!!.comments)
                nextPage = response.resbody.nextPage
                setupAdapter()
                commentsAdapter?.updateComments(comments)
                commentsAdapter?.notifyDataSetChanged()
                itemCount = commentsAdapter!!.itemCount

                commentCount += 10
            }
            else {
                layout_comments_empty_state.visibility = View.VISIBLE
                recycler_view_comments.visibility = View.GONE
            }
        }

    }

    /**
     * isFetching is cleared even on a null response, so paging is not blocked after an empty
     * reply.
     */
    private fun appendMoreComments(response: CommentResponse?) {
        isFetching = false
        response?.let {
            val isDataAvailable = !response.resbody?.comments.isNullOrEmpty()

            if (isDataAvailable) {
                nextPage = response.resbody!!.nextPage
                // pendingCommentsList holds only this page, so its size gives the inserted range.
                pendingCommentsList.clear()
                pendingCommentsList.addAll(response.resbody.comments)
                comments.addAll(pendingCommentsList)
                if (commentsAdapter == null) setupAdapter()
                commentsAdapter?.updateComments(comments)
                itemCount = commentsAdapter?.itemCount!!
                commentCount += 10
                // The range is taken from the end of the adapter. For example, with 10 old and 5
                // new items, itemCount is 15 and the insert starts at 10 with count 5.
                commentsAdapter!!.notifyItemRangeInserted(itemCount - pendingCommentsList.size, pendingCommentsList.size)
            }
        }
    }


    /**
     * Clears and replaces the list with the fresh first page and rebuilds the adapter.
     * commentCount is still increased by 10, so the next scroll limit keeps growing from its
     * previous value.
     */
    private fun replaceComments(response: CommentResponse?) {
        response?.let {
            if (response.resbody?.comments?.isNotEmpty() == true) {
                layout_comments_empty_state.visibility = View.GONE
                recycler_view_comments.visibility = View.VISIBLE
                comments.clear()
                nextPage = response.resbody!!.nextPage
                comments.addAll(response.resbody.comments)
                setupAdapter()
                commentsAdapter?.updateComments(comments)
                itemCount = commentsAdapter?.itemCount!!

                commentCount += 10
            } else {
                layout_comments_empty_state.visibility = View.VISIBLE
                recycler_view_comments.visibility = View.GONE
            }
        }
    }


    /**
     * No progress bar is set here; the result arrives through addCommentViewModel's response and
     * onCommentAdded.
     */
    private fun addComment(commentRequest: CommentRequest) {
        val httpHandler = object : SugarHttpHandler(this, R.id.layout_comments) {
            override fun execute() {
                addCommentViewModel.addComment(commentRequest)
            }
        }
        httpHandler.start(true)

    }

    private fun deleteComment(commentRequest: DeleteCommentRequest) {
        val httpHandler = object : SugarHttpHandler(this, R.id.layout_comments) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                commentsViewModel.deleteComment(commentRequest)
            }
        }
        httpHandler.start(true)

    }


    /**
     * The result is reported through getReplyResult and showReplyMessage. The list is not reloaded
     * after a reply.
     */
    private fun replyToComment(
        replyTocommentRequest: ReplyToCommentRequest
    ) {
        val httpHandler = object : SugarHttpHandler(this, R.id.layout_comments) {
            override fun execute() {
                commentsViewModel.replyToComment(replyTocommentRequest)
            }
        }
        httpHandler.start(true)

    }


    /**
     * An empty or blank text only shows an error on the input. Otherwise the comment or reply is
     * sent, the box is cleared and the keyboard is hidden.
     */
    private fun submitComment(v: View) {
        val commentText = edittext_comment.text.toString().trim()
        val currentUser = SugarPreferences.getUserObject(this)
        // String?.plus turns a null value into the text "null". With no stored user this gives
        // "null null".
        val customerName = currentUser?.firstName.plus(" ").plus(currentUser?.lastName)
        if (!commentText.isEmpty()) {

            inputlayout_edittext_comment.isErrorEnabled = false
            if (commentMode == "comment") {

                //FIRE ANALYTICS
                AnalyticsTracker3.logCommentEvent(
                    customerName,
                    commentText,
                    "main comment",
                    influencerName,
                    influencerId,
                    reelsTitle,
                    videoId,
                    UserSession.getUserSessionId().toString(),
                    "null",
                    "null",
                    "null"
                )
                // The text goes through CommentRequest with the video id only; the customer is not
                // passed here.
                addComment(CommentRequest(videoId, commentText))

                edittext_comment.setText("")

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edittext_comment.windowToken, 0)
            } else {

                // replyPosition must still index comments; it is set when the reply view is
                // tapped.
                val userSessionId = UserSession.getUserSessionId()
                replyToComment(
                    ReplyToCommentRequest(
                        videoId, userSessionId, comments[replyPosition].commentId, commentText
                    )
                )

                //FIRE ANALYTICS
                AnalyticsTracker3.logCommentEvent(
                    "null",
                    "null",
                    "sub comment",
                    influencerName,
                    influencerId,
                    reelsTitle,
                    videoId,
                    "null",
                    customerName,
                    commentText,
                    UserSession.getUserSessionId().toString()
                )
                edittext_comment.setText("")

                // After a reply, the box goes back to comment mode and the reply banner is hidden,
                // so the next send is a normal comment.
                commentMode = "comment"
                edittext_comment.hint = "Add Comment"
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edittext_comment.windowToken, 0)
                layout_reply.visibility = View.GONE
            }

        } else {
            inputlayout_edittext_comment.error = "Please enter"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Leaves reply mode without sending: resets the banner text, the hint and the mode,
            // and hides the keyboard.
            R.id.imageview_close_reply -> {
                layout_reply.visibility = View.GONE
                textview_reply_to.text = "Replying to "
                edittext_comment.isFocusableInTouchMode = false
                commentMode = "comment"
                edittext_comment.hint = "Add Comment"
                edittext_comment.setText("")
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edittext_comment.windowToken, 0)
            }
            // The tapped view carries the comment and its position as tags. These tags are read
            // here to enter reply mode and open the keyboard on the comment box.
            R.id.textview_reply -> {


                // The casts throw if the tags are missing or of another type.
                val comment = v.getTag(R.string.tag_comment_reply) as Comments
                replyPosition = v.getTag(R.string.tag_comment_reply_position) as Int
                layout_reply.visibility = View.VISIBLE
                textview_reply_to.text = "Replying to ".plus(comment.customerName)
                commentMode = "reply"
                edittext_comment.requestFocus()
                edittext_comment.isFocusableInTouchMode = true
                edittext_comment.hint = "Add reply"
                val replyToName = comment.customerName
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edittext_comment, InputMethodManager.SHOW_IMPLICIT)

            }

        }
    }
}
