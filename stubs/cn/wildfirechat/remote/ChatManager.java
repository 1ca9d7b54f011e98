// Stand-in for the IM client library (cn.wildfirechat) with the IM server folded in. Users come from
// the UserSource the app sets; friends, conversations, messages and groups are held in memory for the
// process, so every user who connects in this process shares them (a single chat is stored once for
// the pair of users and each side sees it from its own side). Callbacks and listeners run on the main
// thread.
package cn.wildfirechat.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.wildfirechat.UserSource;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.UserInfo;

public class ChatManager {
    public static final int ERROR_NOT_CONNECTED = -1;
    public static final int ERROR_NOT_EXIST = 1;
    public static final int ERROR_NOT_RIGHT = 2;
    public static final int ERROR_INVALID_VALUE = 3;

    private static ChatManager instance;

    private String userId;
    private UserSource userSource;

    private final Map<String, UserInfo> users = new HashMap<>();
    /** Profile changes the IM keeps itself (user id -> UserInfo field -> value), laid over the user source's answers. */
    private final Map<String, Map<String, String>> userOverrides = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** user id -> friend id -> alias */
    private final Map<String, Map<String, String>> friendAliases = new HashMap<>();
    /** receiver id -> requester id -> reason */
    private final Map<String, Map<String, String>> friendRequests = new HashMap<>();

    /** conversation key -> messages as their senders sent them */
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** user id + conversation key -> that user's settings for the conversation */
    private final Map<String, ConversationState> conversationStates = new HashMap<>();
    private long lastMessageId;

    private final Map<String, GroupInfo> groups = new LinkedHashMap<>();
    private final Map<String, List<GroupMember>> groupMembers = new HashMap<>();
    /** user id + group id */
    private final Set<String> favGroups = new HashSet<>();
    private final Set<String> showAliasGroups = new HashSet<>();
    private int lastGroupId;

    private final List<OnUserInfoUpdateListener> userInfoUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageListener> receiveMessageListeners = new CopyOnWriteArrayList<>();
    private final List<OnClearMessageListener> clearMessageListeners = new CopyOnWriteArrayList<>();
    private final List<PayUpdateListener> payUpdateListeners = new CopyOnWriteArrayList<>();

    private static class ConversationState {
        boolean top;
        boolean silent;
        /** Messages with ids up to this one are cleared for the user. */
        long clearedBefore;
    }

    public static synchronized ChatManager Instance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    // ---- connection and users

    public synchronized void setUserSource(UserSource userSource) {
        this.userSource = userSource;
    }

    /**
     * The token comes from the app server's login; the user is the current user until disconnect.
     */
    public synchronized void connect(String userId, String token) {
        // The token is ignored in this stub, and the user counts as connected at once; the library
        // uses the token to log in to the IM server.
        this.userId = userId;
    }

    /**
     * clearSession also drops the cached users; the IM server's state stays.
     */
    public synchronized void disconnect(boolean clearSession) {
        userId = null;
        if (clearSession) {
            users.clear();
        }
    }

    public synchronized String getUserId() {
        return userId;
    }

    /**
     * A cached user unless refresh; otherwise asks the user source, and after a refresh tells the
     * user-info listeners. Null for an unknown user.
     */
    public UserInfo getUserInfo(String userId, boolean refresh) {
        if (userId == null) {
            return null;
        }
        UserInfo info;
        synchronized (this) {
            info = users.get(userId);
        }
        if (info == null || refresh) {
            UserInfo fetched = fetchUser(userId);
            if (fetched != null) {
                info = fetched;
                if (refresh) {
                    notifyUsers(Collections.singletonList(fetched));
                }
            }
        }
        return info;
    }

    /**
     * The friend alias, else displayName, else nickName, else the id.
     */
    public String getUserDisplayName(String userId) {
        String alias = getFriendAlias(userId);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        UserInfo info = getUserInfo(userId, false);
        if (info == null) {
            return userId;
        }
        return !TextUtils.isEmpty(info.displayName) ? info.displayName : !TextUtils.isEmpty(info.nickName) ? info.nickName : userId;
    }

    /**
     * The member's alias in the group, else getUserDisplayName.
     */
    public String getGroupMemberDisplayName(String groupId, String memberId) {
        GroupMember member = getGroupMember(groupId, memberId);
        return member != null && !TextUtils.isEmpty(member.alias) ? member.alias : getUserDisplayName(memberId);
    }

    /**
     * Through the user source when it can search; otherwise over the cached users by name, id or
     * phone.
     */
    public void searchUser(String keyword, SearchUserCallback callback) {
        UserSource source = userSource;
        if (source != null && source.isCanSearchUser()) {
            source.searchUser(keyword, callback);
            return;
        }
        List<UserInfo> found = new ArrayList<>();
        synchronized (this) {
            for (UserInfo info : users.values()) {
                if (keyword.equals(info.uid) || keyword.equals(info.mobile) || keyword.equals(info.phone)
                        || (info.displayName != null && info.displayName.contains(keyword))) {
                    found.add(info);
                }
            }
        }
        post(() -> callback.onSuccess(found));
    }

    /**
     * Entries without a user id are for the current user. Entries the user source takes
     * (isModifyMyInfo) go to it; the others are kept by the IM. On success the changed users are
     * fetched again and the user-info listeners told.
     */
    public void modifyMyInfo(List<ModifyMyInfoEntry> entries, GeneralCallback callback) {
        synchronized (this) {
            for (ModifyMyInfoEntry entry : entries) {
                if (TextUtils.isEmpty(entry.userId)) {
                    entry.userId = userId;
                }
            }
        }
        UserSource source = userSource;
        if (source != null && source.isModifyMyInfo(entries)) {
            source.modifyMyInfo(entries, new GeneralCallback() {
                @Override
                public void onSuccess() {
                    reloadUsers(entries);
                    result(callback, 0);
                }

                @Override
                public void onFail(int errorCode) {
                    result(callback, errorCode);
                }
            });
            return;
        }
        int error = 0;
        synchronized (this) {
            for (ModifyMyInfoEntry entry : entries) {
                if (entry.userId == null) {
                    error = ERROR_NOT_CONNECTED;
                } else if (!setField(new UserInfo(), entry.type.getParamName(), entry.value)) {
                    error = ERROR_INVALID_VALUE;
                }
            }
            for (ModifyMyInfoEntry entry : entries) {
                if (error == 0) {
                    userOverrides.computeIfAbsent(entry.userId, k -> new HashMap<>()).put(entry.type.getParamName(), entry.value);
                }
            }
        }
        if (error == 0) {
            reloadUsers(entries);
        }
        result(callback, error);
    }

    private void reloadUsers(List<ModifyMyInfoEntry> entries) {
        Set<String> ids = new LinkedHashSet<>();
        for (ModifyMyInfoEntry entry : entries) {
            ids.add(entry.userId);
        }
        List<UserInfo> updated = new ArrayList<>();
        for (String id : ids) {
            UserInfo info = fetchUser(id);
            if (info == null) {
                synchronized (this) {
                    info = users.get(id);
                    if (info != null) {
                        applyOverrides(id, info);
                    }
                }
            }
            if (info != null) {
                updated.add(info);
            }
        }
        notifyUsers(updated);
    }

    private UserInfo fetchUser(String userId) {
        UserSource source = userSource;
        if (source == null || !source.isCanGetUser()) {
            return null;
        }
        UserInfo info = source.getUser(userId);
        if (info != null) {
            synchronized (this) {
                applyOverrides(userId, info);
                users.put(userId, info);
            }
        }
        return info;
    }

    private void applyOverrides(String userId, UserInfo info) {
        Map<String, String> fields = userOverrides.get(userId);
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                setField(info, field.getKey(), field.getValue());
            }
        }
    }

    private static boolean setField(UserInfo info, String name, String value) {
        try {
            Field field = UserInfo.class.getField(name);
            if (field.getType() == int.class) {
                field.setInt(info, Integer.parseInt(value));
            } else if (field.getType() == float.class) {
                field.setFloat(info, Float.parseFloat(value));
            } else {
                field.set(info, value);
            }
            return true;
        } catch (ReflectiveOperationException | NumberFormatException e) {
            return false;
        }
    }

    // ---- friends

    public synchronized boolean isMyFriend(String friendId) {
        return myFriends().contains(friendId);
    }

    private Set<String> myFriends() {
        Set<String> set = userId == null ? null : friends.get(userId);
        return set != null ? set : Collections.emptySet();
    }

    /**
     * The request waits until the other user accepts it (handleFriendRequest). A friend already is
     * a success.
     */
    public synchronized void sendFriendRequest(String friendId, String reason, GeneralCallback callback) {
        int error = userId == null ? ERROR_NOT_CONNECTED : userId.equals(friendId) ? ERROR_INVALID_VALUE : 0;
        if (error == 0 && !isMyFriend(friendId)) {
            friendRequests.computeIfAbsent(friendId, k -> new LinkedHashMap<>()).put(userId, reason);
        }
        result(callback, error);
    }

    /**
     * Requests sent to the current user: requester id -> reason.
     */
    public synchronized Map<String, String> getIncomingFriendRequests() {
        Map<String, String> requests = userId == null ? null : friendRequests.get(userId);
        return requests != null ? new LinkedHashMap<>(requests) : new LinkedHashMap<>();
    }

    public synchronized void handleFriendRequest(String requesterId, boolean accept, GeneralCallback callback) {
        Map<String, String> requests = userId == null ? null : friendRequests.get(userId);
        if (requests == null || !requests.containsKey(requesterId)) {
            result(callback, ERROR_NOT_EXIST);
            return;
        }
        requests.remove(requesterId);
        if (accept) {
            friends.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(requesterId);
            friends.computeIfAbsent(requesterId, k -> new LinkedHashSet<>()).add(userId);
        }
        result(callback, 0);
    }

    public synchronized String getFriendAlias(String friendId) {
        Map<String, String> aliases = userId == null ? null : friendAliases.get(userId);
        return aliases != null ? aliases.get(friendId) : null;
    }

    public synchronized void setFriendAlias(String friendId, String alias, GeneralCallback callback) {
        if (userId == null) {
            result(callback, ERROR_NOT_CONNECTED);
            return;
        }
        friendAliases.computeIfAbsent(userId, k -> new HashMap<>()).put(friendId, alias);
        result(callback, 0);
    }

    // ---- conversations and messages

    /**
     * Stores the message for both sides and tells the receive-message listeners. In a group the
     * sender must be a member, and while the group is muted the owner or a manager. Returns the
     * message as the sender sees it, or null when it is refused.
     */
    public synchronized Message sendMessage(Conversation conversation, MessageContent content, SendMessageCallback callback) {
        int error = userId == null ? ERROR_NOT_CONNECTED : 0;
        if (error == 0 && conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = groups.get(conversation.target);
            GroupMember me = member(conversation.target, userId);
            error = groupInfo == null || me == null ? ERROR_NOT_EXIST
                    : groupInfo.mute == 1 && me.type == GroupMember.GroupMemberType.Normal ? ERROR_NOT_RIGHT : 0;
        }
        if (error != 0) {
            int code = error;
            if (callback != null) {
                post(() -> callback.onFail(code));
            }
            return null;
        }
        Message message = new Message();
        message.messageId = ++lastMessageId;
        message.messageUid = message.messageId;
        message.conversation = conversation;
        message.sender = userId;
        message.content = content;
        message.direction = MessageDirection.Send;
        message.serverTime = System.currentTimeMillis();
        messages.computeIfAbsent(key(conversation), k -> new ArrayList<>()).add(message);
        Message sent = viewOf(message);
        List<Message> list = Collections.singletonList(sent);
        post(() -> {
            for (OnReceiveMessageListener listener : receiveMessageListeners) {
                listener.onReceiveMessage(list, false);
            }
            if (callback != null) {
                callback.onSuccess(sent.messageUid, sent.serverTime);
            }
        });
        return sent;
    }

    /**
     * Up to count of the newest messages the current user has not cleared with ids below fromIndex
     * (0: from the newest), oldest first.
     */
    public synchronized List<Message> getMessages(Conversation conversation, long fromIndex, int count) {
        List<Message> visible = visibleMessages(conversation);
        int end = visible.size();
        while (fromIndex > 0 && end > 0 && visible.get(end - 1).messageId >= fromIndex) {
            end--;
        }
        return new ArrayList<>(visible.subList(Math.max(0, end - count), end));
    }

    /**
     * The current user's messages in the conversation whose digest holds the keyword, oldest first.
     */
    public synchronized List<Message> searchMessage(Conversation conversation, String keyword) {
        List<Message> found = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return found;
        }
        for (Message message : visibleMessages(conversation)) {
            String digest = message.content.digest(message);
            if (digest != null && digest.contains(keyword)) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * Clears the conversation for the current user only.
     */
    public synchronized void clearMessages(Conversation conversation) {
        if (userId == null) {
            return;
        }
        state(conversation).clearedBefore = lastMessageId;
        post(() -> {
            for (OnClearMessageListener listener : clearMessageListeners) {
                listener.onClearMessage(conversation);
            }
        });
    }

    public synchronized ConversationInfo getConversation(Conversation conversation) {
        ConversationInfo info = new ConversationInfo();
        info.conversation = conversation;
        if (userId == null) {
            return info;
        }
        List<Message> visible = visibleMessages(conversation);
        info.lastMessage = visible.isEmpty() ? null : visible.get(visible.size() - 1);
        info.timestamp = info.lastMessage == null ? 0 : info.lastMessage.serverTime;
        ConversationState state = state(conversation);
        info.isTop = state.top;
        info.isSilent = state.silent;
        return info;
    }

    public synchronized void setConversationTop(Conversation conversation, boolean top, GeneralCallback callback) {
        if (userId != null) {
            state(conversation).top = top;
        }
        conversationChanged(conversation, callback);
    }

    public synchronized void setConversationSilent(Conversation conversation, boolean silent, GeneralCallback callback) {
        if (userId != null) {
            state(conversation).silent = silent;
        }
        conversationChanged(conversation, callback);
    }

    private void conversationChanged(Conversation conversation, GeneralCallback callback) {
        if (userId == null) {
            result(callback, ERROR_NOT_CONNECTED);
            return;
        }
        result(callback, 0);
    }

    private String key(Conversation conversation) {
        if (conversation.type == Conversation.ConversationType.Group) {
            return "group/" + conversation.target;
        }
        String other = conversation.target;
        return userId.compareTo(other) < 0 ? "single/" + userId + "/" + other : "single/" + other + "/" + userId;
    }

    private ConversationState state(Conversation conversation) {
        return conversationStates.computeIfAbsent(userId + "|" + key(conversation), k -> new ConversationState());
    }

    private List<Message> visibleMessages(Conversation conversation) {
        List<Message> result = new ArrayList<>();
        List<Message> stored = userId == null ? null : messages.get(key(conversation));
        if (stored != null) {
            long clearedBefore = state(conversation).clearedBefore;
            for (Message message : stored) {
                if (message.messageId > clearedBefore) {
                    result.add(viewOf(message));
                }
            }
        }
        return result;
    }

    /** The stored message as the current user sees it. */
    private Message viewOf(Message stored) {
        Message message = new Message();
        message.messageId = stored.messageId;
        message.messageUid = stored.messageUid;
        message.sender = stored.sender;
        message.content = stored.content;
        message.serverTime = stored.serverTime;
        boolean mine = stored.sender.equals(userId);
        message.direction = mine ? MessageDirection.Send : MessageDirection.Receive;
        message.conversation = mine || stored.conversation.type == Conversation.ConversationType.Group ? stored.conversation
                : new Conversation(Conversation.ConversationType.Single, stored.sender, stored.conversation.line);
        return message;
    }

    // ---- groups

    /**
     * The current user becomes the owner, the given users members. Returns the new group's id, or
     * null when not connected.
     */
    public synchronized String createGroup(String name, String portrait, List<String> memberIds, GeneralCallback2 callback) {
        if (userId == null) {
            if (callback != null) {
                post(() -> callback.onFail(ERROR_NOT_CONNECTED));
            }
            return null;
        }
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.target = "group" + (++lastGroupId);
        groupInfo.name = name;
        groupInfo.portrait = portrait;
        groupInfo.owner = userId;
        List<GroupMember> members = new ArrayList<>();
        members.add(new GroupMember(groupInfo.target, userId, GroupMember.GroupMemberType.Owner));
        groups.put(groupInfo.target, groupInfo);
        groupMembers.put(groupInfo.target, members);
        addMembers(groupInfo.target, memberIds);
        String groupId = groupInfo.target;
        if (callback != null) {
            post(() -> callback.onSuccess(groupId));
        }
        return groupId;
    }

    public synchronized GroupInfo getGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<GroupMember> getGroupMembers(String groupId) {
        List<GroupMember> members = groupMembers.get(groupId);
        return members != null ? new ArrayList<>(members) : new ArrayList<>();
    }

    public synchronized GroupMember getGroupMember(String groupId, String memberId) {
        return member(groupId, memberId);
    }

    /**
     * A quitting owner hands the group to the first manager, else the first member; the last member
     * quitting ends the group.
     */
    public synchronized void quitGroup(String groupId, GeneralCallback callback) {
        GroupMember me = member(groupId, userId);
        if (me == null) {
            result(callback, ERROR_NOT_EXIST);
            return;
        }
        List<GroupMember> members = groupMembers.get(groupId);
        members.remove(me);
        if (members.isEmpty()) {
            groups.remove(groupId);
            groupMembers.remove(groupId);
        } else {
            if (me.type == GroupMember.GroupMemberType.Owner) {
                GroupMember heir = members.get(0);
                for (GroupMember member : members) {
                    if (member.type == GroupMember.GroupMemberType.Manager) {
                        heir = member;
                        break;
                    }
                }
                heir.type = GroupMember.GroupMemberType.Owner;
                groups.get(groupId).owner = heir.memberId;
            }
            membersChanged(groupId);
        }
        result(callback, 0);
    }

    /**
     * Every member may rename the group; the other settings need the owner or a manager.
     */
    public synchronized void modifyGroupInfo(String groupId, ModifyGroupInfoType type, String value, GeneralCallback callback) {
        GroupMember me = member(groupId, userId);
        int error = me == null ? ERROR_NOT_EXIST
                : type != ModifyGroupInfoType.Modify_Group_Name && me.type == GroupMember.GroupMemberType.Normal ? ERROR_NOT_RIGHT : 0;
        if (error == 0) {
            GroupInfo groupInfo = groups.get(groupId);
            try {
                switch (type) {
                    case Modify_Group_Name:
                        groupInfo.name = value;
                        break;
                    case Modify_Group_Portrait:
                        groupInfo.portrait = value;
                        break;
                    case Modify_Group_Notice:
                        groupInfo.notice = value;
                        break;
                    case Modify_Group_Mute:
                        groupInfo.mute = Integer.parseInt(value);
                        break;
                    case Modify_Group_JoinType:
                        groupInfo.joinType = Integer.parseInt(value);
                        break;
                    case Modify_Group_PrivateChat:
                        groupInfo.privateChat = Integer.parseInt(value);
                        break;
                    default:
                        groupInfo.searchable = Integer.parseInt(value);
                        break;
                }
            } catch (NumberFormatException e) {
                error = ERROR_INVALID_VALUE;
            }
        }
        result(callback, error);
    }

    /**
     * Only the owner names or unnames managers.
     */
    public synchronized void setGroupManager(String groupId, boolean isSet, List<String> memberIds, GeneralCallback callback) {
        GroupMember me = member(groupId, userId);
        int error = me == null ? ERROR_NOT_EXIST : me.type != GroupMember.GroupMemberType.Owner ? ERROR_NOT_RIGHT : 0;
        if (error == 0) {
            for (String id : memberIds) {
                GroupMember member = member(groupId, id);
                if (member != null && member != me) {
                    member.type = isSet ? GroupMember.GroupMemberType.Manager : GroupMember.GroupMemberType.Normal;
                }
            }
            membersChanged(groupId);
        }
        result(callback, error);
    }

    /**
     * The current user's name in the group.
     */
    public synchronized void modifyGroupAlias(String groupId, String alias, GeneralCallback callback) {
        GroupMember me = member(groupId, userId);
        if (me != null) {
            me.alias = alias;
            membersChanged(groupId);
        }
        result(callback, me == null ? ERROR_NOT_EXIST : 0);
    }

    /** Whether the current user shows members' group aliases in this group. */
    public synchronized boolean isShowGroupMemberAlias(String groupId) {
        return showAliasGroups.contains(userId + "|" + groupId);
    }

    public synchronized void setShowGroupMemberAlias(String groupId, boolean show, GeneralCallback callback) {
        result(callback, setUserFlag(showAliasGroups, groupId, show));
    }

    /** Whether the current user saved the group to the contacts. */
    public synchronized boolean isFavGroup(String groupId) {
        return favGroups.contains(userId + "|" + groupId);
    }

    public synchronized void setFavGroup(String groupId, boolean fav, GeneralCallback callback) {
        result(callback, setUserFlag(favGroups, groupId, fav));
    }

    private int setUserFlag(Set<String> flags, String groupId, boolean on) {
        if (member(groupId, userId) == null) {
            return ERROR_NOT_EXIST;
        }
        if (on) {
            flags.add(userId + "|" + groupId);
        } else {
            flags.remove(userId + "|" + groupId);
        }
        return 0;
    }

    private GroupMember member(String groupId, String memberId) {
        List<GroupMember> members = groupMembers.get(groupId);
        if (members != null && memberId != null) {
            for (GroupMember member : members) {
                if (member.memberId.equals(memberId)) {
                    return member;
                }
            }
        }
        return null;
    }

    private void addMembers(String groupId, List<String> memberIds) {
        for (String id : memberIds) {
            if (member(groupId, id) == null) {
                groupMembers.get(groupId).add(new GroupMember(groupId, id, GroupMember.GroupMemberType.Normal));
            }
        }
        membersChanged(groupId);
    }

    private void membersChanged(String groupId) {
        groups.get(groupId).memberCount = groupMembers.get(groupId).size();
    }

    // ---- listeners

    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userInfoUpdateListeners.add(listener);
    }

    public void removeOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userInfoUpdateListeners.remove(listener);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListeners.remove(listener);
    }

    public void addOnClearMessageListener(OnClearMessageListener listener) {
        clearMessageListeners.add(listener);
    }

    public void removeOnClearMessageListener(OnClearMessageListener listener) {
        clearMessageListeners.remove(listener);
    }

    public void addPayUpdateListener(PayUpdateListener listener) {
        payUpdateListeners.add(listener);
    }

    public void removePayUpdateListener(PayUpdateListener listener) {
        payUpdateListeners.remove(listener);
    }

    private void notifyUsers(List<UserInfo> userInfos) {
        post(() -> {
            for (OnUserInfoUpdateListener listener : userInfoUpdateListeners) {
                listener.onUserInfoUpdate(userInfos);
            }
        });
    }

    private void result(GeneralCallback callback, int errorCode) {
        if (callback != null) {
            post(() -> {
                if (errorCode == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(errorCode);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
