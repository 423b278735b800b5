/*
 * Backs the review screens: it forwards posting, updating and rating requests to repositories that
 * are created lazily, and it builds a paged list of approved reviews. loadReviews makes a
 * ReviewDataSource bound to the two status LiveData fields and gives it the request map. It then
 * wraps the data source in a DataSourceFactory and a LivePagedListBuilder, whose LiveData is
 * stored in pagedReviews. refreshReviews later resets the page offset, swaps in a new map and
 * invalidates the current data source so the list reloads. loadReviews must run first: until then
 * pagedReviews and dataSourceFactory are null, and refreshReviews does nothing.
 */
package app.review;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import app.repository.ApprovedReviewRepository;
import app.repository.RatingRepository;
import app.repository.ReviewRepository;
import app.repository.UpdateReviewRepository;

import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse;
import com.app.sugarcosmetics.entity.review.ApprovedReviewResbody;
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse;
import com.app.sugarcosmetics.entity.review.RatingResponse;
import com.app.sugarcosmetics.entity.review.ReviewRequest;
import com.app.sugarcosmetics.entity.review.ReviewResponse;
import com.app.sugarcosmetics.entity.review.TopReview;
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest;
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory;
import com.app.sugarcosmetics.sugar_customs.PaginationCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ReviewViewModel extends ViewModel {
    /**
     * Each repository is built on the first call to its getter and then reused for the life of
     * this ViewModel; LazyKt.lazy without a mode argument synchronizes that first creation.
     */
    public final Lazy reviewRepository = LazyKt.lazy(ReviewRepositoryFactory.INSTANCE);
    public final Lazy updateReviewRepository = LazyKt.lazy(UpdateReviewRepositoryFactory.INSTANCE);
    public final Lazy ratingRepository = LazyKt.lazy(RatingRepositoryFactory.INSTANCE);
    /**
     * Null until loadReviews runs; refreshReviews checks it before reaching the data source.
     */
    public DataSourceFactory<Integer, TopReview> dataSourceFactory;
    /**
     * Replaced by a new LiveData on each loadReviews call, so an observer of an older value won't
     * see the new list.
     */
    public LiveData<PagedList<TopReview>> pagedReviews;
    public final Lazy reviewListRepository = LazyKt.lazy(ReviewListRepositoryFactory.INSTANCE);
    /**
     * Receives the loading and result states of first-page loads, while reviewActionLiveData gets
     * those of later pages; both objects are shared with each ReviewDataSource made here.
     */
    public MutableLiveData<ApprovedReviewResponse> reviewsLiveData = new MutableLiveData<>();
    public MutableLiveData<ApprovedReviewResponse> reviewActionLiveData = new MutableLiveData<>();
    /**
     * The ReviewDataSource from the latest loadReviews call; refreshReviews reaches it here to
     * reset its offset and its request map.
     */
    public ReviewDataSource dataSourceCallback;

    public final ReviewRepository getReviewRepository() {
        return (ReviewRepository) this.reviewRepository.getValue();
    }

    public final UpdateReviewRepository getUpdateReviewRepository() {
        return (UpdateReviewRepository) this.updateReviewRepository.getValue();
    }

    public final RatingRepository getRatingRepository() {
        return (RatingRepository) this.ratingRepository.getValue();
    }

    public final MutableLiveData<ApprovedReviewResponse> getReviewsLiveData() {
        return this.reviewsLiveData;
    }

    public final MutableLiveData<ApprovedReviewResponse> getReviewActionLiveData() {
        return this.reviewActionLiveData;
    }

    public final ReviewDataSource getDataSourceCallback() {
        return this.dataSourceCallback;
    }

    public final LiveData<RatingResponse> fetchRating(Map<String, String> map) {
        return getRatingRepository().request(map);
    }

    public final LiveData<PagedList<TopReview>> getPagedReviews() {
        return this.pagedReviews;
    }

    /**
     * A null map leaves all paging state untouched. The map must be a HashMap, since postValue
     * casts it, and it is kept by reference: loads later write limit and offset into the caller's
     * own map.
     */
    public final void loadReviews(Map<String, String> map) {
        if (map != null) {
            ReviewDataSource reviewDataSource = new ReviewDataSource(this.reviewsLiveData, this.reviewActionLiveData);
            this.dataSourceCallback = reviewDataSource;
            reviewDataSource.postValue(map);
            ReviewDataSource reviewDataSource2 = this.dataSourceCallback;
            this.dataSourceFactory = new DataSourceFactory<>(reviewDataSource2);
            // Asks for pages of 20 and starts the next load within 5 items of the end; loadInitial
            // ignores the size hint and always sends its own limit of 20.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(20)
                    .setInitialLoadSizeHint(20)
                    .setPrefetchDistance(5)
                    .setEnablePlaceholders(false)
                    .build();
            DataSourceFactory<Integer, TopReview> dataSourceFactory = this.dataSourceFactory;
            // The built LiveData creates a data source through the factory once it is observed,
            // and creates one again after each invalidation.
            LivePagedListBuilder<Integer, TopReview> pagedListBuilder = new LivePagedListBuilder<>(dataSourceFactory, config);
            this.pagedReviews = pagedListBuilder.build();
        }
    }

    /**
     * Does nothing for a null map, and skips the reset until loadReviews has created the factory
     * and it reports a data source.
     */
    public final void refreshReviews(Map<String, String> map) {
        if (map != null) {
            DataSourceFactory<Integer, TopReview> dataSourceFactory = this.dataSourceFactory;
            DataSource dataSource = dataSourceFactory != null ? dataSourceFactory.getDataSource() : null;
            if (dataSource != null) {
                // Reset the offset and hand the new request to the callback before invalidate() below:
                // the invalidation starts the next initial load on the paging thread at once, which can
                // read them before an invalidated callback added after the list builder's own has run.
                ReviewDataSource dataSourceCallback = getDataSourceCallback();
                if (dataSourceCallback != null) {
                    dataSourceCallback.setPageOffset(0);
                }
                ReviewDataSource dataSourceCallback2 = getDataSourceCallback();
                if (dataSourceCallback2 != null) {
                    dataSourceCallback2.postValue(map);
                }
            }
            DataSourceFactory<Integer, TopReview> dataSourceFactory2 = this.dataSourceFactory;
            DataSource dataSource2 = dataSourceFactory2 != null ? dataSourceFactory2.getDataSource() : null;
            // Invalidating makes the LiveData from loadReviews ask the factory for a source again
            // and load its first page.
            if (dataSource2 != null) {
                dataSource2.invalidate();
            }
        }
    }

    /**
     * Loads approved reviews page by page for the paging library. First-page states go to
     * reviewsLiveData and later-page states go to reviewActionLiveData.
     */
    public static final class ReviewDataSource extends PaginationCallback<Integer, TopReview> {
        /**
         * Sent as the limit of every request, fixed at 20 whatever the PagedList config asks for.
         */
        public final int pageSize;
        public ApprovedReviewRepository repository;
        /**
         * This is the caller's map itself, not a copy: loadInitial adds limit and offset to it and
         * loadAfter rewrites offset. While it is null, neither load sends a request or delivers a
         * page.
         */
        public HashMap<String, String> requestParams;
        public final MutableLiveData<ApprovedReviewResponse> reviewActionLiveData;
        /**
         * A fresh empty response is made for each load and posted with LOADING status before the
         * request, so observers can show progress.
         */
        public ApprovedReviewResponse placeholderResponse;
        public MutableLiveData<ApprovedReviewResponse> reviewsLiveData;
        /**
         * Starts at 0 and is reset to 0 by refreshReviews. loadInitial sends it, then stores and
         * passes on value + 1 as the next key.
         */
        public int pageOffset;

        public ReviewDataSource(MutableLiveData<ApprovedReviewResponse> reviewsLiveData, MutableLiveData<ApprovedReviewResponse> reviewActionLiveData) {
            this.reviewsLiveData = reviewsLiveData;
            this.reviewActionLiveData = reviewActionLiveData;
            this.pageSize = 20;
        }

        /**
         * postValue lets this run on the paging background thread. If the result is posted before
         * the main thread runs, LiveData delivers only the latest pending value, so observers may
         * never see LOADING.
         */
        public final void postLoading(ApprovedReviewResponse approvedReviewResponse) {
            if (approvedReviewResponse != null) {
                approvedReviewResponse.setStatusForUI(Constants.Status.LOADING);
            }
            MutableLiveData<ApprovedReviewResponse> liveData = this.reviewsLiveData;
            if (liveData != null) {
                liveData.postValue(approvedReviewResponse);
            }
        }

        public final void postLoadingAction(ApprovedReviewResponse approvedReviewResponse) {
            if (approvedReviewResponse != null) {
                approvedReviewResponse.setStatusForUI(Constants.Status.LOADING);
            }
            MutableLiveData<ApprovedReviewResponse> liveData = this.reviewActionLiveData;
            if (liveData != null) {
                liveData.postValue(approvedReviewResponse);
            }
        }

        /**
         * Maps the response's statusId to a UI status: SUCCESS gives SUCCESS and FAILED gives
         * FAILED, while a null or other id leaves the UI status unchanged. A null response is
         * still posted as null.
         */
        public final void postResult(ApprovedReviewResponse approvedReviewResponse) {
            if (approvedReviewResponse != null) {
                Integer statusId = approvedReviewResponse.getStatusId();
                Constants.ResponseStatus responseStatus = Constants.ResponseStatus.INSTANCE;
                if (statusId != null && statusId == responseStatus.getSUCCESS()) {
                    approvedReviewResponse.setStatusForUI(Constants.Status.SUCCESS);
                } else if (statusId != null && statusId == responseStatus.getFAILED()) {
                    approvedReviewResponse.setStatusForUI(Constants.Status.FAILED);
                }
            }
            MutableLiveData<ApprovedReviewResponse> liveData = this.reviewsLiveData;
            if (liveData != null) {
                liveData.postValue(approvedReviewResponse);
            }
        }

        /**
         * Applies the same mapping as postResult, but posts to reviewActionLiveData, which follows
         * later-page loads.
         */
        public final void postResultAction(ApprovedReviewResponse approvedReviewResponse) {
            if (approvedReviewResponse != null) {
                Integer statusId = approvedReviewResponse.getStatusId();
                Constants.ResponseStatus responseStatus = Constants.ResponseStatus.INSTANCE;
                if (statusId != null && statusId == responseStatus.getSUCCESS()) {
                    approvedReviewResponse.setStatusForUI(Constants.Status.SUCCESS);
                } else if (statusId != null && statusId == responseStatus.getFAILED()) {
                    approvedReviewResponse.setStatusForUI(Constants.Status.FAILED);
                }
            }
            MutableLiveData<ApprovedReviewResponse> liveData = this.reviewActionLiveData;
            if (liveData != null) {
                liveData.postValue(approvedReviewResponse);
            }
        }

        /**
         * refreshReviews sets this to 0 before invalidating, so the next loadInitial sends
         * offset=0.
         */
        public final void setPageOffset(int i) {
            this.pageOffset = i;
        }

        @Override
        public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, TopReview> callback) {
            ArrayList<TopReview> reviews;
            this.repository = new ApprovedReviewRepository();
            this.placeholderResponse = new ApprovedReviewResponse();
            postLoading(this.placeholderResponse);
            ApprovedReviewResponse approvedReviewResponse = null;
            // Without a map, nothing is requested and onResult is never called, so the list gets
            // no first page even though LOADING was posted.
            if (this.requestParams != null) {
                HashMap<String, String> map = this.requestParams;
                if (map != null) {
                    // limit stays in the map afterwards, so loadAfter only has to rewrite offset.
                    map.put("limit", String.valueOf(this.pageSize));
                }
                HashMap<String, String> map2 = this.requestParams;
                if (map2 != null) {
                    map2.put("offset", String.valueOf(this.pageOffset));
                }
                ApprovedReviewRepository repository = this.repository;
                if (repository != null) {
                    // requestWithOutReactive returns the response directly, so this load waits for
                    // that call before going on.
                    approvedReviewResponse = repository.requestWithOutReactive(this.requestParams);
                }
                if (approvedReviewResponse != null) {
                    ApprovedReviewResbody resbody = approvedReviewResponse.getResbody();
                    reviews = resbody != null ? resbody.getReviews() : null;
                } else {
                    reviews = null;
                }
                // Posted before any page is delivered, even for a null response, so observers
                // learn of a request that yields no reviews.
                postResult(approvedReviewResponse);
                if (reviews != null) {
                    // A null previous key means loadBefore is never asked for. Example: offset 0
                    // sends offset=0, then pageOffset becomes 1 and 1 is the next key.
                    callback.onResult(reviews, null, ++this.pageOffset);
                }
            }
        }

        /**
         * Stores the map for the next load; because of the cast, any input that is not a HashMap
         * throws ClassCastException here.
         */
        @Override
        public <Input> void postValue(Input input) {
            this.requestParams = (HashMap<String, String>) input;
        }

        @Override
        public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, TopReview> callback) {
            ArrayList<TopReview> reviews;
            System.out.println("Params : " + params.key);
            this.repository = new ApprovedReviewRepository();
            this.placeholderResponse = new ApprovedReviewResponse();
            postLoadingAction(this.placeholderResponse);
            ApprovedReviewResponse approvedReviewResponse = null;
            if (this.requestParams != null) {
                HashMap<String, String> map = this.requestParams;
                if (map != null) {
                    map.put("offset", String.valueOf(params.key));
                }
                ApprovedReviewRepository repository = this.repository;
                if (repository != null) {
                    approvedReviewResponse = repository.requestWithOutReactive(this.requestParams);
                }
                // The status is posted first; a null response or a missing review list means
                // onResult is not called and no page is added.
                postResultAction(approvedReviewResponse);
                if (approvedReviewResponse != null) {
                    ApprovedReviewResbody resbody = approvedReviewResponse.getResbody();
                    reviews = resbody != null ? resbody.getReviews() : null;
                } else {
                    reviews = null;
                }
                if (reviews != null) {
                    // With key 1 this delivers the second page and passes 2 as the key for the
                    // page after it.
                    callback.onResult(reviews, params.key + 1);
                }
            }
        }

        @Override
        public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, TopReview> callback) {
        }
    }

    /**
     * Delegates to the lazily built ReviewRepository and returns its LiveData; nothing is cached
     * here.
     */
    public final SugarNetworkLiveData<ReviewResponse> postReview(ReviewRequest reviewRequest) {
        return getReviewRepository().request(reviewRequest);
    }

    public final SugarNetworkLiveData<CustomerOrderRatingResponse> updateReview(UpdateReviewRequest updateReviewRequest) {
        return getUpdateReviewRepository().request(updateReviewRequest);
    }
}
