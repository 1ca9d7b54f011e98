/*
 * Binds each UIUserInfo to a check box row and writes tick changes straight into that UIUserInfo,
 * so anything holding the same objects, such as PickUserViewModel, sees one checked state.
 * setUsers replaces the whole list and redraws every row.
 */
package cn.beltevan.chat.kit.contact.pick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.kit.contact.model.UIUserInfo;
import cn.beltevan.chat.kit.utils.StringUtil;

import com.beltevan.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One check box per user, named by displayName (nickName when blank); ticking it checks the user.
 */
public class CheckableUserListAdapter extends RecyclerView.Adapter<CheckableUserListAdapter.ViewHolder> {
    private List<UIUserInfo> users = new ArrayList<>();

    public void setUsers(List<UIUserInfo> users) {
        // null becomes an empty list, so getItemCount never sees null.
        this.users = users != null ? users : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_pick_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UIUserInfo user = users.get(position);
        // Rows are recycled: without removing the old listener, setChecked below would fire the
        // previous user's listener and change that user's checked state.
        holder.checkBox.setOnCheckedChangeListener(null);
        // A blank display name falls back to nickName, which is shown even when it is blank as
        // well.
        holder.checkBox.setText(StringUtil.isBlank(user.getUserInfo().displayName) ? user.getUserInfo().nickName : user.getUserInfo().displayName);
        holder.checkBox.setChecked(user.isChecked());
        // Attached only after setChecked, so binding itself never reports a change; the lambda
        // holds this position's user.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> user.setChecked(isChecked));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }
}
