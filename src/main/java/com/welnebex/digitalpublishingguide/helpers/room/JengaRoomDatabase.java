/*
 * Room database holding the entity tables used by JengaDao, with PanelTypeConverter registered for
 * field types SQLite cannot store directly. A single instance is built lazily and reused.
 */
package com.welnebex.digitalpublishingguide.helpers.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.welnebex.digitalpublishingguide.download.DownloadingObject;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssue;
import com.welnebex.digitalpublishingguide.model.issues.shopissues.ShopIssuesInfo;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;
import com.welnebex.digitalpublishingguide.model.purchases.SubscriptionPurchase;
import com.welnebex.digitalpublishingguide.model.shop.PanelTypeConverter;
import com.welnebex.digitalpublishingguide.model.shop.StoreInfo;
import com.welnebex.digitalpublishingguide.model.subs.StoreSubscription;

/**
 * Schema version 1 with no exported schema: changing any entity means raising the version and
 * supplying a migration, or Room refuses to open the existing file.
 */
@Database(entities = {
        DownloadingObject.class,
        MagazineStatus.class,
        ShopIssue.class,
        ShopIssuesInfo.class,
        IssuePurchase.class,
        SubscriptionPurchase.class,
        StoreInfo.class,
        StoreSubscription.class},
        version = 1,
        exportSchema = false)
@TypeConverters({PanelTypeConverter.class})
public abstract class JengaRoomDatabase extends RoomDatabase {
    // These must agree with the table names written literally in JengaDao's queries, so renaming
    // one means editing those strings too.
    public static final String MAGAZINE_STATUSES_TABLE_NAME = "magazinestatuses";
    public static final String STORE_TABLE_NAME = "store";
    public static final String STORE_SUBSCRIPTIONS_TABLE_NAME = "storesubs";
    public static final String STORE_ISSUES_INFO_TABLE_NAME = "storeissuesinfo";
    public static final String STORE_ISSUES_TABLE_NAME = "storeissues";
    public static final String USER_ISSUES_TABLE_NAME = "userissues";
    public static final String USER_PURCHASES_TABLE_NAME = "userpurchases";
    public static final String USER_SUBSCRIPTIONS_TABLE_NAME = "usersubs";
    public static final String DOWNLOADING_OBJECTS = "downloading";
    // Cached instance, read and written only inside the synchronized getDatabase.
    private static JengaRoomDatabase jengaRoomDatabase;
    private static final String DATABASE_NAME = "jenga";

    public abstract JengaDao jengaDao();

    // Lazy singleton; synchronized so that two threads calling first at once share one database.
    public static synchronized JengaRoomDatabase getDatabase(Context context) {
        if (jengaRoomDatabase == null) {
            // No allowMainThreadQueries is set, so JengaDao's synchronous methods throw when
            // called on the main thread; the context from the first call is the one the database
            // keeps.
            jengaRoomDatabase = Room.databaseBuilder(context, JengaRoomDatabase.class, DATABASE_NAME)
                    .build();
        }
        return jengaRoomDatabase;
    }
}
