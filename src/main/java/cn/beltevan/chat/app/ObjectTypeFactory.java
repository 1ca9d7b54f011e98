package cn.beltevan.chat.app;

/**
 * Shared constants: object type ids, work order status labels, default profile values, settings
 * keys and certification labels.
 */
public class ObjectTypeFactory {

    /**
     * Type ids are strings, so compare them with equals. The 1000s are base objects, the 1100s are
     * work order and friend objects, and the 1200s are zone content.
     */
    public static final String ID_ENTITY = "1000";//实体类

    public static final String ID_EXAMPLE = "1001";//用特例

    public static final String ID_ORG = "1002";//组织

    public static final String ID_AREA = "1003";//区域

    public static final String ID_DIC = "1004";//字典

    public static final String ID_USER = "1005";//用户

    public static final String ID_WORKORDER = "1101"; // 工单

    public static final String ID_WORKORDERADD = "1102"; // 工单新增

    public static final String ID_ARTICLE = "1103"; // 文章

    public static final String ID_FRIEND = "1104"; // 好友列表

    public static final String ID_FRIENDAPPLY = "1105"; // 好友申请

    public static final String ID_WORKRECORD = "1106"; // 工单记录

    public static final String ID_COMMENT = "1202"; // 评论

    public static final String ID_UPVOTE = "1203";  // 点赞

    /**
     * Zone is 1201, even though it is declared after 1202 and 1203.
     */
    public static final String ID_ZONE = "1201";   // 空间

    /**
     * The suffixes 1 to 4 number the work order states in this order.
     */
    public static final String WORKORDER_1 = "挂单";

    public static final String WORKORDER_2 = "待接单";

    public static final String WORKORDER_3 = "已接单";

    public static final String WORKORDER_4 = "已结单";

    public static final String WORK_ORDER_TYPE = "经验";

    public static final String DEFAULT_MAJOR = "专业";

    public static final String DEFAULT_SERVICE_AREA = "海口";

    public static final String DEFAULT_STATUS = "暂不接单";

    public static final String SIGN_GE = ",";

    public static final String USER_TYPE_ENGINEER = "工程师";

    public static final String USER_TYPE_BUSINESS = "企业用户";

    public static final String USER_TYPE_SAME = "普通用户";

    //消息铃声 CONFIG_SETTING_NEW_MESSAGE true开启 false关闭
    public static final String CONFIG_SETTING_NEW_MESSAGE = "setting_new_message";

    //声音 CONFIG_SETTING_VOICES true开启 false关闭
    public static final String CONFIG_SETTING_VOICES = "setting_voice";

    //震动 CONFIG_SETTING_VIBRATE true开启 false关闭
    public static final String CONFIG_SETTING_VIBRATE = "setting_vibrate";

    //消息详情显示 CONFIG_SETTING_MESSAGE_DTAIL true开启 false关闭
    public static final String CONFIG_SETTING_MESSAGE_DTAIL = "setting_msgdetail";

    public static final int IS_VIP = 1;

    /**
     * Suffix 1 is the certified label and suffix 2 the uncertified one.
     */
    public static final String CERTIFICATION_ENGINEER_1 = "个人已认证"; // 个人已认证
    public static final String CERTIFICATION_ENGINEER_2 = "个人未认证";

    public static final String CERTIFICATION_BUSINESS_1 = "企业已认证"; // 企业已认证
    public static final String CERTIFICATION_BUSINESS_2 = "企业未认证";



}
