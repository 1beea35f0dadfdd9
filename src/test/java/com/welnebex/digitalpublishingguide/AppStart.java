/*
 * Runs the real MainActivity in Robolectric with native graphics, then prints the toolbar title,
 * each laid-out issue title and any showing dialog message or toast, and finally renders the
 * window to a PNG. AppHost.startFeed supplies the API server, the reset app state and the waiting.
 */
package com.welnebex.digitalpublishingguide;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the app as it runs here, against the API server from stubs/, prints
 * what the screen shows and writes a screenshot to target/app-start.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // startFeed returns only once the grid holds four items and has laid out at least one
        // child.
        MainActivity activity = AppHost.startFeed().get();
        System.out.println("API server: " + AppHost.server().baseUrl());
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.detail_title_toolbar)).getText());
        RecyclerView grid = activity.findViewById(R.id.main_recycler_view);
        // Titles and badges show once each cover has loaded or failed to.
        AppHost.waitUntil(() -> grid.getChildAt(0).findViewById(R.id.issue_rv_title).isShown());
        // Only children currently laid out are printed, which may be fewer than the adapter's item
        // count.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("Issue: " + ((TextView) grid.getChildAt(i).findViewById(R.id.issue_rv_title)).getText());
        }
        // The latest dialog may already be dismissed, hence the isShowing check before its message
        // is read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode lets draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        // try-with-resources closes the stream even if compress fails; the target folder must
        // already exist, since nothing here creates it.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
