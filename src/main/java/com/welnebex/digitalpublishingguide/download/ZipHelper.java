/*
 * Extracts a zip archive into a folder, returns the paths of the files written, and then deletes
 * the archive. It also deletes single files. Both operations are wrapped in a Single, so no work
 * is done until something subscribes.
 */
package com.welnebex.digitalpublishingguide.download;

import io.reactivex.Single;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipHelper {

    /**
     * location is joined to entry names with no separator added, so it must end with one. With
     * "/d/x/", entry "a.pdf" goes to "/d/x/a.pdf". With "/d/x", it would resolve to "/d/xa.pdf",
     * fail the prefix check and be skipped.
     */
    public Single<List<String>> unzip(final String zipFile, final String location) {
        // An IOException from extract is passed on to the subscriber as an error.
        return Single.create(e -> {
            e.onSuccess(extract(zipFile, location));
        });
    }

    private List<String> extract(String zipFile, String location) throws IOException {

        int size;
        int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        List<String> strings = new ArrayList<>();

        FileInputStream inputStream = new FileInputStream(zipFile);
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream, BUFFER_SIZE));

        ZipEntry zipEntry;
        // The trailing separator stops a sibling folder from passing the prefix test. For example,
        // "/d/x2/a" does not start with "/d/x/".
        String locationPath = new File(location).getCanonicalPath() + File.separator;

        try {
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                //Skip entries that would be written outside the target location
                if (!new File(location + zipEntry.getName()).getCanonicalPath().startsWith(locationPath)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                // Directories are created but not added to the returned list, which holds files
                // only.
                if (zipEntry.isDirectory()) {
                    File directory = new File(location + zipEntry.getName());
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                } else {
                    // Archives may list a nested file without an entry for its folder.
                    new File(location + zipEntry.getName()).getParentFile().mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(location + zipEntry.getName());
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

                    try {
                        while ((size = zipInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            bufferedOutputStream.write(buffer, 0, size);
                        }

                        // A path is recorded only after its entry is fully copied, so the list
                        // follows archive order.
                        strings.add(location + zipEntry.getName());

                        zipInputStream.closeEntry();
                        bufferedOutputStream.flush();
                    } finally {
                        bufferedOutputStream.close();
                        fileOutputStream.close();
                    }
                }
            }
        } finally {
            zipInputStream.close();
        }

        // This is reached only when extraction finished without an exception. If an IOException is
        // thrown, the archive is kept and the Single errors instead.
        File file = new File(zipFile);
        //Delete ZIP file it's not needed anymore
        file.delete();

        //return paths of the extracted files
        return strings;
    }

    /**
     * Emits the result of File.delete, which is false rather than an error when the file is
     * missing or can't be removed.
     */
    public Single<Boolean> delete(String filePath) {
        return Single.create(sem -> {
            File file = new File(filePath);
            sem.onSuccess(file.delete());
        });
    }

}
