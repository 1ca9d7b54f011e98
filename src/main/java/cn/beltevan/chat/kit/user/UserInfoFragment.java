/*
 * Shows one user's profile (portrait, display name, job status, bio, two rating blocks with their
 * counts and optional detail rows) and turns taps into navigation to chat, call, invite, alias, QR
 * code, shop link, order histories, work log and reward screens. The UserInfo given to newInstance
 * travels through the fragment arguments into onCreate, and init then replaces it with a lookup
 * through UserViewModel. A LiveData observer keeps that field current and re-renders through
 * setUserInfo, and every click handler reads the same field. When the shown user is the signed-in
 * user, a portrait tap opens a one-image picker whose result onActivityResult uploads.
 */
package cn.beltevan.chat.kit.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.beltevan.chat.app.pay.ReWardActivity;
import cn.beltevan.chat.app.picker.GlideLoader;
import cn.beltevan.chat.app.utils.FormatUtil;
import cn.beltevan.chat.app.work.OrderHisActivity;
import cn.beltevan.chat.app.work.WorkLogActivity;
import cn.beltevan.chat.app.work.WorkOrderHisActivity;
import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.WfcUIKit;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.contact.ContactViewModel;
import cn.beltevan.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.beltevan.chat.kit.conversation.ConversationActivity;
import cn.beltevan.chat.kit.mm.MMPreviewActivity;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lcw.library.imagepicker.ImagePicker;
import com.beltevan.chat.R;

import java.util.ArrayList;

/**
 * Must be created through newInstance, because onCreate reads its arguments without a null check.
 */
public class UserInfoFragment extends Fragment {

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.remarksTextView)
    TextView remarksTextView;
    @BindView(R.id.chatButton)
    Button chatButton;
    @BindView(R.id.aliasOptionItemView)
    OptionItemView aliasOptionItemView;
    @BindView(R.id.shopsOptionItemView)
    OptionItemView shopsOptionItemView;
    @BindView(R.id.vipOptionItemView)
    OptionItemView vipOptionItemView;
    @BindView(R.id.voipChatButton)
    Button voipChatButton;
    @BindView(R.id.inviteButton)
    Button inviteButton;
    @BindView(R.id.jobStatus)
    TextView jobStatus;
    @BindView(R.id.logOptionItemView)
    OptionItemView logOptionItemView;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;//接单得评分，平均分
    /**
     * Filled in this order with receiptNum, praiseEvaluation, mediumEvaluation and badEvaluation,
     * next to the received-order rating bar.
     */
    @BindView(R.id.tvAppraiseDes1)
    TextView tvAppraiseDes1;
    @BindView(R.id.tvAppraiseDes2)
    TextView tvAppraiseDes2;
    @BindView(R.id.tvAppraiseDes3)
    TextView tvAppraiseDes3;
    @BindView(R.id.tvAppraiseDes4)
    TextView tvAppraiseDes4;

    @BindView(R.id.ratingBarDispatch)
    RatingBar ratingBarDispatch;//派单得评分，平均分
    /**
     * Filled in this order with dispatchNum and the dispatch praise, medium and bad counts.
     */
    @BindView(R.id.tvDispatchDes1)
    TextView tvDispatchDes1;
    @BindView(R.id.tvDispatchDes2)
    TextView tvDispatchDes2;
    @BindView(R.id.tvDispatchDes3)
    TextView tvDispatchDes3;
    @BindView(R.id.tvDispatchDes4)
    TextView tvDispatchDes4;

    /**
     * Whole rows that setValue hides when their value is empty, so blank profile fields take no
     * space.
     */
    @BindView(R.id.layoutOrgNmae)
    View layoutOrgNmae;
    @BindView(R.id.layoutIndustry)
    View layoutIndustry;
    @BindView(R.id.layoutMajor)
    View layoutMajor;
    @BindView(R.id.layoutBrand)
    View layoutBrand;
    @BindView(R.id.layoutSkill)
    View layoutSkill;
    @BindView(R.id.layoutServicedescribe)
    View layoutServicedescribe;
    @BindView(R.id.layoutNeeds)
    View layoutNeeds;
    @BindView(R.id.layoutServiceArea)
    View layoutServiceArea;
    @BindView(R.id.layoutPhone)
    View layoutPhone;
    @BindView(R.id.userTypeTextView)
    TextView userTypeTextView;

    @BindView(R.id.tvOrgNmae)
    TextView tvOrgNmae;
    @BindView(R.id.tvIndustry)
    TextView tvIndustry;
    @BindView(R.id.tvMajor)
    TextView tvMajor;
    @BindView(R.id.tvBrand)
    TextView tvBrand;
    @BindView(R.id.tvSkill)
    TextView tvSkill;
    @BindView(R.id.tvServicedescribe)
    TextView tvServicedescribe;
    @BindView(R.id.tvNeeds)
    TextView tvNeeds;
    @BindView(R.id.tvServiceArea)
    TextView tvServiceArea;
    /**
     * Both icons are set to GONE on every render and nothing in this class shows them again.
     */
    @BindView(R.id.userIconCompany)
    ImageView userIconCompany;
    @BindView(R.id.userIconVip)
    ImageView userIconVip;
    /**
     * Shows loginName and is never hidden, even when loginName is empty.
     */
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    private UserViewModel userViewModel;
    private ContactViewModel contactViewModel;
    /**
     * The user being shown. It starts as the argument, is replaced by fresh lookups and observer
     * updates, and its uid is the key every action below uses.
     */
    private UserInfo userInfo;

    public static UserInfoFragment newInstance(UserInfo userInfo) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        // The key "userInfo" must match the one onCreate reads.
        bundle.putParcelable("userInfo", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The framework restores arguments after recreation, so the same user is shown again.
        userInfo = bundle.getParcelable("userInfo");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_info_fragment, container, false);
        // Binding has to come before init, which touches bound views. It also attaches the
        // @OnClick handlers below.
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    private void init() {
        // Both view models are scoped to this fragment, so they live as long as the fragment and
        // not its host activity.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        // Only the argument's uid is used as a key; the returned record replaces the whole object.
        userInfo = userViewModel.getUserInfo(userInfo.uid, true);
        String selfUid = userViewModel.getUserId();
        // For your own profile all four controls are hidden. For a friend, chat and alias show and
        // voipChatButton keeps its layout-defined visibility. For anyone else, only invite shows.
        if (selfUid.equals(userInfo.uid)) {
            chatButton.setVisibility(View.GONE);
            voipChatButton.setVisibility(View.GONE);
            inviteButton.setVisibility(View.GONE);
            aliasOptionItemView.setVisibility(View.GONE);
        } else {
            if (contactViewModel.isFriend(userInfo.uid)) {
                chatButton.setVisibility(View.VISIBLE);
                aliasOptionItemView.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(View.GONE);
            } else {
                chatButton.setVisibility(View.GONE);
                voipChatButton.setVisibility(View.GONE);
                inviteButton.setVisibility(View.VISIBLE);
                aliasOptionItemView.setVisibility(View.GONE);
            }

        }
        // Tied to the view lifecycle, so it stops when the view is destroyed. It takes the first
        // entry in the list whose uid matches and ignores the rest.
        userViewModel.userInfoLiveData().observe(getViewLifecycleOwner(), userInfos -> {
            for (UserInfo ui : userInfos) {
                if (userInfo.uid.equals(ui.uid)) {
                    userInfo = ui;
                    setUserInfo(userInfo);
                    break;
                }
            }
        });
        // Renders at once instead of waiting for the observer, which only runs once the LiveData
        // holds or receives a list.
        userInfo = userViewModel.getUserInfo(userInfo.uid, true);
        setUserInfo(userInfo);
    }

    private void setUserInfo(UserInfo userInfo) {
        // Uses portrait when it is non-empty and falls back to photo otherwise. A failed load
        // shows default_header, cropped with 20-pixel rounded corners.
        GlideApp.with(this)
                .load(StringUtil.isNotEmpty(userInfo.portrait) ? userInfo.portrait : userInfo.photo)
                .error(R.mipmap.default_header)
                .transforms(new CenterCrop(), new RoundedCorners(20))
                .into(portraitImageView);
        nameTextView.setText(userViewModel.getUserDisplayName(userInfo));
        //设置接单状态
        jobStatus.setText(StringUtil.isBlank(userInfo.status) ? "暂不接单" : userInfo.status);
        //设置个人简介
        remarksTextView.setText(userInfo.remark);
        //设置评分
        ratingBar.setRating(userInfo.score);
        // dispatchScore is held as a string and converted by FormatUtil, while score is passed to
        // the other bar as it is.
        ratingBarDispatch.setRating(FormatUtil.convertStringTo(userInfo.dispatchScore));
        tvAppraiseDes1.setText(String.valueOf(userInfo.receiptNum));
        tvAppraiseDes2.setText(String.valueOf(userInfo.praiseEvaluation));
        tvAppraiseDes3.setText(String.valueOf(userInfo.mediumEvaluation));
        tvAppraiseDes4.setText(String.valueOf(userInfo.badEvaluation));

        tvDispatchDes1.setText(String.valueOf(userInfo.dispatchNum));
        tvDispatchDes2.setText(String.valueOf(userInfo.dispatchPraiseEvaluation));
        tvDispatchDes3.setText(String.valueOf(userInfo.dispatchMediumEvaluation));
        tvDispatchDes4.setText(String.valueOf(userInfo.dispatchBadEvaluation));
        //设置View显示与隐藏
        userIconVip.setVisibility(View.GONE);
        userIconCompany.setVisibility(View.GONE);
        // The bio view is both the row and the text, so an empty remark hides it. Its text was
        // already set a few lines up.
        setValue(remarksTextView, remarksTextView, userInfo.remark);
        // The type label shows industry, the same value as the industry row below.
        setValue(userTypeTextView, userTypeTextView, userInfo.industry);

        // Example: needs equal to "" sets layoutNeeds to GONE and leaves tvNeeds' old text
        // untouched.
        setValue(layoutOrgNmae, tvOrgNmae, userInfo.orgName);
        setValue(layoutIndustry, tvIndustry, userInfo.industry);
        setValue(layoutMajor, tvMajor, userInfo.major);
        setValue(layoutBrand, tvBrand, userInfo.brand);
        setValue(layoutSkill, tvSkill, userInfo.skill);
        setValue(layoutServicedescribe, tvServicedescribe, userInfo.myDescribe);
        setValue(layoutNeeds, tvNeeds, userInfo.needs);
        setValue(layoutServiceArea, tvServiceArea, userInfo.serviceArea);

        tvPhone.setText(userInfo.loginName);
        // Your own portrait keeps the bound click (portrait(), which changes it); others preview.
        if (!userInfo.uid.equals(userViewModel.getUserId())) {
            portraitImageView.setOnClickListener(v -> showMaxPortrait());
        }
        // Only the value 1 shows the shop and VIP rows. Any other value hides both.
        if (1 == userInfo.orgIsVip) {
            shopsOptionItemView.setVisibility(View.VISIBLE);
            vipOptionItemView.setVisibility(View.VISIBLE);
        } else {
            shopsOptionItemView.setVisibility(View.GONE);
            vipOptionItemView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.logOptionItemView)
    void logOptionItemView() {
        // Passes only the uid under "searchUserId", the same extra key the order-history and
        // reward screens get.
        Intent intent = new Intent(getActivity(), WorkLogActivity.class);
        intent.putExtra("searchUserId", userInfo.uid);
        startActivity(intent);
    }

    @OnClick(R.id.chatButton)
    void chat() {
        Intent intent = new Intent(getActivity(), ConversationActivity.class);
        // Opens a single-type conversation keyed by the shown user's uid.
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, userInfo.uid, 0);
        intent.putExtra("conversation", conversation);
        startActivity(intent);
        // Finishing the host means Back from the chat skips this profile.
        getActivity().finish();
    }

    @OnClick(R.id.shopsOptionItemView)
    void shops() {
        // A null or blank URL stops here with a toast, so Uri.parse never sees it.
        if (StringUtil.isBlank(userInfo.shopUrl)) {
            UIUtils.showToast("商铺链接未设置!");
            return;
        }
        // Any failure, such as ActivityNotFoundException when no app handles the URI, is
        // swallowed, so the tap then does nothing.
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(userInfo.shopUrl));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            //do nothing
        }

    }

    @OnClick(R.id.vipOptionItemView)
    void vip() {
        // Carries no extras, so the opened screen is not told which user was tapped.
        Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.qrCode)
    void qrCode() {
        String qrCode = "wildfirechat://user/" + userInfo.uid;
        startActivity(QRCodeActivity.buildQRCodeIntent(getActivity(), "二维码", userInfo.portrait, qrCode, userInfo.displayName));
    }

    @OnClick(R.id.voipChatButton)
    void voipChat() {
        // Starts a call to this uid through the kit's call entry point.
        WfcUIKit.onCall(getActivity(), userInfo.uid, true, false);
    }

    @OnClick(R.id.appraiseOptionItemView)
    void onAppraise() {
        // Builds the same intent as toDetailGet, so the two tap targets open the same screen with
        // isShowDetail false.
        Intent intent = new Intent(getActivity(), OrderHisActivity.class);
        intent.putExtra("searchUserId", userInfo.uid);
        intent.putExtra("isShowDetail", false);
        startActivity(intent);
    }

    @OnClick(R.id.tvDetailGet)
    void toDetailGet() {
        Intent intent = new Intent(getActivity(), OrderHisActivity.class);
        intent.putExtra("searchUserId", userInfo.uid);
        intent.putExtra("isShowDetail", false);
        startActivity(intent);
    }

    @OnClick(R.id.tvDetailSet)
    void toDetailSet() {
        // Builds the same intent as onDispatch, so both dispatch targets open WorkOrderHisActivity
        // with the same extras.
        Intent intent = new Intent(getActivity(), WorkOrderHisActivity.class);
        intent.putExtra("searchUserId", userInfo.uid);
        intent.putExtra("isShowDetail", false);
        startActivity(intent);
    }

    @OnClick(R.id.dispatchOptionItemView)
    void onDispatch() {
        Intent intent = new Intent(getActivity(), WorkOrderHisActivity.class);
        intent.putExtra("searchUserId", userInfo.uid);
        intent.putExtra("isShowDetail", false);
        startActivity(intent);
    }

    @OnClick(R.id.aliasOptionItemView)
    void alias() {
        String selfUid = userViewModel.getUserId();
        // The self branch opens the name-change screen with no extras, since it edits the
        // signed-in user. Other users get the alias screen with their uid under "userId".
        if (selfUid.equals(userInfo.uid)) {
            //跳转修改名称页面
            Intent intent = new Intent(getActivity(), ChangeMyNameActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), SetAliasActivity.class);
            intent.putExtra("userId", userInfo.uid);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rewardOptionItemView)
    void reward() {
        Intent intent = new Intent(getActivity(), ReWardActivity.class);
        intent.putExtra("searchUserId", userInfo.uid);
        startActivity(intent);
    }

    @OnClick(R.id.portraitImageView)
    void portrait() {
        // Acts only on your own profile. For other users setUserInfo has already replaced this
        // listener with the preview one.
        if (userInfo.uid.equals(userViewModel.getUserId())) {

            updatePortrait();

        }
    }

    /**
     * Matched in onActivityResult to tell the picker's result apart from other results.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 100;

    private void updatePortrait() {
        // Limited to one still image, with no camera, no video and no GIFs, so the result list
        // holds at most one path.
        Intent intent = ImagePicker.getInstance()
                .setTitle("相册")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .filterGif(true)//设置是否过滤gif图片
                .setMaxCount(1)//设置最大选择图片数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setSelectionMode(true)//设置是否单选
                .setImageLoader(new GlideLoader())
                .buildIntent(getActivity());
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled pick, goes to the superclass untouched.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // Reads the picker's "selectItems" list and uploads only its first path.
            ArrayList<String> mImagePaths = data.getStringArrayListExtra("selectItems");
            MutableLiveData<OperateResult<Boolean>> result = userViewModel.updateUserPortrait(mImagePaths.get(0));
            // Observed with the fragment as owner, so the toast can still appear after the view is
            // gone as long as the fragment lives.
            result.observe(this, booleanOperateResult -> {
                if (booleanOperateResult.isSuccess()) {
                    Toast.makeText(getActivity(), "更新头像成功", Toast.LENGTH_SHORT).show();
                } else {
                    // The toast appends the error code from the OperateResult.
                    Toast.makeText(getActivity(), "更新头像失败: " + booleanOperateResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                }

            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.inviteButton)
    void invite() {
        Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
        // Hands the whole current record to the invite screen, then finishes the host like chat
        // does.
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
        getActivity().finish();
    }

    private void setValue(View layout, TextView tvValuName, String value) {
        // A null or empty value hides the row. A non-empty value shows it and writes the text into
        // the child view.
        if (StringUtil.isNotEmpty(value)) {
            layout.setVisibility(View.VISIBLE);
            tvValuName.setText(value);
        } else {
            layout.setVisibility(View.GONE);
        }
    }


    /*
        当点击头像时，显示大头像
     */
    public void showMaxPortrait() {
        // Previews only portrait, without the photo fallback that setUserInfo uses for the
        // thumbnail.
        MMPreviewActivity.startActivity(getContext(), userInfo.portrait);
    }
}
