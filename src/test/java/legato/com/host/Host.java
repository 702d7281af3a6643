package legato.com.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import legato.com.Setting.Setting;
import legato.com.audioplayer.service.SongService;
import legato.com.db.DatabaseHelper;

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

    private static Process server;

    /**
     * A new app for each test: Robolectric gives each test fresh files, but the app's static
     * database helper would keep the previous test's open database.
     */
    public static void reset() throws Exception {
        java.lang.reflect.Field field = DatabaseHelper.class.getDeclaredField("databaseHelper");
        field.setAccessible(true);
        field.set(null, null);
        Setting.registerR = false;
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
