/*
 * Drives one ExoPlayer that repeats a clipped range of a single media file, and exposes every
 * piece of playback state as LiveData. loadBookmark creates the player for a new file or reuses it
 * for the current one. setLoopRange and its callers store the range and call applyClipping, which
 * swaps in a ClippingMediaSource over the unclipped currentSource and prepares again.
 * PlayerListener reacts to the resulting ready states and repeat transitions, while play starts a
 * timer that posts work to the main-thread handler every 10 ms. Range, repeat count, speed and
 * pitch are also written to PlayerPreferences, and most methods use LiveData.setValue, which must
 * run on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ixvabex.loopplayer.R;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import androidx.lifecycle.MutableLiveData;

public final class PlaybackController {

    /**
     * Delay in milliseconds before the first timer tick.
     */
    private static final int INITIAL_DELAY = 0;

    /**
     * Holds the most recently constructed controller; each constructor call overwrites it.
     */
    @SuppressLint("StaticFieldLeak")
    public static PlaybackController instance;

    public final Context context;
    public final BookmarkRepository bookmarkService;
    public final PlayerPreferences settingsRepository;

    public ExoPlayer player;
    /**
     * The unclipped source for the current file; applyClipping always wraps this one, so clips
     * never nest.
     */
    public MediaSource currentSource;
    /**
     * Position in file time to seek to after the next re-prepare finishes; 0 means nothing is
     * pending. It is set by setLoopEnd and consumed in PlayerListener.
     */
    public long resumeOffset;
    /**
     * Handler on the main looper, used to move timer ticks off the Timer thread.
     */
    public final Handler handler;

    public FileItem currentFile;

    public final MutableLiveData<MediaState> playbackState;
    public final MutableLiveData<Integer> playCount;
    public final MutableLiveData<Integer> repeatCount;
    public final MutableLiveData<Boolean> isPlaying;

    public final MutableLiveData<String> titleText;
    public final MutableLiveData<String> artistText;

    public final MutableLiveData<Long> loopStart;
    public final MutableLiveData<Long> loopEnd;
    public final MutableLiveData<Float> playbackSpeed;
    public final MutableLiveData<Float> playbackPitch;
    public final MutableLiveData<Long> durationMillis;
    public final MutableLiveData<Long> position;

    // one-time messages/errors
    public final MutableLiveData<Event<String>> messageEvents;

    public Timer progressTimer;

    public PlaybackController(Context context, BookmarkRepository bookmarkService, PlayerPreferences settingsRepository) {
        this.context = context;
        this.bookmarkService = bookmarkService;
        this.settingsRepository = settingsRepository;

        final Looper looper = Looper.getMainLooper();
        handler = new Handler(looper);

        this.playbackState = new MutableLiveData<>(MediaState.NoMediaFileLoaded);
        this.playCount = new MutableLiveData<>(0);
        this.repeatCount = new MutableLiveData<>(0);
        this.isPlaying = new MutableLiveData<>(false);

        this.titleText = new MutableLiveData<>("");
        this.artistText = new MutableLiveData<>("");

        this.loopStart = new MutableLiveData<>(0L);
        this.loopEnd = new MutableLiveData<>(0L);
        this.playbackSpeed = new MutableLiveData<>(PlaybackDefaults.SPEED);
        this.playbackPitch = new MutableLiveData<>(1.0f);
        this.durationMillis = new MutableLiveData<>(0L);
        this.position = new MutableLiveData<>(0L);

        this.messageEvents = new MutableLiveData<>();

        instance = this;
        this.playerListener = new PlayerListener(this);
    }

    public final PlayerListener playerListener;

    public MediaSource createMediaSource(Uri uri) {
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context);
        MediaSource source = null;
        String lastPathSegment = uri.getLastPathSegment();
        // The content type is inferred from the last path segment alone. A MediaStore URI ending
        // in a numeric id has no extension and takes the progressive branch, while any other
        // inferred type throws IllegalStateException.
        int type = Util.inferContentType(Uri.parse(lastPathSegment == null ? "" : lastPathSegment));
        switch (type) {
            case C.TYPE_OTHER:
                source = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(mediaItem);
                break;
            default:
                throw new IllegalStateException(Messages.withNumber("Unsupported file type: ", type));
        }
        return source;
    }

    public void setPitch(float pitch) {
        // Float equality is exact; only a changed pitch proceeds, and the current speed is kept.
        if (CommonUtils.getNonNullValue(playbackPitch) == pitch) {
            return;
        }
        applyPlaybackParameters(CommonUtils.getNonNullValue(playbackSpeed), pitch);
    }

    public void applyPlaybackParameters(float speed, float pitch) {
        // Returns without side effects when both values already match what is stored.
        if (speed == CommonUtils.getNonNullValue(playbackSpeed)
                && pitch == CommonUtils.getNonNullValue(playbackPitch)) {
            return;
        }

        playbackSpeed.setValue(speed);
        playbackPitch.setValue(pitch);
        this.settingsRepository.lastPitch.setValue(pitch);
        this.settingsRepository.lastPlaybackSpeed.setValue(speed);

        // Read before the parameters change, so playback resumes through play() only if it was
        // already running. play() also restarts the timer and may reset the play count.
        final boolean originalPlaying = CommonUtils.getNonNullValue(isPlaying);
        if (player != null) {
            // With no player, the values are only stored in LiveData and preferences.
            player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        }
        if (originalPlaying) {
            play();
        }
    }

    public void setSpeed(float speed) {
        if (CommonUtils.getNonNullValue(playbackSpeed) == speed) {
            return;
        }

        applyPlaybackParameters(speed, CommonUtils.getNonNullValue(playbackPitch));
    }

    public void release() {
        // Does nothing when no file is loaded, since a player is only created after loadBookmark
        // sets currentFile.
        if (currentFile == null) {
            return;
        }
        // Pausing first cancels the progress timer.
        pause();

        if (player != null) {
            player.stop();
        }
        if (player != null) {
            player.removeListener(playerListener);
        }
        if (player != null) {
            player.release();
        }

        player = null;
        currentFile = null;
        this.titleText.setValue("");
        this.artistText.setValue("");
        playbackState.setValue(MediaState.NoMediaFileLoaded);
        // A 0..0 range is what PlayerListener treats as no range, replacing it with the full
        // duration once media is ready.
        loopStart.setValue(0L);
        loopEnd.setValue(0L);
    }

    public void loadBookmark(Bookmark bookmark) {
        // A new player is built only when the bookmark names a file whose id differs from the
        // current file's. A bookmark with no file, or with the same file, reuses the current
        // player.
        if (bookmark.file != null
                && !Objects.equals(fileId(bookmark.file), fileId(currentFile))) {
            // Releasing first leaves player null, so setLoopRange below only stores the range; the
            // clip is applied when PlayerListener sees the new player ready.
            release();

            this.setLoopRange(bookmark.startPoint, bookmark.endPoint);
            this.setRepeatCount(bookmark.maxRepetitions);
            playCount.setValue(0);

            currentFile = bookmark.file;
            playbackState.setValue(MediaState.Loading);
            currentSource = createMediaSource(currentFile.uri);
            player = new ExoPlayer.Builder(context).build();
            player.setPlaybackParameters(new PlaybackParameters(bookmark.playbackSpeed, bookmark.pitch));

            player.addListener(playerListener);
            player.seekTo(0);
            // Repeating the single clipped item produces the repeat transitions that
            // PlayerListener counts.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            // The file loads paused; playback starts only through play().
            player.setPlayWhenReady(false);
            player.setMediaSource(currentSource);
            player.prepare();

            loadMetadata(bookmark.file);
            // The new player got the bookmark's speed and pitch above; this updates the observables
            // and preferences, and returns early when they already hold these values.
            applyPlaybackParameters(bookmark.playbackSpeed, bookmark.pitch);
            // The position shown starts at the bookmark's loop start, which is where the clipped
            // timeline begins.
            position.setValue(bookmark.startPoint);

            this.showMessage(R.string.loopLoaded);
        } else {
            // For the same file the existing player is kept, and setLoopRange rebuilds the clip on
            // it right away.
            pause();

            this.setLoopRange(bookmark.startPoint, bookmark.endPoint);
            this.setRepeatCount(bookmark.maxRepetitions);
            playCount.setValue(0);

            applyPlaybackParameters(bookmark.playbackSpeed, bookmark.pitch);
            position.setValue(bookmark.startPoint);

            this.showMessage(R.string.loopLoaded);
        }
    }

    private static String fileId(FileItem file) {
        return file != null ? file.id : null;
    }

    public void loadMetadata(FileItem file) {
        String title = "";
        String artist = "";

        try {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // A failure while reading tags keeps whatever was read so far, with empty strings as
            // defaults.
            retriever.setDataSource(file.context, file.uri);

            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (artist == null) artist = "";

            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (title == null) title = "";

            artist = artist.trim();
            title = title.trim();
            retriever.release();
        } catch (Throwable t) {
            // ignore, set defaults
        }

        // Only when both tags are empty is the file's title split with CommonUtils.parseDashPair,
        // which gives the first part as artist and the second as title.
        if (artist.isEmpty() && title.isEmpty()) {
            final Pair<String, String> split = CommonUtils.parseDashPair(file.title);
            artist = split.first;
            title = split.second;
        }

        this.titleText.setValue(title);
        this.artistText.setValue(artist);
    }

    public void showMessage(int stringId) {
        String msg = context.getString(stringId);
        // postValue allows calls from any thread, and the Event wrapper marks the message as
        // one-time.
        messageEvents.postValue(new Event<>(msg));
    }

    public void pause() {
        // Without a player nothing changes, including isPlaying.
        if (player == null) {
            return;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        player.setPlayWhenReady(false);
        isPlaying.setValue(false);
    }

    public void play() {
        if (player == null) {
            return;
        }

        // play restarts repeating
        Integer repeats = repeatCount.getValue();
        // Once a limited run has finished, with the play count equal to the repeat count, the
        // count resets so another full run can play. For example, repeat count 3 with play count 3
        // goes back to 0. A repeat count of 0 means unlimited and is never reset here.
        if ((repeats == null || repeats != 0) && Objects.equals(playCount.getValue(), repeatCount.getValue())) {
            playCount.setValue(0);
        }

        if (Objects.equals(isPlaying.getValue(), true)) {
            player.setPlayWhenReady(true);
        } else {
            player.setPlayWhenReady(false);
            player.setPlayWhenReady(true);
        }
        isPlaying.setValue(true);

        // Any earlier timer is cancelled, so only one timer ticks at a time.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        progressTimer = new Timer();
        // Ticks run on the Timer's own thread every 10 ms at a fixed rate. Each tick posts a
        // DispatchRunnable to the main-thread handler, so its work runs on the main looper.
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new DispatchRunnable(PlaybackController.this, 6));
            }
        }, INITIAL_DELAY, 10);
    }

    public void togglePlayPause() {
        if (player == null) {
            return;
        }

        // Chooses by the isPlaying LiveData, not by the player's own state.
        if (Objects.equals(isPlaying.getValue(), true)) {
            this.pause();
        } else {
            this.play();
        }
    }

    public void seekTo(long timeMs) {
        if (player == null) {
            return;
        }

        // A seek restarts the repeat count for the current run.
        playCount.setValue(0);
        // The argument is in file time, but the player's timeline starts at loopStart, so it is
        // shifted. For loopStart 10000 and timeMs 12500, the player seeks to 2500 and position
        // becomes 12500. Times before loopStart clamp to 0, the loop start, and no upper clamp is
        // applied.
        long seek = Math.max(0, timeMs - CommonUtils.getNonNullValue(loopStart));
        if (player != null) {
            player.seekTo(player.getCurrentMediaItemIndex(), seek);
        }
        // The timer publishes the position only while playing, so a seek publishes its own.
        position.setValue(CommonUtils.getNonNullValue(loopStart) + seek);
    }

    public void setLoopEnd(long timeMs) {
        // When loop changes should not restart from the start, a point endPointSeekPreview before
        // the new end is stored for PlayerListener to seek to after the re-prepare. For example,
        // end 30000 with preview 2000 gives 28000; a result of exactly 0 means no seek.
        if (!CommonUtils.getNonNullValue(settingsRepository.restartOnLoopChange)) {
            this.resumeOffset = timeMs - CommonUtils.getNonNullValue(settingsRepository.endPointSeekPreview);
        }
        // The end is clamped to at least the current start.
        this.setLoopRange(CommonUtils.getNonNullValue(loopStart), Math.max(CommonUtils.getNonNullValue(loopStart), timeMs));
    }

    public void setLoopRange(long startMillis, long endMillis) {
        // The LiveData values are set before applyClipping because it reads them back.
        loopStart.setValue(startMillis);
        loopEnd.setValue(endMillis);
        applyClipping();
        this.settingsRepository.lastStartPoint.setValue(startMillis);
        this.settingsRepository.lastEndPoint.setValue(endMillis);
    }

    public void setRepeatCount(int repeats) {
        repeatCount.setValue(repeats); // 0: infinite
        playCount.setValue(0);
        this.settingsRepository.lastMaxRepetitions.setValue(repeats);
    }

    public void setLoopStart(long timeMs) {
        // The start is clamped to at most the current end.
        this.setLoopRange(
                Math.min(timeMs, CommonUtils.getNonNullValue(loopEnd)),
                CommonUtils.getNonNullValue(loopEnd));
    }

    public void applyClipping() {
        if (player == null) {
            return;
        }
        // LiveData holds milliseconds while ClippingMediaSource takes microseconds, hence the
        // factor 1000: a 1500 ms start becomes 1500000.
        ClippingMediaSource clippingSource = new ClippingMediaSource(currentSource,
                1000 * CommonUtils.getNonNullValue(loopStart),
                1000 * CommonUtils.getNonNullValue(loopEnd),
                false, false, false);
        if (player != null) {
            // Replacing the source and preparing again makes the player reach a ready state once
            // more, which PlayerListener handles.
            player.setMediaSource(clippingSource);
        }
        if (player != null) {
            player.prepare();
        }
    }

}
