/*
 * A settings screen: four switches mirror booleans in the "config" preferences, one row opens the
 * password screen, and a button logs out. The switch fields are filled by
 * SettingActivity_ViewBinding. Logging out disconnects the chat client, clears the whole "config"
 * file and restarts at SplashActivity. That file also holds the id and token SplashActivity reads,
 * so the restart lands on the login screen.
 */
package cn.beltevan.chat.app.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.ObjectTypeFactory;
import cn.beltevan.chat.app.login.ModifyPassWordActivity;
import cn.beltevan.chat.app.main.SplashActivity;
import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.WfcBaseActivity;

import com.beltevan.chat.R;
import com.kyleduo.switchbutton.SwitchButton;

/*
 * 设置: 消息提醒开关 (存于 "config")、修改密码、退出登录
 */
public class SettingActivity extends WfcBaseActivity {

    @BindView(R.id.newMessageSwitchButton)
    SwitchButton newMessageSwitchButton;
    @BindView(R.id.voiceSwitchButton)
    SwitchButton voiceSwitchButton;
    @BindView(R.id.vibrateSwitchButton)
    SwitchButton vibrateSwitchButton;
    @BindView(R.id.messageDetailSwitchButton)
    SwitchButton messageDetailSwitchButton;

    /**
     * The same "config" file that SplashActivity and PrivacyWindow read.
     */
    private SharedPreferences sp;

    @Override
    protected int contentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle("设置");
        sp = getSharedPreferences("config", MODE_PRIVATE);
        initSwitch(newMessageSwitchButton, ObjectTypeFactory.CONFIG_SETTING_NEW_MESSAGE);
        initSwitch(voiceSwitchButton, ObjectTypeFactory.CONFIG_SETTING_VOICES);
        initSwitch(vibrateSwitchButton, ObjectTypeFactory.CONFIG_SETTING_VIBRATE);
        initSwitch(messageDetailSwitchButton, ObjectTypeFactory.CONFIG_SETTING_MESSAGE_DTAIL);
    }

    // 默认开启
    private void initSwitch(SwitchButton switchButton, String key) {
        // A key that was never stored reads as true. The state is set before the listener is
        // attached, so loading the stored value does not write it back.
        switchButton.setCheckedImmediately(sp.getBoolean(key, true));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply() saves in the background. The key is the one passed to initSwitch, so
                // each switch writes only its own entry.
                sp.edit().putBoolean(key, isChecked).apply();
            }
        });
    }

    @OnClick(R.id.modifyPasswordOptionItemView)
    void modifyPassword() {
        startActivity(new Intent(this, ModifyPassWordActivity.class));
    }

    @OnClick(R.id.exitButton)
    void exit() {
        ChatManagerHolder.gChatManager.disconnect(true);

        // Clearing removes the login id and token, all four switch values (they return to on) and
        // PrivacyWindow's agreement flag.
        sp.edit().clear().apply();

        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so no earlier screen stays under the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
