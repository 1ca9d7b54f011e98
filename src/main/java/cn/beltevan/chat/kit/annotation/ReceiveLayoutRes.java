/*
 * Read by ConversationFragment's adapter, which inflates this layout for the odd view types, those
 * of received messages.
 */
package cn.beltevan.chat.kit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a message view holder: the layout of the messages the current user received.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ReceiveLayoutRes {
    int resId();
}
