/*
 * Reads download and purchase state from a MagazineStatus through null-safe predicates. A null
 * magazine makes each boolean check false and each status getter 0. The composite checks
 * isFileDownloading and canMagazineBeDeleted are built from the single-state checks.
 */
package com.welnebex.digitalpublishingguide.utils;

import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.addons.MagzStat;

public class MagazineStatUtils {


    public static boolean isMagazineDownloadedFully(MagazineStatus magazine) {

        // A null magazine falls through to false.
        if(magazine != null) {

            if(magazine.getFullStatusDownload() == MagzStat.DOWNLOADED) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMagazineInBoughtMode(MagazineStatus magazine) {

        if(magazine != null) {

            // Only the exact buy status 555 counts as bought.
            if(magazine.getBuyStatus() == 555) {
                return true;
            }
        }

        return false;
    }


    public static boolean isMagazineFullDownloading(MagazineStatus magazine) {

        if(magazine != null) {

            if(magazine.getFullStatusDownload() == MagzStat.DOWNLOADING) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMagazinePreviewDownloading(MagazineStatus magazine) {

        if(magazine != null) {

            if(magazine.getPreviewStatusDownload() == MagzStat.DOWNLOADING) {
                return true;
            }
        }

        return false;
    }


    /**
     * This applies the same test as isMagazineDownloadedFully.
     */
    public static boolean isMagazineFullDownloaded(MagazineStatus magazine) {

        if(magazine != null) {

            if(magazine.getFullStatusDownload() == MagzStat.DOWNLOADED) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMagazinePreviewDownloaded(MagazineStatus magazine) {

        if(magazine != null) {

            if(magazine.getPreviewStatusDownload() == MagzStat.DOWNLOADED) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMagazineDownloaded(MagazineStatus magazine) {

        if(magazine != null) {
            // The non-short-circuit | calls both getters, and the result is true if either the
            // full copy or the preview is DOWNLOADED.
            return magazine.getFullStatusDownload() == MagzStat.DOWNLOADED |
                    magazine.getPreviewStatusDownload() == MagzStat.DOWNLOADED;
        }

        return false;
    }

    public static int getMagazineFullStatusDownload(MagazineStatus magazine) {

        if(magazine != null) {
            return magazine.getFullStatusDownload();
        }

        // A null magazine gives 0 instead of a status from MagazineStatus.
        return 0;
    }

    public static int getMagazinePreviewStatusDownload(MagazineStatus magazine) {

        if(magazine != null) {
            return magazine.getPreviewStatusDownload();
        }

        return 0;
    }

    public static boolean isFileDownloading(MagazineStatus magazine) {
        // This is true if either the full copy or the preview is currently DOWNLOADING.
        return isMagazineFullDownloading(magazine) | isMagazinePreviewDownloading(magazine);
    }

    public static boolean canMagazineBeDeleted(MagazineStatus magazine) {
        // Deletion needs at least one DOWNLOADED copy and no download in progress. For example,
        // full DOWNLOADED with preview DOWNLOADING gives false.
        return isMagazineDownloaded(magazine) && !isMagazineFullDownloading(magazine) && !isMagazinePreviewDownloading(magazine);
    }

}
