/*
 * Callback interface with one no-argument onClick method for reporting a click.
 */
package cn.beltevan.chat.app.main;

public interface ScanQRCodeListener {

    void onClick();

}
