/*
 * Panel kinds, each keyed by the lowercase string that names it.
 */
package com.welnebex.digitalpublishingguide.model.enums;

public enum PanelTypes {
    STATIC("static"),
    TWITTER("twitter"),
    FACEBOOK("facebook"),
    EMPTY("null"),
    HTML("html");

    private String type;

    PanelTypes(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Matching uses equals, so it is case-sensitive: "Twitter" gives EMPTY. Null, empty and
     * unknown strings all map to EMPTY, whose own key is the literal text "null".
     */
    public static PanelTypes getPanelTypes(String typeString) {
        if (typeString == null || typeString.isEmpty())
            return EMPTY;

        for (PanelTypes type : PanelTypes.values()) {
            if (typeString.equals(type.getType())) {
                return type;
            }
        }

        // Not found.
        return EMPTY;
    }
}
