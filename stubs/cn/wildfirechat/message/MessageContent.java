// Stand-in for the IM client library (cn.wildfirechat): what a message carries.
package cn.wildfirechat.message;

/**
 * Only digest is declared; the library's MessageContent also has encode and decode.
 */
public abstract class MessageContent {
    /**
     * Short text for the message: shown in place of the content and matched by message search.
     */
    public abstract String digest(Message message);
}
