// Stand-in for Amazon Device Messaging (com.amazon.device.messaging.ADM), not the vendor's code:
// no Amazon messaging service exists behind it, so it reports itself unsupported.
package com.amazon.device.messaging;

import android.content.Context;

public class ADM {

    public ADM(Context context) {
    }

    public boolean isSupported() {
        // Always false, even on Amazon devices.
        return false;
    }

    public String getRegistrationId() {
        throw new IllegalStateException("ADM is not supported on this device");
    }

    public void startRegister() {
        throw new IllegalStateException("ADM is not supported on this device");
    }
}
