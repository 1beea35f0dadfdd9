package com.welnebex.digitalpublishingguide.notifications.google;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.gms.iid.InstanceID;

/**
 * Gets the push token from the instance-ID service and sends it under "token" to the
 * ResultReceiver passed in the "receiver" extra. The app names no sender id, so its package
 * name is the authorized entity.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    /**
     * IntentService runs this on its worker thread, so the blocking token request does not stop
     * the UI.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        String token = InstanceID.getInstance(this).getToken(getPackageName(), "GCM");
        Bundle resultData = new Bundle();
        resultData.putString("token", token);
        // The result code is always 0. Callers find the token only under "token".
        receiver.send(0, resultData);
    }
}
