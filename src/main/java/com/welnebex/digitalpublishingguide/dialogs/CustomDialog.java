/*
 * Base for the app's dialog fragments. Subclasses supply a layout id through getCustomLayout, and
 * onCreateView inflates it into a window with no title bar. onAttach casts the host to
 * MainDialogListener and reads the target width. onStart then sizes the window from that width, so
 * the fragment lifecycle's attach-before-start order is what makes the width available.
 */
package com.welnebex.digitalpublishingguide.dialogs;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.dialogs.listeners.MainDialogListener;

public abstract class CustomDialog extends DialogFragment {

    /**
     * The host activity as listener. Subclasses cast it to narrower listener interfaces before
     * calling it, and it is null after onDetach.
     */
    MainDialogListener mainsDialogsListener;
    private float dialogWidth;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before content is added, so it happens here ahead of
        // inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(getCustomLayout(), container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement MainDialogListener makes this cast throw
        // ClassCastException.
        mainsDialogsListener = (MainDialogListener) context;
        dialogWidth = getResources().getDimensionPixelSize(R.dimen.filter_dialog_width);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From the first stop on, the instance is retained across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        mainsDialogsListener = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogsWidth();
    }

    /**
     * Uses the configured width only when the display is wider than it. With a 1080 px display and
     * a 600 px dimension the window is 600 px wide, while on a 480 px display it fills the width;
     * height always wraps content.
     */
    private void setDialogsWidth() {
        Window window = getDialog().getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (size.x > dialogWidth) {
            window.setLayout((int) dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    public void invalidateView(final View view) {
        view.invalidate();
        view.requestLayout();
        // Recomputes the width once, after the next layout pass of the changed view, then removes
        // itself so later passes don't trigger it again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                setDialogsWidth();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    public abstract int getCustomLayout();
}
