/*
 * Drives one ExoPlayer instance for audiobook playback. Callers hand it a book through
 * setAudioBook, playPauseAudioBook, pausePlayer or playAudioBookChapter, and it either plays a
 * downloaded chapter file or fetches a stream URL through an interactor before preparing the
 * player. The current book is shared state: player callbacks, the one-second progress loop and the
 * sleep timer all read and change its chapter list, chapter index and positions, save it through
 * updateCurrentBookInBd and announce changes on the EventBus. When a chapter ends, the next
 * chapter is played or the book is rewound to its start, and a failed stream is retried from the
 * download URL. A countdown emits remaining sleep seconds and pauses playback at zero, and
 * releasePlayer tears down both timer and player.
 */
package ir.quadebex.android.injection.provider;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Pair;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import analytics.AnalyticsTracker;

import broadcast.LocalBroadcastSender;

import library.InteractorSetChapterUnexpectedlyRemoved;
import library.InteractorUpdatePlayerBook;

import subscription.InteractorSubscriptionConsumAudioBook;

import stream.GetChapterStreamUrlInteractor;
import stream.GetSampleStreamUrlInteractor;

import io.appmetrica.analytics.AppMetrica;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import ir.quadebex.android.App;
import ir.quadebex.android.event.audioplayer.audiobook.PauseAudiobookEvent;
import ir.quadebex.android.event.audioplayer.audiobook.PlayAudiobookEvent;
import ir.quadebex.android.event.downloading.book.ErrorMessage;
import ir.quadebex.android.event.downloading.chapter.ChapterUnexpectedlyRemovedFromStorageEvent;
import ir.quadebex.android.event.library.PlayStatusUpdateEvent;
import ir.quadebex.android.exceptions.QuadebexApiException;
import ir.quadebex.android.model.enumeration.SleepMode;
import ir.quadebex.android.model.pojo.library.StreamingObject;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;
import ir.quadebex.android.model.pojo.library.base.Author;
import ir.quadebex.android.services.AudioPlayerService;
import ir.quadebex.android.util.ServiceUtils;
import ir.quadebex.android.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PlayerProvider implements Player.Listener {
    private String TAG = "PlayerProvider";
    private InteractorUpdatePlayerBook mInteractorUpdatePlayerBook;
    private InteractorSetChapterUnexpectedlyRemoved mInteractorSetChapterUnexpectedlyRemoved;
    private GetChapterStreamUrlInteractor mInteractorGetChapterStreamURL;
    private InteractorSubscriptionConsumAudioBook mInteractorSubscriptionConsumAudioBook;
    private GetSampleStreamUrlInteractor mInteractorGetSampleStreamURL;

    private SharedPreferenceProvider sharedPreferenceProvider;
    private SimpleExoPlayer player;
    /**
     * A single Window object that getCurrentMediaTime hands to Timeline.getWindow, which
     * overwrites it on each call.
     */
    private Timeline.Window window;

    /**
     * Emits remaining sleep seconds to whoever subscribed through getCountdown. A PublishSubject
     * replays nothing, so a late subscriber sees only the next tick.
     */
    private PublishSubject<Long> mCurrentSleepTime  = PublishSubject.create();
    /**
     * Remaining sleep time in seconds. It is set to minutes * 60 by sleepTimer, recomputed or
     * decremented on each tick, and set to -1 when the mode is switched to OFF.
     */
    private Long mCurrentSleepTimeVal = 0L;
    private SleepMode mCurrentSleepMode = SleepMode.OFF;
    /**
     * Non-null while a countdown subscription exists. sleepTimer checks it so that repeated calls
     * reset the value instead of starting a second interval.
     */
    private Observable<Long> mCountDown;
    private Disposable mCountDownDisposable;

    /**
     * Starts true so that the first chapter end can advance. It is cleared when an end is handled
     * and set again by onTracksChanged.
     */
    private boolean isTrackChanged = true;

    /**
     * The last URL pair fetched for a chapter or sample. onPlayerError clears its stream URL to
     * fall back to the download URL.
     */
    private StreamingObject lastGetedStreamURL = null;

    /**
     * The book being played. It is null until setAudioBook, pausePlayer or playPauseAudioBook set
     * it, and releasePlayer nulls it. Many methods below index into its chapters without checking
     * for null.
     */
    private AudioBook mCurrentPlayingBook = null;

    /**
     * One Intent reused for every chapter-change broadcast. Its chapter extra is overwritten each
     * time.
     */
    private Intent intentNotifyCurrentChapterPlayingStateChanged = new Intent("ACTION_NOTIFY_CHAPTER_PLAYING_STATE_CHANGED");

    /**
     * Only stores collaborators. No player is built here: initializePlayer, setAudioBook,
     * pausePlayer and playPauseAudioBook create it on demand.
     */
    public PlayerProvider(InteractorUpdatePlayerBook mInteractorUpdatePlayerBook,
                          InteractorSetChapterUnexpectedlyRemoved mInteractorSetChapterUnexpectedlyRemoved,
                          GetChapterStreamUrlInteractor mInteractorGetChapterStreamURL,
                          GetSampleStreamUrlInteractor mInteractorGetSampleStreamURL,
                          SharedPreferenceProvider sharedPreferenceProvider,
                          InteractorSubscriptionConsumAudioBook mInteractorSubscriptionConsumAudioBook) {
        this.mInteractorUpdatePlayerBook = mInteractorUpdatePlayerBook;
        this.mInteractorSetChapterUnexpectedlyRemoved = mInteractorSetChapterUnexpectedlyRemoved;
        this.mInteractorGetChapterStreamURL = mInteractorGetChapterStreamURL;
        this.mInteractorGetSampleStreamURL = mInteractorGetSampleStreamURL;
        this.mInteractorSubscriptionConsumAudioBook = mInteractorSubscriptionConsumAudioBook;
        this.sharedPreferenceProvider = sharedPreferenceProvider;

        window = new Timeline.Window();
    }

    /**
     * Copies the delete-later and modify-later flags onto every chapter of the current book whose
     * id matches ignoring case. The loop has no break, so duplicate ids all get updated. It does
     * nothing when no book is loaded.
     */
    public void changeChapter(AudioBookChapter audioBookChapter) {
        if (mCurrentPlayingBook != null) {
            for (int i = 0; i <mCurrentPlayingBook.getChapters().size(); i++) {
                if(mCurrentPlayingBook.getChapters().get(i).getChapterId().equalsIgnoreCase(audioBookChapter.getChapterId())){
                    mCurrentPlayingBook.getChapters().get(i).setNeedDeleteLater(audioBookChapter.getNeedDeleteLater());
                    mCurrentPlayingBook.getChapters().get(i).setNeedModifyLater(audioBookChapter.getNeedModifyLater());
                }
            }
        }
    }

    public Observable<Long> getCountdown() {
        return mCurrentSleepTime;
    }

    /**
     * Returns a blank AudioBook rather than an empty stream when nothing is loaded, so callers
     * must tell the two apart by content.
     */
    public Observable<AudioBook> getCurrentAudiobook() {
        if (mCurrentPlayingBook != null) {
            return Observable.just(mCurrentPlayingBook);
        }
        return Observable.just(new AudioBook());
    }

    public AudioBook getCurrentAudiobookNonObservable() {
        if (mCurrentPlayingBook != null) {
            return mCurrentPlayingBook;
        }
        return new AudioBook();
    }

    /**
     * Reads the playingNow flag of the chapter at the current index, which onPlayerStateChanged,
     * stopPlayer and playAudioBookChapter keep updated.
     */
    public boolean getCurrentPlayingChapterPlayingState() {
        if (mCurrentPlayingBook != null) {
           AudioBookChapter audioBookChapter = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
           return audioBookChapter.getPlayingNow();
        }
        return false;
    }

    public Observable<SleepMode> getCurrentSleepMode() {
        return Observable.just(mCurrentSleepMode);
    }

    /**
     * Builds the player with the tuned load control only on first call. The listener is added only
     * at creation, so repeated calls do not register it twice.
     */
    public Observable<SimpleExoPlayer> initializePlayer() {
        if (player == null) {
            player = buildPlayer();
            player.addListener(this);
        }
        return Observable.just(player);
    }

    @Override
    public void onPlayerError(PlaybackException exoPlaybackException) {
        if (lastGetedStreamURL != null && lastGetedStreamURL.getStreamUrl() != null) {
            lastGetedStreamURL.setStreamUrl(null);
            StreamFile(lastGetedStreamURL, 0);
        } else {
            // Resets the streaming flag, shows a long toast and posts a pause event so the UI
            // stops showing playback.
            mCurrentPlayingBook.setStreamingState(0);
            Toast.makeText(App.getInstance().getApplicationContext(), "خطا در پخش", Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook));
        }
    }
    /**
     * Read by StreamFile when an asynchronously fetched URL arrives. Callers set it before
     * starting the fetch, so it decides whether the stream starts playing or only prepares.
     */
    private boolean playStream = true;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // isTrackChanged makes sure one end of track moves to the next chapter only once.
        // onTracksChanged sets it again when the new chapter's tracks load. A track that ends
        // while paused does not advance, nor one that ends while the sleep timer waits for the end
        // of the chapter: its next tick, at the end, pauses.
        if (isTrackChanged && playbackState == Player.STATE_ENDED && playWhenReady && mCurrentSleepMode != SleepMode.END_OF_CHAPTER) {
            // Cleared before advancing so that a repeated ENDED report for the same track is
            // ignored until new tracks load.
            isTrackChanged = false;
            checkPlayNextTrack();
        } else if (playbackState == Player.STATE_READY) {
            // In READY state the current chapter's playingNow flag mirrors playWhenReady. A
            // matching play or pause event carrying the chapter is posted, and the book is saved.
            if(mCurrentPlayingBook != null){
                AudioBookChapter audioBookChapter = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
                audioBookChapter.setPlayingNow(playWhenReady);
                mCurrentPlayingBook.getChapters().set(mCurrentPlayingBook.getCurrentPlayedChapterNumber(), audioBookChapter);
                if(playWhenReady){
                    EventBus.getDefault().post(new PlayAudiobookEvent(mCurrentPlayingBook,audioBookChapter));
                }else{
                    EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook,audioBookChapter));
                }
                updateCurrentBookInBd();
            }

        }
        // Runs in addition to the block above. Reaching READY while playing means buffering
        // finished, so the streaming state is cleared and a book-level play event is posted.
        if (playbackState == Player.STATE_READY && playWhenReady) {
            if(mCurrentPlayingBook != null){
                mCurrentPlayingBook.setStreamingState(0);
                EventBus.getDefault().post(new PlayAudiobookEvent(mCurrentPlayingBook));
            }
        }
    }

    /**
     * Left empty, like the next four callbacks and onTimelineChanged. Player events act here only
     * through onPlayerStateChanged, onTracksChanged and onPlayerError.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Prepares a remote source, sets whether it starts from playStream, then seeks. The seek comes
     * after prepare so that it applies to the newly prepared source.
     */
    private void StreamFile(StreamingObject streamingObject, long seekValue) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(App.getInstance(),
                Util.getUserAgent(App.getInstance(), "mediaPlayerSample"), new DefaultBandwidthMeter.Builder(App.getInstance()).build());
        BaseMediaSource audioSource;
        // HLS is chosen only when the stream URL looks like HLS and the remote analytics config
        // has streaming enabled. Otherwise the download URL, not the stream URL, is played
        // progressively.
        if (isFileHLS(streamingObject.getStreamUrl()) && AnalyticsTracker.getInstance().getConfig().getStreamingModel().getStreamingEnabled()) {
            // Chunkless preparation lets HLS start from playlist data alone. The error policy is
            // built with a minimum of 3 load retries.
            audioSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3)).createMediaSource(MediaItem.fromUri(Uri.parse(streamingObject.getStreamUrl())));
        } else {
            audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(streamingObject.getDownloadUrl())));
        }
        // Resets speed and pitch to 1.0 for every new source.
        player.setPlaybackParameters(new PlaybackParameters(1.0f, 1.0f));
        player.prepare(audioSource);
        if (playStream) {
            player.setPlayWhenReady(true);
        } else {
            player.setPlayWhenReady(false);
        }
        player.seekTo(seekValue);
    }

    /**
     * Takes the text after the last dot and compares its first three characters with "mp3".
     * Anything else, even a string without a dot, counts as HLS. Examples: "a.m3u8" gives "m3u"
     * and returns true, "a.mp3?x=1" gives "mp3" and returns false. Null or empty returns false.
     */
    private boolean isFileHLS(String filename) {
        String ext;
        if (filename != null && !filename.isEmpty()) {
            ext = filename.substring(filename.lastIndexOf(".") + 1);
            ext = ext.substring(0, Math.min(3, ext.length()));
            if (ext.equals("mp3")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        isTrackChanged = true;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    /**
     * Saves the current book in the background and ignores both the result and any error.
     */
    private void updateCurrentBookInBd() {
        mInteractorUpdatePlayerBook.execute(mCurrentPlayingBook, new DisposableSingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean s) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * the progress loop runs there.
     */
    Handler handler = new Handler();
    /**
     * A single Runnable instance is needed so that removeCallbacks in updateProgress can find and
     * cancel the pending post.
     */
    private final Runnable updateProgressAction = () -> updateProgress();


    /**
     * Plays a file path through a progressive source. playState decides whether playback starts,
     * and seekValue is a millisecond position within the file.
     */
    private void playLocalFile(String filepath, Boolean playState, long seekValue) {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(App.getInstance()).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(App.getInstance(),
                Util.getUserAgent(App.getInstance(), "mediaPlayerSample"), bandwidthMeter);
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(filepath)));
        player.setPlaybackParameters(new PlaybackParameters(1.0f, 1.0f));
        player.prepare(audioSource);
        player.setPlayWhenReady(playState);
        player.seekTo(seekValue);

    }

    /**
     * Publishes playback progress and reschedules itself every 1000 ms. Each call first cancels
     * the pending run, so calls from several entry points still leave one loop.
     */
    private void updateProgress() {
        long currentDurWORemovedChapter = 0;
        long totalChapterDuarion = 0;

        // The position in ms is the window start (converted from µs) plus the player's position in
        // the current item, or 0 without a player.
        long position = player != null ? C.usToMs(getCurrentMediaTime()) + player.getCurrentPosition() : 0;

        if (mCurrentPlayingBook != null) {
            // A sample book has one chapter, so the played time is just the position and the total
            // comes from the player.
            if (mCurrentPlayingBook.isSampleAudio()) {
                mCurrentPlayingBook.setDurationPlayed(position);
                mCurrentPlayingBook.setTotalDurationAudioBook(player.getDuration());
                EventBus.getDefault().post(new PlayStatusUpdateEvent(mCurrentPlayingBook));
            } else {
                // Skips work while the position has not moved since the last tick, for example
                // while paused, so the book is not saved every second for nothing.
                if (position != mCurrentPlayingBook.getLastTrackPosition()) {
                    try {
                        // Adds up the durations of all chapters before the current one to turn the
                        // in-chapter position into a position within the whole book.
                        for (int count = 0; count < mCurrentPlayingBook.getCurrentPlayedChapterNumber(); count++) {
                            if (mCurrentPlayingBook.getChapters().get(count).getDuration() != null) {
                                if (mCurrentPlayingBook.getChapters().get(count).getDuration().contains(":")) {
                                    String chapterDuration;
                                    // Dots and spaces are stripped before splitting. Only
                                    // durations with exactly three parts count, and others add
                                    // nothing.
                                    chapterDuration = mCurrentPlayingBook.getChapters().get(count).getDuration().replace(".", "").replace(" ", "");
                                    String[] result = chapterDuration.split(":");
                                    if (result.length == 3) {
                                        // Hours, minutes and seconds to ms. For example "01:02:03"
                                        // gives 3 × 1000 + 2 × 60000 + 1 × 3600000 = 3723000 ms.
                                        totalChapterDuarion = Integer.parseInt(result[2]) * 1000 + Integer.parseInt(result[1]) * 60 * 1000 + Integer.parseInt(result[0]) * 60 * 60 * 1000;
                                        currentDurWORemovedChapter += totalChapterDuarion;
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        AppMetrica.reportError(TAG, "updateProgress AudioBook : " + mCurrentPlayingBook.getIdentifier(), e);
                    }
                    // For example, two earlier chapters of 3723000 ms and 60000 ms plus a position
                    // of 5000 ms give 3788000 ms played.
                    currentDurWORemovedChapter += position;
                    mCurrentPlayingBook.setLastTrackPosition(position);
                    mCurrentPlayingBook.setDurationPlayed(currentDurWORemovedChapter);

                    updateCurrentBookInBd();
                    EventBus.getDefault().post(new PlayStatusUpdateEvent(mCurrentPlayingBook));
                }
            }
        }
        ServiceUtils.isForegroundService(AudioPlayerService.class);
        // Remove scheduled updates.
        handler.removeCallbacks(updateProgressAction);
        // Schedule the next update.
        handler.postDelayed(updateProgressAction, 1000);
    }

    // Start time of the current window; the loop only visits the current window.
    private long getCurrentMediaTime() {
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return 0;
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        long mediaTimeUs = 0;
        long currentWindowStartUs = 0;
        // The loop visits only the current index and records the start before adding any duration,
        // so for a non-empty timeline the result is 0, as for an empty one.
        for (int i = currentWindowIndex; i <= currentWindowIndex; i++) {
            if (i == currentWindowIndex) {
                currentWindowStartUs = mediaTimeUs;
            }
            timeline.getWindow(i, window);
            if (window.durationUs == C.TIME_UNSET) {
                Assertions.checkState(true);
                break;
            }
            mediaTimeUs += window.durationUs;
        }
        return currentWindowStartUs;
    }

    /**
     * With 5 chapters and current index 3, 4 < 5 plays the next chapter. At index 4, 5 is not less
     * than 5, so the book rewinds to the start.
     */
    private void checkPlayNextTrack() {
        if ((mCurrentPlayingBook.getCurrentPlayedChapterNumber() + 1) < mCurrentPlayingBook.getChapters().size()) {
            playNextChapter();
        } else {
            setAudioBookFromStart();
        }
    }

    /**
     * Passes the following chapter to playAudioBookChapter. If its playingNow flag is false and
     * its id differs from the current one, that method switches to it and starts at 0.
     */
    private void playNextChapter() {
        playAudioBookChapter(mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber() + 1));

    }

    /**
     * Marks the finished chapter as not playing, resets the index, last position and played time
     * to 0, saves, and prepares chapter 0 paused.
     */
    private void setAudioBookFromStart() {
        if (mCurrentPlayingBook != null && mCurrentPlayingBook.getChapters() != null) {
            AudioBookChapter audioBookChapter = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
            audioBookChapter.setPlayingNow(false);
            mCurrentPlayingBook.getChapters().set(mCurrentPlayingBook.getCurrentPlayedChapterNumber(), audioBookChapter);
            mCurrentPlayingBook.setLastTrackPosition(0L);
            mCurrentPlayingBook.setCurrentPlayedChapterNumber(0);
            mCurrentPlayingBook.setDurationPlayed(0L);
            updateCurrentBookInBd();
            audioBookChapter = mCurrentPlayingBook.getChapters().get(0);
            EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook, audioBookChapter));

            if (chapterFileExistOnStorage(mCurrentPlayingBook, mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber()))) {
                String file = StorageUtils.getAudiotrackFile(mCurrentPlayingBook, audioBookChapter).toString();
                playLocalFile(file, false, 0);
            } else {
                // playStream is cleared so that the stream prepared after the URL arrives does not
                // start on its own.
                playStream = false;
                buildStreamMediaSource(0);
            }
        }

    }

    /**
     * Loads a book into the player paused at its saved position. Returns the book only when a
     * different book with a local download replaces the current one; in every other branch it
     * returns a blank AudioBook.
     */
    public Observable<AudioBook> setAudioBook(AudioBook audiobookParam) {

        if (mCurrentPlayingBook == null) {
            mCurrentPlayingBook = audiobookParam;
            if (player == null) {
                // This builder uses the default load control, unlike buildPlayer.
                player = new SimpleExoPlayer.Builder(App.getInstance()).setTrackSelector(new DefaultTrackSelector(App.getInstance())).build();
                player.addListener(this);
            }
            // Keep the chapter index within the chapter list
            if (audiobookParam.getCurrentPlayedChapterNumber() >= mCurrentPlayingBook.getChapters().size()) {
                audiobookParam.setCurrentPlayedChapterNumber(mCurrentPlayingBook.getChapters().size() - 1);
            }
            AudioBookChapter audioBookChapter = mCurrentPlayingBook.getChapters().get(audiobookParam.getCurrentPlayedChapterNumber());
            audioBookChapter.setPlayingNow(false);

            audiobookParam.getChapters().set(audiobookParam.getCurrentPlayedChapterNumber(), audioBookChapter);
            // Picks local playback from the book's download state, not from checking whether the
            // file exists as the other entry points do.
            if (audiobookParam.getLocalDownloadedState() != 0) {
                String file = StorageUtils.getAudiotrackFile(mCurrentPlayingBook, audioBookChapter).toString();
                playLocalFile(file, false, mCurrentPlayingBook.getLastTrackPosition());
            } else {
                playStream = false;
                buildStreamMediaSource(mCurrentPlayingBook.getLastTrackPosition());
            }
            updateCurrentBookInBd();
            // Starts the one-second progress loop.
            updateProgress();
        } else {
            // A different book replaces the current one: the old chapter is marked not playing,
            // saved and a pause event posted before the switch.
            if (mCurrentPlayingBook.getIdentifier().intValue() != audiobookParam.getIdentifier().intValue()) {
                AudioBookChapter currentAbrc = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
                currentAbrc.setPlayingNow(false);
                updateCurrentBookInBd();
                EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook));
                mCurrentPlayingBook = audiobookParam;
                if (player == null) {
                    player = new SimpleExoPlayer.Builder(App.getInstance()).setTrackSelector(new DefaultTrackSelector(App.getInstance())).build();
                    player.addListener(this);
                }
                currentAbrc = mCurrentPlayingBook.getChapters().get(audiobookParam.getCurrentPlayedChapterNumber());
                currentAbrc.setPlayingNow(false);
                // The chapter object is written back to the new book's list at its current index
                // after its flag is cleared.
                audiobookParam.getChapters().set(mCurrentPlayingBook.getCurrentPlayedChapterNumber(), currentAbrc);
                updateCurrentBookInBd();
                updateProgress();

                if (mCurrentPlayingBook.getLocalDownloadedState() != 0) {
                    AudioBookChapter audioBookChapter = mCurrentPlayingBook.getChapters().get(audiobookParam.getCurrentPlayedChapterNumber());
                    String file = StorageUtils.getAudiotrackFile(mCurrentPlayingBook, audioBookChapter).toString();
                    playLocalFile(file, false, mCurrentPlayingBook.getLastTrackPosition());
                    return Observable.just(mCurrentPlayingBook);
                } else {
                    playStream = false;
                    buildStreamMediaSource(mCurrentPlayingBook.getLastTrackPosition());
                }
            } else {
                // The same book is already loaded, so nothing is prepared.
                return Observable.just(new AudioBook());
            }
        }
        return Observable.just(new AudioBook());
    }


    /**
     * Loads the given book at its last position and leaves it paused. The local path is prepared
     * with playing set, then stopPlayer clears it. The stream path relies on playStream being
     * false when the URL arrives.
     */
    public Observable<AudioBook> pausePlayer(AudioBook audiobookParam) {
        playStream = false;
        mCurrentPlayingBook = audiobookParam;
        AudioBookChapter audioBookChapter = audiobookParam.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
        if (player == null) {
            player = buildPlayer();
            player.addListener(this);
        }
        if (chapterFileExistOnStorage(mCurrentPlayingBook, mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber()))) {
            String file = StorageUtils.getAudiotrackFile(mCurrentPlayingBook, audioBookChapter).toString();
            playLocalFile(file, true, mCurrentPlayingBook.getLastTrackPosition());
        } else {
            buildStreamMediaSource(mCurrentPlayingBook.getLastTrackPosition());
        }
        // Runs before stopPlayer, so the progress loop starts while the player is still set to
        // play.
        updateProgress();
        stopPlayer();
        return Observable.just(mCurrentPlayingBook);
    }

    /**
     * Samples use the sample URL interactor and always start at 0. Other books fetch the current
     * chapter's URL and seek to playbackPosition.
     */
    private void buildStreamMediaSource(long playbackPosition) {
        if (mCurrentPlayingBook.isSampleAudio()) {
            playSampleStreamMediaSource();
        } else {
            playStreamMediaSource(playbackPosition);
        }
    }

    private boolean chapterFileExistOnStorage(AudioBook audiobook, AudioBookChapter currentAudioBookChapter) {
        File file = StorageUtils.getAudiotrackFile(audiobook, currentAudioBookChapter);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Handles a tap on a chapter in three cases. If the chapter is playing, it is paused. If it is
     * the current chapter but paused, playback resumes. Any other chapter becomes current and
     * starts at 0. Returns (previous chapter, tapped chapter); in the switch case both elements
     * are the tapped chapter.
     */
    public Observable<Pair<AudioBookChapter, AudioBookChapter>> playAudioBookChapter(AudioBookChapter abchapter) {
        AudioBookChapter oldPlayingAbc = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
        if (abchapter.getPlayingNow()) {
            stopPlayer();
            abchapter.setPlayingNow(false);
            oldPlayingAbc.setPlayingNow(false);
            // The tapped chapter object is stored in the current index's slot.
            mCurrentPlayingBook.getChapters().set(mCurrentPlayingBook.getCurrentPlayedChapterNumber(), abchapter);
            EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook, abchapter));
            // The book is saved only when the chapter's file is on storage.
            if (chapterFileExistOnStorage(mCurrentPlayingBook, abchapter)) {
                updateCurrentBookInBd();
            }
        } else {
            if (oldPlayingAbc.getChapterId().equalsIgnoreCase(abchapter.getChapterId())) {
                abchapter.setPlayingNow(true);
                oldPlayingAbc.setPlayingNow(true);
                mCurrentPlayingBook.getChapters().set(mCurrentPlayingBook.getCurrentPlayedChapterNumber(), abchapter);
                EventBus.getDefault().post(new PlayAudiobookEvent(mCurrentPlayingBook, abchapter));
                // Resumes the already prepared source without preparing it again.
                player.setPlayWhenReady(true);
                updateCurrentBookInBd();
            } else {
                oldPlayingAbc.setPlayingNow(false);
                EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook, oldPlayingAbc));

                // Looks up the tapped chapter's index by id ignoring case. If no id matches, index
                // 0 is used.
                int childPlayNumber = 0;
                for (int i = 0; i < mCurrentPlayingBook.getChapters().size(); i++) {
                    if (mCurrentPlayingBook.getChapters().get(i).getChapterId().equalsIgnoreCase(abchapter.getChapterId())) {
                        childPlayNumber = i;
                        break;
                    }
                }
                mCurrentPlayingBook.setCurrentPlayedChapterNumber(childPlayNumber);
                abchapter.setPlayingNow(true);
                mCurrentPlayingBook.getChapters().set(mCurrentPlayingBook.getCurrentPlayedChapterNumber(), abchapter);
                EventBus.getDefault().post(new PlayAudiobookEvent(mCurrentPlayingBook, abchapter));
                if (chapterFileExistOnStorage(mCurrentPlayingBook, mCurrentPlayingBook.getChapters().get(childPlayNumber))) {
                    String file = StorageUtils.getAudiotrackFile(mCurrentPlayingBook, abchapter).toString();
                    playLocalFile(file, true, 0);
                } else {
                    // playStream is set so that the fetched stream starts playing as soon as it is
                    // ready.
                    playStream = true;
                    buildStreamMediaSource(0);
                }
                // Tells local broadcast listeners which chapter is now current.
                intentNotifyCurrentChapterPlayingStateChanged.putExtra("extra_id_chapter", abchapter);
                LocalBroadcastSender.getInstance(App.getInstance()).sendBroadcast(intentNotifyCurrentChapterPlayingStateChanged);
                updateCurrentBookInBd();
                oldPlayingAbc = abchapter;
            }
        }
        return Observable.just(new Pair<>(oldPlayingAbc, abchapter));
    }


    /**
     * Switches to the given book and plays its current chapter from the saved position. First it
     * pauses the player and marks the previous book's chapter as stopped; errors there are
     * reported and do not block the switch.
     */
    public Observable<AudioBook> playPauseAudioBook(AudioBook audiobookParam) {
        stopPlayer();
        try {
            if (mCurrentPlayingBook != null && mCurrentPlayingBook.getChapters() != null) {
                AudioBookChapter cu_abc = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
                cu_abc.setPlayingNow(false);
                updateCurrentBookInBd();
                EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook));
            }
        } catch (Throwable e) {
            AppMetrica.reportError(TAG, "playPauseAudioBook : ", e);
        }
        mCurrentPlayingBook = audiobookParam;
        AudioBookChapter audioBookChapter = audiobookParam.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
        audioBookChapter.setPlayingNow(true);
        audiobookParam.getChapters().set(mCurrentPlayingBook.getCurrentPlayedChapterNumber(), audioBookChapter);
        EventBus.getDefault().post(new PlayAudiobookEvent(mCurrentPlayingBook));
        if (player == null) {
            player = buildPlayer();
            player.addListener(this);
        }
        if (chapterFileExistOnStorage(mCurrentPlayingBook, mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber()))) {
            String file = StorageUtils.getAudiotrackFile(mCurrentPlayingBook, audioBookChapter).toString();
            playLocalFile(file, true, mCurrentPlayingBook.getLastTrackPosition());
            try {
                // Only for a book with download state 2 whose subscription status is marked for
                // consumption: the consumption is reported to the server in the background, and
                // its outcome is ignored.
                if (mCurrentPlayingBook.getLocalDownloadedState() == 2
                        && mCurrentPlayingBook.getSubscriptionStatus() != null
                        && mCurrentPlayingBook.getSubscriptionStatus().getIsSubscriptionConsumption()) {

                    mInteractorSubscriptionConsumAudioBook.execute(mCurrentPlayingBook.getAudioBookId(), new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            } catch (Throwable e) {
                AppMetrica.reportError("mInteractorSubscriptionConsumAudioBook", e);
            }
        } else {
            // No chapter file exists, so the stream is fetched and set to start playing on
            // arrival.
            playStream = true;
            buildStreamMediaSource(mCurrentPlayingBook.getLastTrackPosition());
        }
        updateCurrentBookInBd();
        updateProgress();

        return Observable.just(mCurrentPlayingBook);
    }

    /**
     * Builds and returns a one-chapter placeholder book marked as a sample. It does not touch the
     * player or the current book.
     */
    public Observable<AudioBook> playSampleAudioBook(AudioBook audiobookParam) {

        AudioBook audioBook = new AudioBook();
        audioBook.setIsSampleAudio(true);
        audioBook.setOwner(false);
        audioBook.setIdentifier(audiobookParam.getIdentifier());
        audioBook.setAudioBookId(audiobookParam.getAudioBookId());
        audioBook.setGenreTitle(audiobookParam.getGenreTitle());
        audioBook.setGenreIdentifier(audiobookParam.getGenreIdentifier());
        audioBook.setTitle(audiobookParam.getTitle());
        // The single chapter's id is the book's audiobook id, so when this book becomes current
        // the sample stream lookup uses that id.
        audioBook.setCurrentPlayedChapterId(audiobookParam.getAudioBookId());
        audioBook.setDuration("15 دقیقه");
        audioBook.setBytesDownloaded(0L);
        audioBook.setBytesNotCompleted(0L);
        audioBook.setDurationPlayed(0L);
        audioBook.setTotalDurationAudioBook(50L);
        audioBook.setLoadedChaptersNumbers(0);
        audioBook.setLocalDownloadedState(0);
        audioBook.setNeedReloadBook(false);
        audioBook.setSpeedDownload(0);
        audioBook.setTotalFileSize(5000L);
        ArrayList<AudioBookChapter> audioBookChapters = new ArrayList<>();
        AudioBookChapter audioBookChapter = new AudioBookChapter();
        audioBookChapter.setChapterId(audiobookParam.getAudioBookId());
        audioBookChapter.setTitle(" پخش نمونه " + audiobookParam.getTitle());
        audioBookChapter.setBookId(999);
        audioBookChapter.setDownloadingNow(false);
        audioBookChapter.setDownloded(false);
        audioBookChapter.setNeedDeleteLater(false);
        audioBookChapter.setNeedModifyLater(false);
        audioBookChapter.setOrder(0);
        audioBookChapter.setPlayingNow(true);
        audioBookChapter.setShowAfterDeleteModifyed(false);
        audioBookChapter.setChecksum("0");
        audioBookChapter.setTotalBytesChapter(0L);
        audioBookChapters.add(audioBookChapter);
        ArrayList<Author> authors = new ArrayList<>();
        Author author = new Author();
        author.setArtistId("999");
        author.setFirstName("پخش");
        author.setLastName("نمونه");
        authors.add(author);
        audioBook.setAuthors(authors);
        audioBook.setChapters(audioBookChapters);
        return Observable.just(audioBook);
    }


    /**
     * Asks the interactor for the current chapter's stream URL. On success it prepares it at seek
     * ms and remembers the result for onPlayerError.
     */
    public void playStreamMediaSource(long seek) {
        String chapterID = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber()).getChapterId();

        mInteractorGetChapterStreamURL.execute(chapterID, new DisposableSingleObserver<StreamingObject>() {
            @Override
            public void onSuccess(StreamingObject streamingObject) {
                StreamFile(streamingObject, seek);
                lastGetedStreamURL = streamingObject;
            }

            @Override
            public void onError(Throwable e) {
                String error = e.getLocalizedMessage();
                // Errors whose message contains "401" are not reported to AppMetrica. The events
                // and the stop below still run for them.
                if (!error.contains("401")) {
                    AppMetrica.reportError(TAG, "mInteractorGetChapterStreamURL  " + e.getLocalizedMessage());
                }
                EventBus.getDefault().post(new ChapterUnexpectedlyRemovedFromStorageEvent(mCurrentPlayingBook));
                EventBus.getDefault().post(new ErrorMessage(((QuadebexApiException) e).getErrorMessage()));
                // Pauses and saves after a failed lookup so the UI does not stay in a playing
                // state.
                stopPlayer();
            }
        });
    }

    /**
     * Same flow as playStreamMediaSource but for a sample, and it always starts at 0.
     */
    public void playSampleStreamMediaSource() {
        String chapterID = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber()).getChapterId();

        mInteractorGetSampleStreamURL.execute(chapterID, new DisposableSingleObserver<StreamingObject>() {
            @Override
            public void onSuccess(StreamingObject streamingObject) {
                StreamFile(streamingObject, 0);
                lastGetedStreamURL = streamingObject;
            }

            @Override
            public void onError(Throwable e) {
                String error = e.getLocalizedMessage();
                if (!error.contains("401")) {
                    AppMetrica.reportError(TAG, "mInteractorGetSampleStreamURL  " + e.getLocalizedMessage());
                }
                EventBus.getDefault().post(new ChapterUnexpectedlyRemovedFromStorageEvent(mCurrentPlayingBook));
                EventBus.getDefault().post(new ErrorMessage(((QuadebexApiException) e).getErrorMessage()));
                stopPlayer();
            }
        });
    }

    /**
     * Pauses without releasing: the chapter is marked not playing, a pause event is posted, the
     * book is saved and playWhenReady is cleared. It does nothing if no player exists.
     */
    private void stopPlayer() {
        if (player == null) return;
        if (mCurrentPlayingBook != null && mCurrentPlayingBook.getChapters() != null) {
            AudioBookChapter currplayedabc = mCurrentPlayingBook.getChapters().get(mCurrentPlayingBook.getCurrentPlayedChapterNumber());
            currplayedabc.setPlayingNow(false);
        }
        EventBus.getDefault().post(new PauseAudiobookEvent(mCurrentPlayingBook));
        updateCurrentBookInBd();
        player.setPlayWhenReady(false);
    }

    /**
     * Stores the mode for onPlayerStateChanged and the countdown tick. OFF also sets the remaining
     * value to -1.
     */
    public Observable<Boolean> setCurrentSleepMode(SleepMode Mode){
        mCurrentSleepMode = Mode;
        if (Mode == SleepMode.OFF) {
            mCurrentSleepTimeVal = -1L;
        }
        return Observable.just(true);
    }

    /**
     * Sets the countdown to minutes × 60 seconds and emits it at once. Only the first call while
     * no countdown exists subscribes to a one-second interval; later calls just reset the value.
     */
    public Observable<Boolean> sleepTimer(Integer minutes) {
        mCurrentSleepTimeVal = (minutes * 60L);
        mCurrentSleepTime.onNext(mCurrentSleepTimeVal);
        if (mCountDown == null) {
            mCountDown = Observable.interval(1, TimeUnit.SECONDS);
                mCountDownDisposable = mCountDown
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Long x) -> {
                            if (mCurrentSleepMode == SleepMode.END_OF_CHAPTER) {
                                // In end-of-chapter mode the remaining time is the chapter's time
                                // left in whole seconds, for example 125400 ms duration and 60900
                                // ms position give 125 − 60 = 65. Negative results are clamped to
                                // 0.
                                mCurrentSleepTimeVal = (player.getDuration() / 1000) - (player.getCurrentPosition() / 1000);
                                if(mCurrentSleepTimeVal < 0){
                                    mCurrentSleepTimeVal = 0L;
                                }
                                mCurrentSleepTime.onNext(mCurrentSleepTimeVal);
                            } else {
                                mCurrentSleepTimeVal--;
                                mCurrentSleepTime.onNext(mCurrentSleepTimeVal);
                            }
                            // At zero the mode returns to OFF, playback pauses and the interval is
                            // disposed. mCountDown is nulled so the next sleepTimer call
                            // subscribes again.
                            if (mCurrentSleepTimeVal == 0) {
                                mCurrentSleepMode = SleepMode.OFF;
                                stopPlayer();
                                mCountDownDisposable.dispose();
                                mCountDown = null;
                            }
                        },
                        error -> {
                            mCurrentSleepTimeVal = 0L;
                            mCurrentSleepMode = SleepMode.OFF;
                            mCountDownDisposable.dispose();
                        });
        }
        return Observable.just(true);
    }

    /**
     * Stops the countdown and releases the player, then nulls the player and book so the next
     * entry point builds a new player.
     */
    public Observable<Boolean> releasePlayer() {
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
        mCountDown = null;
        mCurrentSleepMode = SleepMode.OFF;
        if (player != null) {
            stopPlayer();
            player.release();

        }
        player = null;
        mCurrentPlayingBook = null;
        return Observable.just(true);
    }

    /**
     * Player used by initializePlayer, pausePlayer and playPauseAudioBook. It buffers by time: a
     * 300000 ms minimum and 600000 ms maximum, 2500 ms before first playback and 5000 ms after a
     * rebuffer, in 64 KB allocator segments. The byte target is left unset (-1) and time
     * thresholds take priority.
     */
    private SimpleExoPlayer buildPlayer() {
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 64 * 1024))
                .setBufferDurationsMs(300000, 600000, 2500, 5000)
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();

        return new SimpleExoPlayer.Builder(App.getInstance()).setTrackSelector(new DefaultTrackSelector(App.getInstance())).setLoadControl(loadControl).build();
    }
}
