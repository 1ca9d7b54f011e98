package cn.beltevan.chat.app.citynews.enums;

/**
 * Toolbar输入框移动的方向
 */
public enum TranslationState {
    /**
     * 初始位置
     */
    START,
    /**
     * 中间位置
     */
    CENTER,
    /**
     * 最后的目标位置
     */
    END
}
