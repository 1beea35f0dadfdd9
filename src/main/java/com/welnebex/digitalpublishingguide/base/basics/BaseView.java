/*
 * Operations a presenter can ask of its view: toasts, alerts with a finish flag, string lookup and
 * a Context.
 */
package com.welnebex.digitalpublishingguide.base.basics;

import android.content.Context;

public interface BaseView {

    void showToast(int messageRes);

    String getStringFromResource(int stringResourceId);

    Context getPresenterContext();

    void showAlert(int title, int message, boolean finishActivity);
}
