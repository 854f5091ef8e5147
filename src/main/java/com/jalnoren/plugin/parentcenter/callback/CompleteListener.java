/*
 * Callback with no arguments, run when something reports completion.
 */
package com.jalnoren.plugin.parentcenter.callback;

public interface CompleteListener {
    void onComplete();
}
