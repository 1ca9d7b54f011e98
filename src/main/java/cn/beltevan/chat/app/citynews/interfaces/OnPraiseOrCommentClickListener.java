package cn.beltevan.chat.app.citynews.interfaces;

import cn.beltevan.chat.app.citynews.beans.FriendCircleBean;

/**
 * Actions from a friend-circle item. Comment and praise pass the item position, while delete
 * passes the whole bean.
 */
public interface OnPraiseOrCommentClickListener {

    /**
     * 删除朋友圈
     * @param friendCircleBean 要删除的朋友圈的数据
     */
    void onDeleteZone(FriendCircleBean friendCircleBean);

    /**
     * 开始评论
     * @param position 要评论的项
     */
    void onCommentClick(int position);

    /**
     * 点赞
     * @param position 要点赞的项
     */
    void onPraiseClick(int position);

    /**
     * 隐藏了键盘，可以去寻求拍照了
     */
    void onCamera();
}
