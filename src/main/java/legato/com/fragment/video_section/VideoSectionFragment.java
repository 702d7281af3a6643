/*
 * Lists the stored video sections, highlights and scrolls to one chosen by id, plays a video when
 * a row is tapped and shares a generated short link when its share icon is tapped. When the view
 * is created it binds views, sets up the shared action bar, reads the id argument, attaches the
 * adapter to a fresh list and fills that list from the database. The adapter and the fragment
 * share that one list object, so every reload clears and refills it in place. While started, the
 * fragment is registered on the default event bus, and each data update event reloads the list and
 * repeats the scroll.
 */
package legato.com.fragment.video_section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import legato.com.Setting.Setting;
import legato.com.datas.objects.VideoSection;
import legato.com.db.DatabaseHelper;
import legato.com.events.DataUpdateEvent;
import legato.com.fragment.BaseFrag;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.tools.FirebaseLinkProvider;
import legato.com.ui.video_player.VideoPlayerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoSectionFragment extends BaseFrag {

    /**
     * Argument key for the id of the video to highlight; newInstance writes it and parseBundle
     * reads it.
     */
    public static final String EXTRA_VIDEO_ID = "extraVideoId";

    @BindView(R.id.videoRcv)
    RecyclerView mVideoRcv;

    private List<VideoSection> mVideoSections;
    private VideoAdapter mVideoAdapter;

    /**
     * Receives adapter positions from the view holders; each handler ignores a position outside
     * the current list before looking up the section.
     */
    private VideoViewHolder.Callback mVideoCb = new VideoViewHolder.Callback() {
        @Override
        public void onVideoClicked(int position) {
            if (position < 0 || mVideoSections == null || position >= mVideoSections.size())
                return;
            VideoSection videoSection = mVideoSections.get(position);
            playVideo(videoSection);
        }

        @Override
        public void onShareClicked(int position) {
            if (position < 0 || mVideoSections == null || position >= mVideoSections.size())
                return;
            VideoSection videoSection = mVideoSections.get(position);
            shareVideo(videoSection);
        }
    };

    /**
     * Id of the video to highlight; it stays -1 unless parseBundle reads the argument, and any
     * negative value skips the scroll.
     */
    private long mSelectedId = -1;

    /**
     * Stores the id in the fragment arguments, which Android keeps when the fragment is recreated.
     */
    public static VideoSectionFragment newInstance(long videoId) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_VIDEO_ID, videoId);

        VideoSectionFragment fragment = new VideoSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_section_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setUpActionBar();
        parseBundle();
        // configureVideoRcv must run before loadVideos, because it creates the list that
        // loadVideos clears; in the other order loadVideos would dereference a null list.
        configureVideoRcv();
        loadVideos();
        // The scroll comes after loading because the id is searched for in the loaded list.
        if (mSelectedId >= 0) {
            scrollToSpecificId(mSelectedId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered here and unregistered in onStop, so events reach it only
        // while it is started; the isRegistered check prevents a second registration.
        registerEventBus();
    }

    private void registerEventBus() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
    }

    private void unregisterEventBus() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Finds the first row whose video id matches, highlights it and scrolls to it; with ids 7, 9
     * and 12 and selectedId 9 the position is 1. If nothing matches, position stays 0 and the
     * first row is highlighted. The previously highlighted row is not redrawn here, but both
     * callers run loadVideos first, and its notifyDataSetChanged redraws every row.
     */
    private void scrollToSpecificId(long selectedId) {
        if (mVideoSections == null) return;
        int position = 0;
        for (int index = 0; index < mVideoSections.size(); index++) {
            VideoSection detail = mVideoSections.get(index);
            if (detail != null && detail.getVideoId() == selectedId) {
                position = index;
                break;
            }
        }

        if (mVideoAdapter != null) mVideoAdapter.setHighLightPosition(position);
        // With an empty list the count is 0, so position 0 fails this check and no notify or
        // scroll targets a row that does not exist.
        if (mVideoAdapter != null && position < mVideoAdapter.getItemCount()) {
            mVideoAdapter.notifyItemChanged(position);
            mVideoRcv.scrollToPosition(position);
        }
    }

    private void parseBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        mSelectedId = bundle.getLong(EXTRA_VIDEO_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the shared page marker already holds 5002, the action bar is set up again; otherwise
        // the marker is set to 5002 and the bar stays as onViewCreated left it.
        if (Setting.currentPage == 5002) {
            setUpActionBar();
        } else {
            Setting.currentPage = 5002;
        }
    }

    /**
     * Delivered on the main thread, so the list and adapter are only changed on the UI thread; a
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDataUpdateEvent(DataUpdateEvent event) {
        if (event == null) return;
        loadVideos();
        if (mSelectedId >= 0) {
            scrollToSpecificId(mSelectedId);
        }
    }

    /**
     * Changes views held in static fields of Setting, so it affects the host's action bar rather
     * than views inside this fragment.
     */
    private void setUpActionBar() {
        Setting.inbox.setVisibility(View.GONE);
        Setting.send.setVisibility(View.INVISIBLE);
        Setting.title.setText(getString(R.string.video_section));
        Setting.back.setVisibility(View.GONE);
        Setting.settingIv.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a progress dialog, builds the share URL from the video id and requests a short dynamic
     * link; the dialog is closed on both callback paths. A null short URL is treated as a failure
     * and ends in an error toast. Nothing happens unless the host is MainActivity, since that
     * class owns the progress dialog.
     */
    private void shareVideo(final VideoSection videoSection) {
        if (videoSection == null) return;
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainActivity)) return;
        ((MainActivity) activity).startProgressDialog(getString(R.string.preparing_sharing_link));
        String shareUrl = FirebaseLinkProvider.getShareVideoLink(videoSection.getVideoId(), activity);
        FirebaseLinkProvider.getDynamicStatementLink(shareUrl, videoSection.getVideoTitle(), "", activity, new FirebaseLinkProvider.Callback() {
            @Override
            public void onGenerateLinkSuccess(Uri shortUrl) {
                if (shortUrl == null) {
                    onGenerateLinkFailed();
                } else {
                    hideProcessDialog();
                    callShareIntent(videoSection.getVideoTitle(), shortUrl.toString());
                }
            }

            @Override
            public void onGenerateLinkFailed() {
                hideProcessDialog();
                alertGenerateLinkFailed();
            }
        });
    }

    private void callShareIntent(String title, String link) {
        Activity activity = getActivity();
        if (activity == null) return;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Puts the title on the first line and the link on the second; Locale.ENGLISH keeps the
        // formatting the same on every device locale.
        String shareText = String.format(Locale.ENGLISH, "%s\n%s", title, link);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lets the user pick the receiving app on each share.
        activity.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    private void alertGenerateLinkFailed() {
        Activity activity = getActivity();
        if (activity != null)
            Toast.makeText(activity, activity.getString(R.string.failed_generate_share_link), Toast.LENGTH_LONG).show();
    }

    private void hideProcessDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).closeProgressDialog();
        }
    }

    /**
     * Only the video URL is passed to the player screen, under VideoPlayerActivity.EXTRA_URL.
     */
    private void playVideo(VideoSection videoSection) {
        Activity activity = getActivity();
        if (activity == null || videoSection == null) return;
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.EXTRA_URL, videoSection.getVideoUrl());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoCb = null;
    }

    /**
     * Uses a vertical linear layout and creates the list that the adapter and the fragment share.
     */
    private void configureVideoRcv() {
        mVideoRcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mVideoSections = new ArrayList<>();
        mVideoAdapter = new VideoAdapter(mVideoSections, mVideoCb);
        mVideoRcv.setAdapter(mVideoAdapter);
    }

    /**
     * Refills the existing list instead of assigning a new one, because the adapter holds this
     * exact object; a new list would leave the adapter showing the old data.
     */
    private void loadVideos() {
        mVideoSections.clear();
        mVideoSections.addAll(getVideoSections());
        if (mVideoAdapter != null) mVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Always returns a new non-null list: empty when the fragment has no context or the database
     * returns null, otherwise the database rows copied in.
     */
    private List<VideoSection> getVideoSections() {
        Context context = getContext();
        List<VideoSection> videos = new ArrayList<>();
        if (context == null) return videos;
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        List<VideoSection> videoSections = helper.getVideos();
        if (videoSections != null) videos.addAll(videoSections);
        return videos;
    }

}
