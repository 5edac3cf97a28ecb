/*
 * Listens to the ExoPlayer owned by a PlaybackController and writes results back into that
 * controller's LiveData. Repeat transitions increase the play count and pause once the repeat
 * limit is reached. Errors become one-time messages, with specific texts for decoder setup
 * failures. The first ready state after a load marks the media loaded, sets or applies the loop
 * range and saves the current file id. Later ready states, caused by applyClipping preparing
 * again, only apply a pending resumeOffset.
 */
package unnamed;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;
import com.ixvabex.loopplayer.R;

import java.util.List;

public final class PlayerListener implements Player.Listener {

    /**
     * The controller whose fields every handler reads and updates.
     */
    public final PlaybackController playbackController;

    public PlayerListener(PlaybackController playbackController) {
        this.playbackController = playbackController;
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        switch (reason) {
            // With repeat-all on a single item, each wrap back to the clip start arrives here.
            case Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT:
                playbackController.playCount.setValue(
                        CommonUtils.getNonNullValue(playbackController.playCount) + 1);
                final int count = CommonUtils.getNonNullValue(playbackController.playCount);
                final int limit = CommonUtils.getNonNullValue(playbackController.repeatCount);
                // Pauses once the count reaches the limit: with a limit of 3, the third wrap sets
                // the count to 3 and pauses. A limit of 0 means unlimited and never pauses; play()
                // later resets the count.
                if (limit >= 1 && limit <= count) {
                    playbackController.pause();
                }
                break;
            case Player.MEDIA_ITEM_TRANSITION_REASON_AUTO:
                break;
            case Player.MEDIA_ITEM_TRANSITION_REASON_SEEK:
                break;
            case Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED:
                break;
            default:
                // ignore
        }
    }

    @Override
    public void onPlayerError(PlaybackException exception) {
        // codec error
        String msg = null;
        // Decoder setup failures get specific messages: failure to query decoders, no secure
        // decoder for the MIME type, no decoder for the MIME type, or failure to create a named
        // decoder. Other errors fall through with msg still null.
        if (exception instanceof ExoPlaybackException) {
            ExoPlaybackException exoException = (ExoPlaybackException) exception;
            if (exoException.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = exoException.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A missing codec name means no decoder was chosen, so the cause decides which
                    // of the three messages applies.
                    if (decoderInitializationException.codecInfo == null
                            || decoderInitializationException.codecInfo.name == null) {
                        if (cause.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            msg = playbackController.context.getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            msg =
                                    playbackController.context.getString(
                                            R.string.error_no_secure_decoder,
                                            decoderInitializationException.mimeType);
                        } else {
                            msg =
                                    playbackController.context.getString(
                                            R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        // A named codec exists but could not be started.
                        msg =
                                playbackController.context.getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
        }
        // A specific message takes precedence and skips the generic path.
        if (msg != null) {
            playbackController.messageEvents.postValue(new Event<>(msg));
            return;
        }
        // generic
        msg = exception.getMessage();
        if (msg == null) {
            Throwable cause = exception.getCause();
            msg = cause != null ? cause.getMessage() : null;
            if (msg == null) {
                msg = "Unknown error";
            }
        }
        playbackController.messageEvents.postValue(new Event<>(msg));
    }

    @Override
    public void onPlaybackStateChanged(@Player.State int state) {
        // Only the ready state is handled; buffering, idle and ended are ignored.
        if (state == Player.STATE_READY) {
            // Already loaded means this ready state follows a re-prepare from applyClipping. A
            // pending resumeOffset is applied through seekTo, which converts it to clip time, and
            // then cleared.
            if (CommonUtils.getNonNullValue(playbackController.playbackState) == MediaState.Loaded) {
                if (playbackController.resumeOffset != 0L) {
                    playbackController.seekTo(playbackController.resumeOffset);
                    playbackController.resumeOffset = 0L;
                }
                return;
            }

            // postValue applies later on the main thread, so playbackState still reads as not
            // Loaded for the rest of this call.
            playbackController.playbackState.postValue(MediaState.Loaded);
            playbackController.durationMillis.setValue(playbackController.player != null ? playbackController.player.getDuration() : 0L);

            // A 0..0 range means no range was set, so the loop covers the whole file. Otherwise
            // the stored range, such as one a bookmark set before the player existed, is clipped
            // onto the player now. Both paths prepare again and lead to another ready state.
            if (CommonUtils.getNonNullValue(playbackController.loopStart) == 0L
                    && CommonUtils.getNonNullValue(playbackController.loopEnd) == 0L) {
                playbackController.setLoopRange(0L,
                        playbackController.player != null ? playbackController.player.getDuration() : 0L);
            } else {
                playbackController.applyClipping();
            }

            // Saves the loaded file's id, or an empty string when there is none.
            playbackController.settingsRepository.lastFileId
                    .setValue(playbackController.currentFile != null && playbackController.currentFile.id != null
                            ? playbackController.currentFile.id : "");
        }
    }

    /**
     * The callbacks below do nothing, so none of these events changes controller state.
     */
    @Override public void onAvailableCommandsChanged(Player.Commands commands) {}

    @Override public void onEvents(Player player, Player.Events events) {}

    @Override public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

    @Override public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

    @Override public void onSurfaceSizeChanged(int width, int height) {}

    @Override public void onLoadingChanged(boolean isLoading) {}

    @Override public void onIsPlayingChanged(boolean isPlaying) {}

    @Override public void onIsLoadingChanged(boolean isLoading) {}

    @Override public void onRenderedFirstFrame() {}

    /**
     * Speed and pitch are tracked in the controller's own LiveData, not read back from the player
     * here.
     */
    @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    /**
     * Position is published by the controller's timer and seekTo, not from discontinuity events.
     */
    @Override public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    @Override public void onPositionDiscontinuity(int reason) {}

    @Override public void onRepeatModeChanged(int repeatMode) {}

    @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override public void onTimelineChanged(Timeline timeline, int reason) {}

    @Override public void onTracksChanged(Tracks tracks) {}

    @Override public void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

    @Override public void onDeviceVolumeChanged(int volume, boolean muted) {}

    @Override public void onPlayerErrorChanged(PlaybackException error) {}

    @Override public void onCues(List<Cue> cues) {}

    @Override public void onMetadata(Metadata metadata) {}

    @Override public void onVideoSizeChanged(VideoSize videoSize) {}

    @Override public void onCues(CueGroup cueGroup) {}
}
