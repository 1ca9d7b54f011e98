/*
 * Declares WorkLogDetailActivity as a plain class with no members.
 */
package cn.beltevan.chat.app.work;

public class WorkLogDetailActivity {
}
