/*
 * Reacts to DownloadManager broadcasts by finding the magazine record tied to the download id,
 * reading that download's status, and recording the outcome. On success the archive is unzipped,
 * and the first extracted PDF path is stored as the issue file. On a failed download, or when no
 * DownloadManager row exists for the id, the record is marked failed instead. Each step is an
 * RxJava chain whose Disposable goes into one shared CompositeDisposable. That container is
 * cleared once the UI broadcast is sent, or when recording a failure itself fails. setHelpers must
 * run before chooseAction, because chooseAction and every callback use the fields it fills.
 */
package com.welnebex.digitalpublishingguide.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.welnebex.digitalpublishingguide.helpers.SharedPreferencesHelper;
import com.welnebex.digitalpublishingguide.helpers.api.PressPadConnectionHelper;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryContainer;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;
import com.welnebex.digitalpublishingguide.helpers.room.JengaRoomDatabase;
import com.welnebex.digitalpublishingguide.model.addons.MagazineStatus;
import com.welnebex.digitalpublishingguide.model.addons.MagzStat;
import com.welnebex.digitalpublishingguide.utils.FileUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    /**
     * Used for the status lookup and for every status write. Built once in setHelpers and reused
     * by later broadcasts to the same instance.
     */
    private RepositoryInterface repositoryHelper;
    private ZipHelper zipHelper;
    /**
     * Collects the subscriptions of every chain started here, so that they can be disposed
     * together.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Both suffixes are tested with endsWith. Any path ending in ".pdf" also ends in "pdf", so a
     * name such as "issue_pdf" is accepted as well.
     */
    private String pdfSuffix = ".pdf";
    private String pdfName = "pdf";

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //To check if the intent has what it needs
        if (intent != null && intent.hasExtra(DownloadManager.EXTRA_DOWNLOAD_ID) && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != -1) {
            setHelpers(context);
            chooseAction(context, intent, downloadManager);
        }
    }

    /**
     * Each helper is created only while its field is null, so repeated broadcasts keep the same
     * repository, container and unzipper.
     */
    private void setHelpers(Context context) {
        if (repositoryHelper == null)
            repositoryHelper = new RepositoryContainer(JengaRoomDatabase.getDatabase(context).jengaDao(), new PressPadConnectionHelper(), new SharedPreferencesHelper(context));

        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();

        if (zipHelper == null)
            zipHelper = new ZipHelper();
    }

    private void clearCompositeDisposable() {
        compositeDisposable.clear();
    }

    /**
     * The DownloadManager cursor is queried right away on the calling thread. It is then read and
     * closed inside the callbacks of the lookup, once the matching magazine status arrives.
     */
    private void chooseAction(Context context, Intent intent, DownloadManager downloadManager) {
        long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(extraDownloadId);
        Cursor c = downloadManager.query(query);

        repositoryHelper.getIssuesMagazineStatusByDownloadId(extraDownloadId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<MagazineStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(MagazineStatus magazineStatus) {

                        int status;

                        // moveToFirst is false when DownloadManager has no row for the id; that
                        // case is recorded as a failure, the same as STATUS_FAILED.
                        if (c.moveToFirst()) {
                            //Reading the download status reported by DownloadManager
                            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            int columnStatus = c.getInt(columnIndex);

                            // Only FAILED and SUCCESSFUL are handled. Any other status, such as a
                            // download still running, leaves the record unchanged and sends no
                            // broadcast.
                            switch (columnStatus) {
                                case DownloadManager.STATUS_FAILED:
                                    status = 0;
                                    updateMagazineStatus(status, magazineStatus, context, null);
                                    //TODO delete file
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    status = 2;
                                    unzipDownloadedFile(status, magazineStatus, context);
                                    break;
                            }
                        } else {
                            status = 0;
                            updateMagazineStatus(status, magazineStatus, context, null);
                        }
                        c.close();


                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only closes the cursor. No status is written and no
                        // broadcast is sent.
                        c.close();

                    }
                });

    }

    /**
     * Unzips the archive stored on the magazine record into the app's parent folder. The resulting
     * path then goes through updateMagazineStatus with the status it was given, 2 when called from
     * chooseAction.
     */
    private void unzipDownloadedFile(final int status, final MagazineStatus magazineStatus, final Context context) {
        //Unzipping and returning list of files in zip
        String destination = FileUtils.getParentFolder(context);
        zipHelper.unzip(magazineStatus.getZipFile(), destination)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<String> strings) {
                        // Only the first PDF-like path in archive order is used. If no path
                        // matches, nothing is written and the UI is not notified.
                        for (String stringPath : strings) {
                            if (stringPath.endsWith(pdfSuffix) || stringPath.endsWith(pdfName)) {
                                updateMagazineStatus(status, magazineStatus, context, stringPath);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The outer class is named because the observer's own onError would
                        // otherwise be called. The UI is told 0, the failure code.
                        DownloadBroadcastReceiver.this.onError(magazineStatus, 0, context);
                    }
                });
    }

    /**
     * Dispatches on the status code. 0 records a failure, and 2 records success with stringPath as
     * the issue file. Any other value does nothing.
     */
    public void updateMagazineStatus(final int status, final MagazineStatus magazineStatus, final Context context, final String stringPath) {
        switch (status) {

            case 0:
                onError(magazineStatus, status,context);
                break;
            case 2:
                // With full status DOWNLOADING and preview status DOWNLOADED, the preview file is
                // deleted before the full issue is recorded.
                if (magazineStatus.getFullStatusDownload() == MagzStat.DOWNLOADING &&
                        magazineStatus.getPreviewStatusDownload() == MagzStat.DOWNLOADED) {
                    // Unlike the other chains, no subscribeOn is applied here, so the delete is
                    // subscribed to on the calling thread, which is the io thread of the unzip
                    // observer.
                    repositoryHelper.deletePreviewFileFromDatabase(magazineStatus.getId())
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onComplete() {
                                    updateMagazineStatusOnSuccess(status, magazineStatus, context, stringPath);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If the preview delete fails, the whole download is marked
                                    // failed, and the UI is told so.
                                    DownloadBroadcastReceiver.this.onError(magazineStatus, 0, context);
                                }
                            });
                } else {
                    updateMagazineStatusOnSuccess(status, magazineStatus, context, stringPath);

                }
                break;
        }
    }

    /**
     * Stores the extracted path on the record, then broadcasts newStatus. The broadcast is sent
     * only after the write completes.
     */
    private void updateMagazineStatusOnSuccess(final int newStatus, final MagazineStatus magazineStatus, final Context context, String stringPath){
        repositoryHelper.updateMagazineStatusAfterSuccessfulDownloadSingle(stringPath, magazineStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        sendIntentToMainActivity(newStatus, context, magazineStatus);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Marks the record as failed and then broadcasts the given status. If that write errors, no
     * broadcast is sent and only the container is cleared.
     */
    private void onError(MagazineStatus magazineStatus, int status, final Context context){
        repositoryHelper
                .updateMagazineStatusAfterFailedDownload(magazineStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        sendIntentToMainActivity(status, context, magazineStatus);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // clear disposes every subscription still held, including chains for other
                        // downloads handled by this instance.
                        clearCompositeDisposable();
                    }
                });
    }

    /**
     * Broadcasts the outcome with the action string below, which the receiving side must register
     * to get it.
     */
    private void sendIntentToMainActivity(int status, Context context, MagazineStatus magazineStatus) {

        Intent goingToBeMainActivityIntent = new Intent();
        // The action identifies this intent for the receiver

        goingToBeMainActivityIntent
                .setAction("com.welnebex.irishrootsmagazine.UPDATE_UI");

        // The extra keys "id", "status" and "title" are what the receiver reads, so renaming one
        // breaks it.
        goingToBeMainActivityIntent.putExtra("id", magazineStatus.getId());
        goingToBeMainActivityIntent.putExtra("status", status);
        goingToBeMainActivityIntent.putExtra("title", magazineStatus.getTitle());

        //Sending message to main activity(receiver) via broadcast
        context.sendBroadcast(goingToBeMainActivityIntent);

        // clear disposes the held subscriptions but keeps the container usable, so later
        // broadcasts can add to it again.
        clearCompositeDisposable();
    }
}
