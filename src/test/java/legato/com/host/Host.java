package legato.com.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;

import legato.com.Setting.DownloadUtil;
import legato.com.Setting.Setting;
import legato.com.audioplayer.service.SongService;
import legato.com.db.DatabaseHelper;
import legato.com.pom.MainActivity;

/** The host's part that Robolectric leaves to a test: binding services, granted permissions, time. */
public final class Host {

    private Host() {
    }

    /** Creates SongService and has the system hand its binder to whoever binds it. */
    public static SongService songService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SongService service = Robolectric.setupService(SongService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SongService.class), service.onBind(null));
        return service;
    }

    private static Application downloaderApp;

    /**
     * Creates FileDownloader's download service (the library's manifest entry in a separate
     * process, here in the same JVM) and has the system hand its binder to whoever binds it.
     */
    public static void fileDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        if (downloaderApp != null && downloaderApp != app) {
            // The previous test's process is gone: FileDownloader lets go of its service.
            FileDownloadServiceProxy.getImpl().unbindByContext(downloaderApp);
        }
        downloaderApp = app;
        // The free space FileDownloader checks before it writes: 4 GB.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // One JVM holds both of FileDownloader's processes, and its message flow is one singleton
        // that the new service has just claimed: the service's events go to the app's side again,
        // as the service's callbacks would carry them there.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /**
     * A new process for the app: its singletons (database helper, downloader) drop the previous
     * test's application, whose files Robolectric has replaced.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{DatabaseHelper.class, DownloadUtil.class, EventBus.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** A browser on the device: an activity that views https links. */
    public static void browser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    private static Process server;

    /** A fresh start of the app in each test: new process singletons, and the statics a start has. */
    public static void reset() throws Exception {
        // The previous test's background work (a sync it left running) ends first, so that its
        // writes and events don't reach this test's process.
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        freshProcess();
        Setting.registerR = false;
        Setting.mBound = false;
        Setting.first = Setting.firstQA = true;
        Setting.sORq = false;
        Setting.currentPage = 0;
        Setting.nowaudio = Setting.nowaudioQA = -1;
        Setting.AppContext = null;
        MainActivity.mService = null;
        fileDownloadService();
    }

    /** Starts the stand-in content server (stubs/server) for this JVM, unless one already listens. */
    public static synchronized void server() throws Exception {
        if (listening()) {
            return;
        }
        server = new ProcessBuilder("java", "-Dstub.out=target/stub-server", "stubs/server/ContentServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A fresh start of MainActivity, as Next on the landing screen opens it, once its tab-1
     * start-up chain with the stand-in server (version, start data, token, card images) has ended
     * and closed its progress dialog.
     */
    public static ActivityController<MainActivity> mainActivity() throws Exception {
        reset();
        server();
        songService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        return controller;
    }

    public static void idle(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Lets the main looper run until the condition holds (work on other threads posts back). */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }
}
