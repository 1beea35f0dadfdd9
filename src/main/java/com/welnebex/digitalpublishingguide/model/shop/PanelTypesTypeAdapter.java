/*
 * Converts the store's panel_type between JSON text and PanelTypes for Gson, writing the value's
 * toString form and reading through PanelTypes.getPanelTypes.
 */
package com.welnebex.digitalpublishingguide.model.shop;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.welnebex.digitalpublishingguide.model.enums.PanelTypes;

import java.io.IOException;

public class PanelTypesTypeAdapter extends TypeAdapter<PanelTypes> {

    @Override
    public void write(JsonWriter out, PanelTypes value) throws IOException {
        out.value(value.toString());
    }

    /**
     * nextString accepts a JSON string or number token and throws IllegalStateException for any
     * other token.
     */
    @Override
    public PanelTypes read(JsonReader in) throws IOException {
        if (in == null) {
            return PanelTypes.EMPTY;
        }
        return PanelTypes.getPanelTypes(in.nextString());
    }
}
