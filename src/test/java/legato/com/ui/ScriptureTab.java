package legato.com.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import legato.com.host.Host;
import legato.com.pom.MainActivity;
import legato.com.pom.R;

/** Opens the main screen on tab 1 as Next on the landing screen does, with the host's parts in place. */
final class ScriptureTab {

    private static ActivityController<MainActivity> mainController;

    static MainActivity openMain() throws Exception {
        mainController = Host.mainActivity();
        MainActivity main = mainController.get();
        if (loading()) {
            throw new AssertionError("the start-up chain did not end");
        }
        return main;
    }

    /** Back on the main screen from another one: it pauses and resumes. */
    static void backToMain() {
        mainController.pause().resume();
        Host.idle(0);
    }

    /** The system recreates the main screen (a configuration change): its fragments come back from saved state. */
    static MainActivity recreateMain() {
        MainActivity main = mainController.recreate().get();
        Host.idle(1);
        return main;
    }

    /** True while a progress dialog (MainActivity's or a download's) is up. */
    static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** The dialog last shown: a size question, a confirm, an update notice. */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the dialog last shown. */
    static void answer(int which) {
        dialog().getButton(which).performClick();
        Host.idle(0);
    }

    static Fragment tab1(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.tab_1);
    }

    /** A tap, then the frame after it (ButterKnife's click handlers take one tap per frame). */
    static void tap(View view) {
        view.performClick();
        Host.idle(0);
    }

    /** A finger on a toolbar radio button: pressed, then clicked. */
    static void choose(MainActivity main, int radioId) {
        View button = main.findViewById(radioId);
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        Host.idle(1);
    }

    static void online(boolean online) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** The started activity's intent, checked to be for the given class. */
    static Intent started(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !to.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + to.getSimpleName() + ", got " + intent);
        }
        return intent;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.idle(1);
        return activity;
    }

    /** The laid-out row at position of a list. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view id in root (a row, or an activity's content). */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
