/*
 * Stand-in for Tencent Mars STN (com.tencent.mars.stn.StnLogic), which is not served. The members
 * that imcore/net/NetworkChannelMarsImpl uses, over a real long link (LongLink) with the framing
 * of imcore/protocol/Session and MessageCodec. Like the app's modified Mars, it sends the login
 * itself when a login key is set (setLoginKey is not in stock Mars) and hands the reply to
 * ICallBack.loginResp.
 */
package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class StnLogic {

    /**
     * getLongLinkIdentifyCheckBuffer: no identify check on the long link.
     */
    public static final int ECHECK_NEVER = 2;

    /**
     * buf2Resp: the reply could not be handled; the task ends with a decode error.
     */
    public static final int RESP_FAIL_HANDLE_DEFAULT = -1;

    private static final LongLink longLink = new LongLink();

    public static void setCallBack(ICallBack callBack) {
        longLink.setCallBack(callBack);
    }

    public static void setLonglinkSvrAddr(String host, int[] ports) {
        longLink.setServerAddress(host, ports);
    }

    /**
     * The key sent in the login request after every (re)connection; null sends no login.
     */
    public static void setLoginKey(String loginKey) {
        longLink.setLoginKey(loginKey);
    }

    /**
     * Dials the long link if it is not up, and keeps redialling it after drops until reset.
     */
    public static void makesureLongLinkConnected() {
        longLink.makesureConnected();
    }

    /**
     * Closes the long link, stops redialling and drops every task without a callback.
     */
    public static void reset() {
        longLink.reset();
    }

    public static void startTask(Task task) {
        longLink.startTask(task);
    }

    /**
     * Called by BaseEvent.onNetworkChange.
     */
    public static void onNetworkChange() {
        longLink.onNetworkChange();
    }

    public static class Task {
        public int taskID;
        public int channelSelect;
        public int cmdID;
        public String cgi;
        public ArrayList<String> shortLinkHostList;
        public Object userContext;

        public Task(int channelSelect, int cmdID, String cgi, ArrayList<String> shortLinkHostList) {
            this.channelSelect = channelSelect;
            this.cmdID = cmdID;
            this.cgi = cgi;
            this.shortLinkHostList = shortLinkHostList;
        }
    }

    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdid, byte[] data);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        int loginResp(byte[] respBuffer);

        void reportTaskProfile(String taskString);
    }
}
