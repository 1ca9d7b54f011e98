// Stand-in for the IM client library (cn.wildfirechat): one profile field change.
package cn.wildfirechat.model;

public class ModifyMyInfoEntry {
    public ModifyMyInfoType type;
    public String value;
    public String userId;

    public ModifyMyInfoEntry(ModifyMyInfoType type, String value) {
        this(type, value, null);
    }

    public ModifyMyInfoEntry(ModifyMyInfoType type, String value, String userId) {
        this.type = type;
        this.value = value;
        this.userId = userId;
    }
}
