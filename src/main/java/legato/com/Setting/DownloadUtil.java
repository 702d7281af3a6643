package legato.com.Setting;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.CardImage;
import legato.com.Bean.pom_qa;
import legato.com.Interface.DownloadFinish;
import legato.com.pom.BuildConfig;
import legato.com.usecases.SettingsUsecase;

/**
 * Downloads single files (scripture audio, PDF, Q&A audio) and the card images through
 * FileDownloader, which AnalyticsApp sets up. Each call reports once, on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil instance;
    private final Context mContext;

    private DownloadUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DownloadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadUtil(context);
        }
        return instance;
    }

    /** Audio of the scripture with file id fileId into path; a scripture without audio fails. */
    public void downloadScripture(int fileId, String url, String path, DownloadFinish callback) {
        if (fileId <= 0) {
            finish(callback, false);
            return;
        }
        download(url, path, callback);
    }

    public void downloadScripturePdf(String url, String path, DownloadFinish callback) {
        download(url, path, callback);
    }

    /** The Q&A's audio, from the file endpoint, into QA/<file_id>. */
    public void downloadQA(pom_qa qa, DownloadFinish callback) {
        download(BuildConfig.IMAGE_LINK + qa.getFile_id(),
                SettingsUsecase.getQaAudioFilePath(mContext, qa.getFile_id()), callback);
    }

    /**
     * Fetches the card images not yet on disk, all together; the callback reports success when
     * none failed.
     */
    public void downloadImage(ArrayList<CardImage> cards, DownloadFinish callback) {
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (CardImage card : cards) {
            File file = new File(card.getCardFilePath(mContext));
            if (!file.exists()) {
                tasks.add(task(card.getCardLink(), file));
            }
        }
        if (tasks.isEmpty()) {
            finish(callback, true);
            return;
        }
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new Listener(tasks.size(), callback));
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }

    private void download(String url, String path, DownloadFinish callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            finish(callback, false);
            return;
        }
        task(url, new File(path)).setListener(new Listener(1, callback)).start();
    }

    private BaseDownloadTask task(String url, File file) {
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        return FileDownloader.getImpl().create(url).setPath(file.getPath());
    }

    private static void finish(DownloadFinish callback, boolean success) {
        if (callback != null) {
            callback.onDownloadFinish(success);
        }
    }

    /** Calls back once, after its tasks have all ended; main-thread callbacks, so no locking. */
    private static class Listener extends FileDownloadSampleListener {
        private final DownloadFinish callback;
        private int left;
        private boolean failed;

        Listener(int tasks, DownloadFinish callback) {
            this.left = tasks;
            this.callback = callback;
        }

        private void ended(boolean success) {
            failed |= !success;
            if (--left == 0) {
                finish(callback, !failed);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            ended(true);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            ended(false);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            ended(false);
        }

        // The same url and path is already downloading; that task reports to its own caller.
        @Override
        protected void warn(BaseDownloadTask task) {
            ended(false);
        }
    }
}
