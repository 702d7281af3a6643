/*
 * Base activity that owns one ExoPlayer and keeps its playback alive across stop/start and
 * activity recreation. A subclass must call setPlayView (and optionally setPlayControl) before its
 * first playVideo, which builds the player on demand and loads the URL. onStop pauses the player
 * and remembers whether it was playing; onStart resumes only in that case and, if the player is in
 * an error state, reloads the last URL at the position saved by savePlayStateError. The URL, play
 * flag and error position also pass through the saved-instance Bundle, so they survive recreation.
 */
package legato.com;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * This is abstract class, a base implemention for ExoPlayer
 * With handle activity recreation, clean up resource
 */
public abstract class BaseExoPlayer extends BaseFullScreenActivity {

    /**
     * This key holds the position saved by savePlayStateError, not a media duration.
     */
    private static final String EXTRA_DURATION = "duration";
    private static final String EXTRA_URL = "movieUrl";
    private static final String EXTRA_WAS_PLAYING = "wasPlaying";

    private String mMovieUrl = null;

    private long videoErrorCurrentPosition = 0;

    private ExoPlayer mExoPlayer;
    private PlayerView mPlayerView;
    private PlayerControlView mPlayerControlView;
    /**
     * Starts true so playback begins on the first start; restoreState instead defaults it to false
     * when the Bundle lacks the key.
     */
    private boolean mWasPlaying = true;

    private HandlerThread mBackgroundThread;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The thread is started here and quit in onDestroy, so its lifetime matches the
        // activity's.
        mBackgroundThread = new HandlerThread("Background thread");
        mBackgroundThread.start();
        mHandler = new Handler(mBackgroundThread.getLooper());
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release frees the player's resources; nulling the field afterwards keeps later lifecycle
        // calls from using the released player.
        if (mExoPlayer != null){
            mExoPlayer.release();
        }
        if (mBackgroundThread != null) {
            mBackgroundThread.quitSafely();
        }

        mBackgroundThread = null;
        mExoPlayer = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resume runs before the error check, so a reload triggered by tryToLoadIfHasError starts
        // from the play flag just restored.
        restorePlayState();
        tryToLoadIfHasError();
    }

    @Override
    protected void onStop() {
        super.onStop();
        savePlayState();
    }

    protected void setPlayView(PlayerView playerView){
        this.mPlayerView = playerView;
    }

    /**
     * Subclasses should call this when playback fails, so tryToLoadIfHasError can seek back to
     * this position after reloading.
     */
    protected void savePlayStateError(){
        if (mExoPlayer != null){
            videoErrorCurrentPosition = mExoPlayer.getCurrentPosition();
        }
    }

    protected void setPlayControl(PlayerControlView playerControlView){
        this.mPlayerControlView = playerControlView;
    }

    protected abstract Player.Listener getPlayerListener();

    private void savePlayState(){
        if (mExoPlayer != null) {
            // Record the request before clearing it; otherwise the next onStart would always see
            // false and never resume.
            mWasPlaying = mExoPlayer.getPlayWhenReady();
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(EXTRA_WAS_PLAYING, mWasPlaying);
            outState.putString(EXTRA_URL, mMovieUrl);
            outState.putLong(EXTRA_DURATION, videoErrorCurrentPosition);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    private void restoreState(Bundle savedInstanceState){
        mMovieUrl = savedInstanceState.getString(EXTRA_URL);
        // A Bundle without the key yields false, so playback stays paused until requested.
        mWasPlaying = savedInstanceState.getBoolean(EXTRA_WAS_PLAYING, false);
        videoErrorCurrentPosition = savedInstanceState.getLong(EXTRA_DURATION, 0);
    }

    /**
     * Acts only when a player exists, reports an error and a URL was played before; it loads the
     * URL again, then seeks to the saved error position. Any exception is printed and swallowed,
     * so a failed retry never reaches the lifecycle caller.
     */
    protected void tryToLoadIfHasError(){
        if (mExoPlayer != null){
            try {
                if (mExoPlayer.getPlayerError() != null && !TextUtils.isEmpty(mMovieUrl)){
                    playVideo(mMovieUrl);
                    mExoPlayer.seekTo(videoErrorCurrentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only once per player, from playVideo; the listener from getPlayerListener is attached
     * here, so one returned later is never added.
     */
    private void initExoPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);

        mExoPlayer = new ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setRenderersFactory(new DefaultRenderersFactory(this))
                .setLoadControl(new DefaultLoadControl.Builder().build())
                .build();

        if (mPlayerView != null) {
            mPlayerView.setPlayer(mExoPlayer);
        } else {
            // setPlayView must precede the first playVideo, or this exception escapes playVideo.
            throw new IllegalStateException("Play view not set yet");
        }

        if (mPlayerControlView != null) {
            mPlayerControlView.setPlayer(mExoPlayer);
        }
        // Set at build time, so each prepare in playVideo starts playing as soon as media is
        // ready.
        mExoPlayer.setPlayWhenReady(true);
        Player.Listener listener = getPlayerListener();
        if (listener != null) {
            mExoPlayer.addListener(listener);
        }
    }

    /**
     * Each call replaces the current media and prepares it again; the URL is stored first so a
     * later error retry reuses it.
     */
    protected void playVideo(String movieUrl) throws IllegalStateException{
        mMovieUrl = movieUrl;
        if (mExoPlayer == null) {
            initExoPlayer();
        }
        MediaSource mediaSource = getMediaSource(movieUrl);
        mExoPlayer.setMediaSource(mediaSource);
        mExoPlayer.prepare();
    }

    private MediaItem getMediaItem(String movieUrl){
        MediaItem.Builder builder = new MediaItem.Builder()
                .setUri(movieUrl)
                ;

        String mimeType = "application/mp4";
        // The choice rests only on a ".m3u8" substring: a URL ending in "/live/index.m3u8" gets
        // the HLS type, while "movie.mp4" or an empty URL keeps "application/mp4".
        if (!TextUtils.isEmpty(movieUrl) && movieUrl.contains(".m3u8")) {
            mimeType = "application/x-mpegURL";
        }

        builder.setMimeType(mimeType);
        return builder.build();
    }

    protected MediaSource getMediaSource(String url){
        MediaItem mediaItem = getMediaItem(url);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);

        // Repeats the same ".m3u8" test, so an HLS URL gets an HLS source and everything else a
        // progressive source.
        if (!TextUtils.isEmpty(url) && url.contains(".m3u8")) {
            return new HlsMediaSource.Factory(new DefaultHlsDataSourceFactory(dataSourceFactory))
                    .createMediaSource(mediaItem);
        }

        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem);
    }


    /**
     * Plays on only if playback was requested when the activity last stopped (at first start,
     * yes). Does nothing before the first playVideo.
     */
    private void restorePlayState(){
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(mWasPlaying);
        }
    }
}
