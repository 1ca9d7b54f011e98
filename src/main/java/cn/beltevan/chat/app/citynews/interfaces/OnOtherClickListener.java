package cn.beltevan.chat.app.citynews.interfaces;

import cn.beltevan.chat.app.citynews.beans.UserBean;

/**
 * Reply and avatar actions on another user's entry in the list.
 */
public interface OnOtherClickListener {

    /**
     * 回复
     * @param userBean
     * @param friendCircleId
     */
    void onReply(UserBean userBean, String friendCircleId);

    /**
     * 查看个人信息
     * @param userBean
     */
    void onClickAvatar(UserBean userBean);
}
