// Generated once by room-compiler 2.2.5 from JengaDao and the entities; RxRoom.createSingle, which the
// served room-rxjava2 2.0.0 lacks, is written as the equivalent Single.fromCallable.
package com.welnebex.digitalpublishingguide.helpers.room;

import android.database.Cursor;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.welnebex.digitalpublishingguide.download.DownloadingObject;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.enums.PanelTypes;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.Covers;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssueInApp;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssueInAppInfo;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase;
import com.welnebex.digitalpublishingguide.model.shop.PanelTypeConverter;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;
import io.reactivex.Maybe;
import io.reactivex.Single;
import java.lang.Boolean;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class JengaDao_Impl extends JengaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StoreInfo> __insertionAdapterOfStoreInfo;

  private final EntityInsertionAdapter<StoreSubscription> __insertionAdapterOfStoreSubscription;

  private final EntityInsertionAdapter<MagazineStatus> __insertionAdapterOfMagazineStatus;

  private final EntityInsertionAdapter<ShopIssue> __insertionAdapterOfShopIssue;

  private final EntityInsertionAdapter<ShopIssuesInfo> __insertionAdapterOfShopIssuesInfo;

  private final EntityInsertionAdapter<IssuePurchase> __insertionAdapterOfIssuePurchase;

  private final EntityInsertionAdapter<SubscriptionPurchase> __insertionAdapterOfSubscriptionPurchase;

  private final EntityInsertionAdapter<DownloadingObject> __insertionAdapterOfDownloadingObject;

  private final EntityDeletionOrUpdateAdapter<MagazineStatus> __updateAdapterOfMagazineStatus;

  private final EntityDeletionOrUpdateAdapter<DownloadingObject> __updateAdapterOfDownloadingObject;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShopSubsPrice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMagazineStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateShopIssuePrice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadingObjectById;

  public JengaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoreInfo = new EntityInsertionAdapter<StoreInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `store` (`name`,`slug`,`facebookID`,`twitterID`,`isActive`,`facebookName`,`twitterName`,`isRichContentEnabled`,`arePaymentsEnabled`,`panelType`,`panelStaticText`,`androidEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreInfo value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlug());
        }
        if (value.getFacebookID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFacebookID());
        }
        if (value.getTwitterID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTwitterID());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getFacebookName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFacebookName());
        }
        if (value.getTwitterName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTwitterName());
        }
        final int _tmp_1;
        _tmp_1 = value.isRichContentEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isArePaymentsEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final String _tmp_3;
        _tmp_3 = PanelTypeConverter.toString(value.getPanelType());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.getPanelStaticText() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPanelStaticText());
        }
        final int _tmp_4;
        _tmp_4 = value.isAndroidEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
      }
    };
    this.__insertionAdapterOfStoreSubscription = new EntityInsertionAdapter<StoreSubscription>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `storesubs` (`productId`,`period`,`price`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreSubscription value) {
        if (value.getProductId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductId());
        }
        stmt.bindLong(2, value.getPeriod());
        if (value.getPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrice());
        }
      }
    };
    this.__insertionAdapterOfMagazineStatus = new EntityInsertionAdapter<MagazineStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `magazinestatuses` (`id`,`productId`,`pathFile`,`title`,`buyStatus`,`downloadId`,`downloadProgress`,`zipFile`,`fullStatusDownload`,`previewStatusDownload`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MagazineStatus value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getPathFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPathFile());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getBuyStatus());
        stmt.bindLong(6, value.getDownloadId());
        stmt.bindLong(7, value.getDownloadProgress());
        if (value.getZipFile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZipFile());
        }
        stmt.bindLong(9, value.getFullStatusDownload());
        stmt.bindLong(10, value.getPreviewStatusDownload());
      }
    };
    this.__insertionAdapterOfShopIssue = new EntityInsertionAdapter<ShopIssue>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `storeissues` (`id`,`title`,`description`,`hasDemo`,`price`,`publishedAt`,`productId`,`fileName`,`width`,`height`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopIssue value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        final Integer _tmp;
        _tmp = value.getHasDemo() == null ? null : (value.getHasDemo() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice());
        }
        if (value.getPublishedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPublishedAt());
        }
        final ShopIssueInApp _tmpIssueInApp = value.getIssueInApp();
        if(_tmpIssueInApp != null) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo = _tmpIssueInApp.getIssueInAppInfo();
          if(_tmpIssueInAppInfo != null) {
            if (_tmpIssueInAppInfo.getProductId() == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, _tmpIssueInAppInfo.getProductId());
            }
          } else {
            stmt.bindNull(7);
          }
        } else {
          stmt.bindNull(7);
        }
        final Covers _tmpCovers = value.getCovers();
        if(_tmpCovers != null) {
          if (_tmpCovers.getFileName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCovers.getFileName());
          }
          if (_tmpCovers.getWidth() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmpCovers.getWidth());
          }
          if (_tmpCovers.getHeight() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpCovers.getHeight());
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__insertionAdapterOfShopIssuesInfo = new EntityInsertionAdapter<ShopIssuesInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `storeissuesinfo` (`id`,`offset`,`total`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopIssuesInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOffset());
        stmt.bindLong(3, value.getTotal());
      }
    };
    this.__insertionAdapterOfIssuePurchase = new EntityInsertionAdapter<IssuePurchase>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `userissues` (`issueId`,`purchaseId`,`productId`,`purchasedAt`,`createdAt`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IssuePurchase value) {
        if (value.getIssueId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIssueId());
        }
        if (value.getPurchaseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPurchaseId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getPurchasedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPurchasedAt());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreatedAt());
        }
      }
    };
    this.__insertionAdapterOfSubscriptionPurchase = new EntityInsertionAdapter<SubscriptionPurchase>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `usersubs` (`purchaseId`,`productId`,`purchasedAt`,`expirationDate`,`purchaseDate`,`isPromocode`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionPurchase value) {
        if (value.getPurchaseId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPurchaseId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getPurchasedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPurchasedAt());
        }
        if (value.getExpirationDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpirationDate());
        }
        if (value.getPurchaseDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPurchaseDate());
        }
        final int _tmp;
        _tmp = value.isPromocode() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfDownloadingObject = new EntityInsertionAdapter<DownloadingObject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `downloading` (`downloadId`,`id`,`downloadProgress`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadingObject value) {
        stmt.bindLong(1, value.getDownloadId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        stmt.bindLong(3, value.getDownloadProgress());
      }
    };
    this.__updateAdapterOfMagazineStatus = new EntityDeletionOrUpdateAdapter<MagazineStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `magazinestatuses` SET `id` = ?,`productId` = ?,`pathFile` = ?,`title` = ?,`buyStatus` = ?,`downloadId` = ?,`downloadProgress` = ?,`zipFile` = ?,`fullStatusDownload` = ?,`previewStatusDownload` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MagazineStatus value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getPathFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPathFile());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getBuyStatus());
        stmt.bindLong(6, value.getDownloadId());
        stmt.bindLong(7, value.getDownloadProgress());
        if (value.getZipFile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZipFile());
        }
        stmt.bindLong(9, value.getFullStatusDownload());
        stmt.bindLong(10, value.getPreviewStatusDownload());
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.__updateAdapterOfDownloadingObject = new EntityDeletionOrUpdateAdapter<DownloadingObject>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `downloading` SET `downloadId` = ?,`id` = ?,`downloadProgress` = ? WHERE `downloadId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadingObject value) {
        stmt.bindLong(1, value.getDownloadId());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        stmt.bindLong(3, value.getDownloadProgress());
        stmt.bindLong(4, value.getDownloadId());
      }
    };
    this.__preparedStmtOfUpdateShopSubsPrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE storesubs SET price = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMagazineStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM magazinestatuses WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShopIssuePrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE storeissues SET price = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownloadingObjectById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM downloading WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void addStore(final StoreInfo store) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreInfo.insert(store);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addStoreSubs(final List<StoreSubscription> storeSubscriptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreSubscription.insert(storeSubscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addMagazineStatus(final MagazineStatus magazineStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMagazineStatus.insert(magazineStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addShopIssues(final List<ShopIssue> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopIssue.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addDownloadedShopIssues(final ShopIssuesInfo store) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopIssuesInfo.insert(store);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addIssuePurchase(final IssuePurchase issuePurchase) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIssuePurchase.insert(issuePurchase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addIssuePurchase(final List<IssuePurchase> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIssuePurchase.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addSubPurchases(final List<SubscriptionPurchase> subscriptionPurchases) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionPurchase.insert(subscriptionPurchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addSubPurchase(final SubscriptionPurchase subscriptionPurchases) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionPurchase.insert(subscriptionPurchases);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addDownloadingObject(final DownloadingObject downloadingObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadingObject.insert(downloadingObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMagazineStatus(final MagazineStatus magazineStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMagazineStatus.handle(magazineStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadingObject(final DownloadingObject downloadingObject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadingObject.handle(downloadingObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateShopSubsPrice(final String price, final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShopSubsPrice.acquire();
    int _argIndex = 1;
    if (price == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, price);
    }
    _argIndex = 2;
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShopSubsPrice.release(_stmt);
    }
  }

  @Override
  public void deleteMagazineStatus(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMagazineStatus.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMagazineStatus.release(_stmt);
    }
  }

  @Override
  public void updateShopIssuePrice(final String price, final String productId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShopIssuePrice.acquire();
    int _argIndex = 1;
    if (price == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, price);
    }
    _argIndex = 2;
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShopIssuePrice.release(_stmt);
    }
  }

  @Override
  public void deleteDownloadingObjectById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadingObjectById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDownloadingObjectById.release(_stmt);
    }
  }

  @Override
  public Single<StoreInfo> getStore() {
    final String _sql = "SELECT * FROM store";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<StoreInfo>() {
      @Override
      public StoreInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfFacebookID = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookID");
          final int _cursorIndexOfTwitterID = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterID");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfFacebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "facebookName");
          final int _cursorIndexOfTwitterName = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterName");
          final int _cursorIndexOfIsRichContentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isRichContentEnabled");
          final int _cursorIndexOfArePaymentsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "arePaymentsEnabled");
          final int _cursorIndexOfPanelType = CursorUtil.getColumnIndexOrThrow(_cursor, "panelType");
          final int _cursorIndexOfPanelStaticText = CursorUtil.getColumnIndexOrThrow(_cursor, "panelStaticText");
          final int _cursorIndexOfAndroidEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "androidEnabled");
          final StoreInfo _result;
          if(_cursor.moveToFirst()) {
            _result = new StoreInfo();
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpSlug;
            _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
            _result.setSlug(_tmpSlug);
            final String _tmpFacebookID;
            _tmpFacebookID = _cursor.getString(_cursorIndexOfFacebookID);
            _result.setFacebookID(_tmpFacebookID);
            final String _tmpTwitterID;
            _tmpTwitterID = _cursor.getString(_cursorIndexOfTwitterID);
            _result.setTwitterID(_tmpTwitterID);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp != 0;
            _result.setActive(_tmpIsActive);
            final String _tmpFacebookName;
            _tmpFacebookName = _cursor.getString(_cursorIndexOfFacebookName);
            _result.setFacebookName(_tmpFacebookName);
            final String _tmpTwitterName;
            _tmpTwitterName = _cursor.getString(_cursorIndexOfTwitterName);
            _result.setTwitterName(_tmpTwitterName);
            final boolean _tmpIsRichContentEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRichContentEnabled);
            _tmpIsRichContentEnabled = _tmp_1 != 0;
            _result.setRichContentEnabled(_tmpIsRichContentEnabled);
            final boolean _tmpArePaymentsEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfArePaymentsEnabled);
            _tmpArePaymentsEnabled = _tmp_2 != 0;
            _result.setArePaymentsEnabled(_tmpArePaymentsEnabled);
            final PanelTypes _tmpPanelType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfPanelType);
            _tmpPanelType = PanelTypeConverter.toPanelType(_tmp_3);
            _result.setPanelType(_tmpPanelType);
            final String _tmpPanelStaticText;
            _tmpPanelStaticText = _cursor.getString(_cursorIndexOfPanelStaticText);
            _result.setPanelStaticText(_tmpPanelStaticText);
            final boolean _tmpAndroidEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAndroidEnabled);
            _tmpAndroidEnabled = _tmp_4 != 0;
            _result.setAndroidEnabled(_tmpAndroidEnabled);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<StoreSubscription>> getStoreSubscriptions() {
    final String _sql = "SELECT * FROM storesubs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<StoreSubscription>>() {
      @Override
      public List<StoreSubscription> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final List<StoreSubscription> _result = new ArrayList<StoreSubscription>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StoreSubscription _item;
            _item = new StoreSubscription();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final int _tmpPeriod;
            _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
            _item.setPeriod(_tmpPeriod);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> getStoreSubscriptionsProductId() {
    final String _sql = "SELECT productId FROM storesubs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<MagazineStatus>> getMagazineStatuses() {
    final String _sql = "SELECT * FROM magazinestatuses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<MagazineStatus>>() {
      @Override
      public List<MagazineStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPathFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathFile");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBuyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "buyStatus");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final int _cursorIndexOfZipFile = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFile");
          final int _cursorIndexOfFullStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "fullStatusDownload");
          final int _cursorIndexOfPreviewStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "previewStatusDownload");
          final List<MagazineStatus> _result = new ArrayList<MagazineStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MagazineStatus _item;
            _item = new MagazineStatus();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final String _tmpPathFile;
            _tmpPathFile = _cursor.getString(_cursorIndexOfPathFile);
            _item.setPathFile(_tmpPathFile);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final int _tmpBuyStatus;
            _tmpBuyStatus = _cursor.getInt(_cursorIndexOfBuyStatus);
            _item.setBuyStatus(_tmpBuyStatus);
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _item.setDownloadId(_tmpDownloadId);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            _item.setDownloadProgress(_tmpDownloadProgress);
            final String _tmpZipFile;
            _tmpZipFile = _cursor.getString(_cursorIndexOfZipFile);
            _item.setZipFile(_tmpZipFile);
            final int _tmpFullStatusDownload;
            _tmpFullStatusDownload = _cursor.getInt(_cursorIndexOfFullStatusDownload);
            _item.setFullStatusDownload(_tmpFullStatusDownload);
            final int _tmpPreviewStatusDownload;
            _tmpPreviewStatusDownload = _cursor.getInt(_cursorIndexOfPreviewStatusDownload);
            _item.setPreviewStatusDownload(_tmpPreviewStatusDownload);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<MagazineStatus> getMagazineStatusByIdSingle(final String id) {
    final String _sql = "SELECT * FROM magazinestatuses WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Maybe.fromCallable(new Callable<MagazineStatus>() {
      @Override
      public MagazineStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPathFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathFile");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBuyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "buyStatus");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final int _cursorIndexOfZipFile = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFile");
          final int _cursorIndexOfFullStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "fullStatusDownload");
          final int _cursorIndexOfPreviewStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "previewStatusDownload");
          final MagazineStatus _result;
          if(_cursor.moveToFirst()) {
            _result = new MagazineStatus();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final String _tmpPathFile;
            _tmpPathFile = _cursor.getString(_cursorIndexOfPathFile);
            _result.setPathFile(_tmpPathFile);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final int _tmpBuyStatus;
            _tmpBuyStatus = _cursor.getInt(_cursorIndexOfBuyStatus);
            _result.setBuyStatus(_tmpBuyStatus);
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            _result.setDownloadProgress(_tmpDownloadProgress);
            final String _tmpZipFile;
            _tmpZipFile = _cursor.getString(_cursorIndexOfZipFile);
            _result.setZipFile(_tmpZipFile);
            final int _tmpFullStatusDownload;
            _tmpFullStatusDownload = _cursor.getInt(_cursorIndexOfFullStatusDownload);
            _result.setFullStatusDownload(_tmpFullStatusDownload);
            final int _tmpPreviewStatusDownload;
            _tmpPreviewStatusDownload = _cursor.getInt(_cursorIndexOfPreviewStatusDownload);
            _result.setPreviewStatusDownload(_tmpPreviewStatusDownload);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MagazineStatus getMagazineStatusById(final String id) {
    final String _sql = "SELECT * FROM magazinestatuses WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPathFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathFile");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBuyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "buyStatus");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfZipFile = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFile");
      final int _cursorIndexOfFullStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "fullStatusDownload");
      final int _cursorIndexOfPreviewStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "previewStatusDownload");
      final MagazineStatus _result;
      if(_cursor.moveToFirst()) {
        _result = new MagazineStatus();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpPathFile;
        _tmpPathFile = _cursor.getString(_cursorIndexOfPathFile);
        _result.setPathFile(_tmpPathFile);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final int _tmpBuyStatus;
        _tmpBuyStatus = _cursor.getInt(_cursorIndexOfBuyStatus);
        _result.setBuyStatus(_tmpBuyStatus);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _result.setDownloadProgress(_tmpDownloadProgress);
        final String _tmpZipFile;
        _tmpZipFile = _cursor.getString(_cursorIndexOfZipFile);
        _result.setZipFile(_tmpZipFile);
        final int _tmpFullStatusDownload;
        _tmpFullStatusDownload = _cursor.getInt(_cursorIndexOfFullStatusDownload);
        _result.setFullStatusDownload(_tmpFullStatusDownload);
        final int _tmpPreviewStatusDownload;
        _tmpPreviewStatusDownload = _cursor.getInt(_cursorIndexOfPreviewStatusDownload);
        _result.setPreviewStatusDownload(_tmpPreviewStatusDownload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<MagazineStatus> getMagazineStatusByDownloadIdSingle(final long downloadId) {
    final String _sql = "SELECT * FROM magazinestatuses WHERE downloadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadId);
    return Single.fromCallable(new Callable<MagazineStatus>() {
      @Override
      public MagazineStatus call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPathFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathFile");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBuyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "buyStatus");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final int _cursorIndexOfZipFile = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFile");
          final int _cursorIndexOfFullStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "fullStatusDownload");
          final int _cursorIndexOfPreviewStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "previewStatusDownload");
          final MagazineStatus _result;
          if(_cursor.moveToFirst()) {
            _result = new MagazineStatus();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final String _tmpPathFile;
            _tmpPathFile = _cursor.getString(_cursorIndexOfPathFile);
            _result.setPathFile(_tmpPathFile);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final int _tmpBuyStatus;
            _tmpBuyStatus = _cursor.getInt(_cursorIndexOfBuyStatus);
            _result.setBuyStatus(_tmpBuyStatus);
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            _result.setDownloadProgress(_tmpDownloadProgress);
            final String _tmpZipFile;
            _tmpZipFile = _cursor.getString(_cursorIndexOfZipFile);
            _result.setZipFile(_tmpZipFile);
            final int _tmpFullStatusDownload;
            _tmpFullStatusDownload = _cursor.getInt(_cursorIndexOfFullStatusDownload);
            _result.setFullStatusDownload(_tmpFullStatusDownload);
            final int _tmpPreviewStatusDownload;
            _tmpPreviewStatusDownload = _cursor.getInt(_cursorIndexOfPreviewStatusDownload);
            _result.setPreviewStatusDownload(_tmpPreviewStatusDownload);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MagazineStatus getMagazineStatusByDownloadId(final long downloadId) {
    final String _sql = "SELECT * FROM magazinestatuses WHERE downloadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPathFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathFile");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBuyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "buyStatus");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfZipFile = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFile");
      final int _cursorIndexOfFullStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "fullStatusDownload");
      final int _cursorIndexOfPreviewStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "previewStatusDownload");
      final MagazineStatus _result;
      if(_cursor.moveToFirst()) {
        _result = new MagazineStatus();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpPathFile;
        _tmpPathFile = _cursor.getString(_cursorIndexOfPathFile);
        _result.setPathFile(_tmpPathFile);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final int _tmpBuyStatus;
        _tmpBuyStatus = _cursor.getInt(_cursorIndexOfBuyStatus);
        _result.setBuyStatus(_tmpBuyStatus);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _result.setDownloadProgress(_tmpDownloadProgress);
        final String _tmpZipFile;
        _tmpZipFile = _cursor.getString(_cursorIndexOfZipFile);
        _result.setZipFile(_tmpZipFile);
        final int _tmpFullStatusDownload;
        _tmpFullStatusDownload = _cursor.getInt(_cursorIndexOfFullStatusDownload);
        _result.setFullStatusDownload(_tmpFullStatusDownload);
        final int _tmpPreviewStatusDownload;
        _tmpPreviewStatusDownload = _cursor.getInt(_cursorIndexOfPreviewStatusDownload);
        _result.setPreviewStatusDownload(_tmpPreviewStatusDownload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MagazineStatus getMagazineStatusByProductId(final String productId) {
    final String _sql = "SELECT * FROM magazinestatuses WHERE productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPathFile = CursorUtil.getColumnIndexOrThrow(_cursor, "pathFile");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBuyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "buyStatus");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfZipFile = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFile");
      final int _cursorIndexOfFullStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "fullStatusDownload");
      final int _cursorIndexOfPreviewStatusDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "previewStatusDownload");
      final MagazineStatus _result;
      if(_cursor.moveToFirst()) {
        _result = new MagazineStatus();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpPathFile;
        _tmpPathFile = _cursor.getString(_cursorIndexOfPathFile);
        _result.setPathFile(_tmpPathFile);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final int _tmpBuyStatus;
        _tmpBuyStatus = _cursor.getInt(_cursorIndexOfBuyStatus);
        _result.setBuyStatus(_tmpBuyStatus);
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _result.setDownloadProgress(_tmpDownloadProgress);
        final String _tmpZipFile;
        _tmpZipFile = _cursor.getString(_cursorIndexOfZipFile);
        _result.setZipFile(_tmpZipFile);
        final int _tmpFullStatusDownload;
        _tmpFullStatusDownload = _cursor.getInt(_cursorIndexOfFullStatusDownload);
        _result.setFullStatusDownload(_tmpFullStatusDownload);
        final int _tmpPreviewStatusDownload;
        _tmpPreviewStatusDownload = _cursor.getInt(_cursorIndexOfPreviewStatusDownload);
        _result.setPreviewStatusDownload(_tmpPreviewStatusDownload);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getMagazineStatusPathFile(final String id) {
    final String _sql = "SELECT pathFile FROM magazinestatuses WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<ShopIssue>> getShopIssuesSingle() {
    final String _sql = "SELECT * FROM storeissues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ShopIssue>>() {
      @Override
      public List<ShopIssue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShopIssue _item;
            final ShopIssueInApp _tmpIssueInApp;
            if (! (_cursor.isNull(_cursorIndexOfProductId))) {
              final ShopIssueInAppInfo _tmpIssueInAppInfo;
              if (! (_cursor.isNull(_cursorIndexOfProductId))) {
                _tmpIssueInAppInfo = new ShopIssueInAppInfo();
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _tmpIssueInAppInfo.setProductId(_tmpProductId);
              }  else  {
                _tmpIssueInAppInfo = null;
              }
              _tmpIssueInApp = new ShopIssueInApp();
              _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
            }  else  {
              _tmpIssueInApp = null;
            }
            final Covers _tmpCovers;
            if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
              _tmpCovers = new Covers();
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _tmpCovers.setFileName(_tmpFileName);
              final Integer _tmpWidth;
              if (_cursor.isNull(_cursorIndexOfWidth)) {
                _tmpWidth = null;
              } else {
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
              }
              _tmpCovers.setWidth(_tmpWidth);
              final Integer _tmpHeight;
              if (_cursor.isNull(_cursorIndexOfHeight)) {
                _tmpHeight = null;
              } else {
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
              }
              _tmpCovers.setHeight(_tmpHeight);
            }  else  {
              _tmpCovers = null;
            }
            _item = new ShopIssue();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final Boolean _tmpHasDemo;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasDemo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
            }
            _tmpHasDemo = _tmp == null ? null : _tmp != 0;
            _item.setHasDemo(_tmpHasDemo);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
            _item.setPublishedAt(_tmpPublishedAt);
            _item.setIssueInApp(_tmpIssueInApp);
            _item.setCovers(_tmpCovers);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<ShopIssue> getShopIssues() {
    final String _sql = "SELECT * FROM storeissues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item.setPublishedAt(_tmpPublishedAt);
        _item.setIssueInApp(_tmpIssueInApp);
        _item.setCovers(_tmpCovers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesSortedDesc() {
    final String _sql = "SELECT * FROM storeissues ORDER BY title COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item.setPublishedAt(_tmpPublishedAt);
        _item.setIssueInApp(_tmpIssueInApp);
        _item.setCovers(_tmpCovers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesSortedAsc() {
    final String _sql = "SELECT * FROM storeissues ORDER BY title COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item.setPublishedAt(_tmpPublishedAt);
        _item.setIssueInApp(_tmpIssueInApp);
        _item.setCovers(_tmpCovers);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<String>> getShopIssuesProductIds() {
    final String _sql = "SELECT productId FROM storeissues WHERE productId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<ShopIssue> getShopIssueById(final String id) {
    final String _sql = "SELECT * FROM storeissues WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Single.fromCallable(new Callable<ShopIssue>() {
      @Override
      public ShopIssue call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final ShopIssue _result;
          if(_cursor.moveToFirst()) {
            final ShopIssueInApp _tmpIssueInApp;
            if (! (_cursor.isNull(_cursorIndexOfProductId))) {
              final ShopIssueInAppInfo _tmpIssueInAppInfo;
              if (! (_cursor.isNull(_cursorIndexOfProductId))) {
                _tmpIssueInAppInfo = new ShopIssueInAppInfo();
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _tmpIssueInAppInfo.setProductId(_tmpProductId);
              }  else  {
                _tmpIssueInAppInfo = null;
              }
              _tmpIssueInApp = new ShopIssueInApp();
              _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
            }  else  {
              _tmpIssueInApp = null;
            }
            final Covers _tmpCovers;
            if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
              _tmpCovers = new Covers();
              final String _tmpFileName;
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              _tmpCovers.setFileName(_tmpFileName);
              final Integer _tmpWidth;
              if (_cursor.isNull(_cursorIndexOfWidth)) {
                _tmpWidth = null;
              } else {
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
              }
              _tmpCovers.setWidth(_tmpWidth);
              final Integer _tmpHeight;
              if (_cursor.isNull(_cursorIndexOfHeight)) {
                _tmpHeight = null;
              } else {
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
              }
              _tmpCovers.setHeight(_tmpHeight);
            }  else  {
              _tmpCovers = null;
            }
            _result = new ShopIssue();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final Boolean _tmpHasDemo;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasDemo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
            }
            _tmpHasDemo = _tmp == null ? null : _tmp != 0;
            _result.setHasDemo(_tmpHasDemo);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final String _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
            _result.setPublishedAt(_tmpPublishedAt);
            _result.setIssueInApp(_tmpIssueInApp);
            _result.setCovers(_tmpCovers);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<String> getShopIssueProductIdById(final String id) {
    final String _sql = "SELECT productId FROM storeissues WHERE id = ? AND productId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Single.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getShopIssuesIds() {
    final String _sql = "SELECT id FROM storeissues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesToBuy(final List<String> issuesId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id NOT IN (");
    final int _inputSize = issuesId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND productId IS NOT NULL");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : issuesId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesToBuySortedAsc(final List<String> issueId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id NOT IN (");
    final int _inputSize = issueId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND productId IS NOT NULL ORDER BY title COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : issueId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesToBuySortedDesc(final List<String> issueId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id NOT IN (");
    final int _inputSize = issueId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND productId IS NOT NULL ORDER BY title COLLATE NOCASE DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : issueId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesBought(final List<String> issueIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id IN (");
    final int _inputSize = issueIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR productId IS NULL");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : issueIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesBoughtSortedAsc(final List<String> issueIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id IN (");
    final int _inputSize = issueIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR productId IS NULL ORDER BY title COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : issueIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesBoughtSortedDesc(final List<String> issueIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id IN (");
    final int _inputSize = issueIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR productId IS NULL ORDER BY title COLLATE NOCASE DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : issueIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesDownloaded(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesDownloadedSortedAsc(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY title COLLATE NOCASE ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopIssue> getShopIssuesDownloadedSortedDesc(final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM storeissues WHERE  id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY title COLLATE NOCASE  DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfHasDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDemo");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<ShopIssue> _result = new ArrayList<ShopIssue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopIssue _item_1;
        final ShopIssueInApp _tmpIssueInApp;
        if (! (_cursor.isNull(_cursorIndexOfProductId))) {
          final ShopIssueInAppInfo _tmpIssueInAppInfo;
          if (! (_cursor.isNull(_cursorIndexOfProductId))) {
            _tmpIssueInAppInfo = new ShopIssueInAppInfo();
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _tmpIssueInAppInfo.setProductId(_tmpProductId);
          }  else  {
            _tmpIssueInAppInfo = null;
          }
          _tmpIssueInApp = new ShopIssueInApp();
          _tmpIssueInApp.setIssueInAppInfo(_tmpIssueInAppInfo);
        }  else  {
          _tmpIssueInApp = null;
        }
        final Covers _tmpCovers;
        if (! (_cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight))) {
          _tmpCovers = new Covers();
          final String _tmpFileName;
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
          _tmpCovers.setFileName(_tmpFileName);
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          _tmpCovers.setWidth(_tmpWidth);
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          _tmpCovers.setHeight(_tmpHeight);
        }  else  {
          _tmpCovers = null;
        }
        _item_1 = new ShopIssue();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final Boolean _tmpHasDemo;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHasDemo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHasDemo);
        }
        _tmpHasDemo = _tmp == null ? null : _tmp != 0;
        _item_1.setHasDemo(_tmpHasDemo);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item_1.setPrice(_tmpPrice);
        final String _tmpPublishedAt;
        _tmpPublishedAt = _cursor.getString(_cursorIndexOfPublishedAt);
        _item_1.setPublishedAt(_tmpPublishedAt);
        _item_1.setIssueInApp(_tmpIssueInApp);
        _item_1.setCovers(_tmpCovers);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ShopIssuesInfo getDownloadedShopIssuesInfo() {
    final String _sql = "SELECT * FROM storeissuesinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final ShopIssuesInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new ShopIssuesInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _result.setOffset(_tmpOffset);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<IssuePurchase>> getIssuePurchases() {
    final String _sql = "SELECT * FROM userissues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<IssuePurchase>>() {
      @Override
      public List<IssuePurchase> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final List<IssuePurchase> _result = new ArrayList<IssuePurchase>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IssuePurchase _item;
            _item = new IssuePurchase();
            final String _tmpIssueId;
            _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            _item.setIssueId(_tmpIssueId);
            final String _tmpPurchaseId;
            _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
            _item.setPurchaseId(_tmpPurchaseId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _item.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<IssuePurchase> getIssuePurchasesList() {
    final String _sql = "SELECT * FROM userissues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
      final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final List<IssuePurchase> _result = new ArrayList<IssuePurchase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IssuePurchase _item;
        _item = new IssuePurchase();
        final String _tmpIssueId;
        _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
        _item.setIssueId(_tmpIssueId);
        final String _tmpPurchaseId;
        _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        _item.setPurchaseId(_tmpPurchaseId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpPurchasedAt;
        _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
        _item.setPurchasedAt(_tmpPurchasedAt);
        final String _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getIssuePurchasesIssueId() {
    final String _sql = "SELECT issueId FROM userissues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<IssuePurchase> isMagazineBought(final String issueId) {
    final String _sql = "SELECT * FROM userissues WHERE issueId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (issueId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issueId);
    }
    return Maybe.fromCallable(new Callable<IssuePurchase>() {
      @Override
      public IssuePurchase call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueId");
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedAt");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final IssuePurchase _result;
          if(_cursor.moveToFirst()) {
            _result = new IssuePurchase();
            final String _tmpIssueId;
            _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
            _result.setIssueId(_tmpIssueId);
            final String _tmpPurchaseId;
            _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
            _result.setPurchaseId(_tmpPurchaseId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _result.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<SubscriptionPurchase>> getSubPurchasesExpDateDesc() {
    final String _sql = "SELECT * FROM usersubs ORDER BY expirationDate COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<SubscriptionPurchase>>() {
      @Override
      public List<SubscriptionPurchase> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedAt");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
          final int _cursorIndexOfIsPromocode = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromocode");
          final List<SubscriptionPurchase> _result = new ArrayList<SubscriptionPurchase>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SubscriptionPurchase _item;
            _item = new SubscriptionPurchase();
            final String _tmpPurchaseId;
            _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
            _item.setPurchaseId(_tmpPurchaseId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final String _tmpPurchasedAt;
            _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
            _item.setPurchasedAt(_tmpPurchasedAt);
            final String _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
            _item.setExpirationDate(_tmpExpirationDate);
            final String _tmpPurchaseDate;
            _tmpPurchaseDate = _cursor.getString(_cursorIndexOfPurchaseDate);
            _item.setPurchaseDate(_tmpPurchaseDate);
            final boolean _tmpIsPromocode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPromocode);
            _tmpIsPromocode = _tmp != 0;
            _item.setPromocode(_tmpIsPromocode);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SubscriptionPurchase> getSubPurchasesExpDateDescList() {
    final String _sql = "SELECT * FROM usersubs ORDER BY expirationDate COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPurchaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedAt");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
      final int _cursorIndexOfIsPromocode = CursorUtil.getColumnIndexOrThrow(_cursor, "isPromocode");
      final List<SubscriptionPurchase> _result = new ArrayList<SubscriptionPurchase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubscriptionPurchase _item;
        _item = new SubscriptionPurchase();
        final String _tmpPurchaseId;
        _tmpPurchaseId = _cursor.getString(_cursorIndexOfPurchaseId);
        _item.setPurchaseId(_tmpPurchaseId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpPurchasedAt;
        _tmpPurchasedAt = _cursor.getString(_cursorIndexOfPurchasedAt);
        _item.setPurchasedAt(_tmpPurchasedAt);
        final String _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getString(_cursorIndexOfExpirationDate);
        _item.setExpirationDate(_tmpExpirationDate);
        final String _tmpPurchaseDate;
        _tmpPurchaseDate = _cursor.getString(_cursorIndexOfPurchaseDate);
        _item.setPurchaseDate(_tmpPurchaseDate);
        final boolean _tmpIsPromocode;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPromocode);
        _tmpIsPromocode = _tmp != 0;
        _item.setPromocode(_tmpIsPromocode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<DownloadingObject>> getDownloadingObjects() {
    final String _sql = "SELECT * FROM downloading";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<DownloadingObject>>() {
      @Override
      public List<DownloadingObject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
          final List<DownloadingObject> _result = new ArrayList<DownloadingObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadingObject _item;
            _item = new DownloadingObject();
            final long _tmpDownloadId;
            _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
            _item.setDownloadId(_tmpDownloadId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
            _item.setDownloadProgress(_tmpDownloadProgress);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<String> getDownloadedMagazineStatusesIds() {
    final String _sql = "SELECT id FROM magazinestatuses WHERE fullStatusDownload = 2 OR previewStatusDownload = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadingObject getDownloadingObjectById(final String id) {
    final String _sql = "SELECT * FROM downloading WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final DownloadingObject _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadingObject();
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _result.setDownloadProgress(_tmpDownloadProgress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadingObject getDownloadingObjectByIdSingle(final String id) {
    final String _sql = "SELECT * FROM downloading WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final DownloadingObject _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadingObject();
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        _result.setDownloadId(_tmpDownloadId);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpDownloadProgress;
        _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
        _result.setDownloadProgress(_tmpDownloadProgress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeShopIssues(final List<String> id) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM storeissues WHERE id in (");
    final int _inputSize = id.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : id) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
