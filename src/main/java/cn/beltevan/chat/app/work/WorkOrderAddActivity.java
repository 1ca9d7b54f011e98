/*
 * Lets the user fill in a work order for another user, attach photos and submit it, with optional
 * payment through WeChat Pay or Alipay. afterViews loads the sender and the receiver, fills the
 * contact fields and sets up a photo grid whose last tile opens the image picker. Either save
 * button validates the form, builds a WorkOrderVo from the fields and calls uploadSave. uploadSave
 * saves the order on the server, sends a chat message about it, starts the chosen payment, then
 * compresses and uploads each photo in turn before closing the screen. The uploads share
 * uploadCount and imgIndex, which are reset for each submission.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.ObjectTypeFactory;
import cn.beltevan.chat.app.MyApp;
import cn.beltevan.chat.app.citynews.adapters.ImageAdapter;
import cn.beltevan.chat.app.pay.PayResult;
import cn.beltevan.chat.app.pay.PayViewModel;
import cn.beltevan.chat.app.pay.TencentPay;
import cn.beltevan.chat.app.picker.GlideLoader;
import cn.beltevan.chat.app.picker.ImageItem;
import cn.beltevan.chat.app.utils.ToastUtil;
import cn.beltevan.chat.app.widget.SpinnerWindow;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.lcw.library.imagepicker.ImagePicker;
import com.beltevan.chat.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class WorkOrderAddActivity extends WfcBaseActivity {
    @BindView(R.id.tvDispatchPerson)
    TextView tvDispatchPerson;
    @BindView(R.id.tvAcceptPerson)
    TextView tvAcceptPerson;

    @BindView(R.id.etJoinPerson)
    EditText etJoinPerson;
    @BindView(R.id.etJoinPhone)
    EditText etJoinPhone;

    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etType)
    EditText etType;
    @BindView(R.id.etBrand)
    EditText etBrand;
    @BindView(R.id.etModelNumber)
    EditText etModelNumber;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.etMoneyNumber)
    EditText etMoneyNumber;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private int maxImgCount = 5;
    /**
     * Counts finished upload callbacks, successes and failures alike; uploadDone closes the screen
     * once it equals the number of photos.
     */
    private int uploadCount = 0;
    /**
     * Grid data: picked photos first, then one trailing tile marked by addCamera, so the photo
     * count is taken as size() - 1 throughout.
     */
    private List<ImageItem> mediaBeanList = new ArrayList<>();
    private ImageAdapter imageAdapter;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Paths of the picked photos, handed back to the picker as its preselection; onActivityResult
     * and the delete listener keep it in step with mediaBeanList.
     */
    private ArrayList<String> mediaPathList = new ArrayList<>();

    /**
     * Progress dialog shown by uploadSave and dismissed either on save failure or by doneBack.
     */
    private MaterialDialog dialog = null;

    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private UserInfo toUserInfo;


    /**
     * Index of the next photo for forImage to compress; uploadSave resets it to 0 before each
     * upload run.
     */
    private int imgIndex = 0;

    @Override
    protected int contentLayout() {
        return R.layout.activity_workorder_add;
    }


    private IWXAPI api;
    @Override
    protected void afterViews() {
        // Used later by tencentPay to hand the payment request to the WeChat app.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        payViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // If either user lookup returns null the screen closes before initView, which reads fields
        // of both users.
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        String toUserId = getIntent().getStringExtra("toUserId");
        toUserInfo = userViewModel.getUserInfo(toUserId, false);
        if (toUserInfo == null){
            UIUtils.showToast("接单人不存在");
            finish();
            return;
        }
        if (userInfo == null){
            UIUtils.showToast("用户不存在");
            finish();
            return;
        }
        // The add tile goes in before the adapter is created, so the grid starts with just that
        // tile.
        addCamera();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, mediaBeanList);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener<ImageItem>() {


            @Override
            public void onItemClick(int position, ImageItem data) {
                // The picker opens with mediaPathList preselected, and onActivityResult replaces
                // the whole selection with the result rather than adding to it.
                Intent intent = ImagePicker.getInstance().setTitle("相册")
                        .showCamera(true).showImage(true)
                        .showVideo(false).filterGif(false)
                        .setMaxCount(8)
                        .setImagePaths(mediaPathList)
                        .setSingleType(false)
                        .setImageLoader(new GlideLoader())
                        .buildIntent(WorkOrderAddActivity.this);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        imageAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {

            @Override
            public void onItemClickDelete(int position) {
                // Drops the grid item and also its path from the picker's preselection, so the
                // next picker session does not bring the deleted photo back.
                mediaPathList.remove(mediaBeanList.remove(position).path);
                imageAdapter.notifyDataSetChanged();
            }
        });

        initView();
        // observer does nothing on change; onDestroy removes it again.
        payViewModel.payResultLiveData().observe(this,observer);
    }

    private void initView() {
        tvDispatchPerson.setText(userInfo.displayName + "/" + userInfo.mobile);
        tvAcceptPerson.setText(toUserInfo.displayName);
        etJoinPerson.setText(userInfo.displayName);
        etJoinPhone.setText(userInfo.mobile);
    }

    private void addCamera() {
        ImageItem imageItem = new ImageItem();
        // This marker tells the tile apart from a photo; it carries no path.
        imageItem.mimeType="isAdd";
        mediaBeanList.add(imageItem);
    }

    @OnClick(R.id.btnCancel)
    void btnCancel() {
        finish();
    }

    @OnClick(R.id.btnSave)
    void btnSave() {
        if (!valid()) {
            return;
        }

        // Pay type 0 matches neither payment branch in uploadSave, so the order is saved without
        // payment.
        uploadSave(getData(),0);
    }

    private boolean valid() {
        if (StringUtil.isBlank(etJoinPerson.getText().toString())) {
            UIUtils.showToast("对接人姓名不能为空!");
            return false;
        }
        if (StringUtil.isBlank(etJoinPhone.getText().toString())) {
            UIUtils.showToast("对接人联系电话不能为空!");
            return false;
        }
        if (StringUtil.isBlank(etAddress.getText().toString())) {
            UIUtils.showToast("服务地址不能为空!");
            return false;
        }
        if (StringUtil.isBlank(etType.getText().toString())) {
            UIUtils.showToast("类型不能为空!");
            return false;
        }
        // The amount field lets a lone "." through, which is no number.
        if (!StringUtil.isBlank(etMoneyNumber.getText().toString()) && !etMoneyNumber.getText().toString().matches("\\d*\\.?\\d+|\\d+\\.")) {
            UIUtils.showToast("支付金额格式不正确!");
            return false;
        }

        return true;
    }

    private WorkOrderVo getData() {
        WorkOrderVo workOrderVo = new WorkOrderVo();
        workOrderVo.setCreatorId(userInfo.uid);
        workOrderVo.setCreatorName(userInfo.displayName);
        workOrderVo.setCreatePhone(userInfo.phone);
        workOrderVo.setReceivorId(toUserInfo.uid);
        workOrderVo.setReceivorName(toUserInfo.displayName);
        workOrderVo.setReceivorPhone(toUserInfo.phone);
        workOrderVo.setRemark(etRemark.getText().toString());
        workOrderVo.setAddress(etAddress.getText().toString());
        workOrderVo.setType(etType.getText().toString());
        workOrderVo.setBrand(etBrand.getText().toString());
        workOrderVo.setSeries(etModelNumber.getText().toString());
        // A blank amount becomes 0. Any other text has passed valid(), so it parses as a float.
        workOrderVo.setAmount(StringUtil.isBlank(etMoneyNumber.getText().toString())?0F:Float.parseFloat(etMoneyNumber.getText().toString()));
        // Creation time is the current epoch milliseconds written as a decimal string.
        workOrderVo.setCreatTime(new Date().getTime()+"");
        workOrderVo.setStatus("待接单");
        workOrderVo.setInterName(etJoinPerson.getText().toString());
        workOrderVo.setInterPhone(etJoinPhone.getText().toString());
        return workOrderVo;
    }

    @OnClick(R.id.btnSavePay)
    void btnSavePay() {

        if (!valid()) {
            return;
        }


        String value = etMoneyNumber.getText().toString();
        // valid() accepts a blank amount, so paying needs this extra check before the payment
        // choice is shown.
        if (StringUtil.isBlank(value)){
            ToastUtil.showToast(this,"支付金额不能为空！");
            return;
        }
        selectPay();
    }

    private void uploadSave(WorkOrderVo workOrderVo,final int payType) {
        // Reset so that callbacks counted in an earlier submission cannot end this one early.
        uploadCount = 0;
        dialog = new MaterialDialog.Builder(this)
            .content("提交数据中...")
            .progress(true, 100)
            .build();
        dialog.show();
        AppService.Instance().workOrderSave(workOrderVo, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(final String id) {
                // size() > 1 means at least one photo besides the add tile; only the first grid
                // item's local path goes into the order object passed on to sendMessage.
                if (mediaBeanList.size()>1){
                    List<String> mediaList = new ArrayList<>();
                    mediaList.add(mediaBeanList.get(0).path);
                    workOrderVo.setImgUrlList(mediaList);
                }
                // The server's id is set before sendMessage and the payment calls, which read it
                // from the order.
                workOrderVo.setId(id);
                sendMessage(workOrderVo);
                if (payType == 1){
                    tencentPay(workOrderVo);
                }else if (payType == 2){
                    aliPay(id);
                }

                // With only the add tile there is nothing to upload, so the screen closes at once;
                // otherwise the upload chain starts at index 0.
                if (mediaBeanList.size() == 1){
                    doneBack();
                }else {
                    imgIndex = 0;
                    forImage(id);
                }



            }

            @Override
            public void onUiFailure(int code, String msg) {
                // On failure the screen stays open with the form intact, so the user can submit
                // again.
                dialog.dismiss();
                UIUtils.showToast(msg);
            }
        });
    }

    private void forImage(final String id) {
        // The bound size() - 1 keeps the add tile out. Each call handles one photo and advances
        // imgIndex, and the compression callbacks call back here, so photos are compressed one at
        // a time while their uploads may overlap. Example: two photos give a list of size 3, so
        // indices 0 and 1 are sent and the third call does nothing.
        if (imgIndex < mediaBeanList.size() - 1) {
            compressorUploadFile(id, ObjectTypeFactory.ID_WORKORDER, "", mediaBeanList.get(imgIndex).path);
            imgIndex++;
        }
    }


    private void compressorUploadFile(final String id, final String fileType, final String contentType, final String filePath) {
        // When compression fails, the original file is uploaded instead, and the chain moves on in
        // both cases.
        Luban.compress(this, new File(filePath)).putGear(4).setMaxSize(500).launch(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    uploadFile(id, fileType, contentType, file);
                }
                forImage(id);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                uploadFile(id, fileType, contentType, new File(filePath));
                forImage(id);
            }
        });
    }

    private void uploadFile(String id, String fileType, String contentType, File file) {
        List<File> fileList = new ArrayList<File>();
        fileList.add(file);
        AppService.Instance().uploadFile(userInfo.uid, userInfo.displayName, id, fileType, contentType, fileList, new GeneralCallback() {
            @Override
            public void onSuccess() {
                // Failures count as finished too, so a failed upload still moves the count toward
                // closing the screen.
                uploadCount++;
                uploadDone(false);
            }

            @Override
            public void onFail(int errorCode) {
                uploadCount++;
                uploadDone(false);
            }
        });
    }

    private void uploadDone(boolean isfail) {
        // Example: with 3 photos the list has size 4, so the screen closes on the third upload
        // callback, whichever order they arrive in.
        if (uploadCount == mediaBeanList.size() - 1 || isfail) {
            doneBack();
        }
    }

    private void doneBack() {
        // Dismisses the dialog created in uploadSave, so this must only run after uploadSave has
        // shown it.
        dialog.dismiss();
        ToastUtil.showToast(this,"派发成功");
        this.finish();
    }

    private void sendMessage(WorkOrderVo workOrderVo) {
        MessageViewModel messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        messageViewModel.sendWorkOrderMessage(workOrderVo);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            // Each path is inserted at index 0, so the add tile stays last and the photos end up
            // in reverse of the picked order: picking a then b gives [b, a, add].
            ArrayList<String> mImagePaths = data.getStringArrayListExtra("selectItems");
            if (mImagePaths != null) {
                mediaPathList.clear();
                mediaPathList.addAll(mImagePaths);
                mediaBeanList.clear();
                addCamera();
                for (String path : mImagePaths) {
                    ImageItem mediaBean = new ImageItem();
                    mediaBean.path = path;
                    mediaBeanList.add(0,mediaBean);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Trade number of the last payment started here; the same value is also stored through
     * MyApp.setOutTradeNo.
     */
    private String tarNo;


    private void tencentPay(WorkOrderVo workOrderVo){
        // The server builds and signs the payment parameters for the saved order; this side only
        // copies them into a PayReq and sends it through api.
        AppService.Instance().getTencentPay(workOrderVo.getId(), new AppService.LeagueCallback<TencentPay>() {
            @Override
            public void onUiSuccess(TencentPay tencentPay) {
                try {
                    tarNo = tencentPay.getOutTradeNo();
                    MyApp.setOutTradeNo(tencentPay.getOutTradeNo());
                    PayReq payReq = new PayReq();
                    payReq.appId = tencentPay.getAppid();
                    payReq.partnerId = tencentPay.getPartnerid();
                    payReq.prepayId = tencentPay.getPrepay_id();
                    payReq.nonceStr = tencentPay.getNonce_str();
                    payReq.timeStamp = tencentPay.getTimestamp();
                    payReq.packageValue = tencentPay.getPackageValue();
                    payReq.sign = tencentPay.getSign();
                    payReq.signType = "MD5";
                    api.sendReq(payReq);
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

    private SpinnerWindow jobStatusWindow;
    private List<String> jobStatusList;
    void selectPay() {

        // The window is built once and reused, while the result listener is set again on every
        // show.
        if (jobStatusWindow == null) {
            jobStatusList = new ArrayList<>();
            jobStatusList.add("微信支付");
            jobStatusList.add("支付宝支付");
            jobStatusWindow = new SpinnerWindow(this, "支付选择", jobStatusList);
        }
        if (jobStatusWindow != null) {
            jobStatusWindow.showAtLocation(tvDispatchPerson, Gravity.CENTER, 0, 0);

            jobStatusWindow.setOnResultListener(new SpinnerWindow.OnResultListener() {
                @Override
                public void onResult(String string) {
                    // The chosen label becomes a pay type and the order is submitted with it, so
                    // each choice starts a new save.
                    uploadSave(getData(),getPayType(string));
                    jobStatusWindow.dismiss();
                }
            });
        }


    }

    private int getPayType(String string) {
        // Only the exact WeChat label gives 1; any other string, null included, gives 2, the
        // Alipay branch.
        if ("微信支付".equals(string)) {
            return 1;
        } else {
            return 2;
        }
    }


    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_AUTH_FLAG3 = 3;
    private PayViewModel payViewModel;
    Observer<PayResult> observer = new Observer<PayResult>() {
        @Override
        public void onChanged(PayResult value) {
        }
    };
    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show
     * toasts even though the Alipay result comes from a worker thread.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    cn.beltevan.chat.app.alipay.PayResult payResult = new cn.beltevan.chat.app.alipay.PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        UIUtils.showToast(" 支付成功!");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        UIUtils.showToast(" 支付失败!");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void aliPay(String id) {
        AppService.Instance().aliPay(id, new AppService.LeagueCallback<AlipayVo>() {
            @Override
            public void onUiSuccess(AlipayVo alipay) {
                // Same bookkeeping as tencentPay: keep the trade number, then open the Alipay flow
                // with the order string from the server.
                tarNo = alipay.getOutTradeNo();
                MyApp.setOutTradeNo(alipay.getOutTradeNo());
                openAliPay(alipay.getAlipay());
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
                PayTask alipay = new PayTask(WorkOrderAddActivity.this);
                // payV2 blocks until the Alipay flow ends; its result map is posted to mHandler
                // under SDK_PAY_FLAG.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the observe call made in afterViews.
        payViewModel.payResultLiveData().removeObserver(observer);
    }
}
