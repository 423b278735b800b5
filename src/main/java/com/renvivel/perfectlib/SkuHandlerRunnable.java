/*
 * Runnable that calls SkuHandler.insertAll with the list and database captured at construction.
 * The same list and database object are reused on every run.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class SkuHandlerRunnable implements Runnable{
public final List list;
public final SQLiteDatabase database;
public static Runnable create( final List list,  final SQLiteDatabase database){
return new SkuHandlerRunnable(list, database);
}
public SkuHandlerRunnable( final List list,  final SQLiteDatabase database){
this.list=list;
this.database=database;

}
@Override
public  final void run(){
SkuHandler.insertAll(this.list, this.database);
}
}
