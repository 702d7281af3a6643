/*
 * Shows the scripture list in a RecyclerView and lets the user search it, open one entry, or
 * download audio for one or several entries. When the view is created, if more than five minutes
 * have passed since the last API round and the device is online, it chains network requests
 * (device token, version check, start data, card images) through API_callBack and ends by
 * reloading the list from the local database; otherwise it reads the database directly. The
 * adapter's NORMAL/EDIT state drives the action bar button text and, through
 * ScriptureFragmentListener, the host's download toolbar. Every download here first passes through
 * a size confirmation dialog, and completion callbacks redraw rows and can return the list to
 * NORMAL. Shared widgets, timers and the current reading live in static Setting fields.
 */
package legato.com.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.CardImage;
import legato.com.Bean.Scripture;
import legato.com.Interface.APImoduleInterface;
import legato.com.Interface.DownloadFinish;
import legato.com.Setting.DownloadUtil;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.adapter.ScriptureAdapter;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.interfaces.ScriptureData;
import legato.com.datas.objects.ScriptureChild;
import legato.com.datas.objects.ScriptureGroup;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureFactory;
import legato.com.listenerImp.DownloadScriptureListener;
import legato.com.listenerImp.DownloadScripturesListener;
import legato.com.listenerImp.ScriptureFragmentListener;
import legato.com.network.APImodule;
import legato.com.network.NetworkUtils;
import legato.com.pom.InBoxActivity;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.tools.ScripturesDownloadTask;
import legato.com.ui.ddf.DFFActivity;
import legato.com.usecases.ScriptureUsecase;
import legato.com.usecases.SettingsUsecase;
import legato.com.utils.AppUtils;

public class ScriptureFragment extends BaseFrag
    implements BaseFragment, APImoduleInterface, DownloadScriptureListener.Callback, DownloadScripturesListener.Callback {

  /**
   * Base prefixed to every request path built in checkVersion, getData and sendToken.
   */
  private static final String API_BASE_URL = "https://app-server.example/sit";

  /**
   * Groups and scriptures are both filled by loadScriptures and kept whole, so search always
   * filters the full set rather than whatever is currently shown.
   */
  List<ScriptureGroup> mGroups = new ArrayList<>();
  List<Scripture> mScriptures = new ArrayList<>();
  /**
   * Card records read in downloadimage and passed to DownloadUtil for image download.
   */
  ArrayList<CardImage> cards;
  AlertDialog.Builder myDialog;
  EditText search;
  /**
   * Set to this in onCreateView and handed to each APImodule, so every request result comes back
   * to API_callBack.
   */
  APImoduleInterface apimoduleInterface;
  View rootView;
  Context mContext;
  ScripturesDownloadTask mDownloadTask;
  private RecyclerView mScriptureRcv;
  private ScriptureAdapter mScriptureAdapter;
  /**
   * Row callback for the adapter: tapping a row opens its detail, and tapping download asks to
   * confirm a single-child download.
   */
  private ScriptureAdapter.Callback mAdapterCallback = new ScriptureAdapter.Callback() {
    @Override
    public void onScriptureClicked(ScriptureChild child, int position) {
      navigateToScriptureDetail(child);
    }

    @Override
    public void onDownloadClicked(ScriptureChild child) {
      Context context = getContext();
      if (child == null || context == null) return;

      downloadScripture(child);
      // This runs right after the confirmation dialog is shown, not after the user accepts it, and
      // reloadChild then redraws the row with the new state.
      child.setDownloadState(ScriptureDownloadState.DOWNLOADING);
      if (mScriptureAdapter != null) mScriptureAdapter.reloadChild(child, context);
    }
  };
  /**
   * Set in onAttach only when the host implements ScriptureFragmentListener; while null, state
   * switches skip the host's download UI.
   */
  private ScriptureFragmentListener mCallback;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflating through a theme wrapper built from Setting.currentFont makes the layout pick up
    // the selected font style.
    LayoutInflater localInflater =
        inflater.cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont));
    rootView = localInflater.inflate(R.layout.scripture_fragment, container, false);

    // Must run before onViewCreated, whose configureRcv uses mScriptureRcv.
    bindViews(rootView);

    mContext = getActivity();
    // mContext is assigned before setUpActionBar, which reads it for the title string.
    apimoduleInterface = this;

    setUpActionBar();

    // Restores the last-read scripture id from prefs into the shared Setting field.
    Setting.nowReading = Prefs.getReading_S(mContext);

    search = rootView.findViewById(R.id.search);
    // Each edit to the box triggers a full re-filter through search().
    search.addTextChangedListener(initSearchWatch());

    return rootView;
  }

  @NonNull
  private TextWatcher initSearchWatch() {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        search(s.toString());
      }
    };
  }

  @Override
  public void downloadFinish(ScriptureChild child) {
    Context context = getContext();
    if (mScriptureAdapter != null && context != null) {
      mScriptureAdapter.reloadChild(child, context);

      if (ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState())) {
        changeScreenState(ScriptureAdapterState.NORMAL);
      }
    }
  }

  /**
   * Stores the chosen title and sid in both Setting and prefs, swaps the tab container to
   * DetailScriptureFragment, then hides the keyboard, which may still be open from the search box.
   */
  private void navigateToScriptureDetail(ScriptureChild child) {
    Setting.nowReadingTitle = child.getTitle();
    Prefs.setReading_S(mContext, child.getSid());
    Setting.nowReading = child.getSid();
    getFragmentManager()
        .beginTransaction()
        .replace(R.id.tab_1, new DetailScriptureFragment())
        .commit();

    // close IME by InputMethodManager
    InputMethodManager inputMethodManager =
        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager != null)
      inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
  }

  private void downloadScripture(ScriptureChild child) {
    if (child == null) return;

    // A child without a positive file id counts as zero bytes, the same rule getTotalFilesSize
    // uses; for example fileId 0 with size 5000 makes the dialog report 0.
    long childSize = child.getFileId() <= 0 ? 0 : child.getSize();
    // The download starts only if the user confirms and the device is online at that moment; the
    // local target path is derived from the file id.
    confirmDownload(
        childSize,
        () ->
            DownloadUtil.getInstance(mContext)
                .downloadScripture(
                    child.getFileId(),
                    child.getAudioPath(),
                    ScriptureUsecase.getScripturesAudioFilePath(mContext, child.getFileId()),
                    new DownloadScriptureListener(ScriptureFragment.this, getContext(), child)));
  }

  /**
   * Filters the stored groups and scriptures rather than the shown list, so deleting characters
   * widens the results again. requireContext throws if the fragment is detached.
   */
  private void search(String constraint) {
    List<ScriptureData> list =
        ScriptureFactory.filter(mGroups, mScriptures, constraint, requireContext());
    if (this.mScriptureAdapter != null && list != null) {
      this.mScriptureAdapter.setData(list);
      this.mScriptureAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    configureRcv();

    // 300000 ms is five minutes of elapsedRealtime, and Setting.apiTime is static, so the throttle
    // spans fragment instances. For example, if the last round started at 1,000,000 ms, a view
    // created at 1,200,000 ms (200 s later) skips the network and reads the database.
    if ((SystemClock.elapsedRealtime() - Setting.apiTime > 300000)
        && NetworkUtils.isOnline(ScriptureFragment.this.mContext)) {
      ((MainActivity) mContext).startProgressDialog(mContext.getString(R.string.loading));
      sendToken();
      // The timestamp marks when the chain starts, not when it completes.
      Setting.apiTime = SystemClock.elapsedRealtime();
    } else loadScriptures();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    if (context instanceof ScriptureFragmentListener) {
      mCallback = (ScriptureFragmentListener) context;
    }
  }

  /**
   * Builds a new adapter for each created view, so loadScriptures and search only update the
   * current one.
   */
  private void configureRcv() {
    mScriptureAdapter = new ScriptureAdapter(mAdapterCallback);
    mScriptureRcv.setLayoutManager(new LinearLayoutManager(mContext));
    mScriptureRcv.setAdapter(mScriptureAdapter);
  }

  private void bindViews(View rootView) {
    mScriptureRcv = rootView.findViewById(R.id.scriptureRcv);
  }

  /**
   * Configures action bar widgets held statically in Setting. Once the adapter exists its state
   * decides the button text; on the first call from onCreateView the adapter is still null, so the
   * default download label is used.
   */
  @Override
  public void setUpActionBar() {
    Setting.send.setVisibility(View.VISIBLE);
    Setting.settingIv.setVisibility(View.VISIBLE);

    if (Setting.send != null) {
      Setting.send.setEnabled(true);
      if (mScriptureAdapter != null) updateTitle(mScriptureAdapter.getState());
      else Setting.send.setText(getString(R.string.download_state));

      // The button toggles the list between NORMAL and EDIT.
      Setting.send.setOnClickListener(initDownloadStateListener());
    }

    Setting.title.setText(mContext.getResources().getString(R.string.action_bar_title));
    Setting.back.setVisibility(View.GONE);

    if (Setting.inbox != null) {
      Setting.inbox.setVisibility(View.VISIBLE);
      Setting.inbox.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent = new Intent(mContext, InBoxActivity.class);
              startActivity(intent);
            }
          });
    }
  }

  @NonNull
  private View.OnClickListener initDownloadStateListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mAdapterCallback == null) return;

        ScriptureAdapterState state = mScriptureAdapter.getState();
        if (state == null) {
          return;
        }

        // Any state other than NORMAL switches back to NORMAL.
        ScriptureAdapterState newState =
            state == ScriptureAdapterState.NORMAL
                ? ScriptureAdapterState.EDIT
                : ScriptureAdapterState.NORMAL;

        changeScreenState(newState);
      }
    };
  }

  /**
   * Keeps adapter state, button text and the host's download UI in step; any state other than EDIT
   * hides the host UI.
   */
  private void changeScreenState(ScriptureAdapterState state) {
    mScriptureAdapter.setState(state);
    updateTitle(state);

    if (mCallback != null) {
      switch (state) {
        case EDIT:
          mCallback.showSupportDownloadUI();
          break;
        default:
          mCallback.hideSupportDownloadUI();
          break;
      }
    }
  }

  /**
   * NORMAL shows the download label and any other state shows the done label.
   */
  private void updateTitle(ScriptureAdapterState state) {
    if (Setting.send != null) {
      Setting.send.setText(
          state == ScriptureAdapterState.NORMAL ? R.string.download_state : R.string.done);
    }
  }

  /**
   * Page code 1000 marks this tab: when Setting.currentPage differs it is only set, and
   * setUpActionBar runs only when it already held 1000. Rows are then reloaded, and EDIT mode is
   * always left on resume; in that branch changeScreenState updates the adapter instead of the
   * explicit notify.
   */
  @Override
  public void onResume() {
    super.onResume();

    Setting.settingQ = true;
    sendScreen("Scripture");

    if (!(Setting.currentPage == 1000)) Setting.currentPage = 1000;
    else setUpActionBar();

    Context context = getContext();
    if (mScriptureAdapter != null) {
      mScriptureAdapter.reloadAllChild(context);

      if (ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState())) {
        changeScreenState(ScriptureAdapterState.NORMAL);
      } else {
        mScriptureAdapter.notifyDataSetChanged();
      }
    }
  }

  public void loadScriptures() {
    // Both tables are read fresh on each call and the whole adapter list is rebuilt. This runs at
    // the end of the network chain, on failure, and when offline.
    this.mScriptures = DatabaseHelper.getInstance(mContext).getScripture();
    this.mGroups = DatabaseHelper.getInstance(mContext).getGroup();
    // export builds the unfiltered list, so any text still in the search box is not reapplied
    // here.
    List<ScriptureData> list =
        ScriptureFactory.export(this.mGroups, this.mScriptures, requireContext());
    if (mScriptureAdapter != null) {
      this.mScriptureAdapter.setData(list);
      this.mScriptureAdapter.notifyDataSetChanged();
    }

    // Also refreshes the unread inbox badge from the database count.
    if (Setting.inbox_unread != null)
      Setting.inbox_unread.setText(
          String.valueOf(DatabaseHelper.getInstance(mContext).getInboxCount()));
  }

  @Override
  public void API_callBack(int type, int result) {
    // Requests are chained by type code. Type 4 is the device token from sendToken, which triggers
    // checkVersion. Type 5 is the version check, which on success runs checkAppVersion and
    // getData. Type 1 is the start data from getData, which on success triggers the image
    // download. A failed version check or start data ends the chain with the stored list.
    if (type == 4) checkVersion();
    else if (type == 5 && result == 1) {
      // Both run on the same successful version result, so the update dialog can appear while the
      // start data is being fetched.
      checkAppVersion();
      getData();
    } else if (type == 1 && result == 1) {
      // Connectivity is checked again here; offline at this point only shows a toast.
      if (NetworkUtils.isOnline(mContext)) downloadimage();
      else
        Toast.makeText(mContext, getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT)
            .show();
    } else {
      ((MainActivity) mContext).closeProgressDialog();
      // Reached for type 5 or 1 with a result other than 1, and for any other type code; type 4 is
      // handled above whatever its result.
      Toast.makeText(mContext, getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT).show();
      loadScriptures();
    }
  }

  /**
   * Sends the stored app version to the version endpoint with request code 5; offline it skips the
   * rest of the chain and shows the local list.
   */
  public void checkVersion() {
    Log.d("MainActivity", "Check Version");

    if (NetworkUtils.isOnline(mContext)) {
      String[] param = {"2", Prefs.getAppVersion(mContext)};

      new APImodule(
          mContext,
          apimoduleInterface,
          5,
          Setting.FieldVersion,
          param,
          API_BASE_URL + "/api/version");
    } else {
      loadScriptures();
    }
  }

  /**
   * Compares the server version in Setting.sAppVer with the installed one as doubles; for example
   * server "2.1" against installed "2.0" shows the update dialog, while an empty or null server
   * value shows nothing.
   */
  public void checkAppVersion() {
    if (Setting.sAppVer != null && !"".equals(Setting.sAppVer)) {
      String currentVersion = MyUtil.getVersion(mContext);
      Log.d("MainActivity", "(checkAppVersion) Server: " + Setting.sAppVer + ", Current: " + currentVersion);
      if (Double.parseDouble(Setting.sAppVer) > Double.parseDouble(currentVersion)) {
        // needF selects a non-cancelable dialog with only a confirm button; otherwise a cancelable
        // one with confirm and cancel is shown.
        if (Setting.needF) {
          myDialog = new AlertDialog.Builder(mContext);
          myDialog.setCancelable(false);

          myDialog.setMessage(R.string.AppUpdateFound);
          myDialog.setTitle(R.string.app_name);

          myDialog.setPositiveButton(
              R.string.confirm,
              new DialogInterface.OnClickListener() {
                // button click listener
                public void onClick(DialogInterface dialog, int id) {

                  dialog.dismiss();
                  updateApp();
                }
              });
          myDialog.show();
        }

        if (!Setting.needF) {
          myDialog = new AlertDialog.Builder(mContext);
          myDialog.setCancelable(true);
          myDialog.setMessage(R.string.AppUpdateFound);
          myDialog.setTitle(R.string.app_name);
          myDialog.setPositiveButton(
              R.string.confirm,
              new DialogInterface.OnClickListener() {
                // button click listener
                public void onClick(DialogInterface dialog, int id) {

                  dialog.dismiss();
                  updateApp();
                }
              });
          myDialog.setNegativeButton(
              R.string.cancel,
              new DialogInterface.OnClickListener() {
                // button click listener
                public void onClick(DialogInterface dialog, int id) {

                  dialog.dismiss();
                }
              });
          myDialog.show();
        }
      }
    }
  }

  /**
   * Opens the update link stored in prefs in an external browser.
   */
  private void updateApp() {
    String link = Prefs.getUpdateLink(mContext);
    AppUtils.openExternalBrowser(mContext, link);
  }

  /**
   * On first run it asks for everything, otherwise only for changes since the stored last update
   * time; the result returns with request code 1. It also stamps Setting.mLastClickTime.
   */
  public void getData() {
    String query;

    Setting.mLastClickTime = SystemClock.elapsedRealtime();
    if (!Prefs.isFirstTime(mContext)) {
      String lastUpdateDateTime = Prefs.getLastUpDateTime(mContext);
      query = "/api/start/" + lastUpdateDateTime;
    } else query = "/api/start/all";

    new APImodule(
        mContext,
        apimoduleInterface,
        1,
        Setting.FieldLastUpDate,
        new String[1],
        API_BASE_URL + query);
  }

  @Override
  public void onStop() {
    super.onStop();
    Log.d("SF", "OnStop SF");
  }

  public void sendToken() {
    // Registers device details with request code 4; API_callBack moves on to checkVersion for any
    // result.
    new APImodule(
        mContext,
        apimoduleInterface,
        4,
        Setting.FieldDevice,
        new String[] {Setting.appid, Setting.channelId, Setting.userId, "3"},
        API_BASE_URL + "/api/device_token/");
  }

  /**
   * Makes sure the card folder exists, then downloads card images. The finish callback ignores the
   * success flag, so cleanup, closing the progress dialog and reloading the list happen either
   * way.
   */
  private void downloadimage() {
    cards = DatabaseHelper.getInstance(mContext).getCard();
    checkfile(mContext);
    DownloadUtil.getInstance(mContext)
        .downloadImage(
            cards,
            new DownloadFinish() {
              @Override
              public void onDownloadFinish(boolean success) {
                // A one-time rename of stored files to file-id names, guarded by a prefs flag.
                if (Prefs.needChangeFileName(mContext)) {
                  MyUtil.changeQAToFileId(mContext);
                  DFFActivity.ScriptureFileToID(mContext);
                  // Cleared only after both renames, so the migration runs once.
                  Prefs.setChangeFileName(mContext, false);
                }

                MyUtil.deleteDisableScriptureFile(mContext);
                MyUtil.deleteUselessImage(mContext);

                ((MainActivity) mContext).closeProgressDialog();
                loadScriptures();
              }
            });
  }

  public void checkfile(Context context) {
    // Creates the card folder, including any missing parents.
    File file = SettingsUsecase.getCardFolder(context);
    if (!file.exists()) file.mkdirs();
  }

  /**
   * With no adapter or in NORMAL state the first tap only enters EDIT; a tap while already in EDIT
   * selects every scripture.
   */
  public void onSelectAllClicked() {
    if (mScriptureAdapter == null || !ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState()))
      forceChangeStateEditState();
    else mScriptureAdapter.selectAllScripture();
  }

  private void forceChangeStateEditState() {
    changeScreenState(ScriptureAdapterState.EDIT);
  }

  /**
   * Like select-all, the first tap only enters EDIT. In EDIT, one selected child uses the
   * single-download path, several use ScripturesDownloadTask, and none shows a toast.
   */
  public void onDownloadAllClicked() {
    if (mScriptureAdapter == null || !ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState())) {
      forceChangeStateEditState();
      return;
    }

    final List<ScriptureChild> scriptures = mScriptureAdapter.getSelectedChild();
    if (scriptures != null && !scriptures.isEmpty()) {
      if (scriptures.size() == 1) downloadScripture(scriptures.get(0));
      else downloadScriptures(scriptures);
    } else {
      if (mContext != null)
        Toast.makeText(mContext, mContext.getString(R.string.please_select_at_least_one), Toast.LENGTH_SHORT)
            .show();
    }
  }

  private void downloadScriptures(List<ScriptureChild> scriptures) {
    // Any running batch task is stopped before the dialog opens, so cancelling still leaves the
    // previous task stopped.
    if (mDownloadTask != null) mDownloadTask.stop();

    confirmDownload(
        getTotalFilesSize(scriptures),
        new Runnable() {
          @Override
          public void run() {
            mDownloadTask =
                new ScripturesDownloadTask(
                    scriptures, new DownloadScripturesListener(ScriptureFragment.this), mContext);
            mDownloadTask.start();
          }
        });
  }

  /**
   * Sums sizes of non-null children with positive file ids; for example ids 3, 0, 7 with sizes
   * 100, 50, 200 give 300. A null or empty list gives 0.
   */
  private long getTotalFilesSize(List<ScriptureChild> scriptures) {
    long totalSize = 0;
    if (scriptures != null) {
      for (Scripture scripture : scriptures) {
        if (scripture != null) {
          long id = scripture.getFileId();
          if (id > 0) totalSize += scripture.getSize();
        }
      }
    }
    return totalSize;
  }

  /**
   * Returns true only when it left EDIT mode, and false when the list was already NORMAL or has no
   * adapter.
   */
  public boolean changeScriptureUIState() {
    if (mScriptureAdapter != null && ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState())) {
      changeScreenState(ScriptureAdapterState.NORMAL);
      return true;
    }

    return false;
  }

  @Override
  public void downloadScripturesFinish(boolean isSuccess) {
    Context context = getContext();
    if (mScriptureAdapter != null && context != null) {
      mScriptureAdapter.reloadAllChild(context);

      if (isSuccess && ScriptureAdapterState.EDIT.equals(mScriptureAdapter.getState())) {
        changeScreenState(ScriptureAdapterState.NORMAL);
      } else {
        mScriptureAdapter.notifyDataSetChanged();
      }
    }

    if (!isSuccess && mContext != null) {
      if (!NetworkUtils.isOnline(mContext))
        Toast.makeText(mContext, mContext.getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT)
            .show();
    }
  }

  /**
   * Shows the byte count in readable form between two string resources. Connectivity is checked
   * when the user confirms: offline gives a toast and skips the runnable, and the dialog is
   * dismissed in both cases.
   */
  private void confirmDownload(long downloadFileSize, Runnable acceptRunnable) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle(R.string.downloadst);
    builder.setMessage(
        mContext.getResources().getString(R.string.downloads)
            + MyUtil.humanReadableByteCount(downloadFileSize, true)
            + mContext.getResources().getString(R.string.downloads2));
    builder.setPositiveButton(
        mContext.getResources().getString(R.string.download),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            if (NetworkUtils.isOnline(mContext)) {
              if (acceptRunnable != null) acceptRunnable.run();
            } else
              Toast.makeText(
                      mContext,
                      mContext.getResources().getString(R.string.sErrorNetworkNotAvailable),
                      Toast.LENGTH_SHORT)
                  .show();

            dialog.dismiss();
          }
        });
    builder.setNegativeButton(
        mContext.getResources().getString(R.string.cancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });
    AlertDialog alert = builder.create();
    alert.show();
  }
}
