// Stand-in for the IM client library (cn.wildfirechat): the group settings ChatManager.modifyGroupInfo
// changes. Only Modify_Group_Name may be changed by every member; the others need the owner or a
// manager. Number-valued settings take their value as a decimal string.
package cn.wildfirechat.model;

public enum ModifyGroupInfoType {
    Modify_Group_Name,
    Modify_Group_Portrait,
    Modify_Group_Notice,
    Modify_Group_Mute,
    Modify_Group_JoinType,
    Modify_Group_PrivateChat,
    Modify_Group_Searchable
}
