/*
 * Builds one ViewPager page per Q&A item, showing its text, a seek bar, start and end time labels
 * and a play button, and links those widgets to the hosting activity's shared audio service. Each
 * new page adds its widgets to lists, tagged with the page position. A play tap or a state restore
 * searches those lists by tag and copies the matching page's widgets into the single fields
 * seekBar, starttime, play and endtime. Playback state lives in static Setting fields (nowaudioQA,
 * nowReadingPositionQA, sORq, firstQA) and in the static PROGRESSBAR_HANDLER, which forProgressBar
 * repoints at whichever page was chosen last. A tap either offers to download missing audio, or
 * loads a one-item media list and plays or pauses it through Controls.
 */
package legato.com.adapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import legato.com.Bean.pom_qa;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.View.MusicPlayerBean;
import legato.com.audioplayer.Controls;
import legato.com.audioplayer.MediaContaint;
import legato.com.audioplayer.receiver.ControllReciever;
import legato.com.audioplayer.util.MediaItem;
import legato.com.audioplayer.util.PlayerConstants;
import legato.com.audioplayer.util.UtilFunctions;
import legato.com.db.DatabaseHelper;
import legato.com.fragment.DetailQAFragment;
import legato.com.network.AnalyticsApp;
import legato.com.network.NetworkUtils;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.usecases.SettingsUsecase;
import legato.com.utils.AppUtils;

public class QA_Page_Adapter extends PagerAdapter {

    /**
     * Taken from the hosting MainActivity in the constructor and handed out unchanged by
     * getBroadcastReciever.
     */
    ControllReciever controllReciever;
    boolean mBound = false;
    Context mContext;
    /**
     * Backing list: its size is the page count, and every page reads its title, text, time, file
     * and qa_id from it by position.
     */
    ArrayList<pom_qa> aqa;
    TextView endtime , starttime , tv;
    /**
     * These lists gain one entry per instantiateItem call and destroyItem never removes any, so
     * they can hold views of pages already gone. If a position is instantiated twice, its tag
     * appears twice and the lookup loops keep the last match.
     */
    ArrayList<SeekBar> sb;
    ArrayList<TextView> atv, end , tva;
    SeekBar seekBar;
    ImageView play;
    ArrayList<ImageView> playbtn;
    /**
     * Index of the page whose play button was last tapped. checkfile also reads it for the qa_id
     * of the row it updates.
     */
    int choosea;
    /**
     * Static, so every adapter instance shares it; each playable tap clears it and refills it with
     * exactly one item.
     */
    static MediaContaint mediaContaint = new MediaContaint();
    MediaItem mediaitem;
    /**
     * Set only when a drag paused running audio, so that onStopTrackingTouch resumes playback only
     * in that case.
     */
    boolean isSongPasue = false;

    public QA_Page_Adapter(Context context , ArrayList<pom_qa> aqa) {
        mContext = context;
        this.aqa = aqa;
        sb  = new ArrayList<>();
        atv = new ArrayList<>();
        playbtn = new ArrayList<>();
        end = new ArrayList<>();
        tva = new ArrayList<>();
        // The context must be a MainActivity; any other Context makes this cast throw
        // ClassCastException.
        MainActivity activity = (MainActivity) mContext;
        controllReciever = activity.getReciever();
    }

    @Override
    public int getCount() {
        return aqa.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The scripture detail layout is reused, so its tab strip is hidden on the next line.
        View view = inflater.inflate(R.layout.detail_scripture_fragment, container, false);
        view.findViewById(R.id.tabLayout).setVisibility(View.GONE);
        seekBar = view.findViewById(R.id.seekBar);
        Log.d("SPA", "instant seek bar position :" + position);
        // The page position stored as a tag is the only link between a widget and its page; later
        // loops compare tag.toString() with String.valueOf(position).
        seekBar.setTag(position);
        sb.add(seekBar);
        endtime = view.findViewById(R.id.endtime);
        endtime.setTag(position);
        // Until the first progress message arrives, the end label shows the item's stored time
        // text.
        endtime.setText(aqa.get(position).getTime());
        end.add(endtime);
        starttime = view.findViewById(R.id.starttime);
        starttime.setTag(position);
        atv.add(starttime);
        play = view.findViewById(R.id.play_btn);
        play.setTag(position);
        playbtn.add(play);

        // Restores state only on the page that matches both the saved reading position and the
        // loaded audio's qa_id. For example, position 2 is restored only if item 2's qa_id equals
        // nowaudioQA.
        if (position  == Setting.nowReadingPositionQA && Setting.nowaudioQA == aqa.get(Setting.nowReadingPositionQA).getQa_id()) {
            MainActivity activity = (MainActivity) mContext;
            if (activity.mService != null){
                int[] pos;
                // pos is read only when sORq is false, so the empty array is fine here. The
                // {0,0,0} case resets the bar to 0 and the start label to the zero duration.
                if (activity.mService.isPlaying() && Setting.sORq) {
                    setPlayingbtnAndseekbar(Setting.nowReadingPositionQA, new int[]{});
                } else if (Setting.sORq){
                    pos = activity.mService.getCurrentPositionData();
                    setPlayingbtnAndseekbar(Setting.nowReadingPositionQA, pos);
                } else {
                    setPlayingbtnAndseekbar(Setting.nowReadingPositionQA, new int[]{0,0,0});
                }
            }
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Setting.SAQ = false;
                    choosea = position;//用來找出在qa表內playAudio的資料

                    // checkfile returns true only when the item's audio file exists on disk, and
                    // in that case it also stores the path in the database.
                    if (!checkfile(position)) {
                        Setting.chooseaudioQA = aqa.get(position).getQa_id(); //audio qa_id用來download音檔用
                        // A file_id of 0 means the item has no audio, so only the toast is shown.
                        if (aqa.get(position).getFile_id() != 0) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                            // set title
                            alertDialogBuilder.setTitle(R.string.downloadst);
                            // set dialog message
                            alertDialogBuilder.setMessage(mContext.getResources().getString(R.string.downloads) + MyUtil.humanReadableByteCount(aqa.get(position).getFilesize(), true) + mContext.getResources().getString(R.string.downloads2))
                                    .setPositiveButton(mContext.getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Set again right before the download starts, so the
                                            // static value names this page's item even if another
                                            // tap changed it while the dialog was open.
                                            Setting.chooseaudioQA = aqa.get(position).getQa_id();
                                            // Starts the download only when the device is online
                                            // and shows the toast otherwise; the dialog closes in
                                            // both cases.
                                            if(NetworkUtils.isOnline(mContext))
                                                DetailQAFragment.downloadaudio();//開始下載
                                            else
                                                Toast.makeText(mContext, mContext.getResources().getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();
                        } else {
                            //沒有聲音檔案
                            Toast.makeText(mContext, "此項目沒有聲音檔案", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AnalyticsApp.getInstance().sendAction("QABean", "Play Audio", "qa_id = " + Setting.nowReading);
                        Setting.musicPlayerBean = new MusicPlayerBean(aqa.get(choosea).getQa_id(), mContext.getResources().getString(R.string.tab2));
                        mediaitem = new MediaItem();
                        // Clearing the list first means the activity and service receive exactly
                        // one item: the tapped page's audio.
                        mediaContaint.getMediaList().clear();
                        mediaitem.setTitle(aqa.get(choosea).getTitle());
                        mediaitem.setPath(SettingsUsecase.getQaAudioFilePath(mContext, aqa.get(position).getFile_id()));
                        mediaContaint.getMediaList().add(mediaitem);
                        MainActivity activity = (MainActivity) mContext;
                        activity.SetSong(mediaContaint);
                        // These four loops copy the tapped page's widgets into the fields. Every
                        // other page's bar goes back to 0, its start label to 00:00 and its icon
                        // to play; end labels are only selected.
                        for (SeekBar seek : sb) {
                            if (seek.getTag().toString().equals(String.valueOf(choosea))) {
                                seekBar = seek;
                                Log.d("SPA", "Seek Bar tag choosea : " + seekBar.getTag());
                            } else {
                                seek.setProgress(0);
                            }
                        }
                        for (TextView start : atv) {
                            if (start.getTag().toString().equals(String.valueOf(choosea))) {
                                starttime = start;
                            } else {
                                start.setText("00:00");
                            }
                        }
                        for (ImageView p : playbtn) {
                            if (p.getTag().toString().equals(String.valueOf(choosea))) {
                                play = p;
                                // The pause icon is set here only if audio is already running; the
                                // branch below sets the final icon for this tap.
                                if(activity.mService != null && activity.mService.isPlaying()){
                                    play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
                                }
                            } else {
                                p.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));

                            }
                        }
                        for (TextView end : end) {
                            if (end.getTag().toString().equals(String.valueOf(choosea))) {
                                endtime = end;
                            }
                        }
                        // Points the shared progress handler at this page's widgets, so service
                        // updates land on the tapped page.
                        forProgressBar(seekBar, starttime, play ,endtime);
                        // Same item already loaded: the tap toggles. If it is playing, it pauses
                        // and shows the play icon; if it is paused or there is no service, it
                        // plays.
                        if(Setting.sORq && Setting.nowaudioQA == aqa.get(choosea).getQa_id()) {
                            if (activity.mService != null)
                                if (activity.mService.isPlaying()) {
                                    ((ImageView) v).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
                                    Controls.pauseControl(mContext);
                                } else {
                                    ((ImageView) v).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
                                    Controls.playControl(mContext);
                                }
                            else {
                                ((ImageView) v).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
                                Controls.playControl(mContext);
                            }
                        } else {
                            // Resets the service (notification, handler, song data) unless firstQA
                            // and sORq are both true. For example, firstQA=true with sORq=false
                            // still resets, then sets sORq to true.
                            if (!Setting.firstQA || !Setting.sORq) {
                                Setting.sORq = true;
                                if (mContext instanceof MainActivity) {
                                    if (activity.mService != null) {
                                        activity.mService.clearNotification();
                                        activity.mService.stopHandler(true);
                                        activity.mService.changeSongData(mediaContaint);
                                    }
                                }
                            }
                            // Records the loaded item, so the next tap on this page takes the
                            // toggle branch.
                            Setting.nowaudioQA = aqa.get(choosea).getQa_id();
                            ((ImageView)v).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
                            Controls.playControl(mContext);
                            Setting.firstQA = false;
                        }
                    }

                }catch(NullPointerException n){

                }

            }
        });
        tv = view.findViewById(R.id.tv_scr);
        tv.setTag(position);
        tva.add(tv);
        // The text size comes from preferences; setFontSize reapplies it later to every page.
        tv.setTextSize(Prefs.getSfont(mContext));
        tv.setText(aqa.get(position).getContent());
        ((ViewPager) container).addView(view);
        // The inflated root view is itself the page key, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    /**
     * The page root must be a LinearLayout for this cast. Only the view is detached; the widget
     * lists keep their entries.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * In onClick, choosea is set to position just before this call, so the update targets the same
     * item whose path was built here.
     */
    private boolean checkfile(int position) {
        String path =SettingsUsecase.getQaAudioFilePath(mContext,aqa.get(position).getFile_id() );
        File f = new File( path );
        if (f.exists()) {
            ContentValues values = new ContentValues();
            values.put("file_path", path);
            //更新filepath
            DatabaseHelper.getInstance(mContext).getPOMDataBase().update("table_pom_qa", values, "qa_id = ?", new String[] { "" + aqa.get(choosea).getQa_id() });
            return true;
        }else{
            return false;
        }
    }

    public BroadcastReceiver getBroadcastReciever() {
        return controllReciever;
    }

    /**
     * Wires dragging on the given bar to the service and replaces the global progress handler so
     * updates fill these four widgets. Calling it again for another page moves all later updates
     * there.
     */
    public void forProgressBar(final SeekBar seekBar , final TextView stime , final ImageView play , final TextView etime) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar1) {
                MainActivity mainActivity = (MainActivity) mContext;
                if (mainActivity.mService != null) {
                    // stopHandler(true) when a drag starts is paired with stopHandler(false) when
                    // it ends, and the audio is paused if it was running.
                    mainActivity.mService.stopHandler(true);
                    if (mainActivity.mService.isPlaying()) {
                        isSongPasue = true;
                        Controls.pauseControl(mContext);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar1) {
                if (isSongPasue) {
                    isSongPasue = false;
                    Controls.playControl(mContext);
                }
                // The released bar position is sent after any resume, so playback continues from
                // where the user let go.
                Controls.sendProgress(seekBar1.getProgress());
                if (mContext != null) {
                    MainActivity mainActivity = (MainActivity) mContext;
                    if (mainActivity.mService != null) {
                        mainActivity.mService.stopHandler(false);
                    }
                }
            }
        });
        try {
            // msg.obj must be an int[] of at least four values: [0] goes to the start label, [1]
            // to the end label, [2] to the bar, and [3] is a state where 2 takes the finishing
            // path.
            PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    int[] data = (int[]) msg.obj;
                    etime.setText(UtilFunctions.getDuration(data[1]));
                    seekBar.setProgress(data[2]);
                    stime.setText(UtilFunctions.getDuration(data[0]));
                    Log.d("POM", "Is it end ? : " + data[3] + " " + data[0] + " " + data[1]);
                    if (mContext != null) {
                        MainActivity mainActivity = (MainActivity) mContext;
                        if (mainActivity.mService != null) {
                            if (mainActivity.mService.isPlaying()) {
                                play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
                            }
                        }
                    }
                    // For any state other than 2, the method returns early while the service is
                    // playing, keeping the pause icon; it also returns if the context or service
                    // is missing. For example, data[3]=1 while paused falls through to the play
                    // icon.
                    if (data[3] != 2) {
                        if (mContext == null) {
                            return;
                        }
                        MainActivity mainActivity = (MainActivity) mContext;
                        if (mainActivity.mService == null) {
                            return;
                        }
                        if (mainActivity.mService.isPlaying()) {
                            return;
                        }
                    }
                    play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
                    // Only state 2 goes on to clear the notification and rewrite the start label.
                    if (data[3] != 2) {
                        return;
                    }
                    AppUtils.clearNotification(mContext);
                    stime.setText(UtilFunctions.getDuration(data[0]));
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the widgets tagged with position and resets all others. When sORq is false, pos must
     * hold at least three values ([0] elapsed for the label, [2] bar progress).
     */
    public void setPlayingbtnAndseekbar(int position, int[] pos) {
        //判斷tag位在哪個頁面的位置，並且設成當初選的index位置的progressbar&playbutton，並且控制progressbar &時間移動的同步。
        for (SeekBar seek : sb) {
            if (seek.getTag().toString().equals(String.valueOf(position))) {
                seekBar = seek;
                Log.d("SPA", "Seek Bar tag position : " + seekBar.getTag());
            } else {
                seek.setProgress(0);
            }
        }
        for (TextView start : atv) {
            if (start.getTag().toString().equals(String.valueOf(position))) {
                starttime = start;
            } else {
                start.setText("00:00");
            }
        }
        for (ImageView p : playbtn) {
            if (p.getTag().toString().equals(String.valueOf(position))) {
                play = p;
                // Checks Setting.mService here rather than the activity's service that onClick
                // uses.
                if(Setting.mService!= null && Setting.mService.isPlaying() && Setting.sORq){
                    play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
                }
            } else {
                p.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
            }
        }
        for (TextView end : end) {
            if (end.getTag().toString().equals(String.valueOf(position))) {
                endtime = end;
            }
        }
        // If sORq is true, the handler is bound for live updates; otherwise the widgets get a
        // static snapshot from pos and a play icon.
        if (Setting.sORq) {
            forProgressBar(seekBar, starttime, play, endtime);
        } else {
            seekBar.setProgress(pos[2]);
            starttime.setText(UtilFunctions.getDuration(pos[0]));
            play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
        }
    }

    /**
     * Reapplies the preference size to every page's text view created so far; notifyDataSetChanged
     * runs once per view inside the loop.
     */
    public void setFontSize(){
        for(TextView tv2 : tva){
            tv = tv2;
            tv.setTextSize(Prefs.getSfont(mContext));
            notifyDataSetChanged();
        }
    }

    public void setPlayBtn(){
        // Acts only when sORq is false: every play icon goes back to play, and the play field ends
        // up holding the last button in the list.
        if(!Setting.sORq) {
            for (ImageView i : playbtn) {
                play = i;
                play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
            }
            notifyDataSetChanged();
        }
    }
}
