package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProviders;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.contact.pick.PickUserViewModel;
import cn.wildfirechat.model.GroupInfo;

import com.beltevan.chat.R;

/**
 * Picks members of the "groupInfo" group (those in "initialCheckedIds" start checked); 确定 returns
 * the checked users as "pickedUsers".
 */
public class SelectGroupMemberActivity extends WfcBaseActivity {
    private PickUserViewModel pickUserViewModel;

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle("选择接单人");
        pickUserViewModel = ViewModelProviders.of(this).get(PickUserViewModel.class);
        pickUserViewModel.setInitialCheckedIds(getIntent().getStringArrayListExtra("initialCheckedIds"));
        if (getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout) == null) {
            GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerFrameLayout, SelectGroupMemberFragment.newInstance(groupInfo))
                    .commit();
        }
    }

    @Override
    protected int menu() {
        return R.menu.select_group_member;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.pickConfirm) {
            Intent data = new Intent();
            data.putExtra("pickedUsers", pickUserViewModel.getCheckedUsers());
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
