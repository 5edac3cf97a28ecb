/*
 * Runs one deferred listener callback chosen by kind, unpacking first, second and third and
 * forwarding them. Branch 1 and the default report a new input format and its reuse evaluation to
 * the listener held by an audio or video dispatcher. Branches 2 and 3 call a listener with a
 * window index and media period id read from the dispatcher in first. Branch 0 hands a string and
 * a list to the callback of a ListCallbackSource.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.List;

/**
 * One Runnable for several listener calls. kind decides how first, second and third are cast, so
 * they must be passed in the matching order and types, or a ClassCastException follows.
 */
public final class ListenerDispatchTask implements Runnable {

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				ListCallbackSource source = (ListCallbackSource) first;
				String str = (String) second;
				List list = (List) third;
				source.callback.onListReady(str, list);
				break;
			}
			case 1: {
				final AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) first;
				Format format = (Format) second;
				DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) third;
				// Both the one-argument and the two-argument onAudioInputFormatChanged run on the
				// dispatcher's listener, one-argument first.
				AudioRendererEventListener audioRendererEventListener = dispatcher.listener;
				audioRendererEventListener.onAudioInputFormatChanged(format);
				dispatcher.listener.onAudioInputFormatChanged(format, evaluation);
				break;
			}
			case 2: {
				final DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) first;
				// The listener comes from second, while the window and period come from the
				// dispatcher.
				DrmSessionEventListener eventListener = (DrmSessionEventListener) second;
				Exception exception = (Exception) third;
				eventListener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception);
				break;
			}
			case 3: {
				final MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) first;
				// Branch 3 uses the same split as branch 2, sending the MediaLoadData with the
				// dispatcher's window index and media period id.
				MediaSourceEventListener eventListener = (MediaSourceEventListener) second;
				MediaLoadData mediaLoadData = (MediaLoadData) third;
				eventListener.H(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData);
				break;
			}
			default: {
				final VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) first;
				Format videoFormat = (Format) second;
				DecoderReuseEvaluation videoEvaluation = (DecoderReuseEvaluation) third;
				// Mirrors branch 1 for video: both overloads of onVideoInputFormatChanged run,
				// one-argument first.
				VideoRendererEventListener videoRendererEventListener = dispatcher.listener;
				videoRendererEventListener.onVideoInputFormatChanged(videoFormat);
				dispatcher.listener.onVideoInputFormatChanged(videoFormat, videoEvaluation);
				break;
			}
		}
	}

	public final Object third;
	public final Object second;

	/**
	 * 0 to 3 select the matching branches in run; any other value runs the video branch.
	 */
	public final int kind;

	public final Object first;

	public ListenerDispatchTask(Object first,
								 Object second,
								 Object third,
								 int kind) {
		super();
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
	}

}
