/*
 * Shows the current user's amount and offers two actions: the save menu item opens the bill
 * manager, and the bank button shows a popup window. afterViews fetches the user from the view
 * model with the flag false. If none is returned, it closes the screen with a toast; otherwise
 * initView fills in the amount.
 */
package cn.beltevan.chat.kit.user;

import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.widget.TiXingWindow;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

public class MeMoneyActivity extends WfcBaseActivity {
    @BindView(R.id.tvMoney)
    TextView tvMoney;

    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private MenuItem menuItem;
    private TiXingWindow tiXingWindow;

    @Override
    protected void afterViews() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // The return value is used directly, so the screen depends on a user being available at
        // this moment.
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            // The return keeps initView from reading a null userInfo after finish.
            return;
        }
        initView();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_me_money;
    }

    @Override
    protected int menu() {
        return R.menu.my_money;
    }

    @Override
    protected void afterMenus(Menu menu) {
        menuItem = menu.findItem(R.id.save);
        menuItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.save) {
            billManager();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // A zero amount leaves the layout's own text in place; any nonzero amount is written out
        // with String.valueOf.
        if(userInfo.amount != 0){
            tvMoney.setText(String.valueOf(userInfo.amount));
        }
    }


    @OnClick(R.id.btnToBank)
    void toBakc() {
        showWindow();
    }

    void billManager() {
        Intent intent = new Intent(this, BillManagerActivity.class);
        startActivity(intent);
    }

    private void showWindow() {
        // Created on the first tap and reused afterwards; tvMoney serves only as the anchor for
        // reaching the window, with the popup centered at zero offset.
        if (null == tiXingWindow) {
            tiXingWindow = new TiXingWindow(this);
        }
        tiXingWindow.showAtLocation(tvMoney, Gravity.CENTER, 0, 0);
    }
}
