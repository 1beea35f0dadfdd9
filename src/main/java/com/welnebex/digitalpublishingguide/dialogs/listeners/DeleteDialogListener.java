/*
 * Callback a delete dialog uses to hand back the chosen magazine's id.
 */
package com.welnebex.digitalpublishingguide.dialogs.listeners;

public interface DeleteDialogListener extends MainDialogListener {
    void onDeleteDialogClick(String magazineId);
}
