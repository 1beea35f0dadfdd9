/*
 * Subscription lengths named in ISO 8601 duration style. Each carries a rank number, from 1 for
 * one week up to 6 for one year.
 */
package com.welnebex.digitalpublishingguide.model.enums;

public enum SubscriptionPeriod {
    P1W(1),
    P1M(2),
    P2M(3),
    P3M(4),
    P6M(5),
    P1Y(6);

    private int number;

    SubscriptionPeriod(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Looks up by rank and returns null for any number outside 1 to 6, so callers must check the
     * result.
     */
    public static SubscriptionPeriod getSubscriptionPeriod(int inputNumber) {
        for (SubscriptionPeriod period : SubscriptionPeriod.values()) {
            if (inputNumber == period.getNumber()) {
                return period;
            }
        }

        return null;
    }

    /**
     * Looks up by exact enum name: "P3M" gives 4. Any other string, including null or a lowercase
     * form, gives 0.
     */
    public static int returnPeriodNumber(String inputString) {
        for (SubscriptionPeriod period : SubscriptionPeriod.values()) {
            if (period.name().equals(inputString)) {
                return period.getNumber();
            }
        }

        return 0;
    }
}
