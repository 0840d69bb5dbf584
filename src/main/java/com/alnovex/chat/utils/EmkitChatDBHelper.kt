package com.alnovex.chat.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.lanmefen.utils.utils.VzCalendar

/**
 * Chat database to store user questions and server answers
 *
 */
class EmkitChatDBHelper(context: Context) : SQLiteOpenHelper(context, EmkitChatDBHelper.DATABASE_NAME, null, 1) {

    /**
     * Creates the chat table
     *
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table " + TABLE_NAME +
                " (ID INTEGER PRIMARY KEY AUTOINCREMENT,USERTIME DATETIME,USERQUESTION TEXT,SERVERTIME TEXT,SERVERRESPONSE TEXT, CALENDARTIME DATETIME)")
    }

    /**
     * Drops the table and creates it again
     *
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version bump wipes the chat history, because the table is dropped and not migrated.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        onCreate(db)
    }

    /**
     * Data inserting into database with all columns
     */
    fun insertData(user_time: String, user_question: String, server_time: String, server_response: String): Boolean {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put(COL_2, user_time)
        contentValues.put(COL_3, user_question)
        contentValues.put(COL_4, server_time)
        contentValues.put(COL_5, server_response)
        // Uses a 12-hour clock with AM/PM, so text order does not match time order; for example
        // "2024-01-01 01:00:00 PM" sorts before "2024-01-01 11:00:00 AM".
        contentValues.put(COL_6, VzCalendar().toString("yyyy-MM-dd hh:mm:ss aa"))
        val result = db.insert(TABLE_NAME, null, contentValues)

        // insert returns -1 on failure and otherwise the new row id.
        return if (result == (-1).toLong()) {
            false
        } else {
            true
        }
    }

    /**
     * Fetched data through rawquery to check and retrive data
     */
    val allData: Cursor
        get() {
            val db = this.writableDatabase
            // The caller owns the returned cursor and must close it.
            val res = db.rawQuery("select * from $TABLE_NAME", null)
            return res
        }

    /**
     * Updates the row with the given ID
     */
    fun updateData(id: String, name: String, surname: String, marks: String): Boolean {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        // Writes the values into ID, USERTIME, USERQUESTION and SERVERTIME, whatever the parameter
        // names say; the result is true even when no row matched.
        contentValues.put(COL_1, id)
        contentValues.put(COL_2, name)
        contentValues.put(COL_3, surname)
        contentValues.put(COL_4, marks)
        db.update(TABLE_NAME, contentValues, "ID = ?", arrayOf(id))
        return true
    }

    /**
     * Deletes the row with the given ID
     */
    fun deleteData(id: String): Int? {
        val db = this.writableDatabase
        return db.delete(TABLE_NAME, "ID = ?", arrayOf(id))
    }


    /**
     * Deletes rows older than the given number of days
     */
    fun removeOlderData(numDays: Int): Int {
        val db = this.writableDatabase
        val s = EmkitChatUtility.convertDateToClearHistory(numDays)
        // The comparison is on text, so it is only correct where the stored and cut-off strings
        // sort the same as the times they stand for.
        return db.delete(TABLE_NAME, "$COL_6 < '$s'", null)
    }
    /**
     * Database, table and column names
     */
    companion object {
        /**
         * The file name is fixed, so every instance of this helper opens the same database.
         */
        val DATABASE_NAME = "emkit_chat_model.db"
        val TABLE_NAME = "emkit_chat_table"
        val COL_1 = "ID"
        val COL_2 = "USERTIME"
        val COL_3 = "USERQUESTION"
        val COL_4 = "SERVERTIME"
        val COL_5 = "SERVERRESPONSE"
        val COL_6 = "CALENDARTIME"
    }
}
