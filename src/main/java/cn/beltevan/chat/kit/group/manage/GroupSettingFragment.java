/*
 * Base of the group management fragments. withGroup stores the group in the arguments, and
 * onCreateView inflates the subclass layout, binds its views, reads the group back and shows it.
 * Every save goes through observe, which reports a failure and then calls refresh, so the screen
 * reads the client's group again and shows what was stored rather than what was tapped.
 */
package cn.beltevan.chat.kit.group.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.kyleduo.switchbutton.SwitchButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.group.GroupViewModel;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.remote.ChatManager;

/**
 * Base of the group management screens: the group ("groupInfo") as the IM client holds it, saved
 * through GroupViewModel and shown again after each change.
 */
public abstract class GroupSettingFragment extends Fragment {
    protected GroupViewModel groupViewModel;
    protected GroupInfo groupInfo;
    private Unbinder unbinder;

    /**
     * Must be called before the fragment is attached, because onCreateView reads these arguments
     * and fails without them.
     */
    GroupSettingFragment withGroup(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        setArguments(args);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        // Arguments survive recreation, so after a configuration change the group comes back from
        // here and refresh brings it up to date.
        groupInfo = getArguments().getParcelable("groupInfo");
        // Views are bound before refresh because showGroup writes to them.
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    protected abstract int layout();

    /**
     * Shows the group's settings from groupInfo.
     */
    protected abstract void showGroup();

    protected void refresh() {
        GroupInfo current = groupViewModel.getGroupInfo(groupInfo.target, false);
        // When the client returns no group, the last known copy is kept rather than clearing the
        // screen.
        if (current != null) {
            groupInfo = current;
        }
        showGroup();
    }

    protected void modify(ModifyGroupInfoType type, String value) {
        observe(this, groupViewModel.modifyGroupInfo(groupInfo.target, type, value), this::refresh);
    }

    /**
     * The switch shows a 0/1 setting and saves it when turned.
     */
    protected void bindSwitch(SwitchButton switchButton, int value, ModifyGroupInfoType type) {
        // No change event is fired here, so showing the stored value does not trigger a save.
        switchButton.setCheckedImmediatelyNoEvent(value == 1);
        switchButton.setOnCheckedChangeListener((button, checked) -> modify(type, checked ? "1" : "0"));
    }

    /**
     * Tells of a failure, then runs whenDone either way (to show the state the IM client holds).
     */
    public static void observe(LifecycleOwner owner, LiveData<OperateResult<Boolean>> result, Runnable whenDone) {
        result.observe(owner, r -> {
            if (!r.isSuccess()) {
                // ERROR_NOT_RIGHT gets its own message, and any other code gets the general one.
                UIUtils.showToast(r.getErrorCode() == ChatManager.ERROR_NOT_RIGHT ? "没有权限" : "操作失败");
            }
            whenDone.run();
        });
    }
}
