/*
 * Drives the scripture book list screen. It shows the locally stored books at once and then, when
 * online, runs a chain of server calls whose replies all arrive in API_callBack, keyed by action
 * number. The chain runs: version check (5), then start data (1), then card image download and
 * file cleanup, then a reload of the list. A device token post (4) goes out after start data
 * succeeds. Each step re-reads the attached view and stops quietly when it is gone or has no
 * context.
 */
package legato.com.ui.scripturesBook;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import legato.com.Bean.CardImage;
import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.DownloadUtil;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.datas.objects.ScriptureBook;
import legato.com.db.DatabaseHelper;
import legato.com.network.APImodule;
import legato.com.tools.FirebasePushProvider;
import legato.com.ui.ddf.DFFActivity;
import legato.com.usecases.SettingsUsecase;

public class ScriptureBooksPresenter extends ScriptureBooksMvpPresenter implements APImoduleInterface {

    /**
     * Set once in the constructor and not reassigned in this class.
     */
    private ScriptureBookMvpModel mModel;

    public ScriptureBooksPresenter(DatabaseHelper databaseHelper) {
        mModel = new ScriptureBookModel(databaseHelper);
    }

    @Override
    public void onAttach(ScriptureBooksMvpView mvpView) {
        super.onAttach(mvpView);

        mvpView.initViewAtLaunch();
        loadBooks();
        checkRequestServer();
    }

    /**
     * When online, this shows loading, sends the version request and stamps Setting.apiTime. When
     * offline, it only raises the no-network alert, and loading is never shown.
     */
    private void checkRequestServer() {
        ScriptureBooksMvpView mvpView = getView();

        if (mvpView != null) {
            if (mvpView.isOnline()) {
                mvpView.showLoading();
                checkVersion();
                Setting.apiTime = SystemClock.elapsedRealtime();
            } else if (!mvpView.isOnline()) {
                mvpView.alertNoNetwork();
            }
        }
    }

    /**
     * Posts the push token as action 4 with type "3". It runs from the Firebase token callback
     * after start data loads, so it re-checks the view and network itself. Its reply is ignored.
     */
    public void sendToken(String token) {
        ScriptureBooksMvpView mvpView = getView();

        if (mvpView != null) {
            Context context = mvpView.getScreenContext();
            boolean isOnline = mvpView.isOnline();

            if (isOnline && context != null) {
                String type = "3";
                new APImodule(context, this, 4, Setting.FieldDevice, new String[]{token, type},
                        "https://api.example/pom_sit/api/device_token/");
            }
        }
    }

    /**
     * Refreshes the model from the database and then hands its list to the view. It is called at
     * attach, after start data, after downloads and after failed calls.
     */
    private void loadBooks() {
        if (mModel != null) {
            mModel.loadBooks();
        }

        ScriptureBooksMvpView mvpView = getView();
        if (mvpView != null) {
            mvpView.showScriptureBooks(mModel.getBooks());
        }
    }

    @Override
    public void onBookClicked(int position) {
        ScriptureBook book = mModel.getBookAt(position);
        ScriptureBooksMvpView mvpView = getView();
        if (book != null && mvpView != null) {
            mvpView.openBook(book);
        }
    }

    @Override
    public void API_callBack(int apiName, int isSuccess) {
        if (apiName == 5 && isSuccess == 1) {
            // Start data is asked for first, so a version the check cannot read stops nothing.
            getData();
            checkAppVersion();
        } else if (apiName == 1 && isSuccess == 1) {
            onLastUpdated();
            loadBooks();

            FirebasePushProvider.getFirebaseToken(token -> sendToken(token));
        } else if (apiName == 4) {
            // device token registration needs no follow-up
        } else {
            // Covers a failed version or start-data call and any unknown action. The list is
            // reloaded from local data and loading is hidden so the screen is not left blocked.
            loadBooks();
            hideLoading();
        }
    }

    /**
     * Runs after start data succeeds. When offline, loading is hidden here because the download
     * completion that would hide it never runs.
     */
    private void onLastUpdated() {
        ScriptureBooksMvpView mvpView = getView();

        if (mvpView != null) {
            mvpView.displayInbox();

            boolean isOnline = mvpView.isOnline();

            if (isOnline) {
                downloadImage();
            } else {
                alertNoNetwork();
                mvpView.hideLoading();
            }
        }
    }

    private void alertNoNetwork() {
        ScriptureBooksMvpView mvpView = getView();
        if (mvpView != null) {
            mvpView.alertNoNetwork();
        }
    }

    private void hideLoading() {
        ScriptureBooksMvpView mvpView = getView();
        if (mvpView != null) {
            mvpView.hideLoading();
        }
    }

    /**
     * The card folder is made before the download starts so the images have somewhere to go. With
     * no context nothing starts and loading stays visible.
     */
    private void downloadImage() {
        ScriptureBooksMvpView mvpView = getView();

        if (mvpView != null) {
            Context context = mvpView.getScreenContext();

            if (context != null) {
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
                ArrayList<CardImage> cards = dbHelper.getCard();
                checkfile(context);
                DownloadUtil.getInstance(context).downloadImage(cards, this::onDownloadCardComplete);
            }
        }
    }

    /**
     * A pending file rename runs first and its flag is cleared so later launches skip it. Disabled
     * scripture files and unused images are then deleted before the list reloads. Loading is
     * hidden even when the context is gone.
     */
    private void onDownloadCardComplete(boolean status) {
        ScriptureBooksMvpView mvpView = getView();

        if (mvpView == null) return;

        Context context = mvpView.getScreenContext();

        if (context != null) {
            boolean needChange = Prefs.needChangeFileName(context);

            if (needChange) {
                MyUtil.changeQAToFileId(context);
                DFFActivity.ScriptureFileToID(context);

                Prefs.setChangeFileName(context, false);
            }

            MyUtil.deleteDisableScriptureFile(context);
            MyUtil.deleteUselessImage(context);

            loadBooks();
        }

        mvpView.hideLoading();
    }

    public void checkfile(Context context) {
        File folder = SettingsUsecase.getCardFolder(context);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * The first launch requests "all". Later launches end the path with the stored last-update
     * time instead. The reply comes back as action 1.
     */
    public void getData() {
        Setting.mLastClickTime = SystemClock.elapsedRealtime();

        ScriptureBooksMvpView mvpView = getView();

        if (mvpView != null) {
            Context context = mvpView.getScreenContext();

            if (context != null) {

                String url;
                if (!Prefs.isFirstTime(context)) {
                    url = "https://api.example/pom_sit/api/start/" + Prefs.getLastUpDateTime(context);
                } else {
                    url = "https://api.example/pom_sit/api/start/all";
                }

                int action = 1;
                new APImodule(context, this, action, Setting.FieldLastUpDate, new String[1], url);
            }
        }
    }

    /**
     * A server value of "1.60" parses to 1.6, which is greater than 1.54, so the dialog opens with
     * Setting.needF. An equal or lower value shows nothing.
     */
    public void checkAppVersion() {
        if (Setting.sAppVer == null || "".equals(Setting.sAppVer)) {
            return;
        }

        Log.d("check app version", "Server: " + Setting.sAppVer + ", Current: 1.54");
        double otherVer = Double.parseDouble(Setting.sAppVer);
        double thisVer = Double.parseDouble("1.54");
        if (otherVer > thisVer) {
            // show update dialog
            ScriptureBooksMvpView mvpView = getView();
            if (mvpView != null) {
                mvpView.showUpdateDialog(Setting.needF);
            }
        }
    }

    /**
     * Sends the stored app version with type "2". Its success reply starts the start-data request,
     * so the rest of the chain depends on this call.
     */
    private void checkVersion() {
        ScriptureBooksMvpView mvpView = getView();

        if (mvpView != null) {

            Context context = mvpView.getScreenContext();
            boolean isOnline = mvpView.isOnline();

            if (isOnline && context != null) {
                String type = "2";
                String version = Prefs.getAppVersion(context);
                new APImodule(context, this, 5, Setting.FieldVersion, new String[]{type, version},
                        "https://api.example/pom_sit/api/version");
            }
        }
    }
}
