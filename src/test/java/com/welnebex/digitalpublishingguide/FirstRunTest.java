package com.welnebex.digitalpublishingguide;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void registersCustomerAndLoadsStore() throws Exception {
        AppHost.startFeed();
        assertTrue(AppHost.server().requests().contains("POST /app/2.0/YOUR_PRESSPAD_API_KEY/store/customer"));
    }

    @Test
    public void unreachableApiEndsInFailureAlert() throws Exception {
        AppHost.reset("http://127.0.0.1:9");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("registering user"));
    }
}
