/*
 * Picks the first screen from the stored login and then closes itself, so the back button never
 * returns to this activity.
 */
package cn.beltevan.chat.app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.beltevan.chat.app.login.SMSLoginActivity;
import cn.beltevan.chat.kit.ChatManagerHolder;

/**
 * Launcher: with a stored login (SharedPreferences "config": id, token) connects the IM client and
 * opens the main screen, otherwise the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        String id = sp.getString("id", null);
        String token = sp.getString("token", null);

        Intent intent;
        // TextUtils.isEmpty treats null as empty, so a missing key or an empty value sends the
        // user to the login screen.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
            // connect() is called before the main screen starts, so that screen opens with the
            // client already connecting.
            ChatManagerHolder.gChatManager.connect(id, token);
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, SMSLoginActivity.class);
        }
        startActivity(intent);
        // finish() takes the splash off the back stack.
        finish();
    }
}
