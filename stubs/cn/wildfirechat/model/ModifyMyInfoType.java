// Stand-in for the IM client library (cn.wildfirechat): the profile fields a user may change.
// Values 0..8 are kept by the IM itself; values above 9 belong to the app server, which names the
// field by getParamName() (the UserInfo field of the same name).
package cn.wildfirechat.model;

public enum ModifyMyInfoType {
    Modify_DisplayName(0, null, "displayName"),
    Modify_Portrait(1, null, "portrait"),
    Modify_Gender(2, null, "gender"),
    Modify_Mobile(3, null, "mobile"),
    Modify_Email(4, null, "email"),
    Modify_Address(5, null, "address"),
    Modify_Company(6, null, "company"),
    Modify_Social(7, null, "social"),
    Modify_Extra(8, null, "extra"),
    Modify_Status(10, "status", "status"),
    Modify_ServiceArea(11, "service_area", "serviceArea"),
    Modify_Industry(12, "industry", "industry"),
    Modify_Remark(13, "remark", "remark"),
    Modify_Major(14, "major", "major"),
    Modify_Needs(15, "needs", "needs"),
    Modify_Brand(16, "brand", "brand"),
    Modify_Skill(17, "skill", "skill"),
    Modify_LeagueAddress(18, "address", "address"),
    Modify_LeagueMobile(19, "mobile", "mobile"),
    Modify_OrgName(20, "org_name", "orgName"),
    Modify_Pro(21, "pro", "pro"),
    Modify_MyDescribe(22, "my_describe", "myDescribe"),
    Modify_ShopUrl(23, "shop_url", "shopUrl"),
    Modify_IdcardAttch1(24, "idcard_attch1", "idcardAttch1"),
    Modify_IdcardAttch2(25, "idcard_attch2", "idcardAttch2"),
    Modify_IdcardAttch3(26, "idcard_attch3", "idcardAttch3"),
    Modify_IdcardAttch4(27, "idcard_attch4", "idcardAttch4");

    private final int value;
    private final String name;
    private final String paramName;

    ModifyMyInfoType(int value, String name, String paramName) {
        this.value = value;
        this.name = name;
        this.paramName = paramName;
    }

    public int getValue() {
        return value;
    }

    public String getParamName() {
        return paramName;
    }

    /**
     * The app-server field with this name (letter case ignored), or null.
     */
    public static ModifyMyInfoType findEnumbyNmae(String name) {
        for (ModifyMyInfoType type : values()) {
            if (type.name != null && type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
