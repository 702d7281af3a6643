/*
 * Builds one pager page per scripture entry, each with a content tab (plain text or a PDF), a
 * video tab and an audio row made of a seek bar, start and end time labels and a play button.
 * Every inflated page appends its widgets to lists, tagged with the page position, and later calls
 * find a page's widgets by comparing each tag's string with the position's string. Tapping play
 * either offers a download when the audio file is absent, or puts a one-item media list into the
 * player and starts playback, or toggles play and pause when that entry is already loaded.
 * Playback progress reaches the screen through the Handler that forProgressBar stores in
 * PlayerConstants.PROGRESSBAR_HANDLER. Playback state is shared through static fields of Setting
 * and through MainActivity.mService.
 */
package legato.com.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.ScriptureDetail;
import legato.com.Setting.MarshMallowPermission;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.View.MusicPlayerBean;
import legato.com.audioplayer.Controls;
import legato.com.audioplayer.MediaContaint;
import legato.com.audioplayer.util.MediaItem;
import legato.com.audioplayer.util.PlayerConstants;
import legato.com.audioplayer.util.UtilFunctions;
import legato.com.db.DatabaseHelper;
import legato.com.fragment.DetailScriptureFragment;
import legato.com.listenerImp.DownloadScripturePdfListener;
import legato.com.network.AnalyticsApp;
import legato.com.network.NetworkUtils;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.ui.video_player.VideoPlayerActivity;
import legato.com.usecases.ScriptureUsecase;
import legato.com.utils.AppUtils;

public class Scripture_Page_Adapter extends PagerAdapter {

  /**
   * Position of the page whose play button was tapped last.
   */
  int chosenIndex;
  Context mContext;
  /**
   * Holds the item that onFileDownloaded builds and puts into mediaContaint.
   */
  MediaItem mediaitem;
  /**
   * Widgets of the active page. instantiateItem overwrites them with each newly inflated page, and
   * onFileDownloaded and setPlayingbtnAndseekbar point them back at the page for a given position
   * before forProgressBar binds them.
   */
  SeekBar seekBar;
  TextView starttime;
  ImageView play;
  TextView endtime;
  /**
   * Entries shown, one page each; positions index this list, and getCount returns its size.
   */
  ArrayList<ScriptureDetail> mScriptureDetailList;
  /**
   * These lists only grow. instantiateItem appends to them and destroyItem never removes anything,
   * so a page inflated again adds a second entry with the same tag. The lookup loops keep the last
   * match.
   */
  ArrayList<SeekBar> seekBars;
  ArrayList<TextView> endTimeViews;
  ArrayList<TextView> textViews;
  ArrayList<TextView> startTimeViews;
  ArrayList<ImageView> playButtons;
  MarshMallowPermission marshMallowPermission;
  /**
   * Static, so every adapter instance shares it; each playback start clears it and refills it with
   * one item.
   */
  static MediaContaint mediaContaint = new MediaContaint();
  private List<PDFView> pdfViews = new ArrayList<>();
  private List<View> scriptureTexts = new ArrayList<>();
  /**
   * Set when a seek-bar drag pauses playback, so that releasing the bar resumes it.
   */
  boolean isSongPause = false;
  static ImageView currentPlayButton;

  /**
   * Stores the caller's list itself, so entries come from that list at the moment each page is
   * built.
   */
  public Scripture_Page_Adapter(Context context, ArrayList<ScriptureDetail> scriptureDetails) {
    mContext = context;
    mScriptureDetailList = scriptureDetails;
    seekBars = new ArrayList<>();
    endTimeViews = new ArrayList<>();
    startTimeViews = new ArrayList<>();
    playButtons = new ArrayList<>();
    textViews = new ArrayList<>();
    pdfViews = new ArrayList<>();
  }

  @Override
  public int getCount() {

    return mScriptureDetailList.size();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
    Log.d("SPA", " instantiateItem");
    // The view is inflated with attachToRoot false because it is added to the container by hand at
    // the end of this method.
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    final View view = inflater.inflate(R.layout.detail_scripture_fragment, container, false);
    TabLayout tabLayout = view.findViewById(R.id.tabLayout);
    Group contentGroup = view.findViewById(R.id.contentGroup);
    Group videoGroup = view.findViewById(R.id.videoGroup);
    TextView tvVideoContent = view.findViewById(R.id.tv_video_content);
    ImageView tvVideo = view.findViewById(R.id.videoView);
    ImageView ivPlayVideoButton = view.findViewById(R.id.ivPlayVideoView);

    // TextUtils.isEmpty treats null as empty, so a null caption hides the label just as "" does.
    String videoContent = mScriptureDetailList.get(position).getVideoContent();
    if (TextUtils.isEmpty(videoContent)) {
      tvVideoContent.setVisibility(View.GONE);
    } else {
      tvVideoContent.setVisibility(View.VISIBLE);
      tvVideoContent.setText(videoContent);
    }
    Glide.with(view.getContext())
        .load(mScriptureDetailList.get(position).getVideoThumb())
        .into(tvVideo);

    Glide.with(view.getContext())
        .load(R.drawable.ic_play_white)
        .into(ivPlayVideoButton);

    // The path is read when the page is built. The click only checks whether it is empty.
    String videoFilePath = mScriptureDetailList.get(position).getVideoFilePath();
    ivPlayVideoButton.setOnClickListener(v -> {
      // Without a path, a dialog with a single confirm button is shown and the player is never
      // started.
      if (TextUtils.isEmpty(videoFilePath)) {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        String message = mContext.getResources().getString(R.string.error_message_without_video);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
            mContext.getResources().getString(R.string.confirm),
            (dialogInterface, i) -> dialogInterface.dismiss());
        alertDialog.show();
        return;
      }
      // Logs an analytics action, then opens VideoPlayerActivity with the path passed as its URL
      // extra.
      AnalyticsApp.getInstance().sendAction("Scripture", "Play video", "url = " + videoFilePath);
      Intent intent = new Intent(mContext, VideoPlayerActivity.class);
      intent.putExtra(VideoPlayerActivity.EXTRA_URL, videoFilePath);
      mContext.startActivity(intent);
    });

    // Tab 0 shows the content group and any other tab shows the video group. Only a change of
    // selection toggles them, so the starting visibility comes from the layout.
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
          contentGroup.setVisibility(View.VISIBLE);
          videoGroup.setVisibility(View.GONE);
        } else {
          contentGroup.setVisibility(View.GONE);
          videoGroup.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    // Tags are Integer positions. Lookups compare tag.toString() with String.valueOf(position), so
    // a tag of 3 matches position 3.
    seekBar = view.findViewById(R.id.seekBar);
    Log.d("SPA", "instant seek bar position :" + position);
    seekBar.setTag(position);
    seekBars.add(seekBar);
    endtime = view.findViewById(R.id.endtime);
    endtime.setTag(position);
    endTimeViews.add(endtime);
    starttime = view.findViewById(R.id.starttime);
    starttime.setTag(position);
    startTimeViews.add(starttime);
    // The end label is filled in straight away from the entry's audio time string, whether the
    // file has been downloaded or not.
    endtime.setText(mScriptureDetailList.get(position).getAudio_time());
    play = view.findViewById(R.id.play_btn);
    play.setTag(position);
    playButtons.add(play);

    // Restores the controls when this page's entry is the current audio. Two of the three branches
    // leave sORq false, and then setPlayingbtnAndseekbar never reads data. With sORq true it reads
    // data[0] and data[2], so {0,0,0} sets progress 0 and a start time of getDuration(0).
    if (Setting.nowaudio == mScriptureDetailList.get(position).getId() &&
        MainActivity.mService != null) {
      if (MainActivity.mService.isPlaying() && !Setting.sORq) {
        int data[] = new int[]{};
        setPlayingbtnAndseekbar(position, data);
      } else if (!Setting.sORq) {
        int data[] = MainActivity.mService.getCurrentPositionData();
        setPlayingbtnAndseekbar(position, data);
      } else {
        int data[] = new int[]{0, 0, 0};
        setPlayingbtnAndseekbar(position, data);
      }
    }
    final int finalPosition = position;
    play.setOnClickListener((View view1) -> {
      // Setting.chooseaudio is set before checkfile runs, because checkfile writes the file path
      // to the database row for that id.
      Setting.SAQ = true;
      chosenIndex = finalPosition;
      currentPlayButton = (ImageView) view1;
      Setting.chooseaudio = mScriptureDetailList.get(finalPosition).getId();
      if (!checkfile(finalPosition)) {
        Setting.chooseaudio = mScriptureDetailList.get(finalPosition).getId();
        DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
        // The numeric id is joined into the query. The first matching row's file_id is used, and 0
        // is kept when no row matches.
        String selectSql = "SELECT file_id, title, size FROM table_pom_scripture"
            + " WHERE status='Active' AND scriptrue_id=" + Setting.chooseaudio;
        Cursor cs = helper.getPOMDataBase().rawQuery(selectSql, null);
        int file_id = 0;
        if (cs.moveToNext()) {
          file_id = cs.getInt(0);
        }
        cs.close();
        // A nonzero file_id means the entry has audio to download, so the dialog is offered. Zero,
        // including the no-row case, shows a short toast.
        if (file_id != 0) {
          showDownloadAlert(finalPosition);
        } else {
          Toast.makeText(mContext, "此項目沒有聲音檔案", Toast.LENGTH_SHORT).show();
        }
      } else {
        // The audio file exists on disk, so playback starts or toggles at once.
        onFileDownloaded(finalPosition, view1);
      }

    });

    // Only page 0 loads its content here. Other pages stay empty until updateScriptureTextContent
    // is called with their position.
    setupScriptureContent(view, position);

    container.addView(view);
    return view;

  }

  /**
   * Sets up the PDF view for vertical swiping, tags the PDF and scroll views with the position,
   * applies the saved font size and registers the views so they can be found later by position.
   */
  private void setupScriptureContent(View view, int position) {
    PDFView pdfView = view.findViewById(R.id.scripturePdf);
    pdfView.setSwipeVertical(true);
    pdfView.enableSwipe(true);

    View scrollView = view.findViewById(R.id.scrollV);
    pdfView.setTag(position);
    scrollView.setTag(position);
    TextView tvScripture = scrollView.findViewById(R.id.tv_scr);
    tvScripture.setTextSize(Prefs.getSfont(mContext));
    textViews.add(tvScripture);

    pdfViews.add(pdfView);
    scriptureTexts.add(scrollView);

    if (position == 0) {
      loadScriptureText(position, pdfView, scrollView);
    }
  }

  private void loadPdfContent(View scrollView, PDFView pdfView, int position) {
    // Visibility is switched before the range check, so an out-of-range position returns with the
    // PDF view shown and nothing loaded.
    scrollView.setVisibility(View.GONE);
    pdfView.setVisibility(View.VISIBLE);
    if (position < 0 || position >= mScriptureDetailList.size()) {
      return;
    }
    ScriptureDetail scriptureDetail = mScriptureDetailList.get(position);
    // The page is read before reloading so the load callback can jump back to it. Page 0 needs no
    // jump.
    int currentPage = pdfView.getCurrentPage();
    java.io.File filePath = ScriptureUsecase.getPdfFilePath(mContext, scriptureDetail);
    pdfView.fromFile(filePath)
        .onLoad(new com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener() {
          @Override
          public void loadComplete(int nbPages) {
            // restore the page that was shown before reloading
            pdfView.post(() -> {
              if (currentPage > 0) {
                pdfView.jumpTo(currentPage);
              }
            });
          }
        }).load();
  }

  /**
   * Always sets the text first. An entry without a PDF keeps the text view shown. An entry with a
   * PDF shows the PDF view and loads the local file if it exists, or else starts a download whose
   * listener is given both views to update.
   */
  private void loadScriptureText(int position, PDFView pdfView, View scrollView) {
    if (position < 0 || position >= mScriptureDetailList.size()) {
      return;
    }
    ScriptureDetail scriptureDetail = mScriptureDetailList.get(position);
    if (scriptureDetail == null) {
      return;
    }
    TextView tvScripture = scrollView.findViewById(R.id.tv_scr);
    tvScripture.setText(scriptureDetail.getContent());
    scrollView.setVisibility(View.VISIBLE);
    pdfView.setVisibility(View.GONE);
    if (!scriptureDetail.hasPdfFile()) {
      scrollView.setVisibility(View.VISIBLE);
      pdfView.setVisibility(View.GONE);
      return;
    }

    //show pdf view
    scrollView.setVisibility(View.GONE);
    pdfView.setVisibility(View.VISIBLE);
    if (ScriptureUsecase.isPdfFileExits(mContext, scriptureDetail)) {
      loadPdfContent(scrollView, pdfView, position);
    } else {
      ScriptureUsecase.downloadPdfFile(
          mContext,
          scriptureDetail,
          new DownloadScripturePdfListener(mContext, pdfView, scrollView, scriptureDetail));
    }
  }

  private void onFileDownloaded(int finalPosition, View view1) {
    // The analytics action and the player bean use Setting.nowReading and nowReadingTitle, not
    // values taken from the tapped entry.
    AnalyticsApp.getInstance().sendAction(
        "Scripture",
        "Play Audio",
        "scripture_id = " + Setting.nowReading);
    Setting.musicPlayerBean = new MusicPlayerBean(Setting.nowReading, Setting.nowReadingTitle);
    mediaitem = new MediaItem();
    // The shared list is cleared before the null check, so a null entry returns with the list left
    // empty.
    mediaContaint.getMediaList().clear();
    mediaitem.setTitle(Setting.nowReadingTitle);

    ScriptureDetail scriptureDetail = mScriptureDetailList.get(finalPosition);
    if (scriptureDetail == null) {
      return;
    }
    String filePath =
        ScriptureUsecase.getScripturesAudioFilePath(mContext, scriptureDetail.getFileId());
    mediaitem.setPath(filePath);
    mediaContaint.getMediaList().add(mediaitem);
    // The one-item list is handed to MainActivity before the widgets are rebound and before any
    // play or pause call.
    MainActivity.SetSong(mediaContaint);
    // Points the active-widget fields at the tapped page and resets the others: progress 0,
    // "00:00" and the play icon.
    for (SeekBar seekBar : seekBars) {

      if (seekBar.getTag().toString().equals(String.valueOf(finalPosition))) {
        this.seekBar = seekBar;
      } else {
        seekBar.setProgress(0);
      }
    }

    for (TextView text : startTimeViews) {

      if (text.getTag().toString().equals(String.valueOf(finalPosition))) {
        this.starttime = text;
      } else {
        text.setText("00:00");
      }
    }

    for (ImageView imageview : playButtons) {

      if (imageview.getTag().toString().equals(String.valueOf(finalPosition))) {
        play = imageview;
        if (MainActivity.mService != null && MainActivity.mService.isPlaying()) {
          this.play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
        }
      } else {
        imageview.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
      }
    }

    for (TextView textView : endTimeViews) {
      if (textView.getTag().toString().equals(String.valueOf(finalPosition))) {
        this.endtime = textView;
      }
    }

    // The progress handler is bound to the tapped page's widgets before playback starts, so its
    // updates land on that page.
    forProgressBar(seekBar, starttime, play);
    // The same entry is already loaded and sORq is false, so the tap toggles: a playing service is
    // paused and shows the play icon. Otherwise playback starts, shows the pause icon and records
    // the last-played time.
    if (!Setting.sORq && Setting.nowaudio ==
        mScriptureDetailList.get(finalPosition).getId()) {
      if (MainActivity.mService != null) {
        if (MainActivity.mService.isPlaying()) {
          ((ImageView) view1).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
          Controls.pauseControl(mContext);
        } else {
          ((ImageView) view1).setImageDrawable(
              mContext.getResources().getDrawable(R.mipmap.pause_btn));
          Controls.playControl(mContext);
          updateLastPlayedTime(Setting.nowaudio);
        }
      } else {
        ((ImageView) view1).setImageDrawable(
            mContext.getResources().getDrawable(R.mipmap.pause_btn));
        Controls.playControl(mContext);
        updateLastPlayedTime(Setting.nowaudio);
      }
    } else {
      // This branch runs for a different entry, or when sORq is set. The service's song data is
      // swapped only when first is false or sORq is true, so the very first play skips the swap.
      if (!Setting.first || Setting.sORq) {
        Setting.sORq = false;
        AppUtils.clearNotification(mContext);
        if (MainActivity.mService != null) {
          MainActivity.mService.stopHandler(true);
          MainActivity.mService.changeSongData(mediaContaint);
        }
      }
      Setting.nowaudio = mScriptureDetailList.get(finalPosition).getId();
      ((ImageView) view1).setImageDrawable(
          mContext.getResources().getDrawable(R.mipmap.pause_btn));
      Controls.playControl(mContext);
      updateLastPlayedTime(Setting.nowaudio);
      Setting.first = false;
    }
  }

  /**
   * The message is two string resources wrapped around the entry's size, formatted by
   * MyUtil.humanReadableByteCount with its second argument true.
   */
  private void showDownloadAlert(int finalPosition) {
    AlertDialog dialog = new AlertDialog.Builder(mContext).create();
    dialog.setTitle(R.string.downloadst);
    String message = mContext.getResources().getString(R.string.downloads) +
        MyUtil.humanReadableByteCount(mScriptureDetailList.get(finalPosition).getSize(),
            true) +
        mContext.getResources().getString(R.string.downloads2);
    dialog.setMessage(message);
    dialog.setButton(AlertDialog.BUTTON_POSITIVE,
        mContext.getResources().getString(R.string.download),
        (dialog1, which) -> {
          // When online, the download is started by DetailScriptureFragment, using the id set
          // here. When offline, a toast is shown. The dialog is dismissed in both cases.
          Setting.chooseaudio = mScriptureDetailList.get(finalPosition).getId();
          boolean isOnline = NetworkUtils.isOnline(mContext);
          if (isOnline) {
            DetailScriptureFragment.downloadaudio(mContext);
          } else {
            Toast.makeText(mContext,
                mContext.getResources().getString(R.string.sErrorNetworkNotAvailable),
                Toast.LENGTH_SHORT).show();
          }
          dialog1.dismiss();
        });
    dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
        mContext.getResources().getString(R.string.cancel),
        (dialog12, which) -> dialog12.dismiss());
    dialog.show();
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The cast needs the inflated root of detail_scripture_fragment to be a LinearLayout; any
    // other root type throws a ClassCastException here.
    container.removeView((LinearLayout) object);
  }

  @Override
  public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
    // instantiateItem returns the page view itself, so a reference check is enough.
    return arg0 == ((View) arg1);
  }

  /**
   * data is read only when Setting.sORq is true, and then it must hold at least three values:
   * index 0 feeds the start label and index 2 the progress. An empty array is fine when sORq is
   * false. The pause icon here checks Setting.mService, not MainActivity.mService.
   */
  public void setPlayingbtnAndseekbar(int position, int[] data) {
    for (SeekBar seekBar : seekBars) {

      if (seekBar.getTag().toString().equals(String.valueOf(position))) {
        this.seekBar = seekBar;
      } else {
        seekBar.setProgress(0);
      }
    }

    for (TextView text : startTimeViews) {

      if (text.getTag().toString().equals(String.valueOf(position))) {
        this.starttime = text;
      } else {
        text.setText("00:00");
      }
    }

    for (ImageView imageview : playButtons) {

      if (imageview.getTag().toString().equals(String.valueOf(position))) {
        this.play = imageview;
        if (Setting.mService != null && Setting.mService.isPlaying() &&
            !Setting.sORq) {
          this.play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
        }
      } else {
        imageview.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
      }
    }

    for (TextView textView : endTimeViews) {
      if (textView.getTag().toString().equals(String.valueOf(position))) {
        this.endtime = textView;
      }
    }

    // With sORq false the live progress handler takes over. Otherwise a fixed snapshot is shown
    // with the play icon.
    if (!Setting.sORq) {
      forProgressBar(this.seekBar, this.starttime, this.play);
    } else {
      this.seekBar.setProgress(data[2]);
      this.starttime.setText(UtilFunctions.getDuration(data[0]));
      this.play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
    }

  }

  /**
   * Returns false when the entry is null or its audio file is absent. When the file exists, its
   * path is written to the table_pom_scripture row for Setting.chooseaudio, so callers must set
   * that id first.
   */
  private boolean checkfile(int position) {
    ScriptureDetail scriptureDetail = mScriptureDetailList.get(position);
    if (scriptureDetail == null) {
      return false;
    }
    boolean isAudioFileExits =
        ScriptureUsecase.isAudioFileExits(mContext, scriptureDetail.getFileId());
    if (isAudioFileExits) {
      ContentValues args = new ContentValues();
      String filePath =
          ScriptureUsecase.getScripturesAudioFilePath(mContext, scriptureDetail.getFileId());
      args.put("file_path", filePath);
      DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
      helper.getPOMDataBase().update("table_pom_scripture", args,
          "scriptrue_id = ?", new String[]{"" + Setting.chooseaudio});
      return true;
    }
    return false;
  }

  public void forProgressBar(final SeekBar seekBar, final TextView stime, final ImageView play) {

    // A drag stops the service's handler updates and pauses playback if it is playing. Releasing
    // resumes playback only if this drag paused it, sends the new progress, then lets the updates
    // run again.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

        if (MainActivity.mService != null) {
          MainActivity.mService.stopHandler(true);

          if (MainActivity.mService.isPlaying()) {
            isSongPause = true;
            Controls.pauseControl(mContext);
          }
        }
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

        if (isSongPause) {
          Controls.playControl(mContext);
          updateLastPlayedTime(Setting.nowaudio);
          isSongPause = false;
        }
        Controls.sendProgress(seekBar.getProgress());
        if (MainActivity.mService != null) {
          MainActivity.mService.stopHandler(false);
        }
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }
    });

    try {

      // Replaces the single global handler, so only the widgets passed to the latest call get
      // progress updates.
      PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {

        @Override
        public void handleMessage(Message msg) {

          // Index 0 feeds the start label, index 2 the progress and index 3 the end check. For
          // example, {a, b, 40, 0} while playing sets progress 40 and the pause icon.
          int[] buffData = (int[]) msg.obj;
          seekBar.setProgress(buffData[2]);
          stime.setText(UtilFunctions.getDuration(buffData[0]));
          if (MainActivity.mService != null && MainActivity.mService.isPlaying()) {
            play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
          }
          // && binds tighter than ||, so the test is: index 3 equals 2, or the service exists and
          // is not playing. Only the value 2 also clears the notification.
          if (buffData[3] == 2 || MainActivity.mService != null && !MainActivity.mService.isPlaying()) {
            play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
            if (buffData[3] == 2) {
              AppUtils.clearNotification(mContext);
              stime.setText(UtilFunctions.getDuration(buffData[0]));
            }
          }
        }
      };
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Applies the saved font size to every registered text view. notifyDataSetChanged runs once per
   * view, inside the loop.
   */
  public void setFontSize() {
    for (TextView textView : textViews) {
      textView.setTextSize(Prefs.getSfont(mContext));
      notifyDataSetChanged();
    }
  }

  public void setPlayBtn() {

    // Acts only when sORq is set. All play buttons show the play icon, and the field is left
    // pointing at the last button in the list.
    if (Setting.sORq) {
      for (ImageView imageView : playButtons) {
        this.play = imageView;
        this.play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
      }
      notifyDataSetChanged();
    }
  }

  public void updateLastPlayedTime(long id) {
    // Does nothing when there is no context or when the id is zero or negative. It stores the
    // time, then records the entry's id with its category for each loaded entry that matches.
    if (mContext != null && id > 0) {
      DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
      helper.updateLastPlayedTime(id);
      if (mScriptureDetailList != null && !mScriptureDetailList.isEmpty()) {
        for (ScriptureDetail scriptureDetail : mScriptureDetailList) {
          if (scriptureDetail != null && scriptureDetail.getId() == id) {
            helper.updateLastPlayedId(scriptureDetail.getId(), scriptureDetail.getCategoryId());
          }
        }
      }
    }
  }

  /**
   * Finds the last PDF and scroll views tagged with this position. It loads only when both were
   * found, that is, when the page has been inflated.
   */
  public void updateScriptureTextContent(int position) {
    PDFView pdfView = null;
    View scrollView = null;
    for (PDFView view : pdfViews) {
      if (String.valueOf(position).equals(view.getTag().toString())) {
        pdfView = view;
      }
    }
    for (View view : scriptureTexts) {
      if (String.valueOf(position).equals(view.getTag().toString())) {
        scrollView = view;
      }
    }
    if (pdfView != null && scrollView != null) {
      loadScriptureText(position, pdfView, scrollView);
    }
  }
}
