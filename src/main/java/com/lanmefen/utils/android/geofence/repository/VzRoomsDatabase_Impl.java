/*
 * Supplies Room's machinery for VzRoomsDatabase. Room calls createOpenHelper and
 * createInvalidationTracker when it initialises. The open helper's delegate then creates the
 * tables on first open, checks the stored identity hash and the schema on later opens, and sets
 * mDatabase in onOpen. TABLES drives creating, dropping, validating, tracking and clearing, so a
 * name added there is covered by all five. The DAOs are built lazily.
 */
package com.lanmefen.utils.android.geofence.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/* Written by hand in the form Room's annotation processor generates (no annotation processing in this build). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VzRoomsDatabase_Impl extends VzRoomsDatabase {
  private static final String[] TABLES = {"geofence", "in_geofence"};

  private volatile GeofenceDao _geofenceDao;

  private volatile InGeofenceDao _inGeofenceDao;

  // The table name is placed inside backticks. Every column is NOT NULL and id is the primary key,
  // so a second row with the same id conflicts.
  private static String createTable(final String table) {
    return "CREATE TABLE IF NOT EXISTS `" + table + "` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` REAL NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`id`))";
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String _table : TABLES) {
          db.execSQL(createTable(_table));
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Keep this value equal to the identity hash passed to RoomOpenHelper below, because on
        // every open Room compares the stored value with it and refuses to open on a mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c2d0b8a3e4f5a9b7c1d2e3f4a5b6c')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // These are the callbacks registered on the database builder, and they hear of the drop
        // only after both tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables has built the tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set first so the database counts as open before the invalidation tracker and the
        // callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected layout is rebuilt for each table because both tables use identical columns
        // and differ only in name.
        for (String _table : TABLES) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(6);
          _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columns.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columns.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columns.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columns.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final TableInfo _info = new TableInfo(_table, _columns,
              new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          // Reads the live table from the database. A missing table, or a changed column type,
          // nullability or key, makes the comparison fail.
          final TableInfo _existing = TableInfo.read(db, _table);
          if (!_info.equals(_existing)) {
            // A false result makes Room abort the open, with this Expected/Found text in its
            // message. The first table that differs ends the check.
            return new RoomOpenHelper.ValidationResult(false, _table + "(com.lanmefen.utils.android.geofence.VzGeofence).\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c2d0b8a3e4f5a9b7c1d2e3f4a5b6c", "a3c5e7f9b1d3f5a7c9e1b3d5f7a9c1e3");
    // config.name is the file name given to Room.databaseBuilder, and the open helper factory also
    // comes from the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables and no views, so only the two real tables are tracked for
    // change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so both tables empty together or not at all.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint writes the deletes into the main
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GeofenceDao.class, GeofenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InGeofenceDao.class, InGeofenceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this set and the list below stay empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public GeofenceDao geofenceDao() {
    if (_geofenceDao != null) {
      return _geofenceDao;
    } else {
      // A second null check under the lock means that threads racing past the first check build
      // only one DAO.
      synchronized(this) {
        if(_geofenceDao == null) {
          _geofenceDao = new GeofenceDao_Impl(this);
        }
        return _geofenceDao;
      }
    }
  }

  @Override
  public InGeofenceDao inGeofenceDao() {
    if (_inGeofenceDao != null) {
      return _inGeofenceDao;
    } else {
      synchronized(this) {
        if(_inGeofenceDao == null) {
          _inGeofenceDao = new InGeofenceDao_Impl(this);
        }
        return _inGeofenceDao;
      }
    }
  }
}
