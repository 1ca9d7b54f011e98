/*
 * Callback for the delete and copy actions of a comment's menu, given that comment.
 */
package cn.beltevan.chat.app.citynews.interfaces;

import cn.beltevan.chat.app.citynews.beans.CommentBean;

public interface OnItemClickMenuListener {

    void onItemClickDelete(CommentBean commentBean);

    void onItemClickCopy(CommentBean commentBean);
}
