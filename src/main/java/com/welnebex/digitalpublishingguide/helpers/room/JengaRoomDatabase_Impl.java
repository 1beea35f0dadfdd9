/*
 * Supplies the Room plumbing for a local SQLite database of eight tables (downloads, magazine
 * statuses, store issues and their paging info, user issue and subscription purchases, store
 * settings and store subscriptions). Room asks createOpenHelper for a SupportSQLiteOpenHelper
 * whose callback creates the tables on a new file, checks the schema after migrations, and stores
 * the open connection when the file opens. createInvalidationTracker names the same eight tables
 * so queries can be told when they change. clearAllTables empties them all in one transaction, and
 * jengaDao lazily creates the single data access object over this database.
 */
package com.welnebex.digitalpublishingguide.helpers.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class; every table name it uses must agree across createAllTables,
 * dropAllTables, validateMigration, createInvalidationTracker and clearAllTables, or the helpers
 * will disagree about the schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JengaRoomDatabase_Impl extends JengaRoomDatabase {
  // Holds the lazily built DAO; volatile so a thread that skips the lock in jengaDao still sees a
  // fully constructed object written by another thread.
  private volatile JengaDao _jengaDao;

  // Called by Room once while the database is built; the returned helper opens the file lazily, so
  // none of the callback methods below run until the first connection is requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate's argument 1 is the schema version; the two hash strings at the end are
    // compared by RoomOpenHelper with the value kept in room_master_table to detect a schema that
    // does not match this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Here the primary key is downloadId rather than id, and id may be null, so two rows can
        // share an id but never a downloadId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloading` (`id` TEXT, `downloadId` INTEGER NOT NULL, `downloadProgress` INTEGER NOT NULL, PRIMARY KEY(`downloadId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `magazinestatuses` (`id` TEXT NOT NULL, `productId` TEXT, `downloadId` INTEGER NOT NULL, `zipFile` TEXT, `pathFile` TEXT, `downloadProgress` INTEGER NOT NULL, `fullStatusDownload` INTEGER NOT NULL, `previewStatusDownload` INTEGER NOT NULL, `buyStatus` INTEGER NOT NULL, `title` TEXT, PRIMARY KEY(`id`))");
        // hasDemo, width and height are INTEGER columns without NOT NULL, so these fields can be
        // stored as null, unlike the flag and counter columns in the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `storeissues` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `hasDemo` INTEGER, `publishedAt` TEXT, `price` TEXT, `productId` TEXT, `fileName` TEXT, `width` INTEGER, `height` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `storeissuesinfo` (`id` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `total` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userissues` (`issueId` TEXT NOT NULL, `purchaseId` TEXT, `productId` TEXT, `purchasedAt` TEXT, `createdAt` TEXT, PRIMARY KEY(`issueId`))");
        // productId is the key, so saving a second purchase of the same product replaces or
        // conflicts with the first row rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `usersubs` (`purchaseId` TEXT, `productId` TEXT NOT NULL, `expirationDate` TEXT, `purchasedAt` TEXT, `purchaseDate` TEXT, `isPromocode` INTEGER NOT NULL, PRIMARY KEY(`productId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `store` (`name` TEXT NOT NULL, `slug` TEXT, `isActive` INTEGER NOT NULL, `androidEnabled` INTEGER NOT NULL, `facebookID` TEXT, `facebookName` TEXT, `twitterID` TEXT, `twitterName` TEXT, `isRichContentEnabled` INTEGER NOT NULL, `arePaymentsEnabled` INTEGER NOT NULL, `panelType` TEXT, `panelStaticText` TEXT, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `storesubs` (`productId` TEXT NOT NULL, `period` INTEGER NOT NULL, `price` TEXT, PRIMARY KEY(`productId`))");
        // Bookkeeping table read by RoomOpenHelper on later opens to compare the stored identity
        // hash with the one this code expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps exactly one row, so re-running creation
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '502376774a04017361fe7f850c37676a')");
      }

      // Used when Room performs a destructive migration; it must list every table from
      // createAllTables so a recreate starts from nothing. room_master_table is left in place and
      // is rewritten by the next createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `downloading`");
        _db.execSQL("DROP TABLE IF EXISTS `magazinestatuses`");
        _db.execSQL("DROP TABLE IF EXISTS `storeissues`");
        _db.execSQL("DROP TABLE IF EXISTS `storeissuesinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `userissues`");
        _db.execSQL("DROP TABLE IF EXISTS `usersubs`");
        _db.execSQL("DROP TABLE IF EXISTS `store`");
        _db.execSQL("DROP TABLE IF EXISTS `storesubs`");
      }

      // Forwards the creation event to any callbacks registered on the database builder, in the
      // order they were added; a null list means none were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration, so it is the point where the database
      // becomes usable.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection on the database object; queries made through it rely on this
        // field being set before they run.
        mDatabase = _db;
        // Sets up the invalidation tracker's trigger tables on this connection; without it, change
        // notifications for the eight tables would not fire.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text-search sync triggers before migrations run so they do not interfere with
      // table rewrites; with no FTS tables here it has nothing to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations and compares each table's real schema, read from SQLite, with the
      // expected one. The first mismatch throws IllegalStateException, which stops the open
      // instead of letting the DAO run against the wrong columns.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial capacity 3 equals the number of columns put in below; each table block sizes its
        // map the same way.
        final HashMap<String, TableInfo.Column> _columnsDownloading = new HashMap<String, TableInfo.Column>(3);
        _columnsDownloading.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        // Column arguments are name, declared type, NOT NULL flag and primary key position; for
        // example downloadId is INTEGER, NOT NULL and first in the key, matching PRIMARY
        // KEY(`downloadId`) in createAllTables.
        _columnsDownloading.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 1));
        _columnsDownloading.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0));
        // Empty foreign key and index sets record that none are expected; if a migration adds an
        // index, equals fails and the open throws.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloading = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloading = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloading = new TableInfo("downloading", _columnsDownloading, _foreignKeysDownloading, _indicesDownloading);
        // Reads the table as it actually exists; if a migration dropped it, the result has no
        // columns and the comparison below fails.
        final TableInfo _existingDownloading = TableInfo.read(_db, "downloading");
        // Equality covers the table name, columns, foreign keys and indices; a change of a
        // column's type, nullability or key position is enough to fail.
        if (! _infoDownloading.equals(_existingDownloading)) {
          // The message prints both the expected and the found schema, which is the quickest way
          // to see which column a migration got wrong.
          throw new IllegalStateException("Migration didn't properly handle downloading(com.welnebex.digitalpublishingguide.download.DownloadingObject).\n"
                  + " Expected:\n" + _infoDownloading + "\n"
                  + " Found:\n" + _existingDownloading);
        }
        final HashMap<String, TableInfo.Column> _columnsMagazinestatuses = new HashMap<String, TableInfo.Column>(10);
        _columnsMagazinestatuses.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMagazinestatuses.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsMagazinestatuses.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0));
        _columnsMagazinestatuses.put("zipFile", new TableInfo.Column("zipFile", "TEXT", false, 0));
        _columnsMagazinestatuses.put("pathFile", new TableInfo.Column("pathFile", "TEXT", false, 0));
        _columnsMagazinestatuses.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", true, 0));
        _columnsMagazinestatuses.put("fullStatusDownload", new TableInfo.Column("fullStatusDownload", "INTEGER", true, 0));
        _columnsMagazinestatuses.put("previewStatusDownload", new TableInfo.Column("previewStatusDownload", "INTEGER", true, 0));
        _columnsMagazinestatuses.put("buyStatus", new TableInfo.Column("buyStatus", "INTEGER", true, 0));
        _columnsMagazinestatuses.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMagazinestatuses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMagazinestatuses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMagazinestatuses = new TableInfo("magazinestatuses", _columnsMagazinestatuses, _foreignKeysMagazinestatuses, _indicesMagazinestatuses);
        final TableInfo _existingMagazinestatuses = TableInfo.read(_db, "magazinestatuses");
        if (! _infoMagazinestatuses.equals(_existingMagazinestatuses)) {
          throw new IllegalStateException("Migration didn't properly handle magazinestatuses(com.welnebex.digitalpublishingguide.model.addons.MagazineStatus).\n"
                  + " Expected:\n" + _infoMagazinestatuses + "\n"
                  + " Found:\n" + _existingMagazinestatuses);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreissues = new HashMap<String, TableInfo.Column>(10);
        _columnsStoreissues.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsStoreissues.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsStoreissues.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        // Expected nullability must mirror createAllTables; hasDemo is false here because the
        // create statement gives it no NOT NULL.
        _columnsStoreissues.put("hasDemo", new TableInfo.Column("hasDemo", "INTEGER", false, 0));
        _columnsStoreissues.put("publishedAt", new TableInfo.Column("publishedAt", "TEXT", false, 0));
        _columnsStoreissues.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsStoreissues.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsStoreissues.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0));
        _columnsStoreissues.put("width", new TableInfo.Column("width", "INTEGER", false, 0));
        _columnsStoreissues.put("height", new TableInfo.Column("height", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreissues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreissues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreissues = new TableInfo("storeissues", _columnsStoreissues, _foreignKeysStoreissues, _indicesStoreissues);
        final TableInfo _existingStoreissues = TableInfo.read(_db, "storeissues");
        if (! _infoStoreissues.equals(_existingStoreissues)) {
          throw new IllegalStateException("Migration didn't properly handle storeissues(com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue).\n"
                  + " Expected:\n" + _infoStoreissues + "\n"
                  + " Found:\n" + _existingStoreissues);
        }
        final HashMap<String, TableInfo.Column> _columnsStoreissuesinfo = new HashMap<String, TableInfo.Column>(3);
        _columnsStoreissuesinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsStoreissuesinfo.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0));
        _columnsStoreissuesinfo.put("total", new TableInfo.Column("total", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreissuesinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreissuesinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreissuesinfo = new TableInfo("storeissuesinfo", _columnsStoreissuesinfo, _foreignKeysStoreissuesinfo, _indicesStoreissuesinfo);
        final TableInfo _existingStoreissuesinfo = TableInfo.read(_db, "storeissuesinfo");
        if (! _infoStoreissuesinfo.equals(_existingStoreissuesinfo)) {
          throw new IllegalStateException("Migration didn't properly handle storeissuesinfo(com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo).\n"
                  + " Expected:\n" + _infoStoreissuesinfo + "\n"
                  + " Found:\n" + _existingStoreissuesinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserissues = new HashMap<String, TableInfo.Column>(5);
        _columnsUserissues.put("issueId", new TableInfo.Column("issueId", "TEXT", true, 1));
        _columnsUserissues.put("purchaseId", new TableInfo.Column("purchaseId", "TEXT", false, 0));
        _columnsUserissues.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsUserissues.put("purchasedAt", new TableInfo.Column("purchasedAt", "TEXT", false, 0));
        _columnsUserissues.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserissues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserissues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserissues = new TableInfo("userissues", _columnsUserissues, _foreignKeysUserissues, _indicesUserissues);
        final TableInfo _existingUserissues = TableInfo.read(_db, "userissues");
        if (! _infoUserissues.equals(_existingUserissues)) {
          throw new IllegalStateException("Migration didn't properly handle userissues(com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase).\n"
                  + " Expected:\n" + _infoUserissues + "\n"
                  + " Found:\n" + _existingUserissues);
        }
        final HashMap<String, TableInfo.Column> _columnsUsersubs = new HashMap<String, TableInfo.Column>(6);
        _columnsUsersubs.put("purchaseId", new TableInfo.Column("purchaseId", "TEXT", false, 0));
        // Key position 1 on productId, not on purchaseId, matches PRIMARY KEY(`productId`) in the
        // usersubs create statement.
        _columnsUsersubs.put("productId", new TableInfo.Column("productId", "TEXT", true, 1));
        _columnsUsersubs.put("expirationDate", new TableInfo.Column("expirationDate", "TEXT", false, 0));
        _columnsUsersubs.put("purchasedAt", new TableInfo.Column("purchasedAt", "TEXT", false, 0));
        _columnsUsersubs.put("purchaseDate", new TableInfo.Column("purchaseDate", "TEXT", false, 0));
        _columnsUsersubs.put("isPromocode", new TableInfo.Column("isPromocode", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsersubs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsersubs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsersubs = new TableInfo("usersubs", _columnsUsersubs, _foreignKeysUsersubs, _indicesUsersubs);
        final TableInfo _existingUsersubs = TableInfo.read(_db, "usersubs");
        if (! _infoUsersubs.equals(_existingUsersubs)) {
          throw new IllegalStateException("Migration didn't properly handle usersubs(com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase).\n"
                  + " Expected:\n" + _infoUsersubs + "\n"
                  + " Found:\n" + _existingUsersubs);
        }
        final HashMap<String, TableInfo.Column> _columnsStore = new HashMap<String, TableInfo.Column>(12);
        // The store table is keyed by name, so saving a row for an already stored name replaces or
        // conflicts with the old row rather than adding a second one.
        _columnsStore.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsStore.put("slug", new TableInfo.Column("slug", "TEXT", false, 0));
        _columnsStore.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0));
        _columnsStore.put("androidEnabled", new TableInfo.Column("androidEnabled", "INTEGER", true, 0));
        _columnsStore.put("facebookID", new TableInfo.Column("facebookID", "TEXT", false, 0));
        _columnsStore.put("facebookName", new TableInfo.Column("facebookName", "TEXT", false, 0));
        _columnsStore.put("twitterID", new TableInfo.Column("twitterID", "TEXT", false, 0));
        _columnsStore.put("twitterName", new TableInfo.Column("twitterName", "TEXT", false, 0));
        _columnsStore.put("isRichContentEnabled", new TableInfo.Column("isRichContentEnabled", "INTEGER", true, 0));
        _columnsStore.put("arePaymentsEnabled", new TableInfo.Column("arePaymentsEnabled", "INTEGER", true, 0));
        _columnsStore.put("panelType", new TableInfo.Column("panelType", "TEXT", false, 0));
        _columnsStore.put("panelStaticText", new TableInfo.Column("panelStaticText", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStore = new TableInfo("store", _columnsStore, _foreignKeysStore, _indicesStore);
        final TableInfo _existingStore = TableInfo.read(_db, "store");
        if (! _infoStore.equals(_existingStore)) {
          throw new IllegalStateException("Migration didn't properly handle store(com.welnebex.digitalpublishingguide.model.shop.StoreInfo).\n"
                  + " Expected:\n" + _infoStore + "\n"
                  + " Found:\n" + _existingStore);
        }
        final HashMap<String, TableInfo.Column> _columnsStoresubs = new HashMap<String, TableInfo.Column>(3);
        _columnsStoresubs.put("productId", new TableInfo.Column("productId", "TEXT", true, 1));
        _columnsStoresubs.put("period", new TableInfo.Column("period", "INTEGER", true, 0));
        _columnsStoresubs.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoresubs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoresubs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoresubs = new TableInfo("storesubs", _columnsStoresubs, _foreignKeysStoresubs, _indicesStoresubs);
        final TableInfo _existingStoresubs = TableInfo.read(_db, "storesubs");
        if (! _infoStoresubs.equals(_existingStoresubs)) {
          throw new IllegalStateException("Migration didn't properly handle storesubs(com.welnebex.digitalpublishingguide.model.subs.StoreSubscription).\n"
                  + " Expected:\n" + _infoStoresubs + "\n"
                  + " Found:\n" + _existingStoresubs);
        }
      }

      // Nothing needs to run after a migration here; the method is required by the Delegate.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "502376774a04017361fe7f850c37676a", "955094aaa7ceb1179dc300eabc37ffb0");
    // Builds the helper configuration from the database builder's context and file name, attaching
    // the callback above so table creation and validation run on open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory set on the builder picks the SQLite implementation; the callback's behaviour is
    // the same whatever factory is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No FTS shadow tables and no views are present, so both maps are empty and only the eight real
  // tables are tracked.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly; a table left out would never trigger
    // refreshes of queries that read it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloading","magazinestatuses","storeissues","storeissuesinfo","userissues","usersubs","store","storesubs");
  }

  // Deletes all rows but keeps the schema, the stored identity hash and the version, so the next
  // open does not recreate anything.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below can block for a
    // long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs the eight deletes in one transaction so either all tables are emptied or, if one
      // statement fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloading`");
      _db.execSQL("DELETE FROM `magazinestatuses`");
      _db.execSQL("DELETE FROM `storeissues`");
      _db.execSQL("DELETE FROM `storeissuesinfo`");
      _db.execSQL("DELETE FROM `userissues`");
      _db.execSQL("DELETE FROM `usersubs`");
      _db.execSQL("DELETE FROM `store`");
      _db.execSQL("DELETE FROM `storesubs`");
      // Without this mark, endTransaction in the finally block rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction on success and on failure alike, so the connection is never left in
      // an open transaction by this method.
      super.endTransaction();
      // A full checkpoint copies write-ahead log pages back into the main file before VACUUM; the
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this method is called within an outer
      // transaction the space reclaim is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the same DAO instance for the life of this database object, creating it on first
  // request.
  @Override
  public JengaDao jengaDao() {
    // Fast path without locking once the DAO exists; the volatile read makes this safe to use
    // without the lock.
    if (_jengaDao != null) {
      return _jengaDao;
    } else {
      // Locks on the database instance so two threads making the first call cannot both construct
      // a DAO.
      synchronized(this) {
        // Second check inside the lock: a thread that waited here finds the DAO already built by
        // the first thread and returns that one.
        if(_jengaDao == null) {
          _jengaDao = new JengaDao_Impl(this);
        }
        return _jengaDao;
      }
    }
  }
}
