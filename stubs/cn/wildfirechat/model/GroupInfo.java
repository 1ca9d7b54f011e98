// Stand-in for the IM client library (cn.wildfirechat): a group as the IM server holds it.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

// Parcelable only: the app passes it as an Intent extra, where a class that is also Serializable
// would make putExtra ambiguous.
public class GroupInfo implements Parcelable {
    public String target;
    public String name;
    public String portrait;
    public String owner;
    public String notice;
    public int memberCount;
    /** 1: only the owner and managers may speak. */
    public int mute;
    /** 0: anyone may join; 1: members may add people; 2: only the owner and managers may add people. */
    public int joinType;
    /** 1: members may not start a private chat from the group. */
    public int privateChat;
    /** 1: the group may be found by search. */
    public int searchable;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(owner);
        dest.writeString(notice);
        dest.writeIntArray(new int[]{memberCount, mute, joinType, privateChat, searchable});
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel source) {
            GroupInfo info = new GroupInfo();
            info.target = source.readString();
            info.name = source.readString();
            info.portrait = source.readString();
            info.owner = source.readString();
            info.notice = source.readString();
            int[] values = source.createIntArray();
            info.memberCount = values[0];
            info.mute = values[1];
            info.joinType = values[2];
            info.privateChat = values[3];
            info.searchable = values[4];
            return info;
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
