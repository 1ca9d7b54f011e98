/*
 * Screen for dispatching a work order in a chat group. The user fills in service details, picks
 * receivers from the group's members, can split an amount among them, attaches images and submits.
 * Both submit buttons run valid and then uploadSave. It posts the order built by getData to
 * AppService, sends one group message per returned result, may start a WeChat or Alipay payment,
 * then compresses and uploads the images one at a time before closing. selectInfos and the
 * ReceivorLayout rows in layoutUser hold the receivers; mediaBeanList and mediaPathList hold the
 * images that the grid, the picker and the upload chain share.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import cn.beltevan.chat.kit.group.GroupViewModel;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.model.GroupInfo;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class WorkOrderGroupAddActivity extends WfcBaseActivity {

    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_PICK_MENTION_CONTACT = 102;

    private int maxImgCount = 5;
    @BindView(R.id.layoutUser)
    LinearLayout layoutUser;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Adapter over mediaBeanList; its item-click listener opens the image picker and its
     * delete-click listener drops one picked image.
     */
    private ImageAdapter imageAdapter;
    /**
     * Counts finished uploads, whether each succeeded or failed; uploadDone compares it with the
     * number of real images, so uploadSave resets it before each submit.
     */
    private int uploadCount = 0;
    private int WorkOrderType;
    @BindView(R.id.etRemark)
    EditText etRemark;
    @BindView(R.id.tvDispatchPerson)
    TextView tvDispatchPerson;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etType)
    EditText etType;
    @BindView(R.id.etBrand)
    EditText etBrand;
    @BindView(R.id.etModelNumber)
    EditText etModelNumber;
    @BindView(R.id.etJoinPerson)
    EditText etJoinPerson;
    @BindView(R.id.etJoinPhone)
    EditText etJoinPhone;
    @BindView(R.id.etMoneyNumber)
    EditText etMoneyNumber;
    @BindView(R.id.btnSelect)
    Button btnSelect;

    /**
     * Backing list of the image grid. It is built so the placeholder from addCamera is always the
     * last entry, which is why the code treats size() - 1 as the real image count and size() == 1
     * as "no images".
     */
    private List<ImageItem> mediaBeanList = new ArrayList<>();
    /**
     * Picked paths in the order the picker returned them; handed back to the picker so the earlier
     * selection stays checked.
     */
    private ArrayList<String> mediaPathList = new ArrayList<>();
    private MaterialDialog dialog = null;
    private UserInfo userInfo;
    /**
     * Receivers chosen in SelectGroupMemberActivity; addReceivorUser draws one ReceivorLayout per
     * entry, and getData sends the list as the order's receivers.
     */
    private ArrayList<UserInfo> selectInfos = new ArrayList<>();
    /**
     * Position in mediaBeanList of the next image for forImage to compress and upload.
     */
    private int imgIndex = 0;
    /**
     * Group the order is dispatched in; read from the launching intent and used for the member
     * picker, the order itself and the outgoing messages.
     */
    private String toGroupId;
    /**
     * WeChat API handle created in afterViews and used by tencentPay to send the PayReq.
     */
    private IWXAPI api;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_AUTH_FLAG3 = 3;
    private PayViewModel payViewModel;
    private UserViewModel userViewModel;
    private List<String> jobStatusList;
    private SpinnerWindow jobStatusWindow;
    Observer<PayResult> observer = new Observer<PayResult>() {
        @Override
        
        public void onChanged(PayResult payResult) {

        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.activity_workorder_group_add;
    }

    @Override
    protected void afterViews() {
        // Each service handle and intent extra is set up before the user check below, so the
        // activity has everything it needs or finishes before building any views.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        payViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        this.userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        this.userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        this.toGroupId = this.getIntent().getStringExtra("toGroupId");
        this.WorkOrderType = this.getIntent().getIntExtra("WorkOrderType", 0);
        // Without a current user there is no dispatcher or creator to fill in, so the screen
        // closes at once.
        if (this.userInfo == null) {
            UIUtils.showToast("用户不存在");
            this.finish();
            return;
        }
        // The placeholder tile goes in first, so an empty grid still shows something to tap that
        // opens the picker.
        addCamera();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, mediaBeanList);
        recyclerView.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener<ImageItem>() {
            @Override
            public void onItemClick(int position, ImageItem data) {
                //打开选择,本次允许选择的数量
                    Intent intent = ImagePicker.getInstance()
                            .setTitle("相册")//设置标题
                            .showCamera(true)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(false)//设置是否展示视频
                            .filterGif(false)//设置是否过滤gif图片
                            .setMaxCount(8)//设置最大选择图片数目
                            .setImagePaths(mediaPathList)//保存上一次选择图片的状态，如果不需要可以忽略
                            .setSingleType(false)
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .buildIntent(WorkOrderGroupAddActivity.this);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        });

        imageAdapter.setOnDeleteClickListener(new ImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClickDelete(int position) {
                // Keeps both lists in step: the removed grid item's path is also dropped from the
                // picker's selection list.
                mediaPathList.remove(mediaBeanList.remove(position).path);
                imageAdapter.notifyDataSetChanged();
            }
        });
        initView();
        payViewModel.payResultLiveData().observe(this, observer);
    }

    private void initView() {
        // The dispatcher label reads "name/mobile", and the contact name and phone default to the
        // current user, who can still edit them.
        tvDispatchPerson.setText(userInfo.displayName + "/" + userInfo.mobile);
        etJoinPerson.setText(userInfo.displayName);
        etJoinPhone.setText(userInfo.mobile);

    }

    private void addCamera() {
        ImageItem imageItem = new ImageItem();
        // The "isAdd" mime type marks this item as the add tile rather than a real image; it has
        // no path.
        imageItem.mimeType = "isAdd";
        mediaBeanList.add(imageItem);

    }

    /**
     * 根据selectInfos构造接单人视图并显示
     */
    private void addReceivorUser() {
        // Rebuilds every row from selectInfos, so calling it again after a new pick replaces the
        // old rows rather than adding to them.
        layoutUser.removeAllViews();
        for (UserInfo info : selectInfos) {
            ReceivorLayout receivorLayout = new ReceivorLayout(this, info, new ReceivorLayout.ReceivorDeleteListener() {
                @Override
                public void onDelete(UserInfo info) {
                    int size = layoutUser.getChildCount();
                    for (int i = 0; i < size; i++) {
                        View childView = layoutUser.getChildAt(i);
                        if (childView instanceof ReceivorLayout) {
                            ReceivorLayout receivorLayout = (ReceivorLayout) childView;
                            // Rows are matched by uid; the match removes both the view and the
                            // entry in selectInfos, so what is shown and what getData submits stay
                            // the same.
                            if (info.uid.equals(receivorLayout.getUserInfo().uid)) {
                                layoutUser.removeView(childView);
                                selectInfos.remove(info);
                            }
                        }
                    }
                }
            });
            layoutUser.addView(receivorLayout);
        }
    }

    @OnClick(R.id.btnCancel1)
    void btnCancel() {
        finish();
    }

    @OnClick(R.id.btnSave)
    void btnSave() {
        // Plain save passes payType 0, which makes uploadSave skip payment.
        if (!valid(false)) {
            return;
        }
        uploadSave(getData(), 0);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast. Contact,
     * address and type must be non-blank, any amount text must match the number pattern, and at
     * least one receiver is needed. Only when isPay is true must the amount be filled in and the
     * receivers' amounts sum to more than zero.
     */
    private boolean valid(boolean isPay) {
        if (StringUtil.isBlank(etJoinPerson.getText().toString())) {
            UIUtils.showToast("对接人不能为空!");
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
        if (selectInfos.size() == 0) {
            UIUtils.showToast("接单人不能为空");
            return false;
        }
        if (isPay) {
            String moneyNumberStr = etMoneyNumber.getText().toString();
            if (StringUtil.isBlank(moneyNumberStr)) {
                ToastUtil.showToast(this, "支付金额不能为空！");
                return false;
            }
            // The sum is taken from each receiver's amount field, not from the amount text box;
            // the box is then overwritten with that sum.
            float total = 0;
            for (UserInfo info : selectInfos) {
                total += info.amount;
            }
            if (total == 0) {
                ToastUtil.showToast(this, "个人支付金额总额不能等于0！");
                return false;
            }
            // Formats the sum to two decimals so getData reads it back as the order amount; e.g.
            // receiver amounts 10.5 and 4.25 give total 14.75, and the field shows "14.75".
            DecimalFormat fnum = new DecimalFormat("0.00");
            etMoneyNumber.setText(String.valueOf(fnum.format(total)));
        }
        return true;
    }

    private GroupWorkOrderVo getData() {
        GroupWorkOrderVo workOrderVo = new GroupWorkOrderVo();
        workOrderVo.setCreatorId(userInfo.uid);
        workOrderVo.setCreatorName(userInfo.displayName);
        // Creator phone comes from userInfo.phone, while initView shows userInfo.mobile.
        workOrderVo.setCreatePhone(userInfo.phone);

        workOrderVo.setRemark(etRemark.getText().toString());
        workOrderVo.setAddress(etAddress.getText().toString());
        workOrderVo.setType(etType.getText().toString());
        workOrderVo.setBrand(etBrand.getText().toString());
        workOrderVo.setSeries(etModelNumber.getText().toString());
        workOrderVo.setInterName(etJoinPerson.getText().toString());
        workOrderVo.setInterPhone(etJoinPhone.getText().toString());
        // A blank amount is sent as 0; anything else has already passed the pattern check in
        // valid, e.g. "12." parses to 12.0.
        workOrderVo.setAmount(StringUtil.isBlank(etMoneyNumber.getText().toString()) ? 0 : Float.parseFloat(etMoneyNumber.getText().toString()));
        // New orders always start in the awaiting-pickup status.
        workOrderVo.setStatus("待接单");

        workOrderVo.setReceivor(selectInfos);
        workOrderVo.setChatGroupId(toGroupId);
        return workOrderVo;
    }

    @OnClick(R.id.btnSavePay)
    void btnSavePay() {
        if (!valid(true)) {
            return;
        }
        // Payment is only chosen after validation; the order itself is created from the chosen
        // option in selectPay.
        selectPay();

    }

    @OnClick(R.id.btnSelect)
    void btnSelect() {
        // Current receivers' uids are sent as initialCheckedIds, only when there are some, so the
        // member picker opens with them checked.
        ArrayList<String> ids = new ArrayList<>();
        for (UserInfo info : selectInfos) {
            ids.add(info.uid);
        }
        Intent intent = new Intent(this, SelectGroupMemberActivity.class);
        GroupViewModel groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        // The picker gets the group's info for toGroupId so it can list that group's members; the
        // result comes back under REQUEST_PICK_MENTION_CONTACT.
        GroupInfo groupInfo = groupViewModel.getGroupInfo(toGroupId, false);
        intent.putExtra("groupInfo", groupInfo);
        if (ids.size() > 0) {
            intent.putStringArrayListExtra("initialCheckedIds", ids);
        }
        startActivityForResult(intent, REQUEST_PICK_MENTION_CONTACT);
    }

    @OnClick(R.id.allocMeanView)
    void allocMean() {
        String moneyNumberStr = etMoneyNumber.getText().toString();
        if (StringUtil.isEmpty(moneyNumberStr)) {
            UIUtils.showToast("支付金额不能为空!");
            return;
        }
        if (!moneyNumberStr.matches("\\d*\\.?\\d+|\\d+\\.")) {
            UIUtils.showToast("支付金额格式不正确!");
            return;
        }
        float moneyNumber = Float.parseFloat(moneyNumberStr);
        float money = moneyNumber / selectInfos.size();
        DecimalFormat fnum = new DecimalFormat("0.00");
        setReceivorContent(String.valueOf(fnum.format(money)));
    }

    @OnClick(R.id.allocAutoView)
    void allocAuto() {
        // Clears each receiver row's amount by writing an empty string into it.
        setReceivorContent("");
    }

    /**
     * Refuses with a toast when no receiver is chosen; otherwise writes the same text into the
     * amount field of each ReceivorLayout child of layoutUser.
     */
    private void setReceivorContent(String content) {
        if (selectInfos.size() == 0) {
            UIUtils.showToast("接单人不能为空");
            return;
        }
        int size = layoutUser.getChildCount();
        for (int i = 0; i < size; i++) {
            View childView = layoutUser.getChildAt(i);
            if (childView instanceof ReceivorLayout) {
                ReceivorLayout receivorLayout = (ReceivorLayout) childView;
                receivorLayout.getMoneyNumber().setText(content);
            }
        }
    }

    private void getReceivorContent() {
        int size = layoutUser.getChildCount();
        for (int i = 0; i < size; i++) {
            View childView = layoutUser.getChildAt(i);
            if (childView instanceof ReceivorLayout) {
                ReceivorLayout receivorLayout = (ReceivorLayout) childView;
            }
        }
    }


    /**
     * payType 0 means no payment, 1 WeChat and 2 Alipay, matching getPayType. The progress dialog
     * stays up until doneBack, or until the request fails or returns no results.
     */
    private void uploadSave(GroupWorkOrderVo workOrderVo, int payType) {
        uploadCount = 0;
        dialog = new MaterialDialog.Builder(this)
                .content("提交数据中...")
                .progress(true, 100)
                .build();
        dialog.show();
        AppService.Instance().workOrderGroupWorkOrder(workOrderVo, new AppService.LeagueCallback<List<GroupWorkOrderResult>>() {
            @Override
            public void onUiSuccess(List<GroupWorkOrderResult> resultList) {
                if (resultList == null || resultList.size() == 0) {
                    dialog.dismiss();
                    UIUtils.showToast("派发失败");
                    return;
                }
                // When images exist, only the first grid entry's path goes into the order's image
                // list, before the messages are built from workOrderVo.
                if (mediaBeanList.size() > 1) {
                    List<String> paths = new ArrayList<>();
                    paths.add(mediaBeanList.get(0).path);
                    workOrderVo.setImgUrlList(paths);
                }
                // The first result supplies the order id used for payment and the group id that
                // images are uploaded under.
                GroupWorkOrderResult groupWorkOrderResult = resultList.get(0);
                String id = groupWorkOrderResult.getWorkOrderId();
                String groupId = groupWorkOrderResult.getGroupId();
                workOrderVo.setId(id);
                sendMessage(workOrderVo, resultList);
                if (payType > 0) {
                    groupPay(id, workOrderVo.getAmount(), payType);
                }
                // With only the add tile present there is nothing to upload, so the screen closes
                // at once; otherwise the upload chain starts at index 0.
                if (mediaBeanList.size() == 1) {
                    doneBack();
                } else {
                    imgIndex = 0;
                    forImage(groupId);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                dialog.dismiss();
                UIUtils.showToast(msg);
            }
        });
    }

    /**
     * Starts one compression and upload for mediaBeanList[imgIndex] and advances the index. Each
     * compression callback calls back here, so images go out one after another. The bound size() -
     * 1 stops before the trailing add tile.
     */
    private void forImage(final String id) {
        if (imgIndex < mediaBeanList.size() - 1) {
            compressorUploadFile(id, ObjectTypeFactory.ID_WORKORDER, "", mediaBeanList.get(imgIndex).path);
            imgIndex++;
        }
    }

    private void compressorUploadFile(final String id, final String fileType, final String contentType,
                                      final String filePath) {
        // Luban compresses the picked file at its third gear with a max size of 500. On error the
        // original file is uploaded instead, so one image failing to compress neither stops the
        // chain nor skips that image.
        Luban.compress(this, new File(filePath))
                .putGear(Luban.THIRD_GEAR)
                .setMaxSize(500)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadFile(id, fileType, contentType, file);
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

    /**
     * Uploads one file under the given id and type. Success and failure both bump uploadCount, so
     * the finish check in uploadDone is reached even when some uploads fail.
     */
    private void uploadFile(String id, String fileType, String contentType, File file) {
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        AppService.Instance().uploadFile(userInfo.uid, userInfo.displayName, id,
                fileType, contentType, fileList, new GeneralCallback() {
                    @Override
                    public void onSuccess() {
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
        // Finishes once every real image (size() - 1 of them) has reported back, or when isfail is
        // true; every call shown here passes false.
        if (uploadCount == mediaBeanList.size() - 1 || isfail) {
            doneBack();
        }
    }


    /**
     * Closes the progress dialog opened in uploadSave, reports the dispatch as successful and
     * leaves the screen.
     */
    private void doneBack() {
        dialog.dismiss();
        ToastUtil.showToast(this, "派发成功");
        finish();
    }

    private void sendMessage(GroupWorkOrderVo workOrderVo, List<GroupWorkOrderResult> resultList) {
        List<UserInfo> userInfoList = workOrderVo.getReceivor();
        // Messages are only sent when the server returns exactly one result per receiver;
        // otherwise the order stays created but no message goes out.
        if (userInfoList.size() != resultList.size()) {
            return;
        }
        for (GroupWorkOrderResult groupWorkOrderResult : resultList) {
            for (UserInfo userInfo : userInfoList) {
                // Pairs each result with its receiver by user id, then fills in the target group
                // and a name; the name is displayName, or nickName when displayName is null.
                if (userInfo.id.equals(groupWorkOrderResult.getUserId())) {
                    groupWorkOrderResult.setToGroupId(toGroupId);
                    groupWorkOrderResult.setUserName(userInfo.displayName != null ? userInfo.displayName : userInfo.nickName);
                }
            }
        }
        MessageViewModel messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        // One work-order message per result, all built on the same workOrderVo.
        for (GroupWorkOrderResult groupWorkOrderResult : resultList) {
            messageViewModel.sendGroupWorkOrderMessage(workOrderVo, groupWorkOrderResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return early, so the selections already on screen stay as
        // they are.
        if (resultCode != RESULT_OK) return;
        //添加图片返回
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK) {
            ArrayList<String> mImagePaths = data.getStringArrayListExtra("selectItems");
            //对返回图片做处理
            if (mImagePaths != null) {
                // Replaces the whole selection rather than appending. Each path is inserted at
                // index 0 ahead of the fresh add tile, so picks [a, b, c] become [c, b, a, add],
                // and the tile stays last.
                mediaPathList.clear();
                mediaPathList.addAll(mImagePaths);
                mediaBeanList.clear();
                addCamera();
                for (String path : mImagePaths) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = path;
                    mediaBeanList.add(0, imageItem);
                }
                imageAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_PICK_MENTION_CONTACT && data != null) {
            ArrayList<UserInfo> newlyPickedInfos = (ArrayList<UserInfo>) data.getSerializableExtra("pickedUsers");
            // The picked list replaces the old receivers entirely, then the rows are rebuilt from
            // it.
            selectInfos.clear();
            selectInfos.addAll(newlyPickedInfos);
            addReceivorUser();
        }

    }

    private void groupPay(String id, float amount, int payType) {
        // 1 selects WeChat; any other value goes to Alipay. The float amount is sent as text, e.g.
        // 14.75f becomes "14.75".
        if (payType == 1) {
            tencentPay(id, String.valueOf(amount), String.valueOf(payType));
        } else {
            aliPay(id, String.valueOf(amount), String.valueOf(payType));
        }
    }

    private void tencentPay(String id, String amount, String payType) {
        // The server supplies the prepay fields for this order. Its out trade number is stored
        // through MyApp before the request goes to WeChat. Any exception while building or sending
        // the request shows a payment-failed toast.
        AppService.Instance().getGroupTencentPay(id, amount, payType, new AppService.LeagueCallback<TencentPay>() {
            @Override
            public void onUiSuccess(TencentPay tencentPay) {
                try {
                    MyApp.setOutTradeNo(tencentPay.getOutTradeNo());
                    final PayReq req = new PayReq();
                    req.appId = tencentPay.getAppid();
                    req.partnerId = tencentPay.getPartnerid();
                    req.prepayId = tencentPay.getPrepay_id();
                    req.nonceStr = tencentPay.getNonce_str();
                    req.timeStamp = tencentPay.getTimestamp();
                    req.packageValue = tencentPay.getPackageValue();
                    req.sign = tencentPay.getSign();
                    // The sign type is fixed to MD5 here rather than taken from the server
                    // response.
                    req.signType = "MD5";
                    api.sendReq(req);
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

    void selectPay() {
        // The payment-choice window is built once and reused; a new result listener is attached on
        // every show.
        if (jobStatusWindow == null) {
            jobStatusList = new ArrayList<>();
            // 1 微信支付, 2 支付宝支付
            jobStatusList.add("微信支付");
            jobStatusList.add("支付宝支付");
            jobStatusWindow = new SpinnerWindow(this, "支付选择", jobStatusList);
        }
        if (jobStatusWindow != null) {
            jobStatusWindow.showAtLocation(tvDispatchPerson, Gravity.CENTER, 0, 0);
            jobStatusWindow.setOnResultListener(new SpinnerWindow.OnResultListener() {
                @Override
                public void onResult(String result) {

                    // The order is created only after a payment method is chosen, with that
                    // method's pay type.
                    uploadSave(getData(), getPayType(result));

                    jobStatusWindow.dismiss();
                }
            });
        }
    }

    /**
     * Maps the WeChat label to 1; any other choice, including the Alipay label, maps to 2.
     */
    private int getPayType(String result) {
        if ("微信支付".equals(result)) {
            return 1;
        } else {
            return 2;
        }
    }

    private void aliPay(String id, String amount, String payType) {
        // The server returns the Alipay order string and an out trade number; the number is stored
        // through MyApp before the Alipay flow opens.
        AppService.Instance().getGroupAliPay(id, amount, payType, new AppService.LeagueCallback<AlipayVo>() {
            @Override
            public void onUiSuccess(AlipayVo alipayVo) {
                MyApp.setOutTradeNo(alipayVo.getOutTradeNo());
                openAliPay(alipayVo.getAlipay());
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread and posts its
     * result map to mHandler under SDK_PAY_FLAG.
     */
    private void openAliPay(String pay) {
        final String orderInfo = pay;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WorkOrderGroupAddActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the activity on the main thread, so the pay thread's result is handled where
     * toasts can be shown; only SDK_PAY_FLAG is acted on and any other message is ignored.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    cn.beltevan.chat.app.alipay.PayResult payResult = new cn.beltevan.chat.app.alipay.PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the status string decides which toast appears.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the payment-result observer registered in afterViews.
        payViewModel.payResultLiveData().removeObserver(observer);
    }
}
