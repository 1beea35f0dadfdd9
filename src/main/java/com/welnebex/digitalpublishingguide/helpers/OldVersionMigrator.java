/*
 * Clears data left by an earlier install of the app after carrying its stored customer name into
 * the repository. clearOldData wraps the whole sequence in a Completable, so nothing runs until it
 * is subscribed. The steps then run on whatever thread the subscription runs on, in a fixed order:
 * migrate the id, wipe two preference files, delete the old download folder, then drop two
 * databases.
 */
package com.welnebex.digitalpublishingguide.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;

import io.reactivex.Completable;

import java.io.File;

public class OldVersionMigrator {

    private Context context;
    private RepositoryInterface repository;

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static final String downloadFolderPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.welnebex.irishrootsmagazine/files/";


    public OldVersionMigrator(Context context, RepositoryInterface repository) {
        this.context = context;
        this.repository = repository;
    }

    public Completable clearOldData() {
        return Completable.fromAction(this::clearOldVersionData);
    }

    /**
     * The customer id has to be read before "user_preferences" is cleared on the next line, or the
     * "username" value would already be gone.
     */
    private void clearOldVersionData() {
        migrateOldCustomerId(context);
        clearSharedPreferences(context, "user_preferences");
        clearSharedPreferences(context, "ActivityMain");
        deleteFolderWithInsides(new File(downloadFolderPath));
        context.deleteDatabase("presspad.db");
        context.deleteDatabase("presspad");
    }

    private void migrateOldCustomerId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
        // When no "username" is stored, the default string is saved as the user id. A
        // customer saved by an earlier first run that did not finish is kept.
        String customerId = prefs.getString("username", SharedPreferencesHelper.DEFAULT_STRING_VALUE);
        if (repository.isCustomerInitial()) {
            repository.saveUser(customerId);
        }
    }


    private void clearSharedPreferences(Context context, String prefsName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Depth first: children are removed before their parent, since File.delete does not remove a
     * directory that still has entries.
     */
    private void deleteFolderWithInsides(File folder) {
        if (folder.exists()) {
            if (folder.isDirectory()) {
                for (File child : folder.listFiles()) {
                    deleteFolderWithInsides(child);
                }
            }
            folder.delete();
        }
    }
}
