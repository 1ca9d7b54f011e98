// Stand-in for the IM client library (cn.wildfirechat): result of an operation that yields a string (e.g. a new group's id).
package cn.wildfirechat.remote;

public interface GeneralCallback2 {
    void onSuccess(String result);

    void onFail(int errorCode);
}
