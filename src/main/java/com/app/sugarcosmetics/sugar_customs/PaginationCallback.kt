package com.app.sugarcosmetics.sugar_customs

import androidx.paging.PageKeyedDataSource

/**
 * The paging work of a list screen: DataSourceFactory's data sources hand every page load to it,
 * and the screen hands it its request input through postValue. It outlives the data sources, so a
 * refresh keeps the input it was given.
 */
abstract class PaginationCallback<Key, Value> {

    abstract fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Key>,
        callback: PageKeyedDataSource.LoadInitialCallback<Key, Value>
    )

    abstract fun loadBefore(
        params: PageKeyedDataSource.LoadParams<Key>,
        callback: PageKeyedDataSource.LoadCallback<Key, Value>
    )

    abstract fun loadAfter(
        params: PageKeyedDataSource.LoadParams<Key>,
        callback: PageKeyedDataSource.LoadCallback<Key, Value>
    )

    abstract fun <Input> postValue(t: Input)
}
