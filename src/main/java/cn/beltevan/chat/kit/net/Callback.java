/*
 * Result callback: onSuccess carries the value, onFailure an error code and a message.
 */
package cn.beltevan.chat.kit.net;

public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String msg);
}
