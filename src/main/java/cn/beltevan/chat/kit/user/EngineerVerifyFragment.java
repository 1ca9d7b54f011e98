/*
 * Shows one user's portrait and five profile attributes, and lets the user edit each of them. The
 * user passed to newInstance is stored in the arguments and read back in onCreate. It is drawn at
 * once in onCreateView and redrawn whenever the user view model's live data delivers a user with
 * the same uid. Taps on the option rows open editor activities that carry an attribute name and a
 * title. A portrait tap opens a single-image picker; the picked image, thumbnailed when possible,
 * goes to updateUserPortrait and a toast reports the outcome.
 */
package cn.beltevan.chat.kit.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.beltevan.chat.app.picker.GlideLoader;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.contact.ContactViewModel;
import cn.beltevan.chat.kit.picker.AddressActivity;
import cn.beltevan.chat.kit.picker.IndustryActivity;
import cn.beltevan.chat.kit.third.utils.ImageUtils;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.ImagePicker;
import com.beltevan.chat.R;

import java.io.File;
import java.util.ArrayList;

public class EngineerVerifyFragment extends Fragment {
    /**
     * Matched in onActivityResult to recognise the picker's result; any other request code goes to
     * the superclass.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    private UserViewModel userViewModel;
    private ContactViewModel contactViewModel;

    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.industryOptionItemView)
    OptionItemView industryOptionItemView;
    @BindView(R.id.majorOptionItemView)
    OptionItemView majorOptionItemView;
    @BindView(R.id.brandOptionItemView)
    OptionItemView brandOptionItemView;
    @BindView(R.id.skillOptionItemView)
    OptionItemView skillOptionItemView;
    @BindView(R.id.areaOptionItemView)
    OptionItemView areaOptionItemView;

    /**
     * Latest known copy of the user: it starts from the arguments and is replaced by matching
     * copies from the live data. Its uid selects which updates apply, and its industry and
     * serviceArea are handed to the editors.
     */
    private UserInfo userInfo;
    /**
     * Handle returned by ButterKnife.bind; it is the only way to clear the bound view fields and
     * click listeners when the view is destroyed.
     */
    private Unbinder unbinder;

    /**
     * The user travels in the arguments bundle under the key "userInfo" so it survives fragment
     * recreation; onCreate reads the same key, so both places must change together.
     */
    public static EngineerVerifyFragment newInstance(UserInfo userInfo) {
        EngineerVerifyFragment fragment = new EngineerVerifyFragment();
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // onCreate runs before onCreateView, so init can rely on userInfo already being set.
        userInfo = args.getParcelable("userInfo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.engineer_verify_fragment, container, false);
        // Binding has to come before init, because setUserInfo writes into the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears view references and listeners so the destroyed view is not kept alive by this
        // fragment.
        unbinder.unbind();
    }

    private void init() {
        // Both view models are scoped to this fragment, so each fragment instance gets its own.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
        userViewModel.getUserId();
        // Draws the cached user immediately, so the rows are filled before any fetch returns.
        setUserInfo(userInfo);

        // The live data may hold several users. Only the first one whose uid matches the shown
        // user replaces userInfo, and that match ends the scan. Observed for the view's lifetime,
        // so a recreated view does not add a second observer.
        userViewModel.userInfoLiveData().observe(getViewLifecycleOwner(),
                userInfos -> {
                    for (UserInfo info : userInfos) {
                        if (userInfo.uid.equals(info.uid)) {
                            userInfo = info;
                            setUserInfo(info);
                            return;
                        }
                    }

                });
        // Called after the observer is attached so a delivered result reaches it; the return value
        // is ignored here, whereas MeMoneyActivity passes false and reads the return value
        // directly.
        userViewModel.getUserInfo(userInfo.uid, true);

    }


    /**
     * The parameter shadows the field and receives either the field itself or the matched
     * live-data user. The default header image shows while the portrait loads, and each of the
     * five rows gets its value or placeholder text through getValue.
     */
    private void setUserInfo(UserInfo userInfo) {
        Glide.with(this)
                .load(userInfo.portrait)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_header)
                        .centerCrop())
                .into(portraitImageView);

        industryOptionItemView.setDesc(getValue(userInfo.industry));
        majorOptionItemView.setDesc(getValue(userInfo.major));
        brandOptionItemView.setDesc(getValue(userInfo.brand));
        skillOptionItemView.setDesc(getValue(userInfo.skill));
        areaOptionItemView.setDesc(getValue(userInfo.serviceArea));
    }

    /**
     * Values that StringUtil.isBlank rejects become a fixed placeholder text, so a row is never
     * left empty.
     */
    private String getValue(String value) {
        return StringUtil.isBlank(value) ? " 未录入" : value;
    }

    /**
     * The industry and area editors receive the current value under "datas"; the major, brand and
     * skill editors get only an attribute name and a title.
     */
    @OnClick(R.id.industryOptionItemView)
    void industry() {
        Intent intent = new Intent(getActivity(), IndustryActivity.class);
        intent.putExtra("attributeName", "industry");
        intent.putExtra("datas", userInfo.industry);
        intent.putExtra("title", "行业编辑");
        startActivity(intent);
    }

    @OnClick(R.id.majorOptionItemView)
    void major() {
        Intent intent = new Intent(getActivity(), SetUserActivity.class);
        intent.putExtra("attributeName", "major");
        intent.putExtra("title", "专业编辑");
        startActivity(intent);
    }

    @OnClick(R.id.brandOptionItemView)
    void brand() {
        Intent intent = new Intent(getActivity(), SetUserActivity.class);
        intent.putExtra("attributeName", "brand");
        intent.putExtra("title", "品牌编辑");
        startActivity(intent);
    }

    @OnClick(R.id.skillOptionItemView)
    void skill() {
        Intent intent = new Intent(getActivity(), SetUserActivity.class);
        intent.putExtra("attributeName", "skill");
        intent.putExtra("title", "特长编辑");
        startActivity(intent);
    }

    @OnClick(R.id.areaOptionItemView)
    void area() {
        Intent intent = new Intent(getActivity(), AddressActivity.class);
        // The attribute name sent is "service_area", which is spelled differently from the
        // serviceArea field the row displays.
        intent.putExtra("attributeName", "service_area");
        intent.putExtra("datas", userInfo.serviceArea);
        intent.putExtra("title", "服务区域编辑");
        startActivity(intent);
    }

    @OnClick(R.id.portraitImageView)
    void portrait() {
        updatePortrait();
    }

    /**
     * The result returns to onActivityResult under REQUEST_CODE_PICK_IMAGE; with a maximum count
     * of one, only the first path of the returned list is used there.
     */
    private void updatePortrait() {
        Intent intent = ImagePicker.getInstance()
                .setTitle("相册")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .filterGif(true)//设置是否过滤gif图片
                .setMaxCount(1)//设置最大选择图片数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setSelectionMode(true)//设置默认单选多选
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .buildIntent(getActivity());//构建ImagePicker的Intent
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {

            // Picked paths are read under "selectItems"; a missing or empty list counts as a
            // failure and shows the failure toast.
            ArrayList<String> mImagePaths = data.getStringArrayListExtra("selectItems");//存储图片地址
            if (mImagePaths == null || mImagePaths.size() == 0) {
                Toast.makeText(getActivity(), "更新头像失败 ", Toast.LENGTH_SHORT).show();
            } else {

                String imagePath = mImagePaths.get(0);
                // If a thumbnail file can be produced, its absolute path is uploaded instead of
                // the original; when genThumbImgFile returns null, the original path is kept.
                File filePath = ImageUtils.genThumbImgFile(mImagePaths.get(0));
                if (filePath != null) {
                    imagePath = filePath.getAbsolutePath();
                }

                MutableLiveData<OperateResult<Boolean>> result = userViewModel.updateUserPortrait(imagePath);
                // Tied to the fragment's lifecycle rather than the view's; each successful pick
                // observes a new result object, and a failure toast includes the error code.
                result.observe(this, booleanOperateResult -> {
                    if (booleanOperateResult.isSuccess()) {
                        Toast.makeText(getActivity(), "更新头像成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "更新头像失败: " + booleanOperateResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Cancelled picks and requests that did not come from the picker pass to the
            // superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
