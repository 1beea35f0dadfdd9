/*
 * Source-retained int annotation that names the allowed magazine status codes. Lint can then flag
 * other ints wherever a parameter or field carries it, and nothing is kept at runtime.
 */
package com.welnebex.digitalpublishingguide.model.addons;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(flag = true, value = {
        MagzStat.NONE,
        MagzStat.DOWNLOADED,
        MagzStat.BOUGHT,
        MagzStat.DOWNLOADING,
        MagzStat.BUYING
})
@Retention(RetentionPolicy.SOURCE)
public @interface MagzStat {
    int NONE = 0;

    int DOWNLOADED = 2;

    int BOUGHT = 45;

    int DOWNLOADING = 797;

    int BUYING = 555;
}
