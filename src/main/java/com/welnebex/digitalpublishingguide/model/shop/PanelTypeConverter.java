/*
 * Lets Room store a PanelTypes value as a string column and read it back, mapping missing values
 * to EMPTY.
 */
package com.welnebex.digitalpublishingguide.model.shop;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.welnebex.digitalpublishingguide.model.enums.PanelTypes;

public class PanelTypeConverter {

    /**
     * Null or empty text gives EMPTY; any other text must equal a constant's name exactly, or
     * valueOf throws IllegalArgumentException.
     */
    @TypeConverter
    public static PanelTypes toPanelType(String typeString) {
        return (TextUtils.isEmpty(typeString)) ? PanelTypes.EMPTY : PanelTypes.valueOf(typeString);
    }

    /**
     * A null type is written as EMPTY's string rather than as a null column.
     */
    @TypeConverter
    public static String toString(PanelTypes type) {
        return (type == null) ? PanelTypes.EMPTY.toString() : type.toString();
    }
}
