// Stand-in for com.aliyun.logsdk.LOGClient of the Aliyun log service SDK, which is not served.
// There is no log service to post to here: PostLog writes each group to the Android log under the
// tag "LogHub", with the project and store it would have gone to.
package com.aliyun.logsdk;

public class LOGClient {
    private final String endPoint;
    private final String projectName;

    public LOGClient(String endPoint, String accessKeyID, String accessKeySecret, String projectName) {
        this.endPoint = endPoint;
        this.projectName = projectName;
    }

    public void PostLog(LogGroup logGroup, String logStoreName) throws LogException {
        android.util.Log.i("LogHub", endPoint + "/" + projectName + "/" + logStoreName + " " + logGroup);
    }
}
