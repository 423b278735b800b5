/*
 * Lets the user pick streaming categories from a two-column grid and posts the picks for the
 * current user. onCreate starts the fetch. Observers on the view model's LiveData then fill the
 * shared categories list, build the adapter on the first success, and react to loading, error
 * bodies and the post result. Done sends an analytics event with the selected names and then
 * submits them. Skip sends its own event and opens streaming home. The isUpdated extra, read once
 * in onCreate, picks which analytics event Done sends and where back leads.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.sugar_streaming.Categories
import com.app.sugarcosmetics.entity.sugar_streaming.PostSelectedCategoriesRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint
import app.collection.ItemSpacingDecoration
import app.session.SugarPreferences
import app.streaming.adapter.StreamingCategoriesAdapter
import app.navigation.Navigator
import toast.ToastHelper
import repository.ApiResult
import session.UserSession
import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.HashSet

@AndroidEntryPoint
class SugarStreamingCategoryActivity : Hilt_SugarStreamingCategoryActivity(), View.OnClickListener {
    private val viewModel: SugarStreamingCategoryViewModel by viewModels()
    private var categoryAdapter: StreamingCategoriesAdapter? = null
    /**
     * The adapter is built around this same list object, so it is cleared and refilled on each
     * successful fetch rather than replaced.
     */
    private val categories = ArrayList<Categories>()
    /**
     * Each submitSelection call rebuilds this list, so picks from an earlier Done press do not
     * linger.
     */
    private val selectedNames = ArrayList<String>()
    private var statusCode: Int? = null
    /**
     * True only when the launching intent carries isUpdated set to true; it stays false when the
     * intent has no extras.
     */
    private var isUpdated : Boolean?=false


    private fun getCategories() {
        // The progress bar is shown here and hidden again by the categories or loading observers
        // registered in onCreate.
        object : SugarHttpHandler(this, R.id.layout_categories) {
            override fun execute() {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                viewModel.fetchCategories()
            }
        }.start(true)
    }

    private fun submitSelection() {
        selectedNames.clear()
        // Selection state is read from the adapter's list. Items whose selected is null or false,
        // or whose name is null, are skipped.
        categoryAdapter?.getCategoriesList()?.forEach {
            if (it.selected == true) {
                it.name?.let { name-> selectedNames.add(name) }
               } }

        // Copying through a HashSet drops repeated names. The resulting order need not match the
        // adapter's order.
        val uniqueSelectedNames = HashSet(selectedNames)
        selectedNames.clear()
        selectedNames.addAll(uniqueSelectedNames)

        // An empty selection shows a toast and sends no request.
        if (selectedNames.isEmpty()) {
            ToastHelper(this).show("Please select categories")
            return
        }

        val userId = UserSession.getUserId()
        // The request carries the session user id and the deduplicated names, and its outcome is
        // handled by the selectedCategoriesResult observer.
        postCategories(PostSelectedCategoriesRequest(userId, selectedNames))
    }
    private fun postCategories(request: PostSelectedCategoriesRequest) {
        object : SugarHttpHandler(this, R.id.layout_categories) {
            override fun execute() {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                viewModel.postSelectedCategories(request)
            }
        }.start(true)
    }

    /**
     * Runs only from the first successful fetch, because the observer checks for a null adapter. A
     * second call would add another spacing decoration.
     */
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view_categories).layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        categoryAdapter = StreamingCategoriesAdapter(
            this, categories, viewModel
        )
        findViewById<RecyclerView>(R.id.recycler_view_categories).adapter = categoryAdapter
        findViewById<RecyclerView>(R.id.recycler_view_categories).addItemDecoration(ItemSpacingDecoration())
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // When the screen was opened to update existing picks, back also opens streaming home
        // after the default back handling.
        if (isUpdated==true){
            Navigator.openSugarStreamingHome(this)
        }
        else{
            finish()

        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_done -> {

                // Builds one string from this activity's list, with each selected name followed by
                // " , ". For example, selecting Makeup and Skincare gives "Makeup , Skincare , ".
                var i =""
                for (name in categories){
                    if (name.selected == true) i += name.name +" , "
                }
                 // The analytics event is sent before submitSelection, so it fires even when the
                 // selection turns out empty and nothing is posted.
                 if(isUpdated==true){
                     AnalyticsTracker2.trackStreamingCategoriesUpdated(i)
                 }
                else{
                     AnalyticsTracker2.trackStreamingCategoriesSelected(i)

                 }
                submitSelection()
            }

            R.id.button_skip -> {
                AnalyticsTracker2.trackStreamingCategoriesSkipped()
                Navigator.openSugarStreamingHome(this)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_category)
        getCategories()
        // isUpdated is read only when extras exist; otherwise it keeps its false default.
        intent?.extras?.let {
            isUpdated = intent?.getBooleanExtra("isUpdated",false)
        }

        viewModel.categories.observe(this) { result ->
            if (result is ApiResult.Success) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                // Categories are replaced, not appended. A null resbody leaves the list as it was.
                result.data?.resbody?.let { resbody ->
                    categories.clear()
                    categories.addAll(resbody.categories)
                }
                // The first successful result builds the adapter around the shared categories list.
                if (categoryAdapter == null) setupRecyclerView()
                categories.toString()
                // updateCategories receives the same list object the adapter was built with.
                categoryAdapter?.updateCategories(categories)
                categoryAdapter?.notifyDataSetChanged()
            } else if (result is ApiResult.Failure) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                ToastHelper(this).show(result.message.toString())
            }
        }
        viewModel.loading.observe(this) { isLoading: Boolean ->
            findViewById<ProgressBar>(R.id.progressBar).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.errorBody.observe(this) { errorBody: ResponseBody? ->
            if ((statusCode == null || statusCode != 200) && errorBody != null) {
                // ResponseBody.string() consumes the body, so it can be read only once. If the
                // body is not JSON with a "message" key, no message is shown.
                try {
                    val jObjError = JSONObject(errorBody.string())
                    ToastHelper(this).show(jObjError.getString("message"))
                } catch (e: Exception) {
                }


            }
        }
        viewModel.selectedCategoriesResult.observe(this) { response: SugarResponse? ->
            response?.let {
                // Only statusId 1 counts as success. It stores that categories are available,
                // shows the message, opens streaming home and closes this screen. Any other status
                // only shows the message and leaves the user on this screen to try again.
                if (it.statusId != null && it.statusId == 1) {
                    SugarPreferences.saveSugarStreamingCategoryAvailable(this,true)
                    ToastHelper(this)
                        .show(it.message.toString())
                    Navigator.openSugarStreamingHome(this)
                    finish()
                } else {
                    ToastHelper(this)
                        .show(it.message.toString())
                }
            }
        }

        // Both buttons route to onClick, which branches on the view id.
        findViewById<AppCompatButton>(R.id.button_done).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.button_skip).setOnClickListener(this)

    }
    override fun onStart() {
        super.onStart()
        // Logs the screen view on every start, including returns from other screens.
        WebEngage.get().analytics().screenNavigated("Sugar Streaming Category Screen")

    }

}
