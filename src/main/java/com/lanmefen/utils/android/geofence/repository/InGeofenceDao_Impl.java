/*
 * Implements InGeofenceDao on a RoomDatabase. The constructor compiles the insert and delete
 * statements once. Each suspend method wraps its work in a Callable and hands it to
 * CoroutinesRoom.execute, which runs it off the caller's thread and resumes the coroutine with the
 * result. Writes and deletes run inside a transaction, and reads turn cursor rows back into
 * VzGeofence objects. The insert's column list and the column names read in getAll must both match
 * the table that VzRoomsDatabase_Impl creates.
 */
package com.lanmefen.utils.android.geofence.repository;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.lanmefen.utils.android.geofence.VzGeofence;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/* Written by hand in the form Room's annotation processor generates (no annotation processing in this build). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InGeofenceDao_Impl implements InGeofenceDao {
  private final RoomDatabase __db;

  // Reused by every insertAll call, which binds one VzGeofence per execution of the same compiled
  // statement.
  private final EntityInsertionAdapter<VzGeofence> __insertionAdapterOfVzGeofence;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InGeofenceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVzGeofence = new EntityInsertionAdapter<VzGeofence>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Bind positions 1 to 6 follow this column list, so reordering the columns needs the same
        // change in bind.
        return "INSERT OR REPLACE INTO `in_geofence` (`id`,`name`,`latitude`,`longitude`,`radius`,`address`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VzGeofence entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindDouble(3, entity.getLatitude());
        statement.bindDouble(4, entity.getLongitude());
        statement.bindDouble(5, entity.getRadius());
        statement.bindString(6, entity.getAddress());
      }
    };
    // One compiled DELETE shared across calls: acquire hands it out, and release returns it so
    // later calls can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM in_geofence";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<? extends VzGeofence> geofences,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The whole list is written in one transaction, so an exception before
        // setTransactionSuccessful rolls back every row.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVzGeofence.insert(geofences);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Released in the outer finally even when the delete throws, so the shared statement is
        // never left held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<? extends VzGeofence>> $completion) {
    final String _sql = "SELECT * FROM in_geofence";
    // Has no bind arguments. The query object comes from Room's pool and goes back through release
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads pass false for the transaction flag, and the cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VzGeofence>>() {
      @Override
      @NonNull
      public List<VzGeofence> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws IllegalArgumentException when a column is missing, so a renamed column fails
          // here instead of yielding blank fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          // Sized from the row count. An empty table returns an empty list, never null.
          final List<VzGeofence> _result = new ArrayList<VzGeofence>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VzGeofence _item;
            _item = new VzGeofence();
            _item.setId(_cursor.getString(_cursorIndexOfId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
            _item.setRadius(_cursor.getFloat(_cursorIndexOfRadius));
            _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor and the pooled query are both released once the list is built, whether or
          // not the mapping threw.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
