/*
 * Shows the signed-in user's own profile page and lets them change parts of it. On view creation,
 * `init` loads the user through `UserViewModel`, renders it, and subscribes to user-list updates
 * for the life of the view. `updateUserInfo` is the single render path: the initial load, each
 * visible-hint refresh and each matching LiveData update all store the result in the shared
 * `userInfo` field and then call it. Click handlers read that field to open other screens.
 * Job-status and service-area changes go through `saveUserInfo`, which sends a single modify entry
 * and toasts the outcome.
 */
package cn.beltevan.chat.app.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beltevan.chat.app.setting.SettingActivity;
import cn.beltevan.chat.app.widget.SpinnerWindow;
import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.mm.MMPreviewActivity;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.BusinessVerifyActivity;
import cn.beltevan.chat.kit.user.MeMoneyActivity;
import cn.beltevan.chat.kit.user.SetIdcardActivity;
import cn.beltevan.chat.kit.user.SetUserActivity;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.qqtheme.framework.util.ConvertUtils;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.cxh.smart.city.select.ArerSelectActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevan.chat.R;

import java.util.Collections;
import java.util.List;

/**
 * Views are bound by ButterKnife in `onCreateView`, so every bound field is null until then.
 */
public class MeFragment extends Fragment {

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.userTypeTextView)
    TextView userTypeTextView;

    @BindView(R.id.remarksTextView)
    TextView remarksTextView;

    @BindView(R.id.jobStatus)
    TextView jobStatus;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.tvAppraiseDes1)
    TextView tvAppraiseDes1;
    @BindView(R.id.tvAppraiseDes2)
    TextView tvAppraiseDes2;
    @BindView(R.id.tvAppraiseDes3)
    TextView tvAppraiseDes3;
    @BindView(R.id.tvAppraiseDes4)
    TextView tvAppraiseDes4;

    @BindView(R.id.walletOptionItemView)
    OptionItemView walletOptionItemView;
    @BindView(R.id.settingOptionItemView)
    OptionItemView settingOptionItemView;
    @BindView(R.id.meLinearLayout)
    RelativeLayout meLinearLayout;
    @BindView(R.id.userIconCompany)
    ImageView userIconCompany;
    @BindView(R.id.userIconVip)
    ImageView userIconVip;

    @BindView(R.id.shopsOptionItemView)
    OptionItemView shopsOptionItemView;
    @BindView(R.id.vipOptionItemView)
    OptionItemView vipOptionItemView;
    @BindView(R.id.areaOptionItemView)
    OptionItemView areaOptionItemView;
    @BindView(R.id.jobStatusOptionItemView)
    OptionItemView jobStatusOptionItemView;
    @BindView(R.id.attestationOptionItemView)
    OptionItemView attestationOptionItemView;
    @BindView(R.id.idCheckOptionItemView)
    OptionItemView idCheckOptionItemView;

    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    /**
     * Built on the first tap of the job-status row and reused on later taps; `jobStatusList` holds
     * the choices read from the asset file.
     */
    private SpinnerWindow jobStatusWindow;
    private List<String> jobStatusList;

    private UserViewModel userViewModel;

    /**
     * Latest profile for the current user, replaced by `init`, the visibility refresh and the list
     * observer; every click handler reads it.
     */
    private UserInfo userInfo;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_me, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * `userViewModel` is non-null only after `init` has run, so a visibility hint that arrives
     * before the view is created does nothing. Each visible hint asks for a fresh copy (second
     * argument `true`), observed with the fragment's lifecycle. A null result is stored but not
     * rendered.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && userViewModel != null) {
            userViewModel.getUserInfoAsync(userViewModel.getUserId(), true).observe(this, userInfo -> {
                MeFragment.this.userInfo = userInfo;
                if (MeFragment.this.userInfo != null) {
                    updateUserInfo(MeFragment.this.userInfo);
                }

            });
        }

    }

    /**
     * Registered with `observeForever`, so it is not tied to a lifecycle and must be removed in
     * `onDestroyView`. It scans the changed list for the entry whose uid matches the current user
     * and renders only the first match; a list without that user leaves the screen unchanged.
     */
    private Observer<List<UserInfo>> userInfoLiveDataObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(@Nullable List<UserInfo> userInfos) {
            if (userInfos == null) {
                return;
            }

            for (UserInfo info : userInfos) {
                if (info.uid.equals(userViewModel.getUserId())) {
                    userInfo = info;
                    updateUserInfo(userInfo);
                    break;
                }
            }
        }
    };

    /**
     * Returns before touching any view when `loginName` is empty, so the screen keeps whatever it
     * showed before. Otherwise `portrait` is preferred, and `photo` is used when `portrait` is
     * empty; both get the same placeholder, a centre crop and 20-pixel rounded corners.
     */
    private void updateUserInfo(UserInfo userInfo) {
        if (StringUtil.isEmpty(userInfo.loginName)) {
            return;
        }

        if (StringUtil.isNotEmpty(userInfo.portrait)) {
            GlideApp
                    .with(this)
                    .load(userInfo.portrait)
                    .placeholder(R.mipmap.default_header)
                    .transforms(new CenterCrop(), new RoundedCorners(20))
                    .into(portraitImageView);
        } else {
            GlideApp
                    .with(this)
                    .load(userInfo.photo)
                    .placeholder(R.mipmap.default_header)
                    .transforms(new CenterCrop(), new RoundedCorners(20))
                    .into(portraitImageView);
        }

        nameTextView.setText(userInfo.displayName);
        // `convertMajor` returns the industry string unchanged, so a non-empty industry is shown
        // as is and an empty one gives blank text.
        userTypeTextView.setText(StringUtil.isNotEmpty(userInfo.industry) ? convertMajor(userInfo.industry) : "");
        remarksTextView.setText(userInfo.remark);
        ratingBar.setRating(userInfo.score);

        tvAppraiseDes1.setText(String.valueOf(userInfo.receiptNum));
        tvAppraiseDes2.setText(String.valueOf(userInfo.praiseEvaluation));
        tvAppraiseDes3.setText(String.valueOf(userInfo.mediumEvaluation));
        tvAppraiseDes4.setText(String.valueOf(userInfo.badEvaluation));

        walletOptionItemView.setDesc(String.valueOf(userInfo.amount));

        // `getValue` swaps a blank service area for a fixed "not entered" label.
        areaOptionItemView.setDesc(getValue(userInfo.serviceArea));
        // The title `TextView` inside the option item is looked up by id and its text is replaced
        // with a styled version on every render.
        TextView areaTV = areaOptionItemView.findViewById(R.id.titleTextView);
        areaTV.setGravity(Gravity.FILL_VERTICAL);
        SpannableString areaTitle = new SpannableString("服务区域  *");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);//设为红色
        // The title has seven characters: four text characters, two spaces at indexes 4 and 5, and
        // the asterisk at index 6. The range [5, 7) colours the second space and the asterisk red.
        areaTitle.setSpan(span, 5, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        areaTV.setText(areaTitle);

        // A blank status shows a fixed "not taking orders" default, and the next line copies the
        // same text into the header.
        jobStatusOptionItemView.setDesc(StringUtil.isBlank(userInfo.status) ? "暂不接单" : userInfo.status);

        jobStatus.setText(jobStatusOptionItemView.getDesc());
        attestationOptionItemView.setDesc(userInfo.orgCertification == 1 ? "已认证" : "未认证");
        shopsOptionItemView.setDesc(StringUtil.isBlank(userInfo.shopUrl) ? "未设置" : "已设置");
        vipOptionItemView.setDesc("非VIP会员");
        // `isIdcardValid` reads the field rather than the parameter. Every caller assigns the
        // field before calling here, so both refer to the same object.
        idCheckOptionItemView.setDesc(isIdcardValid() ? "已验证" : "未验证");

        // Both badges are reset to hidden on every refresh; the user type branch below shows them
        // again for a certified or VIP organisation.
        userIconVip.setVisibility(View.GONE);
        userIconCompany.setVisibility(View.GONE);

        if (StringUtil.isNotEmpty(userInfo.remark)) {
            remarksTextView.setVisibility(View.VISIBLE);
        } else {
            remarksTextView.setVisibility(View.GONE);
        }

        //普通用户
        if ("普通用户".equals(userInfo.userType)) {
            jobStatusOptionItemView.setVisibility(View.GONE);
            areaOptionItemView.setVisibility(View.GONE);
            attestationOptionItemView.setVisibility(View.GONE);
            vipOptionItemView.setVisibility(View.GONE);
            idCheckOptionItemView.setVisibility(View.VISIBLE);
        } else {

            jobStatusOptionItemView.setVisibility(View.VISIBLE);
            areaOptionItemView.setVisibility(View.VISIBLE);
            attestationOptionItemView.setVisibility(View.VISIBLE);
            vipOptionItemView.setVisibility(View.VISIBLE);
            idCheckOptionItemView.setVisibility(View.GONE);

            userIconCompany.setVisibility(attestationOptionItemView.getDesc().equals("已认证") ? View.VISIBLE : View.GONE);

            // Only an orgIsVip of exactly 1 changes the label set earlier to the VIP text and
            // shows the VIP badge.
            if (1 == userInfo.orgIsVip) {
                vipOptionItemView.setDesc("VIP会员");
                userIconVip.setVisibility(View.VISIBLE);
            } else {
                userIconVip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs from `onCreateView` after binding, so the first render finds its views. The ViewModel
     * is scoped to this fragment. The synchronous `getUserInfo` call gives an immediate render,
     * and the forever-observer then picks up later changes.
     */
    private void init() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), true);
        updateUserInfo(userInfo);
        userViewModel.userInfoLiveData().observeForever(userInfoLiveDataObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with `observeForever` in `init`. Without it, the observer would keep rendering
        // into views that have been destroyed.
        userViewModel.userInfoLiveData().removeObserver(userInfoLiveDataObserver);
    }

    @OnClick(R.id.walletOptionItemView)
    void setWallet() {
        Intent intent = new Intent(getActivity(), MeMoneyActivity.class);
        startActivity(intent);

    }

    /**
     * On the first tap, `data/job_status.json` is parsed by Gson as a JSON array of strings. If
     * reading or parsing throws, the message is logged and the window stays null, so nothing opens
     * and the next tap tries again. The current status is preselected. The chosen value is sent
     * under the key "status" and shown in the row at once, but the header `jobStatus` text changes
     * only on the next render.
     */
    @OnClick(R.id.jobStatusOptionItemView)
    void setJobStatus() {

        if (jobStatusWindow == null) {

            try {
                String data = ConvertUtils.toString(getActivity().getAssets().open("data/job_status.json"));
                jobStatusList = new Gson().fromJson(data,
                        new TypeToken<List<String>>() {
                        }.getType());
                jobStatusWindow = new SpinnerWindow(getActivity(), "工作状态", jobStatusList);
            } catch (Exception e) {
                Log.d("MeFragment", e.getMessage());
            }
        }
        if (jobStatusWindow != null) {

            jobStatusWindow.setValue(jobStatusOptionItemView.getDesc());

            jobStatusWindow.showAtLocation(meLinearLayout, Gravity.CENTER, 0, 0);
            jobStatusWindow.setOnResultListener(new SpinnerWindow.OnResultListener() {
                @Override
                public void onResult(String result) {
                    saveUserInfo("status", result);
                    jobStatusOptionItemView.setDesc(result);
                    jobStatusWindow.dismiss();

                }
            });

        }
    }

    @OnClick(R.id.attestationOptionItemView)
    void setAttestation() {
        Intent intent = new Intent(getActivity(), BusinessVerifyActivity.class);
        startActivity(intent);
    }

    /**
     * Editing the shop link is open only when `orgIsVip` is exactly 1; any other value gets a
     * toast and returns. The attribute name, current URL and title are passed to the editing
     * screen.
     */
    @OnClick(R.id.shopsOptionItemView)
    void setshops() {
        if (1 != userInfo.orgIsVip) {
            UIUtils.showToast("只有VIP可设置商铺连接！");
            return;
        }

        Intent intent = new Intent(getActivity(), SetUserActivity.class);
        intent.putExtra("attributeName", "shop_url");
        intent.putExtra("datas", userInfo.shopUrl);
        intent.putExtra("title", "商铺连接");

        startActivity(intent);
    }

    /**
     * The VIP purchase screen opens only for users who are not already VIP (`orgIsVip` not 1).
     */
    @OnClick(R.id.vipOptionItemView)
    void setVip() {
       if (1 == userInfo.orgIsVip) {
            UIUtils.showToast("已购买VIP企业会员!");
            return;
        }
        Intent intent = new Intent(getActivity(), VipActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.portraitImageView)
    void showMyInfo() {
        MMPreviewActivity.startActivity(getContext(), userInfo.portrait);
    }

    @OnClick(R.id.settingOptionItemView)
    void setting() {

        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);

    }

    /**
     * No field is bound to this id; ButterKnife attaches the click listener by id alone. The whole
     * `UserInfo` is passed along with operation type 1.
     */
    @OnClick(R.id.jobTypeOptionItemView)
    void major() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("operationType", 1);

        startActivity(intent);

    }

    @OnClick(R.id.areaOptionItemView)
    void area() {

        Intent intent = new Intent(getActivity(), ArerSelectActivity.class);
        intent.putExtra("attributeName", "service_area");
        intent.putExtra("action_select_data", userInfo.serviceArea);
        intent.putExtra("title", "服务区域选择");
        // Request code 102 is the one `onActivityResult` checks for the selected area.
        this.startActivityForResult(intent, 102);

    }

    @OnClick(R.id.idCheckOptionItemView)
    void idCheck() {
        Intent intent = new Intent(getActivity(), SetIdcardActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("title", "身份认证");
        startActivity(intent);

    }

    @OnClick(R.id.ivQrCode)
    void qrCode() {
        String qrCodeValue = "wildfirechat://user/" + userInfo.uid;

        startActivity(QRCodeActivity.buildQRCodeIntent(getActivity(), "二维码", userInfo.portrait, qrCodeValue, userInfo.displayName));

    }

    private String getValue(String value) {
        return StringUtil.isBlank(value) ? " 未录入" : value;
    }

    /**
     * `userKey` is mapped to a `ModifyMyInfoType` by name, and a one-element list with the current
     * uid is sent. An indeterminate progress dialog stays up until the result arrives. The result
     * is observed with the fragment's lifecycle, then one of two toasts is shown and the dialog is
     * dismissed.
     */
    private void saveUserInfo(String userKey, String value) {

        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .content("修改中...")
                .progress(true, 100)
                .build();
        dialog.show();
        ModifyMyInfoType modifyMyInfoType = ModifyMyInfoType.findEnumbyNmae(userKey);
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(modifyMyInfoType, value, userInfo.uid);
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();

            }
        });
    }

    private String convertMajor(String major) {
        return major;

    }

    private boolean isIdcardValid() {
        // Counts as verified only when the first ID attachment is non-blank and differs from the
        // fixed URL prefix, so either a blank value or the bare prefix shows as unverified.
        return !StringUtil.isBlank(userInfo.idcardAttch1) && !userInfo.idcardAttch1.equals("http://203.0.113.10:81/file/");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result code is not consulted: any non-null Intent returned for request 102 saves its
        // selected-city string under the "service_area" key.
        if (requestCode == 102 && data != null) {
            String areaCity = data.getStringExtra("action_select_city_STR");
            saveUserInfo("service_area", areaCity);

        }

    }
}
