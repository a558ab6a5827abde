/*
 * Opens the browse-records SQLite database. On first open it creates a browse_records table with
 * an autoincrement id and text columns for goods details. Any upgrade drops the table and
 * recreates it empty, so stored rows are lost.
 */
package com.torrato.youhuiba.common;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteOpenHelperUtils extends SQLiteOpenHelper {
    private static final String dbName = "db_browse_records.db";

    // The name argument is ignored; the helper always opens dbName
    public SqliteOpenHelperUtils(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, dbName, factory, version, errorHandler);
    }

    public SqliteOpenHelperUtils(Context context) {
        // Version 2 means a database stored at version 1 runs onUpgrade once and loses its
        // existing records.
        super(context, dbName, null, 2);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        String createTable = "create table if not exists browse_records(id integer primary key autoincrement,goodsid text,title text,d_title text,pic text,sale_num text,orgprice text,price text,quanprice text,quantime text,quanlink text)";
        db.execSQL(createTable);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table must be dropped first, because "if not exists" in onCreate would otherwise
        // keep the old schema.
        db.execSQL("drop table if exists browse_records");
        onCreate(db);
    }
}
