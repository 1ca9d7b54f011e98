/*
 * Adapts the profile text editor for my mobile number. afterViews switches to a phone keypad and
 * prefers the number on my profile over the "datas" extra. isValid blocks saving unless FormatUtil
 * accepts the number.
 */
package cn.beltevan.chat.kit.user;

import android.text.InputType;

import cn.beltevan.chat.app.utils.FormatUtil;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.UserInfo;

/**
 * Edits my mobile number ("attributeName" mobile, "title"); only a mobile number is saved.
 */
public class SetUserMobileActivity extends SetUserActivity {

    @Override
    protected void afterViews() {
        // Must run first, since it creates the userViewModel and valueEditText used below.
        super.afterViews();
        valueEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        UserInfo userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo != null) {
            valueEditText.setText(userInfo.mobile);
        }
    }

    @Override
    protected boolean isValid(String value) {
        if (!FormatUtil.isMobileNum(value)) {
            UIUtils.showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }
}
