/*
 * Lets the current user send a reward of a typed amount to the user whose id arrives in the
 * searchUserId intent extra, paying through Alipay or WeChat Pay. Both buttons first check that an
 * amount was entered. Each then builds a PaymentVo with the current user as creator, the other
 * user as receiver, the description as remark and the parsed amount. The WeChat path fills a
 * PayReq from the server reply and sends it through api. The Alipay path runs PayTask on a worker
 * thread and returns its result through mHandler, which shows a success or failure toast.
 */
package cn.beltevan.chat.app.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.MyApp;
import cn.beltevan.chat.app.utils.Utils;
import cn.beltevan.chat.app.work.AlipayVo;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.UserInfo;

import com.alipay.sdk.app.PayTask;
import com.beltevan.chat.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class ReWardActivity extends WfcBaseActivity {

    @BindView(R.id.tvMoneyNumber)
    TextView tvMoneyNumber;

    @BindView(R.id.etMoneyNumber)
    EditText etMoneyNumber;

    @BindView(R.id.etDesc)
    EditText etDesc;

    private UserViewModel userViewModel;
    private String searchUserId;

    private UserInfo userInfo;
    private UserInfo searchUser;

    private IWXAPI api;


    @Override
    protected int contentLayout() {
        return R.layout.activity_reward;
    }


    @Override
    protected void afterViews() {
        // Id of the user being rewarded; both order builders take the receiver's uid and nickName
        // from the profile looked up with it.
        searchUserId = getIntent().getStringExtra("searchUserId");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        searchUser = userViewModel.getUserInfo(searchUserId, false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
        }


        initView();
    }

    private void initView() {

        etMoneyNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the input as a price label, e.g. typing "8.5" shows "￥8.5"; an empty
                // field shows only "￥".
                tvMoneyNumber.setText("￥" + s);
            }
        });

        // The input filters from Utils are applied to every edit of the amount field.
        etMoneyNumber.setFilters(Utils.getInputFilter());

    }


    @OnClick(R.id.btnAli)
    void ali() {
        // Stops before any server call when the amount is blank, so no order is created.
        if (!valid()) {
            return;
        }

        aliPay();
    }

    @OnClick(R.id.btnWinXinPay)
    void winXinPay() {
        if (!valid()) {
            return;
        }

        recharge();
    }


    //判断数据是否合法
    private boolean valid() {

        String moneyNumber = etMoneyNumber.getText().toString();

        // Only emptiness is checked here; the number itself is parsed later in getAmount.
        if (StringUtil.isBlank(moneyNumber)) {
            UIUtils.showToast("打赏金额不能为空!");
            return false;
        }

        return true;
    }


    private void recharge() {
        // Sends the reward order to AppService; on success the reply's fields are copied into a
        // WeChat PayReq.
        AppService.Instance().recharge(WinXinPaymentVo(), new AppService.LeagueCallback<TencentPay>() {
            @Override
            public void onUiSuccess(TencentPay tencentPay) {

                // Any exception while building or sending the request ends in a failure toast
                // instead of a crash.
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

                    // Fixed here rather than taken from the reply.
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
     * Message code that mHandler checks to recognise Alipay results.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void aliPay() {
        AppService.Instance().aliRecharge(aliPaymentVo(), new AppService.LeagueCallback<AlipayVo>() {
            @Override
            public void onUiSuccess(AlipayVo info) {
                // The reply carries the order string that PayTask needs.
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
                PayTask alipay = new PayTask(ReWardActivity.this);
                // Blocks this worker thread until the Alipay flow finishes, then returns the
                // outcome as a map.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the map to the handler, so the toast is shown on the handler's thread.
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
                    // Fully qualified because this package has its own PayResult class with the
                    // same simple name.
                    cn.beltevan.chat.app.alipay.PayResult payResult =
                            new cn.beltevan.chat.app.alipay.PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only "9000" counts as success; any other status, or none, shows the failure
                    // toast.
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
     * Asks MessageViewModel to send a reward message describing the given payment.
     */
    private void sendMessage(PaymentVo paymentVo) {
        MessageViewModel messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        messageViewModel.sendReWardrMessage(paymentVo);
    }

    /**
     * Alipay reward order; it differs from WinXinPaymentVo only in the pay type, and the year
     * count is always "1" here.
     */
    private PaymentVo aliPaymentVo() {
        PaymentVo paymentVo = new PaymentVo();
        paymentVo.setCreatorId(userInfo.uid);
        paymentVo.setCreatorName(userInfo.nickName);

        paymentVo.setReceivorId(searchUser.uid);
        paymentVo.setReceivorName(searchUser.nickName);

        paymentVo.setStatus("未支付");
        paymentVo.setPayType("支付宝");
        paymentVo.setRemark(getDesc());
        paymentVo.setType("3");

        paymentVo.setAmount(getAmount());
        paymentVo.setYearCount("1");

        return paymentVo;
    }


    private PaymentVo WinXinPaymentVo() {
        PaymentVo paymentVo = new PaymentVo();
        paymentVo.setCreatorId(userInfo.uid);
        paymentVo.setCreatorName(userInfo.nickName);

        paymentVo.setReceivorId(searchUser.uid);
        paymentVo.setReceivorName(searchUser.nickName);

        paymentVo.setStatus("未支付");
        paymentVo.setPayType("微信");
        paymentVo.setRemark(getDesc());
        paymentVo.setType("3");

        paymentVo.setYearCount("1");

        paymentVo.setAmount(getAmount());

        return paymentVo;
    }

    //打赏描述
    private String getDesc() {

        String desc = etDesc.getText().toString();
        if (StringUtil.isEmpty(desc)) {
            // An empty description falls back to the reward_hit string resource.
            desc = getString(R.string.reward_hit);
        }

        return desc;
    }

    //打赏金额
    private String getAmount() {
        float money = 0;

        String number = etMoneyNumber.getText().toString();

        if (StringUtil.isNotEmpty(number)) {
            // parseFloat accepts decimals, e.g. "12.5" gives "12.5" and "10" gives "10.0"; text
            // that isn't a number throws NumberFormatException.
            money = Float.parseFloat(number);
        }

        // An empty field gives "0.0", though valid() blocks that case before any order is built.
        return String.valueOf(money);
    }
}
