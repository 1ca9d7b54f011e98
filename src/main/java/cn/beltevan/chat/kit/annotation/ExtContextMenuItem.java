/*
 * Marks the extension method that a panel tap runs: ConversationFragment invokes the first marked
 * public method it finds, passing the panel container and the conversation.
 */
package cn.beltevan.chat.kit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a ConversationExt method taking (View containerView, Conversation conversation): what its
 * entry in the extension panel runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExtContextMenuItem {
    String title() default "";
}
