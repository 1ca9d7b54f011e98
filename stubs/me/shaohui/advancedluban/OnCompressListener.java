// Stand-in for the me.shaohui.advancedluban (Advanced Luban) library: result callback of one
// compression, called on the main thread.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
