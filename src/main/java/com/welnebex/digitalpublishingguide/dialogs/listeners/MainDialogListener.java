/*
 * Empty base type that each of the four dialog listener interfaces extends.
 */
package com.welnebex.digitalpublishingguide.dialogs.listeners;

public interface MainDialogListener {
}
