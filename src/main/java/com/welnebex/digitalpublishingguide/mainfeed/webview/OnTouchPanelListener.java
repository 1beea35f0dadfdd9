/*
 * Locks a DrawerLayout open while a finger drags over the attached view and unlocks it otherwise.
 * A vertical move of more than 10 pixels from the last reference point locks it; a smaller move,
 * lifting the finger or a cancelled gesture unlocks it. The listener never consumes the event.
 */
package com.welnebex.digitalpublishingguide.mainfeed.webview;

import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class OnTouchPanelListener implements View.OnTouchListener {

    private DrawerLayout drawer;

    /**
     * Y coordinate of the reference point. It is set on ACTION_DOWN and moved forward each time a
     * move passes the threshold, so the distance is measured step by step rather than from the
     * first touch.
     */
    private float Y = 0;


    public OnTouchPanelListener(DrawerLayout drawer) {
        this.drawer = drawer;
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at Y=100, then a move to 105 gives a distance of 5 and leaves the
                // drawer unlocked. A move to 112 gives 12, locks it open and makes 112 the new
                // reference.
                if (Math.abs(Y - event.getY()) > 10) {
                    Y = event.getY();
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                } else {
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger, or a cancelled gesture, always unlocks, so the drawer never
                // stays locked after a gesture.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;
        }

        // Returning false lets the touched view go on handling the same event itself.
        return false;
    }
}
