/*
 * Writes a product-list reply into the database once a database is handed in: the name, queue,
 * reply and items are captured at creation (create or the constructor) and passed unchanged, with
 * the database, to ProductMaskHelper.updateProductDb on each accept.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import java.util.List;
import java.util.Queue;

public final class DatabaseProductUpdateConsumer implements io.reactivex.functions.Consumer {

    public final String name;

    public final Queue queue;

    public final products.ProductListResponse store;

    public final List items;

    public DatabaseProductUpdateConsumer(String name, Queue queue, products.ProductListResponse store, List items) {
        this.name = name;
        this.queue = queue;
        this.store = store;
        this.items = items;
    }

    public static io.reactivex.functions.Consumer create(String name, Queue queue, products.ProductListResponse store, List items) {
        return new DatabaseProductUpdateConsumer(name, queue, store, items);
    }

    @Override
    public final void accept(Object db) {
        // The Consumer is raw, so the database arrives as Object; anything but an SQLiteDatabase
        // throws ClassCastException here.
        ProductMaskHelper.updateProductDb(name, queue, store, items, (SQLiteDatabase) db);
    }
}
