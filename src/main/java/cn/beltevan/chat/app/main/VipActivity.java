/*
 * Lets the current user buy a yearly membership through Alipay or WeChat Pay. The spinner choice
 * is kept in content, and getAmount and yearCount turn it into a price and a year count. Both
 * order builders put these into a PaymentVo, with the current user as both creator and receiver.
 * Each button sends that PaymentVo to AppService. On success, the WeChat path fills a PayReq from
 * the TencentPay reply and sends it through api. The Alipay path runs PayTask on a worker thread
 * and hands the result map to mHandler, which shows a success or failure toast.
 */
package cn.beltevan.chat.app.main;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.MyApp;
import cn.beltevan.chat.app.alipay.PayResult;
import cn.beltevan.chat.app.pay.PaymentVo;
import cn.beltevan.chat.app.pay.TencentPay;
import cn.beltevan.chat.app.work.AlipayVo;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.UserInfo;

import com.alipay.sdk.app.PayTask;
import com.beltevan.chat.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class VipActivity extends WfcBaseActivity {


    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.tvMoney)
    TextView tvMoney;

    private UserViewModel userViewModel;
    private UserInfo userInfo;

    /**
     * Text of the selected spinner item, "1" until a selection is made; getAmount and yearCount
     * strip every "年" from it and expect only a whole number to remain.
     */
    private String content = "1";

    /**
     * Price of one year; the total is this times the selected year count.
     */
    private int yearMoney = 399;

    /**
     * Created in afterViews and used by recharge to hand the PayReq to WeChat.
     */
    private IWXAPI api;

    @Override
    protected int contentLayout() {
        return R.layout.activity_bay_vip;
    }


    @Override
    protected void afterViews() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Both order builders read uid and nickName from this profile for the creator and the
        // receiver.
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);

        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
        }


        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                //adapterView.getItemAtPosition(i)即内容
                content = adapterView.getItemAtPosition(i).toString();
                // Refreshes the price whenever the selection changes, e.g. item "3年" shows 399 * 3
                // = 1197.
                tvMoney.setText(String.valueOf(getAmount()).replace(".0", ""));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }


    @OnClick(R.id.btnAli)
    void ali() {
        aliPay();
    }

    @OnClick(R.id.btnWinXinPay)
    void winXinPay() {
        recharge();
    }


    private void recharge() {
        // The TencentPay reply supplies every field that is copied into the PayReq below.
        AppService.Instance().recharge(WinXinPaymentVo(), new AppService.LeagueCallback<TencentPay>() {
            @Override
            public void onUiSuccess(TencentPay tencentPay) {

                // Any exception while copying the fields or sending the request ends in the same
                // failure toast instead of a crash.
                try {
                    //保存一份数据在本地
                    MyApp.setOutTradeNo(tencentPay.getOutTradeNo());

                    PayReq request = new PayReq();  // 微信支付请求
                    request.appId = tencentPay.getAppid();  // 注册的appId
                    request.partnerId = tencentPay.getPartnerid();  // 商户id
                    request.prepayId = tencentPay.getPrepay_id();  // 预支付码id
                    request.nonceStr = tencentPay.getNonce_str();  // 随机字符串
                    request.timeStamp = tencentPay.getTimestamp();  // 时间戳
                    request.packageValue = tencentPay.getPackageValue();  // 扩展字段
                    request.sign = tencentPay.getSign();  // 签名

                    // The sign type is fixed here rather than read from the reply.
                    request.signType = "MD5";

                    api.sendReq(request);
                } catch (Exception e) {
                    UIUtils.showToast("支付失败!");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });

    }

    /**
     * Message code that mHandler checks to recognise Alipay results; any other code falls to the
     * default branch and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void aliPay() {


        // Asks AppService for an Alipay order built from aliPaymentVo; only a successful reply
        // opens the Alipay checkout.
        AppService.Instance().aliRecharge(aliPaymentVo(), new AppService.LeagueCallback<AlipayVo>() {
            @Override
            public void onUiSuccess(AlipayVo info) {
                openAliPay(info.getAlipay());
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });

    }


    private void openAliPay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                // Blocks this worker thread until the Alipay flow ends, then returns its outcome
                // as a key-value map.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The map goes through mHandler, so the toast is shown on the handler's thread
                // rather than on this worker thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only the status "9000" counts as success; any other value, including null,
                    // leads to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIUtils.showToast(" 支付成功!");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        UIUtils.showToast(" 支付失败!");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Builds the Alipay order for the chosen years; it differs from WinXinPaymentVo only in the
     * pay type.
     */
    private PaymentVo aliPaymentVo() {
        PaymentVo paymentVo = new PaymentVo();
        paymentVo.setCreatorId(userInfo.uid);
        paymentVo.setCreatorName(userInfo.nickName);

        paymentVo.setReceivorId(userInfo.uid);
        paymentVo.setReceivorName(userInfo.nickName);

        paymentVo.setStatus("未支付");
        paymentVo.setPayType("支付宝");
        paymentVo.setRemark("年费");
        paymentVo.setType("2");

        paymentVo.setAmount(getAmount());
        paymentVo.setYearCount(yearCount());

        return paymentVo;
    }


    private PaymentVo WinXinPaymentVo() {
        PaymentVo paymentVo = new PaymentVo();
        paymentVo.setCreatorId(userInfo.uid);
        paymentVo.setCreatorName(userInfo.nickName);

        paymentVo.setReceivorId(userInfo.uid);
        paymentVo.setReceivorName(userInfo.nickName);

        paymentVo.setStatus("未支付");
        paymentVo.setPayType("微信");
        paymentVo.setRemark("年费");
        paymentVo.setType("2");

        paymentVo.setYearCount(yearCount());

        paymentVo.setAmount(getAmount());

        return paymentVo;
    }

    //购买金额
    private String getAmount() {
        int yearCount = 1;

        if (content != null) {
            // parseInt throws NumberFormatException unless only digits remain after "年" is
            // removed, e.g. "2年" becomes 2.
            yearCount = Integer.parseInt(content.replace("年", ""));
        }

        // Example: content "2年" gives 399 * 2 = "798", an integer string with no decimal part.
        return String.valueOf(yearMoney * yearCount);
    }

    //购买年数
    private String yearCount() {
        String yearCount = "1";

        if (content != null) {
            // Gives the same number that getAmount multiplies by, kept as text, e.g. "5年" becomes
            // "5".
            yearCount = content.replace("年", "");
        }

        return yearCount;
    }
}
