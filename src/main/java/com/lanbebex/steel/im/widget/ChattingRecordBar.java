/*
 * Connects a press-and-hold RecordButton, the shared MediaRecordFunc recorder, and an overlay
 * inflated on demand from a ViewStub. On touch down it checks microphone permission, starts
 * recording, shows the overlay, and posts recordRefresh to capture the screen rects of the overlay
 * and the button. Touch moves compare the finger against those rects to switch between send and
 * cancel states. Touch up cancels or stops and sends through ChatActivity. Recorder callbacks
 * update the volume icon and the countdown, and at the time limit they stop and send on their own.
 * destroy detaches both callbacks from the shared recorder.
 */
package com.lanbebex.steel.im.widget;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.media.MediaRecordFunc;
import com.lanbebex.steel.im.media.MediaRecordListener;
import com.lanbebex.steel.im.media.VoicePlayClickListener;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.WuageSecurityManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ChattingRecordBar implements RecordButton.Callback, MediaRecordListener, MediaRecordFunc.RecordCallBack {

    private static final String TAG = "ChattingRecordBar";
    /**
     * The constructor casts the given context to this type, so any other context throws
     * ClassCastException.
     */
    private BaseActivity context;

    private RecordButton recordButton;
    private ViewStub recordDialogStub;
    private RelativeLayout recordDialog;
    private ImageView toastImage;
    private TextView toastTime;
    private TextView toastText;
    private TextView toastRelease;
    private TextView tooShortToastText;
    private ImageView holdToSpeakImage;
    /**
     * Reset to 0 on send and set to 55 by TimeDown; onTouchMove shows the countdown once it
     * reaches 50.
     */
    private int recordTime = 0;
    /**
     * Set by TimeFinish so the following touch up does not stop and send a second time.
     */
    private boolean isTimeFinish = false;
    private Handler handler = new Handler();
    /**
     * True while the finger is over the overlay; decides cancel versus send on release.
     */
    private boolean recordCancelable;

    /**
     * Screen rects, null until recordRefresh captures them; onTouchMove does nothing until both
     * exist.
     */
    private Rect recordDialogRect;
    private Rect recordButtonRect;
    private AudioManager audioManager;

    private MediaRecordFunc mRecorder;


    public ChattingRecordBar(Context context, RecordButton recordButton, ViewStub recordDialogStub) {
        this.context = (BaseActivity) context;

        this.recordButton = recordButton;
        this.recordDialogStub = recordDialogStub;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        recordButton.setCallback(this);

        mRecorder = MediaRecordFunc.getInstance();
    }

    public void setVisibility(int visibility) {
        this.recordButton.setVisibility(visibility);
    }

    /**
     * Inflates the stub only once, because a ViewStub cannot be inflated twice.
     */
    private void initRecordDialog() {
        if (recordDialog == null) {
            recordDialog = (RelativeLayout) recordDialogStub.inflate();
            toastImage = (ImageView) recordDialog.findViewById(R.id.toast_image);
            toastTime = (TextView) recordDialog.findViewById(R.id.toast_time);
            toastText = (TextView) recordDialog.findViewById(R.id.toast_text);
            toastRelease = (TextView) recordDialog.findViewById(R.id.record_release);
            holdToSpeakImage = (ImageView) recordDialog.findViewById(R.id.hold_to_speak_image);
            tooShortToastText = (TextView) recordDialog.findViewById(R.id.too_short_toast_text);
        }
    }

    @Override
    public void onTouchDown() {
        isTimeFinish = false;
        initRecordDialog();
        try {
            // Stops any voice playback so it does not overlap the new recording.
            if (VoicePlayClickListener.currentPlayListener != null) {
                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
            }
            // Audio-mode changes are best effort; a SecurityException is only logged.
            if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "onTouchDown");
        }
        boolean enabel = WuageSecurityManager.getInstance().isPermissionGranted(context, Manifest.permission.RECORD_AUDIO);
        // When permission is missing it is requested, but the grant callback is empty, so
        // recording starts only on the next press.
        if (enabel) {
            recordDialog.setVisibility(View.VISIBLE);
            if (null == mRecorder) {
                mRecorder = MediaRecordFunc.getInstance();
            }
            try {
                mRecorder.setRecordCallBack(this);
                // The overlay state below is set only if starting succeeds; an
                // IllegalStateException shows the permission toast and returns early.
                mRecorder.startRecordAndFile(context);
                toastTime.setVisibility(View.GONE);
                toastText.setVisibility(View.VISIBLE);
                toastText.setText(R.string.aliwx_move_cancel_toast);
                toastRelease.setVisibility(View.GONE);
                holdToSpeakImage.setVisibility(View.VISIBLE);
                if(tooShortToastText != null) tooShortToastText.setVisibility(View.GONE);
                if(recordButton.getVisibility() == View.VISIBLE) {
                    recordButton.setBackgroundResource(R.drawable.recordbutton_pressed_bg);
                    recordButton.setText(R.string.aliwx_releast_send);
                }
                toastImage.setVisibility(View.INVISIBLE);
                toastImage.setImageResource(R.drawable.aliwx_record_delete);
                recordDialog.setBackgroundResource(R.drawable.record_dialog_bg1);

                // Posted rather than run directly, so the rects are read after the now-visible
                // overlay has been laid out.
                handler.post(recordRefresh);

                mRecorder.setMedirecordListener(this);
            } catch (IllegalStateException e) {
                onError(MediaRecordFunc.EErrorType.AUTHORITY_LIMIT);
                e.printStackTrace();
                return;
            } catch (Exception e) {
                onError(MediaRecordFunc.EErrorType.AUTHORITY_LIMIT);
                e.printStackTrace();
            }
        } else {
            WuageSecurityManager.getInstance().requestPermission(context, Manifest.permission.RECORD_AUDIO, new WuageSecurityManager.RequestPermissionCallBack() {
                @Override
                public void onPermissionGranted() {

                }

                @Override
                public void onPermissionDenied() {
                    WuageSecurityManager.getInstance().showRemindDialog(context, Manifest.permission.RECORD_AUDIO, null);
                }
            });

        }
    }

    @Override
    public void onTouchUp(boolean bHasLongPressed) {
        initRecordDialog();
        // The overlay is hidden on every release, whatever happens next.
        recordDialog.setVisibility(View.GONE);

        if(recordButton.getVisibility() == View.VISIBLE) {
            recordButton.setBackgroundResource(R.drawable.recordbutton_normal_bg);
            recordButton.setText(R.string.aliwx_speak_toast);
        }
        try {
            if (audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "onTouchUp");
        }

        try {
            if (recordDialog != null) {
                // Cancel path: discards the recording, drops any pending rect refresh and clears
                // the flag for the next gesture.
                if (recordCancelable) { // 取消录音
                    if(mRecorder!=null) mRecorder.cancleRecord();
                    if (recordDialog != null) {
                        recordDialog.setVisibility(View.GONE);
                    }
                    handler.removeCallbacks(recordRefresh);
                    recordCancelable = false;
                } else {
                    // Sends only for a long press, and only when the time limit has not already
                    // stopped and sent the recording; the duration comes from the recorder.
                    if (recordButton.isLongPress() && mRecorder != null && !isTimeFinish) {
                        mRecorder.stopRecordAndFile(context);
                        sendAudioMessage(mRecorder.getRecordTime());
                    }
                }
            }
        } catch (Exception e) {
            onError(MediaRecordFunc.EErrorType.AUTHORITY_LIMIT);
            e.printStackTrace();
        }
    }

    /**
     * x and y are relative to the button, so the button's screen left and top are added. Example:
     * button at (100,1800) and touch (20,-400) give (120,1400). If that point falls inside the
     * overlay, the bar enters the cancel state. Otherwise, a point inside the button shows the
     * normal recording state, and anywhere else shows the slide-to-cancel prompt.
     */
    @Override
    public void onTouchMove(float x, float y) {
        if (recordDialogRect != null && recordButtonRect != null) {
            int x0 = (int) (recordButtonRect.left + x);
            int y0 = (int) (recordButtonRect.top + y);
            if (recordDialogRect.contains(x0, y0)) {
                recordCancelable = true;
                toastImage.setVisibility(View.VISIBLE);
                toastImage.setImageResource(R.drawable.aliwx_record_not_send);
                toastTime.setVisibility(View.GONE);
                toastText.setVisibility(View.GONE);
                toastRelease.setVisibility(View.VISIBLE);
                toastRelease.setText(R.string.aliwx_release_stop_record);
                holdToSpeakImage.setVisibility(View.GONE);
            } else if (recordButtonRect.contains(x0, y0)) {
                recordCancelable = false;
                toastImage.setVisibility(View.INVISIBLE);
                // Before the countdown threshold the hint text shows; after it, the remaining
                // time.
                if (recordTime < 50) {
                    toastTime.setVisibility(View.GONE);
                    toastText.setVisibility(View.VISIBLE);
                } else {
                    toastTime.setVisibility(View.VISIBLE);
                    toastText.setVisibility(View.GONE);
                }
                toastRelease.setVisibility(View.GONE);
                holdToSpeakImage.setVisibility(View.VISIBLE);
            } else {
                recordCancelable = false;
                toastImage.setVisibility(View.VISIBLE);
                toastImage.setImageResource(R.drawable.aliwx_record_delete);
                toastTime.setVisibility(View.GONE);
                toastText.setVisibility(View.GONE);
                toastRelease.setVisibility(View.VISIBLE);
                toastRelease.setText(R.string.aliwx_move_cancel_toast);
                holdToSpeakImage.setVisibility(View.GONE);
            }
        }
    }

    private Runnable recordRefresh = new Runnable() {
        @Override
        public void run() {
            // 记录录音浮层和录音按钮在屏幕上的位置
            Rect frame = new Rect();
            recordDialog.getGlobalVisibleRect(frame);
            // The overlay rect is stored only when its left edge is positive, and the button rect
            // only when it has positive width, so previously captured rects survive a read taken
            // while a view is hidden.
            if (frame.left > 0) {
                if (recordDialogRect == null) {
                    recordDialogRect = new Rect();
                }
                recordDialogRect.left = frame.left;
                recordDialogRect.top = frame.top;
                recordDialogRect.right = frame.right;
                recordDialogRect.bottom = frame.bottom;
            }
            frame = new Rect();
            recordButton.getGlobalVisibleRect(frame);
            if (frame.right - frame.left > 0) {
                if (recordButtonRect == null) {
                    recordButtonRect = new Rect();
                }
                recordButtonRect.left = frame.left;
                recordButtonRect.top = frame.top;
                recordButtonRect.right = frame.right;
                recordButtonRect.bottom = frame.bottom;
            }
        }
    };

    /**
     * The amplitude is capped at 32767 and bucketed into four icons: below 500, below 5000, below
     * 16000, and the rest. For example, 7000 selects the third icon; negative values leave the
     * icon unchanged.
     */
    private void setHoldToSpeakImage(int values) {
        if (values > 32767) {
            values = 32767;
        }
        if (values >= 0 && values < 500) {
            holdToSpeakImage.setImageResource(R.drawable.aliwx_hold_to_speak_icon_voice);
        } else if (values >= 500 && values < 5000) {
            holdToSpeakImage.setImageResource(R.drawable.aliwx_hold_to_speak_icon_voice2);
        } else if (values >= 5000 && values < 16000) {
            holdToSpeakImage.setImageResource(R.drawable.aliwx_hold_to_speak_icon_voice3);
        } else if (values >= 16000) {
            holdToSpeakImage.setImageResource(R.drawable.aliwx_hold_to_speak_icon_voice4);
        }
    }

    public RecordButton getRecordButton() {
        return recordButton;
    }

    @Override
    public void voiceMaxChange(int curretnMax) {
        setHoldToSpeakImage(curretnMax);
    }

    /**
     * Receives the remaining seconds. The countdown appears only outside the cancel state and
     * while the release prompt is hidden; the seconds are formatted into the time string resource.
     */
    @Override
    public void TimeDown(int nSeconds) {
        recordTime = 55;
        if (!recordCancelable && toastRelease.getVisibility() == View.GONE) {
            toastTime.setVisibility(View.VISIBLE);
        }
        String timer = context.getResources().getString(R.string.aliwx_record_time);
        timer = String.format(timer, nSeconds);
        toastTime.setText(timer);
        toastText.setVisibility(View.GONE);
        recordDialog.setBackgroundResource(R.drawable.aliwx_record_dialog_bg2);
    }

    /**
     * Stops and sends with a fixed duration of 60000, then nulls mRecorder so the following touch
     * up skips sending; the next touch down fetches the instance again.
     */
    @Override
    public void TimeFinish() {
        isTimeFinish = true;
        initRecordDialog();
        recordDialog.setVisibility(View.GONE);
        if (mRecorder != null) {
            mRecorder.stopRecordAndFile(context);
        }
        // Must run before mRecorder is nulled, because sendAudioMessage reads the file path from
        // it.
        sendAudioMessage(60000);
        mRecorder = null;
    }

    private void sendAudioMessage(int nTimes) {
        recordTime = 0;
        // Sends only from a ChatActivity, for a non-empty path whose file passes the size check.
        if (context instanceof ChatActivity) {
            String strfile = mRecorder.getRecordFilePath();
            if (!TextUtils.isEmpty(strfile) && hasMicroPhonePermission(strfile)) {
                ((ChatActivity) context).sendAudioMessage(mRecorder.getRecordFilePath(), nTimes);
            }
        }
    }

    /**
     * Uses the file's available byte count as a proxy for real audio: more than 50 bytes passes,
     * 30 to 50 fails silently, and below 30 fails with a permission toast. A read error also
     * returns false.
     */
    public boolean hasMicroPhonePermission(String path) {
        File file = new File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int size = fis.available();
            if (size <= 50) {
                if (size < 30) {
                    ToastUtil.showToast(context,"请检查是否录音权限有问题");
                }
                return false;
            } else {
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void onError(MediaRecordFunc.EErrorType errorType) {
        if (errorType == MediaRecordFunc.EErrorType.AUTHORITY_LIMIT) {
            ToastUtil.showToast(context,"录音失败，请检查权限");
        } else if (errorType == MediaRecordFunc.EErrorType.TIME_SHORT) {
            ToastUtil.showToast(context,"录音时间太短");
        }
    }

    /**
     * Fetches the instance when it is null, so callbacks are cleared even after TimeFinish dropped
     * the reference.
     */
    public void destroy() {
        if (mRecorder == null) {
            mRecorder = MediaRecordFunc.getInstance();
        }
        if (mRecorder != null) {
            mRecorder.setRecordCallBack(null);
            mRecorder.setMedirecordListener(null);
        }
    }
}
