/*
 * Each enqueue call becomes a start of this service. The queue travels as a serializable intent
 * extra and is handed to one static single-thread executor, so queues run strictly in the order
 * they arrive, even across service instances. A chapter that fails is logged and skipped and never
 * ends the queue.
 */
package com.valvito.reader.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valvito.reader.R;
import com.valvito.reader.ReaderApplication;
import com.valvito.reader.bean.support.DownloadMessage;
import com.valvito.reader.bean.support.DownloadQueue;
import com.valvito.reader.component.AppComponent;
import com.valvito.reader.ui.presenter.BookReadPresenter;
import com.valvito.reader.utils.AppUtils;
import com.valvito.reader.utils.FileUtils;
import com.valvito.reader.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads queued chapters, one queue after another, by the same paths as reading them
 * (BookReadPresenter.downloadChapter), into the chapter cache. Posts a DownloadMessage when a
 * queue starts and one with isComplete when it ends.
 */
public class DownloadBookService extends Service {
    private static final String EXTRA_QUEUE = "queue";
    /**
     * Static so it outlives any one service instance; its single thread is what keeps queues from
     * overlapping.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void enqueue(DownloadQueue queue) {
        Context context = AppUtils.getAppContext();
        context.startService(new Intent(context, DownloadBookService.class).putExtra(EXTRA_QUEUE, queue));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final DownloadQueue queue = (DownloadQueue) intent.getSerializableExtra(EXTRA_QUEUE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(queue);
                // stopSelf with this start id stops the service only if no later start has
                // arrived, so a queue enqueued in the meantime keeps the service alive.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void download(DownloadQueue queue) {
        AppComponent component = ReaderApplication.getInstance().getAppComponent();
        BookReadPresenter reader = new BookReadPresenter(this, component.getReaderApi(), component.getFanwenBookApi());
        // Clamped so that a range with end before start reports 0 and the loop below never runs;
        // start 3 and end 8 give a count of 5 and indexes 3 to 7.
        int count = Math.max(0, queue.end - queue.start);
        int done = 0;
        EventBus.getDefault().post(new DownloadMessage(queue.bookId, getString(R.string.book_read_download_start, count), false));
        for (int i = queue.start; i < queue.end; i++) {
            try {
                // Chapters are looked up by absolute index, so queue.chapters must reach index end
                // - 1; an index out of range throws, and the throw is caught and logged below.
                if (FileUtils.isChapterCached(queue.bookId, i, queue.bookSource)
                        || reader.downloadChapter(queue.chapters.get(i), i, queue.bookId, queue.bookSource)) {
                    done++;
                }
            } catch (Exception e) {
                LogUtils.error("DownloadBookService", "chapter " + i, e);
            }
        }
        EventBus.getDefault().post(new DownloadMessage(queue.bookId, getString(R.string.book_read_download_complete, done, count), true));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
