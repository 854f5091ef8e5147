/*
 * Sets the thread priority to 0, then removes the first Runnable from the list a.c and runs it,
 * skipping null entries, until the list is empty.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.os.Process;

public final class c implements Runnable {
    final b a;

    c(b executor) {
        this.a = executor;
    }

    @Override
    public final void run() {
        try {
            Process.setThreadPriority(0);
            while (!this.a.c.isEmpty()) {
                Runnable runnable = (Runnable) this.a.c.get(0);
                this.a.c.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs whether the list was drained or a task threw; a thrown exception ends the loop
            // and leaves the remaining entries in the list.
            b.access$7400(this.a);
        }
    }
}
