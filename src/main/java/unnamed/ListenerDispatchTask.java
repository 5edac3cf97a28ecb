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
 * One Runnable for several listener calls. kind decides how obj, obj2 and obj3 are cast, so they
 * must be passed in the matching order and types, or a ClassCastException follows.
 */
public final class ListenerDispatchTask implements Runnable {

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				ListCallbackSource source = (ListCallbackSource) obj;
				String str = (String) obj2;
				List list = (List) obj3;
				source.callback.onListReady(str, list);
				break;
			}
			case 1: {
				final AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) obj;
				Format format = (Format) obj2;
				DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) obj3;
				AudioRendererEventListener audioRendererEventListener = dispatcher.listener;
				// Both overloads are called, the format-only one first.
				audioRendererEventListener.onAudioInputFormatChanged(format);
				dispatcher.listener.onAudioInputFormatChanged(format, evaluation);
				break;
			}
			case 2: {
				final DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) obj;
				// The listener comes from obj2, while the window and period come from the
				// dispatcher.
				DrmSessionEventListener eventListener = (DrmSessionEventListener) obj2;
				Exception exception = (Exception) obj3;
				eventListener.onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, exception);
				break;
			}
			case 3: {
				final MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) obj;
				MediaSourceEventListener eventListener = (MediaSourceEventListener) obj2;
				MediaLoadData mediaLoadData = (MediaLoadData) obj3;
				eventListener.H(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData);
				break;
			}
			default: {
				final VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) obj;
				Format videoFormat = (Format) obj2;
				DecoderReuseEvaluation videoEvaluation = (DecoderReuseEvaluation) obj3;
				VideoRendererEventListener videoRendererEventListener = dispatcher.listener;
				videoRendererEventListener.onVideoInputFormatChanged(videoFormat);
				dispatcher.listener.onVideoInputFormatChanged(videoFormat, videoEvaluation);
				break;
			}
		}
	}

	public final Object obj3;
	public final Object obj2;

	public final int kind;

	public final Object obj;

	public ListenerDispatchTask(Object first,
								 Object second,
								 Object third,
								 int kind) {
		super();
		this.kind = kind;
		this.obj = first;
		this.obj2 = second;
		this.obj3 = third;
	}

}
