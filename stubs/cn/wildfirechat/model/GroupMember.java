// Stand-in for the IM client library (cn.wildfirechat): one member of a group.
package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GroupMember implements Parcelable, Serializable {
    public enum GroupMemberType {
        Normal,
        Manager,
        Owner
    }

    public String groupId;
    public String memberId;
    /** The member's name in this group, or null. */
    public String alias;
    public GroupMemberType type;

    public GroupMember(String groupId, String memberId, GroupMemberType type) {
        this.groupId = groupId;
        this.memberId = memberId;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel source) {
            return (GroupMember) source.readSerializable();
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };
}
