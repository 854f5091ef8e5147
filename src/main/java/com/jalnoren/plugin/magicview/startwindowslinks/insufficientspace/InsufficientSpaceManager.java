/*
 * init checks the usable space of the app's files directory and may show a long toast. It then
 * always posts the finished event, so the chain continues either way.
 */
package com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.startup.StartWindowsController;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * 开屏窗口链的第一步：存储空间不足（少于 100 MB）时提示，然后开屏窗口链继续
 */
public class InsufficientSpaceManager {

    /**
     * Equals 104,857,600 bytes; usable space strictly below this shows the toast.
     */
    private static final long MIN_FREE_BYTES = 100L * 1024 * 1024;

    public void init() {
        if (App.get().getFilesDir().getUsableSpace() < MIN_FREE_BYTES) {
            ToastUtil.showToastLong(App.get().getString(R.string.magic_view_insufficient_space));
        }
        RxBus.get().post(StartWindowsController.busTopic, StartWindowsController.insufficientSpaceFinished);
    }
}
