/*
 * Encodes rendered book pages into a video through a codec input Surface, then reports the outcome
 * over EventBus. prepare creates the encoder surface and starts the codec. It then launches an
 * Mp4FrameRenderer that draws into that surface, reports each finished frame back through
 * frameAvailableSoon, and sends completion messages to a dedicated handler thread. The handler
 * stops the encoder and posts the video path. When recorded audio exists, it first waits for the
 * muxer to stop, merges the audio with FFmpeg into a sibling file and posts that file instead.
 * Status 2 marks success and 3 an error in every posted event.
 */
package com.cyvolin.afpendemointernal.share;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.busevt.EvtShareBook;
import com.cyvolin.afpendemointernal.def.json.BookInfo;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Video encoder fed through its input Surface by an Mp4FrameRenderer.
 * Optionally merges recorded audio files into the produced video with FFmpeg.
 */
public class MediaScreenEncoder extends MediaVideoEncoderBase {
	private static final boolean DEBUG = false;
	private static final String TAG = MediaScreenEncoder.class.getSimpleName();

	/**
	 * Static, so after a VP8 fallback in prepare every later encoder in the process also starts
	 * with VP8.
	 */
	private static String MIME_TYPE = "video/avc";	// H.264 Advanced Video / AVC or VP8
	private static final int FRAME_RATE = 60;

	private final BKThreadHandler mHandler;

	private volatile boolean mIsRecording;
	private Surface mSurface;
	public Mp4FrameRenderer mMp4FrameRenderer;
	private boolean requestDraw;
	int shareType = 4;
	AFPageInfo pageInfo;
	BookInfo bookInfo;
	String sharePath;
	boolean withRecord;
	private int width;
	private int height;
	private final int fps;
	private final int bitrate;

	/**
	 * Constructor
	 * @param muxer
	 * @param sharePathName path of the video file to create
	 * @param listener
	 * @param width
	 * @param height
	 * @param _bitrate
	 * @param _fps
	 * @param bookInfo
	 * @param pageInfo
	 * @param bWithRecord
	 */
	public MediaScreenEncoder(final MediaMuxerWrapper muxer,
                              String sharePathName,
							  final MediaEncoder.MediaEncoderListener listener,
							  final int width, final int height, final int _bitrate,
							  final int _fps, BookInfo bookInfo, AFPageInfo pageInfo, Boolean bWithRecord) {
		super(muxer, listener, width, height);
		sharePath = sharePathName;

		this.width = width;
		this.height = height;

		withRecord = bWithRecord;
		// Requested rates from 1 to 30 are kept; anything else, such as 0 or 45, becomes
		// FRAME_RATE (60).
		if(_fps > 0 && _fps <= 30){
			fps = _fps;
		}
		else
			fps = FRAME_RATE;

		// A positive bitrate is doubled, e.g. 4000000 becomes 8000000; otherwise calcBitRate
		// derives one from the requested fps.
		if(_bitrate > 0)
			bitrate  = _bitrate * 2;
		else
			bitrate = calcBitRate(_fps);
		// The handler runs on its own looper thread, so renderer completion messages, and the
		// blocking stop and FFmpeg merge they trigger, run off the caller's thread; release quits
		// this looper.
		final HandlerThread thread = new HandlerThread(TAG);
		thread.start();
		mHandler = new BKThreadHandler(thread.getLooper());

		this.bookInfo = bookInfo;
		this.pageInfo = pageInfo;
	}

	@Override
	void prepare() throws IOException {
		try {
				mSurface = prepareSurfaceEncoder(MIME_TYPE, fps, bitrate);
		} catch (Exception e) {
			// fall back to VP8 when the AVC encoder can not be created
			MIME_TYPE = "video/x-vnd.on2.vp8";
			mSurface = prepareSurfaceEncoder(MIME_TYPE, fps, bitrate);
		}

		mMediaCodec.start();
		mIsRecording = true;

		mMp4FrameRenderer = new Mp4FrameRenderer(mSurface, bookInfo, pageInfo, sharePath, new Mp4FrameRenderer.OnRendererEvt() {
			@Override
			public void errSurface() {//surface 에러 발생시.
				EvtShareBook rm = new EvtShareBook();
				rm.shareType = shareType;
				rm.fullPath = sharePath;
				rm.status = 3;
				EventBus.getDefault().post(rm);
			}

			@Override
			public void onDoneFrame(long presentationTimeUS) {
				frameAvailableSoon(presentationTimeUS);
			}
		}, mHandler, withRecord);
		mMp4FrameRenderer.start();
		if (mListener != null) {
			try {
				mListener.onPrepared(this);
			} catch (final Exception e) {
				Log.e(TAG, "prepare:", e);
			}
		}
	}


	@Override
	protected void release() {
		mHandler.getLooper().quit();

		super.release();
	}

	private final Object mSync = new Object();

	@Override
	void stop() {
		synchronized (mSync) {
			// Waits for the renderer to finish under mSync before clearing mIsRecording and waking
			// threads waiting on mSync; only then does the base class stop the codec.
			mMp4FrameRenderer.stopAndWait();
			mIsRecording = false;
			mSync.notifyAll();
		}
		super.stop();
	}

	/**
	 * Handles the renderer's completion messages and posts the share result.
	 */
	class BKThreadHandler extends Handler {
		/**
		 * Constructs the BKThreadHandler.
		 * @param looper Thread to handle the messages on.
		 */
		public BKThreadHandler(Looper looper) {
			super(looper);
		}

		/**
		 * 1: rendering finished, 2: rendering finished and recorded audio has to be merged.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {//완료
					stop();
					EvtShareBook rm = new EvtShareBook();
					rm.shareType = shareType;
					rm.fullPath = sharePath;
					rm.status = 2;
					EventBus.getDefault().post(rm);

					break;
				}
				case 2://완료후 병합작업하기
					//녹화가 비동기로 일어나므로 동기되도록 대기하기.
					stop();
					// Spins until the muxer reports it is no longer started, so the video file is
					// finished before FFmpeg reads it.
					while (mWeakMuxer.get().isStarted()) {

					}
					StringBuilder command = new StringBuilder();

					Mp4FrameRenderer.MP4WithRecordInfo mp4WithRecordInfo = (Mp4FrameRenderer.MP4WithRecordInfo) msg.obj;
					// The merged output sits beside the video: "/x/book.mp4" becomes
					// "/x/bookr.mp4".
					String recordFileName = sharePath.substring(0, sharePath.length() - 4) +
							"r.mp4";

					if (mp4WithRecordInfo.recordFilePaths.size() > 0) {
						command.append(" -i \"" + sharePath + "\"");
						for (int i = 0; i < mp4WithRecordInfo.recordFilePaths.size(); i++) {

							command.append(" -i " +  mp4WithRecordInfo.recordFilePaths.get(i));

						}
						command.append(" -filter_complex \"");
						for(int i = 0; i<mp4WithRecordInfo.recordFilePaths.size();i++) {
							// The first delay is the recording's start time; later ones are
							// measured from the previous recording's end.
							long startRecord = 0;
							if(i == 0){
								startRecord = mp4WithRecordInfo.recoredStartTimems.get(i);
							}else {
								startRecord = (mp4WithRecordInfo.recoredStartTimems.get(i) - mp4WithRecordInfo.recoredEndTimems.get(i - 1));
							}
							// Recording input i+1 is delayed by 16.666 ms per unit and labelled
							// [ia]; e.g. startRecord 30 gives adelay=499.
							command.append(String.format(Locale.US, "[%d]adelay=%d:all=1[%da];", i+1, (long) (16.666f*(startRecord)),i));
						}
						for(int i = 0; i<mp4WithRecordInfo.recordFilePaths.size();i++) {
							command.append(String.format(Locale.US, "[%da]", i));
						}
						// The delayed tracks are concatenated in order into one audio stream [a].
						command.append(
								String.format(Locale.US, "concat=n=%d:v=0:a=%d[a]\"",
										mp4WithRecordInfo.recordFilePaths.size(),
										1));


						// The video stream is copied unchanged, the audio becomes stereo, and -t
						// cuts the output to the video's length.
						command.append(" -map 0:v -map \"[a]\" -c:v copy -ac 2");

						command.append(String.format(Locale.US, " -t %f \"%s\"", mp4WithRecordInfo.totalVideoSecond, recordFileName));

						try {
							// Removes a previous merged file before FFmpeg writes a new one.
							new File(recordFileName).delete();//삭제하고
						} catch (Exception e) {
						}

						int rc = FFmpeg.execute(command.toString());
						EvtShareBook rm = new EvtShareBook();
						rm.shareType = shareType;
						rm.fullPath = recordFileName;
						// Exit code 0 posts success with the merged path; every other code posts
						// status 3.
						if (rc == 0) {
							rm.status = 2;
						} else if (rc == 255) {
							rm.status = 3;
						} else {
							rm.status = 3;
						}
						EventBus.getDefault().post(rm);

					} else {
						//만들 화일이 없을때.
						EvtShareBook rm = new EvtShareBook();
						// Without recordings, the plain video is reported as the result.
						rm.shareType = shareType;
						rm.fullPath = sharePath;
						rm.status = 2;
						EventBus.getDefault().post(rm);

					}
					break;
			}

		}
	}
}
