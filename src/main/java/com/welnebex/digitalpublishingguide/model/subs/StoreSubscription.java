/*
 * Serves both as the Gson model of a subscription and as a Room row in storesubs keyed by product
 * id; PeriodTypeAdapter converts the period between the API's text and the stored int in both
 * directions.
 */
package com.welnebex.digitalpublishingguide.model.subs;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.welnebex.digitalpublishingguide.model.enums.SubscriptionPeriod;

import java.io.IOException;

/**
 * A store subscription. The API's period code (such as "P1M") is kept as its SubscriptionPeriod
 * number; the price is filled in locally from the billing service.
 */
@Entity(tableName = "storesubs")
public class StoreSubscription {

    @Expose
    @SerializedName("product_id")
    @NonNull
    @PrimaryKey
    private String productId;

    @Expose
    @SerializedName("period")
    @JsonAdapter(PeriodTypeAdapter.class)
    private int period;

    private String price;

    @NonNull
    public String getProductId() {
        return productId;
    }

    public void setProductId(@NonNull String productId) {
        this.productId = productId;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public static class PeriodTypeAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            SubscriptionPeriod period = SubscriptionPeriod.getSubscriptionPeriod(value);
            // Writes the matching enum constant's name, or JSON null when getSubscriptionPeriod
            // finds no constant for the number.
            out.value(period == null ? null : period.name());
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            // A JSON null must be consumed with nextNull before returning, or the reader would
            // stay on that token; it maps to period 0.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }
            // Any other token is read as a string, which nextString also accepts for a JSON
            // number, and SubscriptionPeriod.returnPeriodNumber turns it into the stored number.
            return SubscriptionPeriod.returnPeriodNumber(in.nextString());
        }
    }
}
