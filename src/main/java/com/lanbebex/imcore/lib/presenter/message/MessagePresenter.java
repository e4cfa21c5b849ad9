/*
 * Carries send results back to the caller on the Android main thread. SendMessageStateNotify
 * receives progress, success and error from a sender. When the message is a Message it updates the
 * send state, then posts the matching call to the wrapped callback through a Handler on the main
 * Looper. A null wrapped callback is checked inside each posted Runnable.
 */
package com.lanbebex.imcore.lib.presenter.message;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.message.IImageMessage;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.steel.libutils.utils.LogUtil;

public class MessagePresenter implements IMessagePresenter {

    private static final String TAG = MessagePresenter.class.getSimpleName();

    /**
     * Bound to the main Looper, so forwarded callbacks run on the UI thread whatever thread
     * reports them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void sendAutoReplyRsp(YWMessage message, long groupId, IWxCallback result) {

    }

    @Override
    public void sendP2PChunkMessage(String fileName, YWMessage mChunkMessage, long groupId, IWxCallback result) {

    }

    private class SendMessageStateNotify implements IWxCallback {
        private IWxCallback result;
        private YWMessage mMessage;
        private static final int progressStep = 4;
        /**
         * Starts at -100 so the first report passes the step test; for example, 0 - (-100) = 100,
         * which is more than 4.
         */
        protected int preProgress = -100;
        private long mType;
        private long mSendMsgStartTime;

        public SendMessageStateNotify(YWMessage message, int type, IWxCallback result) {
            mMessage = message;
            this.result = result;
            mType = type;
            mSendMsgStartTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onProgress(final int progress) {
            LogUtil.v(TAG, "progress" + progress);
            //进度只对图片消息处理 步长4%
            if ((mMessage instanceof IImageMessage) && (progress - preProgress) > progressStep) {//大于4
                preProgress = progress;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            result.onProgress(progress);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object... object) {
            // Success is not forwarded at all when mMessage is not a Message.
            if (mMessage instanceof Message) {
                Message message = (Message) mMessage;
                //更新消息发送状态
                if (object == null || object.length != 1) {
                    message.setHasSend(YWMessageType.SendState.init);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                result.onError(0, "");
                            }
                        }
                    });
                } else {
                    message.setHasSend(YWMessageType.SendState.sended);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                // The forwarded success carries the sent message, not the object
                                // the sender returned.
                                result.onSuccess(mMessage);
                            }
                        }
                    });

                }
            }
        }

        @Override
        public void onError(final int code, final String info) {
            // The send state is reset only for a Message, but the error is always forwarded.
            if (mMessage instanceof Message) {
                Message message = (Message) mMessage;
                message.setHasSend(YWMessageType.SendState.init);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        result.onError(code, info);
                    }
                }
            });
        }
    }
}
