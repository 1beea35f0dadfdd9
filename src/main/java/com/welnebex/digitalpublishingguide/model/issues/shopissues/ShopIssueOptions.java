/*
 * String values used for the sort field, the sort direction and the type filter, grouped into
 * nested classes by purpose.
 */
package com.welnebex.digitalpublishingguide.model.issues.shopissues;

public class ShopIssueOptions {
    public static class SortOptions {
        public static String POSITION = "position";

        public static String TITLE = "title";

    }
    public static class OrderOptions {
        public static String ASCENDING = "asc";
        public static String DESCENDING = "desc";

    }

    /**
     * Type filter values, kept separate from the sort and order constants above.
     */
    public static class TypedOptions {

        public static String BOUGHT = "asc";
        public static String NONE = "none";
    }

}
