/*
 * Holds two process-wide registries that are filled at start: which card class shows each message
 * content class, and which extension classes a conversation offers. Registration and lookups lock
 * on the class. newExts then builds fresh extension instances for each conversation, sorts them by
 * priority and binds them, so each conversation screen gets its own objects.
 */
package cn.beltevan.chat.kit.conversation;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.beltevan.chat.kit.annotation.MessageContentType;
import cn.beltevan.chat.kit.conversation.ext.core.ConversationExt;
import cn.beltevan.chat.kit.conversation.message.viewholder.NormalMessageContentViewHolder;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.Conversation;

/**
 * The message cards and conversation extensions the app registers at start (MyApp).
 */
public class ConversationRegistry {
    /**
     * Keyed by content class, so a later holder that names the same content replaces the earlier
     * one.
     */
    private static final Map<Class<? extends MessageContent>, Class<? extends NormalMessageContentViewHolder>> holders = new LinkedHashMap<>();
    /**
     * Because this is a set, an extension class registered twice is stored once. Insertion order
     * only decides the order of equal priorities, because the sort that follows is stable.
     */
    private static final Set<Class<? extends ConversationExt>> exts = new LinkedHashSet<>();

    /**
     * The holder shows the contents its @MessageContentType names.
     */
    public static synchronized void registerMessageViewHolder(Class<? extends NormalMessageContentViewHolder> holderClass) {
        // The holder class must carry @MessageContentType; without it getAnnotation returns null
        // and registration throws.
        for (Class<? extends MessageContent> contentClass : holderClass.getAnnotation(MessageContentType.class).value()) {
            holders.put(contentClass, holderClass);
        }
    }

    public static synchronized void registerExt(Class<? extends ConversationExt> extClass) {
        exts.add(extClass);
    }

    /**
     * The registered holder of this content class, or null.
     */
    static synchronized Class<? extends NormalMessageContentViewHolder> holderOf(Class<? extends MessageContent> contentClass) {
        return holders.get(contentClass);
    }

    /**
     * A new instance of each registered extension bound to the conversation, by priority.
     */
    static List<ConversationExt> newExts(Fragment fragment, Conversation conversation) {
        List<ConversationExt> list = new ArrayList<>();
        synchronized (ConversationRegistry.class) {
            for (Class<? extends ConversationExt> extClass : exts) {
                try {
                    // Each extension needs an accessible no-argument constructor, and a failure is
                    // rethrown as an unchecked exception.
                    list.add(extClass.newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Sorting and binding run outside the lock because the list is local to this call.
        Collections.sort(list, Comparator.comparingInt(ConversationExt::priority));
        for (ConversationExt ext : list) {
            ext.onBind(fragment, conversation);
        }
        return list;
    }
}
