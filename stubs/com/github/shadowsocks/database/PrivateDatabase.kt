// Stand-in for the core library's profile database: one SQLite table.
package com.github.shadowsocks.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.github.shadowsocks.Core

/**
 * In this stub a profile has only an id and a name; the library's Profile holds full server
 * settings.
 */
class Profile(val id: Long, val formattedName: String)

class ProfileDao(context: Context) : SQLiteOpenHelper(context, "profile.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE Profile (id INTEGER PRIMARY KEY, name TEXT)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun listAllMy() = use { _ ->
        readableDatabase.rawQuery("SELECT id, name FROM Profile", null).use {
            List(it.count) { _ -> it.moveToNext(); Profile(it.getLong(0), it.getString(1)) }
        }
    }
}

object PrivateDatabase {
    val profileDao get() = ProfileDao(Core.app)
}
