/*
 * Shows one user's profile as an editable form inside a fragment and sends each edit on to an
 * editor screen, a popup or an upload. newInstance stores the user in the arguments and onCreate
 * reads it back. onCreateView binds the views and calls init, which gets the view models,
 * subscribes to user-info updates, loads the full record when needed and fills the form through
 * setUserInfo. Most rows open an editor activity with intent extras. The position text is edited
 * in place through a popup and saved with modifyMyInfo. The portrait is taken with a camera
 * activity and uploaded in onActivityResult. The userInfo field is shared state: the observer
 * replaces it and every click handler reads it.
 */
package cn.beltevan.chat.kit.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beltevan.chat.app.utils.Utils;
import cn.beltevan.chat.app.widget.ProfessionalWindow;
import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.contact.ContactViewModel;
import cn.beltevan.chat.kit.picker.AddressActivity;
import cn.beltevan.chat.kit.picker.SetChooseActivity;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.gamerole.orcameralib.CameraActivity;
import com.beltevan.chat.R;

import java.util.Arrays;
import java.util.Collections;

/**
 * The click handlers read userInfo when they are clicked, so editors receive the latest field
 * values that the observer has stored.
 */
public class UserInfoEditFragment extends Fragment {

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nickyName)
    TextView nickyName;

    private UserViewModel userViewModel;

    /**
     * Starts as the object from the arguments and is later swapped for a fuller record; its uid is
     * the key used to pick matching entries from live-data updates.
     */
    private UserInfo userInfo;
    private ContactViewModel contactViewModel;
    /**
     * Links the camera launch in updatePortrait to the check in onActivityResult; a result
     * carrying any other code is ignored.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * Set just before the camera starts and read when its result comes back, because the result
     * intent does not carry the path.
     */
    private String portraitPath;


    @BindView(R.id.companyOptionItemView)
    OptionItemView companyOptionItemView;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.idCheckOptionItemView)
    OptionItemView idCheckOptionItemView;
    @BindView(R.id.idCheckOptionItemView2)
    OptionItemView idCheckOptionItemView2;
    @BindView(R.id.industryOptionItemView)
    OptionItemView industryOptionItemView;
    @BindView(R.id.majorOptionItemView)
    OptionItemView majorOptionItemView;
    @BindView(R.id.needsOptionItemView)
    OptionItemView needsOptionItemView;
    @BindView(R.id.proOptionItemView)
    OptionItemView proOptionItemView;
    @BindView(R.id.brandOptionItemView)
    OptionItemView brandOptionItemView;
    @BindView(R.id.skillOptionItemView)
    OptionItemView skillOptionItemView;
    @BindView(R.id.areaOptionItemView)
    OptionItemView areaOptionItemView;
    @BindView(R.id.describeOptionItemView)
    OptionItemView describeOptionItemView;
    @BindView(R.id.layoutSelect)
    View layoutSelect;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.professional)
    TextView professional;
    /**
     * Anchor view for the position popup shown in remarks.
     */
    @BindView(com.lqr.emoji.R.id.top)
    RelativeLayout mRl;

    /**
     * The key "userInfo" must match the one onCreate reads.
     */
    public static UserInfoEditFragment newInstance(UserInfo userInfo) {
        UserInfoEditFragment userInfoEditFragment = new UserInfoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", userInfo);
        userInfoEditFragment.setArguments(bundle);
        return userInfoEditFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // The fragment must be created through newInstance; otherwise getArguments returns null
        // and this line throws.
        userInfo = b.getParcelable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_info_edit_fragment, container, false);
        // Binding must come before init, because init ends in setUserInfo, which writes to the
        // bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Both view models are scoped to this fragment, so they live as long as the fragment does.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);

        userViewModel.getUserId();
        // Only the entry with the same uid replaces the current user. Observed for the view's
        // lifetime, so a recreated view does not add a second observer.
        userViewModel.userInfoLiveData().observe(getViewLifecycleOwner(), userInfos -> {
            for (UserInfo ui : userInfos) {
                if (userInfo.uid.equals(ui.uid)) {
                    userInfo = ui;
                    setUserInfo(ui, true);
                    break;
                }
            }
        });
        // An empty loginName is treated as a partial record, and the view model is asked for the
        // record by uid instead.
        if (StringUtil.isEmpty(userInfo.loginName)) {
            userInfo = userViewModel.getUserInfo(userInfo.uid, true);
        }
        setUserInfo(userInfo, false);
    }

    private void setUserInfo(UserInfo userInfo, boolean isUpdate) {
        // A record without loginName counts as not loaded, so the layout's default texts stay in
        // place until a later update supplies one.
        if (StringUtil.isEmpty(userInfo.loginName)) {
            return;
        }

        // The portrait is preferred and photo is used when the portrait is empty; if loading
        // fails, the default header image is shown, center-cropped with corners rounded by 20.
        GlideApp.with(this)
                .load((StringUtil.isNotEmpty(userInfo.portrait) ? userInfo.portrait : userInfo.photo))
                .error(R.mipmap.default_header)
                .transforms(new CenterCrop(), new RoundedCorners(20))
                .into(portraitImageView);

        // getValue shows a placeholder in place of a blank value, so no row is left empty.
        nickyName.setText(getValue(userInfo.displayName));
        tvAddress.setText(getValue(userInfo.address));
        tvMobile.setText(getValue(userInfo.mobile));
        tvSign.setText(getValue(userInfo.remark));
        companyOptionItemView.setDesc(getValue(userInfo.orgName));
        // Both ID rows show the same status, which comes from isIdcardValid.
        idCheckOptionItemView.setDesc(isIdcardValid() ? "已验证" : "未验证");
        idCheckOptionItemView2.setDesc(!isIdcardValid() ? "未验证" : "已验证");
        industryOptionItemView.setDesc(getValue(userInfo.industry));
        majorOptionItemView.setDesc(getValue(userInfo.major));
        needsOptionItemView.setDesc(getValue(userInfo.needs));
        proOptionItemView.setDesc(getValue(userInfo.pro));
        brandOptionItemView.setDesc(getValue(userInfo.brand));
        skillOptionItemView.setDesc(getValue(userInfo.skill));
        // setDot and setTvDot append to whatever title is already shown. Running them on every
        // update would stack markers, e.g. "行业  *  *", so they run only while this view's titles
        // have none.
        if (!professional.getText().toString().endsWith("*")) {
            setDot(idCheckOptionItemView);
            setDot(idCheckOptionItemView2);
            setDot(industryOptionItemView);
            setDot(majorOptionItemView);
            setDot(skillOptionItemView);
            setTvDot(professional);
        }
        areaOptionItemView.setDesc(getValue(userInfo.serviceArea));
        describeOptionItemView.setDesc(getValue(userInfo.myDescribe));

        // Runs on every fill, so the second ID row and the area row stay hidden and layoutSelect
        // becomes visible once data is loaded.
        idCheckOptionItemView2.setVisibility(View.GONE);
        areaOptionItemView.setVisibility(View.GONE);
        layoutSelect.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the title inside the option row and appends two spaces and an asterisk, coloring only
     * the last character red; for example, a four-character title becomes seven characters, with
     * the span covering index 6 to 7.
     */
    public void setDot(OptionItemView optionItemView) {
        TextView titleTextView = optionItemView.findViewById(R.id.titleTextView);
        titleTextView.setGravity(Gravity.FILL_VERTICAL);
        SpannableString valueSpan = new SpannableString(titleTextView.getText() + "  *");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        valueSpan.setSpan(redSpan, valueSpan.length() - 1, valueSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTextView.setText(valueSpan);
    }

    /**
     * Same marker as setDot, but applied straight to a plain TextView instead of an option row's
     * title.
     */
    public void setTvDot(TextView textView) {
        textView.setGravity(Gravity.FILL_VERTICAL);
        SpannableString valueSpan = new SpannableString(textView.getText() + "  *");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        valueSpan.setSpan(redSpan, valueSpan.length() - 1, valueSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(valueSpan);
    }

    /**
     * Any value that StringUtil.isBlank reports as blank is replaced with " 未录入", including its
     * leading space; other values pass through unchanged.
     */
    private String getValue(String value) {
        if (StringUtil.isBlank(value)) {
            value = " 未录入";
        }
        return value;
    }

    //编辑用户昵称
    @OnClick(value = {R.id.llEditNickName, R.id.nickyName})
    void alias() {
        // No extras are passed, so the name editor gets nothing from this fragment.
        Intent intent = new Intent(getActivity(), ChangeMyNameActivity.class);
        startActivity(intent);
    }

    //身份验证
    @OnClick({R.id.idCheckOptionItemView, R.id.idCheckOptionItemView2})
    void idCheck() {
        Intent intent = new Intent(getActivity(), SetIdcardActivity.class);
        // The editor receives type 0 and a title; what type means is decided by SetIdcardActivity.
        intent.putExtra("type", 0);
        intent.putExtra("title", "身份认证");
        startActivity(intent);
    }

    //公司编辑
    @OnClick(R.id.companyOptionItemView)
    void company() {
        Intent intent = new Intent(getActivity(), SetUserActivity.class);
        // Like the other editor launches, attributeName names the profile field, datas carries its
        // current value from userInfo, and title is the screen heading.
        intent.putExtra("attributeName", "org_name");
        intent.putExtra("datas", userInfo.orgName);
        intent.putExtra("title", "公司编辑");
        startActivity(intent);
    }

    //地址编辑
    @OnClick(R.id.llEditAddress)
    void address() {
        Intent intent = new Intent(getActivity(), SetUserActivity.class);
        intent.putExtra("attributeName", "address");
        intent.putExtra("datas", userInfo.address);
        intent.putExtra("title", "地址编辑");
        startActivity(intent);
    }

    //手机号编辑
    @OnClick(R.id.llEditMobile)
    void mobile() {
        Intent intent = new Intent(getActivity(), SetUserMobileActivity.class);
        // Unlike the other editors, no current value is sent for the mobile number.
        intent.putExtra("attributeName", "mobile");
        intent.putExtra("title", "手机号码编辑");
        startActivity(intent);
    }

    //职位
    @OnClick(R.id.llEditSign)
    void remarks() {
        // The popup is built once, the first time it is needed, and then reused; its options come
        // from the professional string array.
        if (jobStatusWindow == null) {
            jobStatusWindow = new ProfessionalWindow(getActivity(), "职位", Arrays.asList(getContext().getResources().getStringArray(R.array.professional)));
        }
        if (jobStatusWindow != null) {
            // The popup is seeded with the text currently shown, which may be the getValue
            // placeholder.
            jobStatusWindow.setValue(tvSign.getText().toString());
            jobStatusWindow.showAtLocation(mRl, Gravity.CENTER, 0, 0);
            // A new listener is set on each open and replaces the previous one, so one pick saves
            // once and then closes the popup.
            jobStatusWindow.setOnResultListener(new ProfessionalWindow.OnResultListener() {
                @Override
                public void onResult(String result) {
                    changeRemark(result);
                    jobStatusWindow.dismiss();
                }
            });
        }
    }

    private ProfessionalWindow jobStatusWindow;

    /**
     * Shows an indeterminate progress dialog, sends a single remark change for this uid and
     * observes its result; the dialog is dismissed on both success and failure.
     */
    private void changeRemark(String remark) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .content("修改中...")
                .progress(true, 100)
                .build();
        dialog.show();

        // The modification type is looked up by the name "remark".
        ModifyMyInfoType type = ModifyMyInfoType.findEnumbyNmae("remark");
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(type, remark, userInfo.uid);
        userViewModel.modifyMyInfo(Collections.singletonList(entry)).observe(this, new Observer<OperateResult<Boolean>>() {
            @Override
            public void onChanged(@Nullable OperateResult<Boolean> booleanOperateResult) {
                if (booleanOperateResult.isSuccess()) {
                    // On success the new text is shown directly, without waiting for a refreshed
                    // user record.
                    tvSign.setText(remark);
                    Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "修改失败", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    //行业编辑
    @OnClick(R.id.industryOptionItemView)
    void industry() {
        Intent intent = new Intent(getActivity(), SetChooseActivity.class);
        intent.putExtra("attributeName", "industry");
        intent.putExtra("datas", userInfo.industry);
        intent.putExtra("title", "行业编辑");
        startActivity(intent);
    }

    //专业编辑
    @OnClick(R.id.majorOptionItemView)
    void major() {
        Intent intent = new Intent(getActivity(), SetChooseActivity.class);
        intent.putExtra("attributeName", "major");
        intent.putExtra("datas", userInfo.major);
        intent.putExtra("title", "专业编辑");
        startActivity(intent);
    }

    //职业编辑
    @OnClick(R.id.proOptionItemView)
    void pro() {
        Intent intent = new Intent(getActivity(), SetChooseActivity.class);
        intent.putExtra("attributeName", "pro");
        intent.putExtra("datas", userInfo.pro);
        intent.putExtra("title", "职业");
        startActivity(intent);
    }

    //需求编辑
    @OnClick(R.id.needsOptionItemView)
    void needs() {
        Intent intent = new Intent(getActivity(), SetChooseActivity.class);
        intent.putExtra("attributeName", "needs");
        intent.putExtra("datas", userInfo.needs);
        // Only the needs editor also gets a desc extra, alongside the usual field name, value and
        // title.
        intent.putExtra("desc", "求职，接单");
        intent.putExtra("title", "需求编辑");
        startActivity(intent);
    }

    //品牌编辑
    @OnClick(R.id.brandOptionItemView)
    void brand() {
        Intent intent = new Intent(getActivity(), SetChooseActivity.class);
        intent.putExtra("attributeName", "brand");
        intent.putExtra("datas", userInfo.brand);
        intent.putExtra("title", "品牌编辑");
        startActivity(intent);
    }

    //特长编辑
    @OnClick(R.id.skillOptionItemView)
    void skill() {
        Intent intent = new Intent(getActivity(), SetChooseActivity.class);
        intent.putExtra("attributeName", "skill");
        intent.putExtra("datas", userInfo.skill);
        intent.putExtra("title", "特长编辑");
        startActivity(intent);
    }

    //自我描述
    @OnClick(R.id.describeOptionItemView)
    void describew() {
        Intent intent = new Intent(getActivity(), SetUserActivity.class);
        intent.putExtra("attributeName", "my_describe");
        intent.putExtra("datas", userInfo.myDescribe);
        intent.putExtra("title", "自我描述");
        startActivity(intent);
    }

    //服务区域编辑
    @OnClick(R.id.areaOptionItemView)
    void area() {
        // The service area is edited in an address picker rather than a text or choice editor.
        Intent intent = new Intent(getActivity(), AddressActivity.class);
        intent.putExtra("attributeName", "service_Area");
        intent.putExtra("datas", userInfo.serviceArea);
        intent.putExtra("title", "服务区域编辑");
        startActivity(intent);
    }

    //显示我的二维码
    @OnClick(R.id.ivScan)
    void scan() {
        // The QR payload is the fixed user scheme followed by the uid; the portrait and display
        // name are passed for display.
        String qrCode = "wildfirechat://user/" + userInfo.uid;
        startActivity(QRCodeActivity.buildQRCodeIntent(getActivity(), "二维码", userInfo.portrait, qrCode, userInfo.displayName));
    }

    @OnClick({R.id.llEditPortrait})
    void portrait() {
        updatePortrait();
    }

    private void updatePortrait() {
        // A new output path is generated for each attempt and kept in a field so onActivityResult
        // can find the captured file.
        portraitPath = Utils.genTakePhotoOutputPath();
        Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("outputFilePath", portraitPath);
        intent.putExtra("contentType", "general");
        intent.putExtra("isScale", false);
        // Starting the camera for a result is what brings the outcome back to onActivityResult
        // under REQUEST_CODE_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Returns true only when idcardAttch1 is non-blank and differs from the fixed address string;
     * a value equal to exactly that string counts as unverified.
     */
    private boolean isIdcardValid() {
        return !StringUtil.isBlank(userInfo.idcardAttch1) && !userInfo.idcardAttch1.equals("http://203.0.113.10:81/file/");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and results for any other request code fall through without action.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // If portraitPath is blank there is no file to upload, so failure is reported straight
            // away.
            if (StringUtil.isBlank(portraitPath)) {
                Toast.makeText(getActivity(), "更新头像失败 ", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only toasts are shown here and portraitImageView is not reloaded; the image changes
            // only when userInfoLiveData delivers a new record with this uid.
            MutableLiveData<OperateResult<Boolean>> result = userViewModel.updateUserPortrait(portraitPath);
            result.observe(this, booleanOperateResult -> {
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(getActivity(), "更新头像成功", Toast.LENGTH_SHORT).show();
                } else {
                    {
                        Toast.makeText(getActivity(), "更新头像失败: " + booleanOperateResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
