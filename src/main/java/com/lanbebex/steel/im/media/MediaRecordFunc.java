/*
 * Records microphone audio as AMR-NB into a file from AudioFileFunc, through one shared instance.
 * startRecordAndFile builds and configures a MediaRecorder when none exists, starts it, then
 * starts a 60-second countdown and a 200 ms amplitude polling loop. stopRecordAndFile or
 * cancleRecord end the session through close, which stops the polling and releases the recorder so
 * the next start builds a new one. isRecording keeps a second start or stop from running twice.
 * Failures and recordings under one second reach the RecordCallBack after the output file is
 * deleted, while amplitude and countdown updates go to the MediaRecordListener.
 */
package com.lanbebex.steel.im.media;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * 功能：录音管理类
 */
public class MediaRecordFunc {

    private MediaRecorder mMediaRecorder;
    private File audioFile;

    // 定时器部分
    CountDownTimer timer;
    /**
     * Set on every call to startRecordAndFile, before the isRecording check, so a call made while
     * already recording moves it forward.
     */
    long startRecordTime;
    /**
     * Milliseconds between start and stop, written only by stopRecordAndFile.
     */
    private int recordTime;
    private RecordCallBack mCallback;
    boolean isRecording;
    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, and the amplitude
     * runnable runs there.
     */
    private Handler handler = new Handler();// 处理音频动画
    private static MediaRecordFunc mInstance;

    private MediaRecordFunc() {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized MediaRecordFunc getInstance() {

        if (mInstance == null) {
            mInstance = new MediaRecordFunc();
        }
        return mInstance;
    }

    public void setRecordCallBack(RecordCallBack callBack) {
        mCallback = callBack;
    }

    public enum EErrorType {
        AUTHORITY_LIMIT(0), TIME_SHORT(1);

        private int value;

        EErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any unknown value falls back to AUTHORITY_LIMIT, e.g. 5 gives AUTHORITY_LIMIT.
         */
        public static EErrorType getErrorType(int value) {
            if (value == AUTHORITY_LIMIT.getValue()) {
                return AUTHORITY_LIMIT;
            }
            if (value == TIME_SHORT.getValue()) {
                return TIME_SHORT;
            }
            return AUTHORITY_LIMIT;
        }

    }

    public interface RecordCallBack {
        public void onError(EErrorType error);
    }

    /**
     * Without external storage only a toast is shown; recorder, timer and flag stay untouched.
     */
    public void startRecordAndFile(Context context) {
        startRecordTime = System.currentTimeMillis();
        // check sdcard
        if (AudioFileFunc.isSdcardExit()) {
            if (isRecording) {
                return;
            }

            // Raised before prepare so a second call returns early; each catch below lowers it
            // again.
            isRecording = true;
            try {
                if (mMediaRecorder == null)
                    createMediaRecord();
                // 准备录制
                mMediaRecorder.prepare();
                // 开始录制
                mMediaRecorder.start();
                timer = getTimer();
                timer.start();
                voiceMaxProgress();
            } catch (IOException e) {
                isRecording = false;
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                onError(EErrorType.AUTHORITY_LIMIT);
                e.printStackTrace();
            } catch (IllegalStateException e) {
                isRecording = false;
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                onError(EErrorType.AUTHORITY_LIMIT);
                e.printStackTrace();
            } catch (Exception e) {
                isRecording = false;
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                onError(EErrorType.AUTHORITY_LIMIT);

                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, "没有sd卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 录音倒计时：最后10秒每秒通知剩余时间，60秒到时通知结束
     */
    private CountDownTimer getTimer() {
        // 60000 ms total, ticking every 1000 ms; only ticks at or under 10 s notify, and integer
        // division gives e.g. 9500 ms as TimeDown(9).
        return new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= 10 * 1000 && listener != null) {
                    listener.TimeDown((int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.TimeFinish();
                }
            }
        };
    }

    /**
     * Returns 0 when no recorder exists or the query throws.
     */
    public int getAmplitude() {
        if (mMediaRecorder != null) {
            try {
            return (mMediaRecorder.getMaxAmplitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 让语音振幅动画跟随语音振幅大小而变换
     */
    private void voiceMaxProgress() {
        handler.post(runnable);
    }

    /**
     * Reposts itself every 200 ms until close removes it from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int ratio = mMediaRecorder.getMaxAmplitude();
            if (listener != null) {
                listener.voiceMaxChange(ratio);
            }
            handler.postDelayed(this, 200);// 每隔0.2秒更新一次动画
        }
    };

    /**
     * 功能：取消录音
     */
    public void cancleRecord() {
        // Cancelling discards the recorded file, unlike stopRecordAndFile.
        if (isRecording) {
            isRecording = false;
            if (timer != null) {
                timer.cancel();
            }
            deleteFile();
            close();
        }
    }

    /**
     * 功能：停止录音
     *
     * @param context
     */
    public void stopRecordAndFile(Context context) {
        // recordTime is stored even for short recordings; e.g. 800 ms gives 800/1000 = 0, so
        // TIME_SHORT is reported and the file deleted, while 1500 ms gives 1 and the file is kept.
        if (isRecording) {
            isRecording = false;
            if (timer != null) {
                timer.cancel();
            }
            close();
            long pass=System.currentTimeMillis();
            recordTime = (int) (pass-startRecordTime);
            if((pass-startRecordTime)/1000<1){// 录音时长不足1秒
                onError(EErrorType.TIME_SHORT);
                return;
            }
        }
    }

    /**
     * 功能：返回录音时间
     *
     * @return
     */
    public int getRecordTime() {
        return recordTime;
    }

    public String getRecordFilePath() {
        if (audioFile != null && audioFile.exists()) {
            return audioFile.getPath();
        }
        return null;
    }

    /**
     * Size is read by AudioFileFunc from the path of the most recent output file.
     */
    public long getRecordFileSize() {
        return AudioFileFunc.getFileSize(audioFile.getPath());
    }

    /**
     * 功能：创建一个录音机
     */
    private void createMediaRecord() {

        try {
            mMediaRecorder = new MediaRecorder();
            // 设置麦克风
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder requires the source before the output format and the format before the
            // encoder, so these setters must stay in this order.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setAudioSamplingRate(8000);// 设置采样率
            mMediaRecorder.setAudioEncodingBitRate(67000);

            // Each new recorder gets a file from AudioFileFunc; any existing file at that path is
            // deleted before it is set as output.
            audioFile = AudioFileFunc.createAudioFile();
            deleteFile();// make sure no file is existed
            mMediaRecorder.setOutputFile(audioFile.getPath());
        } catch (IllegalStateException e) {
            if (mMediaRecorder != null) {
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            onError(EErrorType.AUTHORITY_LIMIT);
        }
    }

    /**
     * 功能：释放
     */
    private void close() {
        // Polling is removed first so the runnable stops calling the recorder before it is
        // released and nulled.
        handler.removeCallbacks(runnable);
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (RuntimeException e) {
            mMediaRecorder.release();
            mMediaRecorder = null;
            onError(EErrorType.AUTHORITY_LIMIT);
            e.printStackTrace();
        }
    }

    /**
     * Read by the countdown and amplitude callbacks; null means no progress is reported.
     */
    MediaRecordListener listener;

    public void setMedirecordListener(MediaRecordListener listener) {
        this.listener = listener;
    }

    /**
     * The file is deleted before notifying, so getRecordFilePath returns null after any error.
     */
    private void onError(EErrorType error) {
        deleteFile();
        if (mCallback != null) {
            mCallback.onError(error);
        }
    }

    private void deleteFile() {
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
    }

}
