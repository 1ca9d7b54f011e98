/*
 * Carries an async outcome to observers: success depends on errorCode alone, zero meaning success,
 * so the result value itself is never checked.
 */
package cn.beltevan.chat.kit.common;

/**
 * The outcome of an operation: a result on success, an error code on failure.
 */
public class OperateResult<T> {
    private T result;
    private int errorCode;

    public OperateResult(T result, int errorCode) {
        this.result = result;
        this.errorCode = errorCode;
    }

    /**
     * Leaves result null; pass a nonzero code, since zero would read as success.
     */
    public OperateResult(int errorCode) {
        this(null, errorCode);
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public T getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
