/*
 * Backs the search screen by forwarding the notify, empty-search, post, delete and update requests
 * to lazily created request objects, each of which returns LiveData. Paged search results come
 * from a single SearchPageCallback that holds the current Query and is handed to
 * DataSourceFactory. startSearch builds the callback, the factory and pagedResults once, and
 * invalidateWithQuery swaps the query and reloads. Each page load posts a LOADING response to
 * searchResults and, when a query is set, the SUCCESS response, so observers get a status
 * alongside the paged list.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import app.collection.NotifyProductResource
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.search.EmptySearchBody
import com.app.sugarcosmetics.entity.search.EmptySearchResponse
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class SearchViewModel : ViewModel() {

    // region Properties
    private val notifyRepository by lazy { NotifyProductResource() }
    /**
     * by lazy builds each request object on first use, so a request that is never made never
     * creates one.
     */
    private val updateRepository by lazy { UserSearchLiveRequest() }
    private val postRepository by lazy { PostSearchLiveRequest() }
    private val deleteRepository by lazy { DeleteSearchLiveRequest() }
    private val emptySearchRepository by lazy { EmptySearchLiveRequest() }

    /**
     * This and pagedResults stay null until startSearch runs with a non-null query; before then
     * invalidateWithQuery only stores the query.
     */
    var dataSourceFactory: DataSourceFactory<Int, Results>? = null
    val searchResults = MutableLiveData<SearchResponse>()
    val updateResults = MutableLiveData<UpdateSearchResponse>()
    var pagedResults: LiveData<PagedList<Results>>? = null
    var pageCallback: SearchPageCallback? = null
        private set

    /**
     * pageCallback can be set only inside this class, and a non-null value is what marks the
     * search as started.
     */
    val isSearchStarted: Boolean
        get() = pageCallback != null
    // endregion

    // region Public Methods ===========================================================================
    fun requestNotifyProduct(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyRepository.request(notifyProduct)
    }

    fun requestEmptySearch(request: EmptySearchBody): LiveData<EmptySearchResponse> {
        return emptySearchRepository.request(request)
    }

    fun requestDeleteSearch(): LiveData<DeleteSearchResponse> {
        return deleteRepository.request(SugarRequest())
    }

    fun requestPostSearch(request: PostSearchRequest): LiveData<PostSearchResponse> {
        return postRepository.request(request)
    }

    fun requestUpdateSearch(): LiveData<UpdateSearchResponse> {
        return updateRepository.request(SugarRequest())
    }

    fun startSearch(query: Query?) {
        try {
            // ======================================================================== //
            if (query != null && isSearchStarted.not()) {

                pageCallback = SearchPageCallback(searchResults)
                // The query is stored before the factory and paged list exist, so the first
                // loadInitial already sees it.
                pageCallback?.postValue(query)
                // Initializing data source factory and...
                dataSourceFactory = DataSourceFactory(pageCallback!!)
                // Creating paged list with data source factory and
                // it's configuration.
                val config = PagedList.Config.Builder()
                    .setPageSize(20)
                    .setInitialLoadSizeHint(20)
                    .setPrefetchDistance(5)
                    .setEnablePlaceholders(false)
                    .build()
                // Pages of 20 match pageSize in SearchPageCallback, and the next page is fetched
                // once an item within 5 of the loaded end is accessed. With placeholders off, the
                // list size is just the number of items loaded.
                pagedResults = LivePagedListBuilder(dataSourceFactory!!, config).build()
            }
            // ======================================================================== //
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun invalidateWithQuery(query: Query?) {
        if (query == null) return
        // The new query is stored before invalidate(): the invalidation starts the next data
        // source's load on the paging thread at once, which can read the query before an
        // invalidated callback added after the list builder's own has run.
        pageCallback?.postValue(query)
        dataSourceFactory?.getDataSource()?.invalidate()
    }

    // endregion

    class SearchPageCallback(private val results: MutableLiveData<SearchResponse>) :
        PaginationCallback<Int, Results>() {
        /**
         * Both are replaced with fresh objects at the start of every load.
         */
        var repository: SearchQueryRequest? = null
        var lastResponse: SearchResponse? = null
        private val pageSize = 20
        var query: Query? = null

        private fun postLoading(response: SearchResponse?) {
            // apply sets the status on the same response object and passes it on; a null response
            // posts null.
            results.postValue(response?.apply {
                this.statusForUI = Constants.Status.LOADING
            })
        }

        private fun postSuccess(response: SearchResponse?) {
            results.postValue(response?.apply {
                this.statusForUI = Constants.Status.SUCCESS
            })
        }

        override fun <Input> postValue(data: Input) {
            // Only the query is stored and nothing is posted; any input that is not a Query makes
            // the cast throw ClassCastException.
            query = data as Query
        }

        /**
         * The first page is requested from this offset, and later keys count on from it.
         */
        var skip = 0
        override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int, Results>
        ) {
            try {
                repository = SearchQueryRequest()
                lastResponse = SearchResponse()
                // LOADING is posted on an empty SearchResponse before the request, so observers
                // can show progress while it runs.
                lastResponse?.also(::postLoading)
                if (query != null) {
                    // Update query's pagination data....
                    query?.count = pageSize
                    query?.skip = skip
                    // Request new results...
                    val response = repository?.requestWithOutReactive(query as Query)
                    val items = response?.results
                    // Total count of items that we have loaded so far. (Like data size)
                    postSuccess(response)
                    // The next key is the offset after this page: with skip 0 and 20 results it is
                    // 20, which loadAfter later receives as params.key. A null previous key means
                    // no earlier page exists, and a null result list skips onResult entirely.
                    items?.also { callback.onResult(it, null, skip + it.size) }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        /**
         * Pages are only appended; a load before the first page does nothing.
         */
        override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Results>
        ) {
            //Nop
        }

        override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Results>
        ) {
            repository = SearchQueryRequest()
            lastResponse = SearchResponse()
            lastResponse?.also(::postLoading)
            if (query != null) {
                // The previous page's key becomes the offset, so key 20 with a count of 20 asks
                // for items 20 to 39.
                query?.skip = params.key
                // Request new results with new skip...
                val response = repository?.requestWithOutReactive(query!!)
                val items = response?.results
                postSuccess(response)
                // Key 20 plus 20 results gives 40 as the next key.
                items?.also { callback.onResult(it, params.key + it.size) }
            }
        }
    }
}
