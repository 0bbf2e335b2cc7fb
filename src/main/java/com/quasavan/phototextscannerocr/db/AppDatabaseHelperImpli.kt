/*
 * Opens a version-1 SQLite database with one history table of image and text columns, and inserts
 * scanned pairs into it as deferred RxJava work.
 */
package com.quasavan.phototextscannerocr.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.reactivex.Completable

class AppDatabaseHelperImpli(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE_NAME (id INTEGER PRIMARY KEY AUTOINCREMENT, image TEXT, text TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Nothing is written until the Completable is subscribed, and the insert runs on the
     * subscriber's thread; insertOrThrow turns a failed insert into onError rather than a silent
     * -1.
     */
    fun insertData(entity: DataEntity): Completable = Completable.fromAction {
        val values = ContentValues()
        values.put("image", entity.image)
        values.put("text", entity.text)
        writableDatabase.insertOrThrow(TABLE_NAME, null, values)
    }

    companion object {
        const val DATABASE_NAME = "phototextscanner.db"
        const val TABLE_NAME = "history"
    }
}
