/*
 * Downloads scripture audio files in parallel through FileDownloader while showing a
 * non-cancelable dialog with completed and failed counts. start builds one task per scripture with
 * a positive file id, tagged with its sid. Completion and error callbacks remove their task under
 * mLock and refresh the message; each completion also writes the local path into the scripture
 * table on a new thread. Once no tasks remain, temporary files are deleted if anything failed, and
 * a second later the dialog closes and the listener learns whether at least one file succeeded.
 * stop cancels and clears everything without notifying the listener.
 */
package legato.com.tools;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import legato.com.Bean.Scripture;
import legato.com.Interface.DownloadFinish;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.pom.R;
import legato.com.usecases.ScriptureUsecase;
import legato.com.utils.FileUtils;

public class ScripturesDownloadTask extends FileDownloadListener {
    /**
     * Tag key under which each task stores its scripture sid, read back by getIdFromTag.
     */
    private final int tagId = 10001;
    /**
     * Guards the task list and counters shared by the download callbacks and stop.
     */
    private final Object mLock = new Object();

    private List<ScriptureChild> mDownloadScriptures;
    private List<BaseDownloadTask> mDownloadTasks;

    private FileDownloadQueueSet mQueueSet;

    private ProgressDialog mProgressDialog;

    private DownloadFinish mListener;
    private Context mContext;

    private int failedFiles, totalFiles;
    private Handler mHandler;

    public ScripturesDownloadTask(List<ScriptureChild> scriptures, DownloadFinish listener, Context context) {
        mDownloadScriptures = scriptures;
        mDownloadTasks = new ArrayList<>();
        mListener = listener;
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void start() {
        mDownloadTasks.addAll(exportScriptureDownTasks());
        // With nothing to download, the listener gets success immediately and no dialog is shown.
        if (mDownloadTasks == null || mDownloadTasks.isEmpty()) {
            if (mListener != null) {
                mListener.onDownloadFinish(true);
            }
            return;
        }
        // totalFiles is fixed here; the completed count is later derived from how many tasks
        // remain.
        totalFiles = mDownloadTasks.size();
        failedFiles = 0;

        showProgressDialog();
        mQueueSet = new FileDownloadQueueSet(this);
        // Byte progress callbacks are turned off, matching the empty pending and progress methods.
        mQueueSet.disableCallbackProgressTimes();
        // 所有任务在下载失败的时候都自动重试一次
        mQueueSet.setAutoRetryTimes(1);
        // downloadTogether runs the tasks in parallel rather than one after another.
        mQueueSet.downloadTogether(mDownloadTasks);
        mQueueSet.start();
    }

    public void stop() {
        synchronized (mLock) {
            if (mDownloadTasks != null && !mDownloadTasks.isEmpty()) {
                for (BaseDownloadTask task : mDownloadTasks) {
                    if (task == null)
                        continue;
                    task.pause();
                    task.cancel();
                }
                // mDownloadScriptures is the caller's list, so clearing it empties that list too.
                mDownloadScriptures.clear();
                mDownloadTasks.clear();
                failedFiles = 0;
                totalFiles = 0;
            }
        }

        hideProgressDialog();
    }

    private void showProgressDialog() {
        try {
            // A new dialog is built only when none is showing; any exception from showing it is
            // printed and the downloads go on without a dialog.
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                mProgressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
                mProgressDialog.setMessage(getProcessMessage());
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getProcessMessage() {
        // Failed tasks are also removed from the list, so completed counts them. For example, 5
        // total with 2 tasks left reads 3/5.
        int completed = totalFiles - (mDownloadTasks != null ? mDownloadTasks.size() : 0);
        return String.format(Locale.ENGLISH, "%s %s %d/%d - %s %d", mContext.getString(R.string.downloading), mContext.getString(R.string.total), completed, totalFiles, mContext.getString(R.string.failed), failedFiles);
    }

    private List<BaseDownloadTask> exportScriptureDownTasks() {
        List<BaseDownloadTask> list = new ArrayList<>();
        if (mDownloadScriptures != null && !mDownloadScriptures.isEmpty()) {
            for (Scripture scripture : mDownloadScriptures) {
                // Scriptures without a positive file id are skipped and count in neither the total
                // nor the failures.
                if (scripture != null && scripture.getFileId() > 0)
                    list.add(FileDownloader.getImpl().create(scripture.getAudioPath())
                            .setPath(ScriptureUsecase.getScripturesAudioFilePath(mContext, scripture.getFileId()))
                            .setTag(tagId, scripture.getSid()));
            }
        }

        return list;
    }

    private void verifyDone() {
        if (mDownloadTasks.isEmpty()) {
            // Any failure clears temp files from the whole audio folder, not just the failed ones.
            if (failedFiles != 0)
                FileUtils.deleteTempFiles(ScriptureUsecase.getScripturesAudioFolder(mContext).getPath());

            if (mHandler != null) {
                // The one-second delay leaves the final count on screen before the dialog closes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // Success means at least one file downloaded: 3 failures of 3 gives false,
                        // while 2 of 3 gives true.
                        mListener.onDownloadFinish(failedFiles != totalFiles);
                    }
                }, 1000);
            }
        }
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        // Nulling the field makes the next showProgressDialog build a fresh dialog.
        mProgressDialog = null;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        synchronized (mLock) {
            if (mDownloadTasks != null) {
                // Removal relies on the queue reporting the same task object that start added.
                mDownloadTasks.remove(task);
            }
            updateProcess();
            // The database write runs on its own thread, so it may finish after the listener is
            // told the downloads are done.
            updateDb(task);
            verifyDone();
        }
    }

    private void updateDb(BaseDownloadTask task) {
        // If the tag has no matching scripture, the thread does nothing.
        final Scripture scripture = getScripture(getIdFromTag(task));
        new Thread(() -> {
            if (scripture != null && mContext != null) {
                ContentValues values = new ContentValues();
                values.put("file_path", ScriptureUsecase.getScripturesAudioFilePath(mContext, scripture.getFileId()));
                // The stored path is the same one the download task wrote to, keyed by sid.
                DatabaseHelper.getInstance(mContext).getPOMDataBase().update("table_pom_scripture", values, "scriptrue_id = ?", new String[]{scripture.getSid() + ""});
            }
        }).start();
    }

    private Scripture getScripture(int id) {
        // A tag id of -1 never matches; with duplicate sids the first one wins.
        if (mDownloadScriptures != null && !mDownloadScriptures.isEmpty() && id >= 0) {
            for (Scripture scripture : mDownloadScriptures) {
                if (scripture == null || scripture.getSid() != id)
                    continue;

                return scripture;
            }
        }

        return null;
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    private int getIdFromTag(BaseDownloadTask task) {
        if (task != null) {
            Object tag = task.getTag(tagId);
            // A missing or non-Integer tag yields -1.
            if (tag instanceof Integer) {
                return (int) tag;
            }
        }

        return -1;
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        synchronized (mLock) {
            if (mDownloadTasks != null) {
                mDownloadTasks.remove(task);
            }
            // A failed task gets no database update, only a higher failure count.
            failedFiles += 1;
            updateProcess();
            verifyDone();
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    private void updateProcess() {
        String content = getProcessMessage();
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(content);
        }
    }
}
