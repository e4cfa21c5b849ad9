/*
 * Handles a click on one voice chat message by playing its audio from a local path or, for an http
 * URL, from a cached or newly downloaded file. The static isPlaying, playMsgId and
 * currentPlayListener are shared by all instances so only one message plays at a time: clicking
 * the playing message stops it, clicking another stops the old one first. Download results come
 * back through a Handler that calls playVoice. IAudioListener start and stop bracket each
 * playback.
 */
package com.lanbebex.steel.im.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lanbebex.steel.im.chat.adapter.ChatMessageAdapter;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.photoalbum.presenter.DownloadUtil;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {
	com.lanbebex.imcore.lib.model.message.Message mMessage;
	public static boolean isPlaying = false;
	public static long playMsgId = 0;
	private Context context;
	private ChatMessageAdapter adapter;
	private String userId;
	private int chatType;
	private IAudioListener mIAudioListener;

	public static final int DOWNLOAD_SUCCESS = 0;
	public static final int DOWNLOAD_ING = 1;
	public static final int DOWNLOAD_FAIL = 2;

	public VoicePlayClickListener(com.lanbebex.imcore.lib.model.message.Message mMessage, ChatMessageAdapter adapter,
                                  Context context, String userId, IAudioListener iAudioListener) {
		this.mMessage = mMessage;
		this.adapter = adapter;
		this.context = context;
		this.userId = userId;
		this.chatType = mMessage.getSubType();
		this.mIAudioListener = iAudioListener;
	}

	public interface IAudioListener {
		void start();

		void stop();
	}

	/**
	 * The instance whose message is playing, used to stop it from any other instance.
	 */
	public static VoicePlayClickListener currentPlayListener = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * Always notifies stop and clears the shared state; the player is only stopped when isPlaying
	 * is set.
	 */
	public void stopPlayVoice() {
		if (mIAudioListener != null) {
			mIAudioListener.stop();
		}
		if (mediaPlayer != null && isPlaying) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		isPlaying = false;
		playMsgId = 0;
	}

	public void playVoice(final String filePath) {
		// context must be a BaseActivity; nothing plays once it is finishing.
		if (!((BaseActivity) context).isFinishing()) {
			startPlayVoice(filePath);
		}
	}

	private void startPlayVoice(String filePath) {
		// E.g. while message 42 plays, clicking 42 again only stops it, while clicking 57 stops 42
		// and goes on to play 57.
		if (isPlaying) {
			if (playMsgId != 0) {
				if (playMsgId == mMessage.getMsgId()) {
					currentPlayListener.stopPlayVoice();
					return;
				}
			}
			currentPlayListener.stopPlayVoice();
		}
		if (!new File(filePath).exists()) {
			Toast.makeText(context, "语音文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}

		if (mIAudioListener != null) {
			mIAudioListener.start();
		}
		playMsgId = mMessage.getMsgId();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			// The player is nulled before stopPlayVoice, so that call only resets state and
			// notifies the listener.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
					stopPlayVoice(); // stop animation
				}

			});
			// Shared state is claimed only after prepare succeeded.
			isPlaying = true;
			currentPlayListener = this;
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			stopPlayVoice(); // stop animation
		}

	}

	/**
	 * Download callbacks are routed through this Handler, which runs handleMessage on the thread
	 * that built the instance.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOAD_SUCCESS:
					String path = msg.getData().getString("path");
					playVoice(path);
					break;
				case DOWNLOAD_FAIL:
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};



	@Override
	public void onClick(View v) {
		// The audio location is read from getImagePreUrl; the "http" prefix also matches https
		// URLs.
		if (mMessage.getImagePreUrl().startsWith("http")) {
			downLoadAudio();
		} else {
			playVoice(mMessage.getImagePreUrl());
		}
	}

	private void downLoadAudio() {
		// A file already downloaded under its URL-derived name in DownloadUtil.fileNameAudio is
		// played without downloading again.
		File f = new File(DownloadUtil.fileNameAudio, DownloadUtil.getAudioNameFromUrl(mMessage.getImagePreUrl()));
		if (f.exists()) {
			playVoice(f.getAbsolutePath());
		} else {
			DownloadUtil download = new DownloadUtil();
			download.getSecurity(context, mMessage.getImagePreUrl(), 2, "", new DownloadUtil.OnDownloadListener() {
				@Override
				public void onDownloadSuccess(File file) {
					Message msg = handler.obtainMessage(DOWNLOAD_SUCCESS);
					Bundle bundle = new Bundle();
					bundle.putString("path", file.getAbsolutePath());
					msg.setData(bundle);
					handler.sendMessage(msg);
				}

				@Override
				public void onDownloading(int progress) {
					LogUtil.i("voice", "下载过程" + progress);
				}

				@Override
				public void onDownloadFailed() {
					Message msg = handler.obtainMessage(DOWNLOAD_FAIL);
					handler.sendMessage(msg);
				}
			});

		}
	}
}
