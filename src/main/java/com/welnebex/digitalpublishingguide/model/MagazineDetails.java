/*
 * Plain holder that pairs a magazine's stored status with its issue purchase and a flag for
 * whether subscriptions exist. There is no constructor that sets them, so the objects stay null
 * and the flag false until their setters run.
 */
package com.welnebex.digitalpublishingguide.model;

import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.purchases.IssuePurchase;

public class MagazineDetails {

    private MagazineStatus magazineStatus;

    private IssuePurchase issuePurchase;

    private boolean areSubsPresent;

    public MagazineStatus getMagazineStatus() {
        return magazineStatus;
    }

    public IssuePurchase getIssuePurchase() {
        return issuePurchase;
    }

    public boolean isAreSubsPresent() {
        return areSubsPresent;
    }

    public void setAreSubsPresent(boolean areSubsPresent) {
        this.areSubsPresent = areSubsPresent;
    }

    public void setMagazineStatus(MagazineStatus magazineStatus) {
        this.magazineStatus = magazineStatus;
    }

    public void setIssuePurchase(IssuePurchase issuePurchase) {
        this.issuePurchase = issuePurchase;
    }
}
