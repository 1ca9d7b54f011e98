package cn.beltevan.chat.app.work;

import android.view.View;

/**
 * 工作日志、动态-监听器
 */
public interface WorkLogListener {
    /**
     * 长按删除
     * @param view
     * @param id
     */
    boolean delete(View view, String id);
}
