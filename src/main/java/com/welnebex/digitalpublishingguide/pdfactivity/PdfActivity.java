/*
 * Opens a downloaded issue full-screen in a PDFView built in code, taking the issue id and file
 * path from the launching intent. The repository supplies the stored page before loading and
 * receives each new page from the page-change callback, so reopening the issue resumes where it
 * was left.
 */
package com.welnebex.digitalpublishingguide.pdfactivity;

import android.os.Bundle;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.base.Config;
import com.welnebex.digitalpublishingguide.base.basics.BaseActivity;
import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;

import java.io.File;

/**
 * Shows the PDF at "pathFile" from the page last read for issue "id" and saves every page change;
 * a missing or unreadable file asks the user to download it again and closes.
 */
public class PdfActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        // Built per activity from the Room DAO, API helper and shared preferences; only its
        // page-number methods are used here.
        RepositoryInterface repositoryHelper = new RepositoryContainer(JengaRoomDatabase.getDatabase(getApplicationContext()).jengaDao(),
                new PressPadConnectionHelper(), new SharedPreferencesHelper(this));
        PDFView pdfView = new PDFView(this);
        setContentView(pdfView);
        // The default page is read once before loading, and each page change is written at once,
        // so the stored value follows the reader page by page.
        pdfView.fromFile(new File(getIntent().getStringExtra("pathFile")))
                .password(Config.PDF_PASS)
                .defaultPage(repositoryHelper.getPageNumberOfCurrentIssue(id))
                .onPageChange((page, pageCount) -> repositoryHelper.setPageNumberOfCurrentIssue(id, page))
                .onError(t -> {
                    // Finishing after the toast leaves no empty viewer on screen once a load
                    // fails.
                    Toast.makeText(this, R.string.please_download_it_again, Toast.LENGTH_LONG).show();
                    finish();
                })
                .load();
    }
}
