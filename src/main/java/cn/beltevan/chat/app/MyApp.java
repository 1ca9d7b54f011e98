/*
 * Sets the app up at process start. UIUtils gets the application context before the chat UI kit
 * starts, then the reward and work-order message views and the work-order conversation extension
 * are registered. It also holds the trade number shared between starting a payment and reading its
 * result later.
 */
package cn.beltevan.chat.app;

import android.app.Application;

import cn.beltevan.chat.app.pay.RewardMessageContentViewHolder;
import cn.beltevan.chat.app.work.WorkOrderMessageContentViewHolder;
import cn.beltevan.chat.kit.WfcUIKit;
import cn.beltevan.chat.kit.conversation.ConversationRegistry;
import cn.beltevan.chat.kit.conversation.ext.WorkOrderExt;
import cn.beltevan.chat.kit.third.utils.UIUtils;

public class MyApp extends Application {
    /**
     * The trade number of the last payment started.
     */
    private static String outTradeNo;

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        WfcUIKit.init(this, new LeagueUserSource());
        ConversationRegistry.registerMessageViewHolder(RewardMessageContentViewHolder.class);
        ConversationRegistry.registerMessageViewHolder(WorkOrderMessageContentViewHolder.class);
        ConversationRegistry.registerExt(WorkOrderExt.class);
    }

    /**
     * A single process-wide value, so the last payment started overwrites it; it is null until a
     * payment sets it.
     */
    public static void setOutTradeNo(String tradeNo) {
        outTradeNo = tradeNo;
    }

    public static String getOutTradeNo() {
        return outTradeNo;
    }
}
