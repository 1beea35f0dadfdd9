package com.welnebex.digitalpublishingguide.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    /**
     * These codes tell the permission results apart in onRequestPermissionsResult.
     */
    public static final int WRITE_CODE = 33, READ_CODE = 54, MULTIPLE_REQUEST = 14;
    public static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    public static void askForPermissions(Activity context) {

        if(ContextCompat.checkSelfPermission(context, WRITE) != PackageManager.PERMISSION_GRANTED) {

            // if write is not granted, check read as well
            // if read is not granted either, request both
            // otherwise request write only
            if (ContextCompat.checkSelfPermission(context, READ) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{WRITE, READ}, MULTIPLE_REQUEST);
            } else {
                ActivityCompat.requestPermissions(context, new String[]{WRITE}, WRITE_CODE);
            }

        } else {

            // if user has already write permission, then check for read
            // if read if not granted then request for read
            if (ContextCompat.checkSelfPermission(context, READ) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{READ}, READ_CODE);
            }

        }


    }

    /**
     * The results arrive in the fragment's onRequestPermissionsResult, not the activity's.
     */
    public static void askForPermissions(Activity context, Fragment fragment) {

        if(ContextCompat.checkSelfPermission(context, WRITE) != PackageManager.PERMISSION_GRANTED) {

            // if write is not granted, check read as well
            // if read is not granted either, request both
            // otherwise request write only
            if (ContextCompat.checkSelfPermission(context, READ) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{WRITE, READ}, MULTIPLE_REQUEST);
            } else {
                fragment.requestPermissions(new String[]{WRITE}, WRITE_CODE);
            }

        } else {

            // if user has already write permission, then check for read
            // if read if not granted then request for read
            if (ContextCompat.checkSelfPermission(context, READ) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions( new String[]{READ}, READ_CODE);
            }

        }


    }

    public static boolean checkDownloadPermissions(Context context) {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
        // permissions are granted.
        return ContextCompat.checkSelfPermission(context, WRITE) + ContextCompat.checkSelfPermission(context, READ) == PackageManager.PERMISSION_GRANTED;
    }

}
