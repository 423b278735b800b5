package com.app.sugarcosmetics.sugar_customs

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

/**
 * Makes a new page-keyed data source each time the list is (re)built, every one passing its loads
 * to the same PaginationCallback. getDataSource is the current one, which a refresh invalidates.
 */
class DataSourceFactory<Key, Value>(private val callback: PaginationCallback<Key, Value>) :
    DataSource.Factory<Key, Value>() {

    private var dataSource: DataSource<Key, Value>? = null

    fun getDataSource(): DataSource<Key, Value>? = dataSource

    override fun create(): DataSource<Key, Value> {
        val source = object : PageKeyedDataSource<Key, Value>() {
            override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Key, Value>) =
                this@DataSourceFactory.callback.loadInitial(params, callback)

            override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, Value>) =
                this@DataSourceFactory.callback.loadBefore(params, callback)

            override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, Value>) =
                this@DataSourceFactory.callback.loadAfter(params, callback)
        }
        dataSource = source
        return source
    }
}
