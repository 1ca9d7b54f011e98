// Stand-in for the IM client library (cn.wildfirechat): result of sending a message.
package cn.wildfirechat.remote;

public interface SendMessageCallback {
    void onSuccess(long messageUid, long timestamp);

    void onFail(int errorCode);
}
