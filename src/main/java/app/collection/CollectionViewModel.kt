/*
 * Supplies LiveData from lazily built request objects for URL redirects, bulk buy, subcategories
 * and notify-me calls, and builds a paged list of collection results. initPagedList puts a
 * callback holding the current input into a DataSourceFactory and a LivePagedListBuilder.
 * refreshCollection replaces that input and invalidates the current data source so paging loads
 * again. The callback fetches each page synchronously and posts a loading marker and then the
 * page's response to collectionResponse. refreshCollection does nothing until initPagedList has
 * run with a non-null input, because the callback and factory are null before that.
 */
package app.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.CollectionSubCategory
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url

class CollectionViewModel : ViewModel() {
    /**
     * lazy builds each repository only on first use, so screens that never call, say, notifyMe
     * never create its request object.
     */
    val collectionSubCategoryRepository: SubCategoryRequest by lazy { SubCategoryRequest() }

    val bulkBuyRepository: BulkBuyRequest by lazy { BulkBuyRequest() }
    val notifyRepository: NotifyProductResource by lazy { NotifyProductResource() }
    val redirectRepository: RedirectUrlRequest by lazy { RedirectUrlRequest() }

    /** Resolves a promo URL to the type and handle of what it opens. */
    fun couponCode(url: Url): LiveData<RedirectDTO> {
        return redirectRepository.request(url)
    }

    fun bulkBuy(bulkBuyProductList: ArrayList<SingleBulkBuyProduct>): LiveData<SugarResponse> {
        return bulkBuyRepository.request(bulkBuyProductList)
    }

    fun loadSubCategory(request: String): LiveData<CollectionSubCategory> {
        return collectionSubCategoryRepository.request(request)
    }

    var loading = MutableLiveData<Boolean>(false)

    /**
     * The callback posts into this same object, so observers of collectionResponse see both the
     * loading marker and each page's final response.
     */
    private var collectionResponseLiveData: MutableLiveData<CollectionResponse> = MutableLiveData<CollectionResponse>()

    val collectionResponse: MutableLiveData<CollectionResponse> get() = collectionResponseLiveData

    /**
     * These stay null until initPagedList gets a non-null input; pagedList is the LiveData the UI
     * observes.
     */
    var dataSourceFactory: DataSourceFactory<Int, Result>? = null

    var paginationCallback: CollectionDataSourceCallback? = null
    var pagedList: LiveData<PagedList<Result>>? = null

    /**
     * A null input leaves every field as it was. Each non-null call replaces the callback, factory
     * and pagedList, so observers have to switch to the new pagedList.
     */
    fun initPagedList(input: CollectionInput?) {
        if (input != null) {
            paginationCallback = CollectionDataSourceCallback(collectionResponseLiveData)
            paginationCallback?.postValue(input)

            dataSourceFactory = DataSourceFactory(paginationCallback!!)
            // Paging config
            val pagedListConfig =
                PagedList.Config.Builder()
                    .setPageSize(20)
                    .setInitialLoadSizeHint(20)
                    .setPrefetchDistance(5)
                    .setEnablePlaceholders(false)
                    .build()

            // The page size and initial hint of 20 match the callback's pageSize. Prefetch
            // distance 5 asks for the next page once the user is within five items of the end.
            // Placeholders are off because no total count is given.
            pagedList = LivePagedListBuilder(dataSourceFactory!!, pagedListConfig)
                .build()
        }
    }

    fun refreshCollection(input: CollectionInput?) {
        if (input != null) {
            // The new input is stored before invalidate(): the invalidation starts the next data
            // source's load on the paging thread at once, which can read the input before an
            // invalidated callback added after the list builder's own has run.
            paginationCallback?.postValue(input)
            // Invalidation makes the paged list ask the factory for a new data source, and its
            // loadInitial reads the input stored just above.
            dataSourceFactory?.getDataSource()?.invalidate()
        }
    }

    /**
     * All loads share this one object's state. The input is the caller's CollectionInput and is
     * mutated in place, and skip is never changed in this class, so each initial load starts at
     * offset 0.
     */
    class CollectionDataSourceCallback(val responseLiveData: MutableLiveData<CollectionResponse>?) :
        PaginationCallback<Int, Result>() {
        var repository: CollectionRequest? = null
        var lastResponse: CollectionResponse? = null
        var skip: Int = 0
        val pageSize: Int = 20
        var input: CollectionInput? = null

        override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int, Result>,
        ) {
            repository = CollectionRequest()

            // Post loading state before the request
            lastResponse = CollectionResponse()
            // The empty response marked LOADING lets observers show progress before the blocking
            // request returns.
            postLoading(lastResponse)

            // With no input, onResult is never called, so the initial load does not complete and
            // the list stays empty.
            if (input != null) {
                input?.count = pageSize
                input?.skip = skip
                val response = repository?.requestWithOutReactive(input!!)
                var collectionList = response?.resbody?.result

                //skip testing if response is null
                val needWishTest = response?.resbody?.is_filter_applied == false

                //Do wish testing so can put item on 'n' position
                if (needWishTest) {
                    // A placeholder item is inserted only when no filter is applied and the list
                    // has more than twice skip_rows items. For example, with skip_rows 5 and 20
                    // items, 20 > 10, so the marker goes in at index 10 and the list has 21 items.
                    if (response?.resbody?.scrolling_filter?.skip_rows != null &&
                        collectionList!!.size > (response.resbody?.scrolling_filter?.skip_rows!! * 2)
                    ) {
                        if (response.resbody != null && response.resbody?.scrolling_filter != null
                            && response.resbody?.scrolling_filter?.skip_rows != null
                        ) {
                            //Add instant wish item
                            collectionList.add(
                                response.resbody?.scrolling_filter?.skip_rows!! * 2,
                                Result(isInstantWish = true)
                            )
                        }
                    }
                }
                // The response is posted before paging receives the items, and it is posted even
                // when it is null.
                postResponse(response)
                if (collectionList != null) {
                    // The next key is skip plus the number of real items passed, e.g. 0 + 20 = 20.
                    callback.onResult(collectionList!!, null, skip + collectionList!!.count { it.isInstantWish != true })
                }
            }
        }

        /**
         * Paging never calls this, because loadInitial passes a null previous key, so the list
         * only grows forward.
         */
        override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Result>,
        ) {

        }

        override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Result>,
        ) {
            repository = CollectionRequest()

            // Post loading state before the request
            lastResponse = CollectionResponse()
            postLoading(lastResponse)

            if (input != null) {
                // params.key is the offset returned by the previous onResult.
                input?.skip = params.key
                val response = repository?.requestWithOutReactive(input!!)
                var collectionList = response?.resbody?.result
                postResponse(response)
                if (collectionList != null) {
                    // The next key is key plus the number of items, for example 20 + 20 = 40. No
                    // marker is inserted here, so no items are excluded from the count. A null
                    // list means onResult is not called and loading stops.
                    callback.onResult(collectionList!!, params.key + collectionList!!.size)
                }
            }
        }

        override fun <Input> postValue(t: Input) {
            // Any other type throws ClassCastException. The reference is kept, and later loads
            // write count and skip into it.
            input = t as CollectionInput
        }

        fun postLoading(response: CollectionResponse?) {
            response?.statusForUI = Constants.Status.LOADING
            // postValue delivers on the main thread. If the final response is posted before that
            // delivery runs, observers may see only the response and miss the loading marker.
            responseLiveData?.postValue(response)
        }

        fun postResponse(response: CollectionResponse?) {
            // A null response, or a status other than SUCCESS or FAILED, leaves statusForUI
            // unchanged, but the response is still posted.
            when (response?.statusId) {
                Constants.ResponseStatus.SUCCESS -> {
                    response?.statusForUI = Constants.Status.SUCCESS
                }
                Constants.ResponseStatus.FAILED -> {
                    response?.statusForUI = Constants.Status.FAILED
                }
            }
            responseLiveData?.postValue(response)
        }
    }

    fun notifyMe(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyRepository.request(notifyProduct)
    }

}
