/*
 * Plays a single video whose address comes from the "videoUrl" intent extra. onCreate binds the
 * views, attaches the tap toggle, hands the player and control views to BaseExoPlayer, then either
 * plays the address or shows a toast and finishes when it is missing or empty. The player listener
 * it supplies shows the progress bar while buffering and hides it once ready. On an error it
 * records the error state and opens a dialog offering retry, when offline, or leaving.
 */
package legato.com.ui.video_player;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import legato.com.BaseExoPlayer;
import legato.com.network.NetworkUtils;
import legato.com.pom.R;

public class VideoPlayerActivity extends BaseExoPlayer {
	public static final String EXTRA_URL = "videoUrl";
	
	@BindView(R.id.progressBar) ProgressBar mProgressBar;
	@BindView(R.id.playV) PlayerView mPlayerView;
	@BindView(R.id.playerControlView) PlayerControlView mControlView;
	@BindView(R.id.paddingGroup) Group mPaddingGroup;
	
	private View.OnTouchListener mVideoTouch;
	private String mVideoUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		// Binding must follow setContentView and come before any bound field is read below, or
		// those fields are still null.
		ButterKnife.bind(this);
		mVideoTouch = new VideoPlayTouchListener(mPlayerView, mControlView, mPaddingGroup);
		mPlayerView.setOnTouchListener(mVideoTouch);
		setPlayView(mPlayerView);
		setPlayControl(mControlView);
		
		parseVideoUrl();
		if (TextUtils.isEmpty(mVideoUrl)) {
			Toast.makeText(this, getString(R.string.video_not_available), Toast.LENGTH_LONG).show();
			// finish() does not end onCreate, so the else branch is what keeps playVideo from
			// running with no address.
			finish();
		} else {
			playVideo(mVideoUrl);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mPlayerView != null) {
			// Detaches the listener so the view no longer holds a reference to it after the
			// activity is gone.
			mPlayerView.setOnTouchListener(null);
		}
		mVideoTouch = null;
		super.onDestroy();
	}
	
	private void parseVideoUrl() {
		Intent it = getIntent();
		if (it != null) {
			// getStringExtra gives null when the extra is absent, which the isEmpty check in
			// onCreate treats the same as an empty address.
			mVideoUrl = it.getStringExtra(EXTRA_URL);
		}
	}
	
	@Override
	protected Player.Listener getPlayerListener() {
		return new Player.Listener() {
			
			@Override
			public void onPlayerError(PlaybackException error) {
				Player.Listener.super.onPlayerError(error);
				savePlayStateError();
				onPLayerError();
			}
			
			@Override
			public void onPlaybackStateChanged(int playbackState) {
				Player.Listener.super.onPlaybackStateChanged(playbackState);
				// Other states such as idle or ended leave the progress bar as it was.
				switch (playbackState) {
					case Player.STATE_BUFFERING:
						updateProcessBar(true);
						break;
					case Player.STATE_READY:
						updateProcessBar(false);
						break;
				}
			}
		};
	}
	
	private void onPLayerError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message;
		// The retry button is added only when offline; an error while online offers only cancel,
		// which closes the activity.
		if (NetworkUtils.isOnline(this)) {
			message = getString(R.string.video_error);
		} else {
			message = getString(R.string.video_network_error);
			builder.setPositiveButton(R.string.retry, (dialog, which) -> tryToLoadIfHasError());
		}
		builder.setMessage(message).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
			finish();
		}).setCancelable(false);
		builder.show();
	}
	
	private void updateProcessBar(boolean showLoading) {
		mProgressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
	}
}
