// Stand-in for the IM client library (cn.wildfirechat): told when a WeChat or Alipay payment completes.
package cn.wildfirechat.remote;

public interface PayUpdateListener {
    void onTencentUpdate();

    void onAliUpdate();
}
