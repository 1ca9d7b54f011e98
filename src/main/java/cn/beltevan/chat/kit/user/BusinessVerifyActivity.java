/*
 * Company verification form, the same as the company detail screen except for its layout and a
 * menu item titled "下一步". afterViews fills name, phone and remark from the cached user info.
 * Pressing the item checks that each trimmed field is non-empty and sends an OrgVo to
 * AppService.orgSave. On success it calls ChatManager.getUserInfo with true and opens
 * SetIdcardActivity. On failure it shows the server's message. userInfo must be found in
 * afterViews, because save reads its uid and displayName.
 */
package cn.beltevan.chat.kit.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;

public class BusinessVerifyActivity extends WfcBaseActivity {


    private UserViewModel userViewModel;
    private UserInfo userInfo;


    private MenuItem menuItem;
    @BindView(R.id.nameEditText)
    EditText nameEditText;

    @BindView(R.id.phoneEditText)
    EditText phoneEditText;

    @BindView(R.id.remarkEditText)
    EditText remarkEditText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_business_verify;
    }

    @Override
    protected void afterViews() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        nameEditText.setText(userInfo.company);
        phoneEditText.setText(userInfo.orgPhone);
        remarkEditText.setText(userInfo.orgRemark);

    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    protected void afterMenus(Menu menu) {
        // Reuses the save item of the alias menu and relabels it, so onOptionsItemSelected still
        // matches R.id.save.
        menuItem = menu.findItem(R.id.save);
        menuItem.setTitle("下一步");
        menuItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // Trimming makes whitespace-only input count as empty. The checks then run name, phone,
        // remark and stop at the first empty one.
        String newName = nameEditText.getText().toString().trim();
        String newTel = phoneEditText.getText().toString().trim();
        String newRemark = remarkEditText.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            UIUtils.showToast(UIUtils.getString(R.string.verify_b_name_empty));
            return;
        }
        if (TextUtils.isEmpty(newTel)) {
            UIUtils.showToast(UIUtils.getString(R.string.verify_b_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(newRemark)) {
            UIUtils.showToast(UIUtils.getString(R.string.verify_b_remark_empty));
            return;
        }

        // The creator fields come from the cached user; the rest come from the trimmed form input.
        OrgVo orgVo = new OrgVo();
        orgVo.setCreatorId(userInfo.uid);
        orgVo.setCreatorName(userInfo.displayName);
        orgVo.setName(newName);
        orgVo.setPhone(newTel);
        orgVo.setRemark(newRemark);


        AppService.Instance().orgSave(orgVo, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
                // Called with true after the organisation is saved; its return value is ignored.
                ChatManager.Instance().getUserInfo(userInfo.uid, true);

                next();


            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(msg);
            }
        });
    }


    /**
     * type 1 and the title "企业认证" go to SetIdcardActivity. This screen stays on the back stack
     * below it.
     */
    private void next() {
        Intent intent = new Intent(this, SetIdcardActivity.class);
        intent.putExtra("title", "企业认证");
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
