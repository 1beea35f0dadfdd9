/*
 * Holds a permission request code and its grant results; DetailsFragment builds one in
 * onRequestPermissionsResult and emits it, keeping the given array as is without copying it.
 */
package com.welnebex.digitalpublishingguide.details;

/**
 * A permission result carried through an Rx subject.
 */
public class PermissionResponse {
    private int requestCode;
    private int[] grantResults;

    public PermissionResponse(int requestCode, int[] grantResults) {
        this.requestCode = requestCode;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
