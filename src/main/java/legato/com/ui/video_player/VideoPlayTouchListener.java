/*
 * Toggles a PlayerControlView on taps over a PlayerView and keeps a constraint-layout Group's
 * visibility in step with the controls. On each ACTION_DOWN with a player attached, hidden
 * controls are shown and visible ones are hidden. The control view's visibility listener then
 * copies every visibility change onto the group. When the controls are shown, the timeout is 0
 * (they stay up) if auto-show is on and playback is idle, ended or paused; otherwise it is the
 * timeout the control view had when this listener was built.
 */
package legato.com.ui.video_player;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayTouchListener implements View.OnTouchListener {
	public VideoPlayTouchListener(PlayerView playerView, PlayerControlView controlView, Group group) {
		mPlayerView = playerView;
		mControlView = controlView;
		mGroup = group;
		// Read once, before showController can overwrite it with 0, so the original timeout can be
		// put back later.
		mShowTimeoutMs = controlView.getShowTimeoutMs();
		mControlView.addVisibilityListener(visibility -> mGroup.setVisibility(visibility));
	}
	
	private PlayerView mPlayerView;
	private PlayerControlView mControlView;
	private Group mGroup;
	private int mShowTimeoutMs;

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the first touch of a gesture toggles, and returning true consumes the rest of that
		// gesture; with no player attached the touch passes through.
		if (mPlayerView != null && mControlView != null && mPlayerView.getPlayer() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (!mControlView.isVisible()) {
				maybeShowController(true);
			} else {
				mControlView.hide();
			}
			return true;
		}
		
		return false;
	}
	
	private void maybeShowController(boolean isForced) {
		if (mPlayerView == null || mControlView == null) {
			return;
		}
		Player player = mPlayerView.getPlayer();
		// The controls are never brought up while an ad is playing.
		if (player == null || player.isPlayingAd()) {
			return;
		}
		boolean wasShowingIndefinitely = mControlView.isVisible() && mControlView.getShowTimeoutMs() <= 0;
		boolean shouldShowIndefinitely = shouldShowControllerIndefinitely();
		if (isForced || wasShowingIndefinitely || shouldShowIndefinitely) {
			showController(shouldShowIndefinitely);
		}
	}
	
	private void showController(boolean showIndefinitely) {
		if (mControlView == null || mGroup == null) {
			return;
		}
		// A timeout of 0 keeps the controls up until hidden; otherwise the view's own timeout, kept
		// from the start, applies again.
		mControlView.setShowTimeoutMs(showIndefinitely ? 0 : mShowTimeoutMs);
		mControlView.show();
		mGroup.setVisibility(View.VISIBLE);
	}
	
	private boolean shouldShowControllerIndefinitely() {
		if (mPlayerView == null) {
			return true;
		}
		Player player = mPlayerView.getPlayer();
		if (player == null) {
			return true;
		}
		int playbackState = player.getPlaybackState();
		// For example, with auto-show on and a paused player (playWhenReady false) this returns
		// true, so the timeout becomes 0; while playing in STATE_READY it returns false and the
		// saved timeout applies.
		return mPlayerView.getControllerAutoShow() && (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !player.getPlayWhenReady());
	}
}
