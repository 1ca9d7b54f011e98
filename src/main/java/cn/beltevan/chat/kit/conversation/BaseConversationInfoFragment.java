/*
 * Base for the conversation info screens. It reads the conversation from its arguments, binds
 * views through ButterKnife, shows members in a five-column grid and keeps the stick-top and
 * silent switches in step with the IM client. A switch flips at once and its call to the client
 * goes out; only a failure puts it back, with a toast. Subclasses supply the layout and, in
 * afterViews, fill the grid through showMembers; they may override memberName. Clearing and
 * searching messages are helpers for their buttons.
 */
package cn.beltevan.chat.kit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;

import com.beltevan.chat.R;

/**
 * What the single and group info screens share: the member grid, stick top and silent as the IM
 * client holds them for the current user, clearing and searching the messages.
 */
public abstract class BaseConversationInfoFragment extends Fragment {
    RecyclerView memberReclerView;
    SwitchButton stickTopSwitchButton;
    SwitchButton silentSwitchButton;

    protected Conversation conversation;
    private final List<String> memberIds = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * Must be called before the fragment is shown: onCreateView reads the conversation back from
     * these arguments. Returns this so creation and setup chain.
     */
    BaseConversationInfoFragment withConversation(Conversation conversation) {
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        setArguments(args);
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in arguments, not only in a field, so the conversation is still there when the
        // system recreates the fragment.
        conversation = getArguments().getParcelable("conversation");
        View view = inflater.inflate(layout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Five members per row.
        memberReclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        memberReclerView.setAdapter(new MemberAdapter());
        // Read once; switch states changed elsewhere while this screen is open are not picked up.
        ConversationInfo info = ChatManagerHolder.gChatManager.getConversation(conversation);
        // The NoEvent setters show the starting state without firing the listeners attached below,
        // which would otherwise send the current values back to the client.
        stickTopSwitchButton.setCheckedImmediatelyNoEvent(info.isTop);
        silentSwitchButton.setCheckedImmediatelyNoEvent(info.isSilent);
        // The listener sends the new value; the callback restores the previous state only if the
        // client fails.
        stickTopSwitchButton.setOnCheckedChangeListener((button, checked) ->
                ChatManagerHolder.gChatManager.setConversationTop(conversation, checked, revertOnFail(stickTopSwitchButton, checked)));
        silentSwitchButton.setOnCheckedChangeListener((button, checked) ->
                ChatManagerHolder.gChatManager.setConversationSilent(conversation, checked, revertOnFail(silentSwitchButton, checked)));
        afterViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views go away here while the fragment may live on, so ButterKnife's bindings are
        // released now.
        unbinder.unbind();
    }

    /**
     * Example: the user turns silent on (checked true) and the client fails: a toast shows and the
     * switch goes back to off without firing its listener again.
     */
    private GeneralCallback revertOnFail(SwitchButton switchButton, boolean checked) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
                UIUtils.showToast("设置失败");
                switchButton.setCheckedImmediatelyNoEvent(!checked);
            }
        };
    }

    protected abstract int layout();

    protected abstract void afterViews();

    /**
     * Copies ids into memberIds, so later changes to the caller's list do not affect the grid; the
     * whole grid is redrawn.
     */
    protected void showMembers(List<String> ids) {
        memberIds.clear();
        memberIds.addAll(ids);
        memberReclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Used by the grid for each member's name; subclasses may override it.
     */
    protected String memberName(String memberId) {
        return ChatManagerHolder.gChatManager.getUserDisplayName(memberId);
    }

    /**
     * Opens the member's profile.
     */
    protected void showMember(String memberId) {
        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(memberId, false);
        // Unknown users get a toast instead of an empty profile.
        if (userInfo == null) {
            UIUtils.showToast("用户不存在");
            return;
        }
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    /**
     * ConversationFragment listens for clears of its own conversation and empties its list when
     * one is reported.
     */
    void clearMessage() {
        ChatManagerHolder.gChatManager.clearMessages(conversation);
        UIUtils.showToast("聊天记录已清空");
    }

    /**
     * SearchMessageActivity gets this conversation through the "conversation" extra.
     */
    void searchGroupMessage() {
        Intent intent = new Intent(getActivity(), SearchMessageActivity.class);
        intent.putExtra("conversation", conversation);
        startActivity(intent);
    }

    /**
     * Reads memberIds from the enclosing fragment; showMembers is what changes it.
     */
    private class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's
            // views are looked up on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_member_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String memberId = memberIds.get(position);
            UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(memberId, false);
            // userInfo may be null; the null portrait then leaves the default header showing.
            Glide.with(holder.itemView).load(userInfo != null ? userInfo.portrait : null)
                    .placeholder(R.mipmap.default_header).into((ImageView) holder.itemView.findViewById(R.id.portraitImageView));
            ((TextView) holder.itemView.findViewById(R.id.nameTextView)).setText(memberName(memberId));
            // memberId is captured at bind time, so a recycled row opens the member it now shows.
            holder.itemView.setOnClickListener(v -> showMember(memberId));
        }

        @Override
        public int getItemCount() {
            return memberIds.size();
        }
    }
}
