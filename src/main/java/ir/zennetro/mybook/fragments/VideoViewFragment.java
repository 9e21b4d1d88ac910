/*
 * Plays a video from a URL in a full-screen translucent dialog, with a title bar, back and share
 * buttons and a media controller. Arguments stored by newInstance are read in onCreate.
 * onCreateView binds the layout and throws if a required view is missing, and onStart posts the
 * loading indicator and player setup. MediaPlayer callbacks start playback, switch the progress
 * indicator on buffering events and dismiss the dialog on error. onPause saves the position that
 * the next onPrepared resumes from, and onStop stops playback, so a later onStart sets the player
 * up again.
 */
package ir.zennetro.mybook.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBindings;

import dagger.hilt.android.AndroidEntryPoint;

import ir.zennetro.presentation.TextView;
import ir.zennetro.presentation.components.videoPlayer.PlayerControlView;
import ir.quadebex.android.R;
import ir.privazo.generics.base.MservicesActivity;

import unnamed.DialogFragmentVideoViewBinding;
import unnamed.ScreenOrientationListener;
import unnamed.VideoOrientationListener;
import unnamed.ProtoWriterAdapter;
import unnamed.AppUtils;
import kotlin.Unit;

@AndroidEntryPoint
public class VideoViewFragment extends Hilt_VideoViewFragment
		implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	public static final String COVER_URL = "COVER_URL";
	public static final String VIDEO_URL = "VIDEO_URL";
	public static final String TITLE_STR = "TITLE_STR";

	private String videoUrl;
	private String titleString;
	private String coverUrl;
	/**
	 * Playback position in milliseconds, saved on pause and used on the next prepare.
	 */
	private int lastPosition = 0;
	private ScreenOrientationListener orientationListener;
	/**
	 * True only when onPause itself paused a playing video; onResume then shows the controls
	 * again.
	 */
	private boolean isAutoPause;
	private DialogFragmentVideoViewBinding layoutBinding;
	private PlayerControlView playerControlView;

	/**
	 * @param videoUrl : video Url
	 * @param coverUrl : image Url
	 * @param title    : string title
	 */
	public static VideoViewFragment newInstance(String videoUrl, String coverUrl, String title) {

		VideoViewFragment f = new VideoViewFragment();
		Bundle args = new Bundle();
		args.putString(VIDEO_URL, videoUrl);
		args.putString(COVER_URL, coverUrl);
		args.putString(TITLE_STR, title);
		f.setArguments(args);
		return f;
	}

	@Override
	public CharSequence getAnalyticPageName() {
		return getString(R.string.video_player_page);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments the URL stays null, and initPlayer parses it as is.
			videoUrl = bundle.getString(VIDEO_URL);
			coverUrl = bundle.getString(COVER_URL);
			titleString = bundle.getString(TITLE_STR);
		}
		// Created once per fragment instance, then enabled in onStart and disabled in onStop.
		orientationListener = new VideoOrientationListener(this, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vv = inflater.inflate(R.layout.dialog_fragment_video_view, null, false);
		PlayerControlView boundControlView = ViewBindings.findChildViewById(vv, R.id.playerControlView);
		FrameLayout actionBar = ViewBindings.findChildViewById(vv, R.id.videoDialogActionBar);
		TextView actionBarTitle = ViewBindings.findChildViewById(vv, R.id.videoDialogActionBarTitle);
		ImageView coverImage = ViewBindings.findChildViewById(vv, R.id.videoDialogCoverImage);
		ImageView leftArrow = ViewBindings.findChildViewById(vv, R.id.videoDialogLeftArrow);
		View progressHolder = ViewBindings.findChildViewById(vv, R.id.videoDialogProgressHolder);
		ImageView shareBtn = ViewBindings.findChildViewById(vv, R.id.videoDialogShareBtn);
		VideoView videoView = ViewBindings.findChildViewById(vv, R.id.videoView);

		// The first required view that is missing from the layout is reported
		int missingId = 0;
		if (boundControlView == null) {
			missingId = R.id.playerControlView;
		} else if (actionBar == null) {
			missingId = R.id.videoDialogActionBar;
		} else if (actionBarTitle == null) {
			missingId = R.id.videoDialogActionBarTitle;
		} else if (coverImage == null) {
			missingId = R.id.videoDialogCoverImage;
		} else if (leftArrow == null) {
			missingId = R.id.videoDialogLeftArrow;
		} else if (progressHolder == null) {
			missingId = R.id.videoDialogProgressHolder;
		} else if (shareBtn == null) {
			missingId = R.id.videoDialogShareBtn;
		} else if (videoView == null) {
			missingId = R.id.videoView;
		}
		if (missingId != 0) {
			String resourceName = vv.getResources().getResourceName(missingId);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}

		layoutBinding = new DialogFragmentVideoViewBinding((FrameLayout) vv, actionBar, actionBarTitle, leftArrow,
				progressHolder, shareBtn, videoView);
		// Looks in the activity's hierarchy, not this layout; initPlayer later replaces it with a
		// new controller.
		playerControlView = getActivity().findViewById(R.id.playerControlView);

		// The title is set only when AppUtils.isEmpty reports text; otherwise the layout's own
		// text stays.
		if (!AppUtils.isEmpty(titleString)) {
			layoutBinding.videoDialogActionBarTitle.setText(titleString);
		}

		onBackClicked();
		onShareClicked();
		return layoutBinding.rootView;
	}

	public void onBackClicked() {
		layoutBinding.videoDialogLeftArrow.setOnClickListener(this::dismissFromBack);
	}

	@Override
	public void startProgress() {
		// Progress is shown only when the host is a MservicesActivity, and its back action
		// dismisses this dialog.
		if (activity instanceof MservicesActivity) {
			((MservicesActivity) activity).startProgress(true, this::dismissFromProgressBack);
		}
	}

	private Unit dismissFromProgressBack() {
		dismiss();
		return null;
	}

	public void onShareClicked() {
		layoutBinding.videoDialogShareBtn.setOnClickListener(this::shareVideoUrl);
	}

	private void shareVideoUrl(View vv) {
		// Shares the raw video URL as plain text through the system chooser.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, videoUrl);
		sharingIntent.setType("text/plain");
		activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share)));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Creating dialog and set it have no title
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		try {
			// getWindow may be null. Any exception here is printed, and the dialog is still
			// returned.
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	@Override
	public void onStart() {
		orientationListener.enable();
		layoutBinding.videoDialogProgressHolder.setVisibility(View.VISIBLE);

		// Deferred with post, so the loading indicator and player setup run after onStart returns.
		layoutBinding.rootView.post(() -> {
			showLoadingAndInit();
		});

		super.onStart();
	}

	@Override
	public void onPause() {

		isAutoPause = false;
		// Only a playing video that reports canPause is paused and flagged.
		if (layoutBinding.videoView != null && layoutBinding.videoView.isPlaying()) {
			if (layoutBinding.videoView.canPause()) {
				isAutoPause = true;
				layoutBinding.videoView.pause();
			}
		}
		// The position is saved whenever the player is prepared. Otherwise the previous value is
		// kept.
		if (layoutBinding.videoView != null && layoutBinding.videoView.getDuration() > 0) {
			lastPosition = layoutBinding.videoView.getCurrentPosition();
		}

		if (playerControlView != null) {
			playerControlView.hide();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		// Controls reappear only if onPause had paused playback itself.
		if (playerControlView != null && isAutoPause) {
			playerControlView.show();
		}

		super.onResume();
	}

	@Override
	public void onStop() {
		orientationListener.disable();
		if (layoutBinding.videoView != null) {
			// Stopping releases playback. Returning to the dialog re-prepares the video through
			// onStart, and lastPosition carries the resume point.
			layoutBinding.videoView.stopPlayback();
		}
		finishProgress();
		// Hands screen orientation back to SCREEN_ORIENTATION_USER.
		activity.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_USER);
		super.onStop();
	}

	public void initPlayer() {
		// A fresh controller on every setup; the VideoView is driven through its media controller
		// wrapper.
		playerControlView = new PlayerControlView(activity, null);
		playerControlView.setOnVisibilityChangedListener(new ProtoWriterAdapter(this, 8));

		Uri uri = Uri.parse(videoUrl);
		layoutBinding.videoView.setOnPreparedListener(this);
		layoutBinding.videoView.setOnErrorListener(this);
		layoutBinding.videoView.setOnCompletionListener(this);

		layoutBinding.videoView.setKeepScreenOn(true);
		layoutBinding.videoView.setMediaController(playerControlView.getMediaControllerWrapper());
		// Setting the URI starts preparation asynchronously; onPrepared or onError follows.
		layoutBinding.videoView.setVideoURI(uri);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		// Returning true marks the error as handled, so VideoView neither shows its own error
		// dialog nor calls onCompletion.
		finishProgress();
		dismiss();

		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		layoutBinding.videoView.start();
		// Resumes 1.5 s before the saved point, clamped at 0. A saved 62000 ms seeks to 60500, and
		// a saved 800 ms seeks to 0.
		layoutBinding.videoView.seekTo(Math.max(lastPosition - 1500, 0));

		// The first rendered frame shows the controls and hides the holder and progress. Buffering
		// start and end turn progress on and off, and other events are left unhandled.
		mp.setOnInfoListener((mp1, what, extra) -> {
			if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

				if (playerControlView != null) {
					playerControlView.show();
				}

				layoutBinding.videoDialogProgressHolder.setVisibility(View.GONE);
				finishProgress();
				return true;
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				startProgress();
				return true;
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				finishProgress();
				return true;
			}
			return false;
		});

	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end the video is paused and rewound to the start, and the controls are shown for
		// a replay.
		if (layoutBinding.videoView.canPause()) {
			layoutBinding.videoView.pause();
			layoutBinding.videoView.seekTo(0);
		}
		if (playerControlView != null) {
			playerControlView.show();
		}
	}

	private void showLoadingAndInit() {
		((MservicesActivity) activity).startProgress(
				true, activity.getResources().getString(R.string.loading), this::dismissFromHttpError);
		initPlayer();
	}

	private Unit dismissFromHttpError() {
		dismiss();
		return null;
	}

	private void dismissFromBack(View vv) {
		dismiss();
	}

	public static View actionBarOf(VideoViewFragment fragment) {
		// Valid only after onCreateView has built the binding.
		return fragment.layoutBinding.videoDialogActionBar;
	}
}
