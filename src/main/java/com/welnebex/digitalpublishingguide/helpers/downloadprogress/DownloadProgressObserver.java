/*
 * Polls Android's DownloadManager once a second for one download and turns its status into
 * DownloadingObject events. Every event goes into a single PublishSubject that
 * observeDownloadProgress exposes, so all downloads started through this instance share one
 * stream, and each event carries its object id and download id. Progress is saved to the
 * repository and emitted only when it has grown by at least five points. A successful, failed or
 * vanished download is emitted as ENDED at 100, and the per-download observer then disposes
 * itself, which stops the polling.
 */
package com.welnebex.digitalpublishingguide.helpers.downloadprogress;

import android.app.DownloadManager;
import android.database.Cursor;

import com.welnebex.digitalpublishingguide.download.DownloadState;
import com.welnebex.digitalpublishingguide.download.DownloadingObject;
import com.welnebex.digitalpublishingguide.helpers.repository.RepositoryInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class DownloadProgressObserver {
    private DownloadManager downloadManager;
    /**
     * A PublishSubject does not replay, so a listener must subscribe before polling starts or it
     * misses earlier events.
     */
    private PublishSubject<DownloadingObject> publishSubject;
    private RepositoryInterface repositoryHelper;

    public DownloadProgressObserver(DownloadManager downloadManager, RepositoryInterface repositoryHelper) {
        this.downloadManager = downloadManager;
        this.repositoryHelper = repositoryHelper;
        this.publishSubject = PublishSubject.create();
    }

    public Observable<DownloadingObject> observeDownloadProgress() {
        return publishSubject;
    }

    /**
     * Polling runs on the io scheduler while events are delivered on the main thread; disposing
     * the returned observer stops the interval for this download.
     */
    public DisposableObserver<DownloadingObject> createDownloadProgressObservable(long downloadId, String downloadObjectId) {
        return this.getDownloadObservable(downloadId, downloadObjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getDownloadDisposableObserver(downloadObjectId));
    }

    private Observable<DownloadingObject> getDownloadObservable(final long downloadId, final String downloadObjectId) {
        // The first query happens one second after subscription, and each tick opens a fresh
        // cursor.
        return Observable.interval(1, TimeUnit.SECONDS).flatMap(aLong -> Observable.create(e -> {

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            try {
                cursor.moveToFirst();

                // An empty cursor means DownloadManager holds no row for this id, which is treated
                // like a finished download.
                if (cursor.getCount() == 0) {
                    DownloadingObject downloadingObject = new DownloadingObject(downloadObjectId, downloadId, 100,
                            DownloadState.ENDED);
                    e.onNext(downloadingObject);
                } else {
                    if ((cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL)
                            || (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED)) {
                        DownloadingObject downloadingObject = new DownloadingObject(downloadObjectId, downloadId, 100,
                                DownloadState.ENDED);
                        e.onNext(downloadingObject);
                    } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_PENDING) {
                        int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // For example, 3,000,000 of 12,000,000 bytes gives 0.25 * 100 = 25,
                        // truncated to an int.
                        int progress = (int) ((double) bytesDownloaded / bytesTotal * 100.0);
                        // With 20 stored, a reading of 24 is dropped, while 25 is saved and
                        // emitted; the stored value moves only when an event goes out, so small
                        // steps still add up to a later event.
                        if (progress - repositoryHelper.getDownloadObject(downloadObjectId).getDownloadProgress() >= 5) {
                            repositoryHelper.updateDownloadedObjectProgress(downloadObjectId, progress);
                            DownloadingObject downloadingObject = new DownloadingObject(downloadObjectId, downloadId, progress,
                                    DownloadState.OK_DIFFERENCE);
                            e.onNext(downloadingObject);
                        }

                    }
                }
            } finally {
                cursor.close();
            }
        }));
    }

    private DisposableObserver<DownloadingObject> getDownloadDisposableObserver(String downloadObjectId) {
        return new DisposableObserver<DownloadingObject>() {
            @Override
            public void onNext(DownloadingObject downloadingObject) {
                publishSubject.onNext(downloadingObject);
                DownloadState downloadState = downloadingObject.getDownloadState();
                switch (downloadState) {
                    case ENDED:
                        // Completing disposes this observer, which cancels the interval upstream;
                        // control then falls into default and breaks.
                        this.onComplete();
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors end only this download's polling and are not passed to the shared
                // subject, so its other listeners stay subscribed.
                this.dispose();
            }

            @Override
            public void onComplete() {
                this.dispose();
            }
        };
    }
}
