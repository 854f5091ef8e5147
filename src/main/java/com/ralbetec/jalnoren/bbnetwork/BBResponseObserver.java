/*
 * Turns Retrofit Response emissions into onSuccess and onFail callbacks for subclasses. Responses
 * with a 2xx code and a non-null body reach onSuccess(T); responses with another code or no body
 * reach onFail with a code-prefixed Throwable; stream errors reach onFail with a null response and
 * a "-999_" prefix. Exceptions thrown by subclass callbacks are caught and never reach the Rx
 * chain.
 */
package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.bbnetwork.util.CommonHeaders;

import retrofit2.Response;

public abstract class BBResponseObserver<T> extends BBObserver<Response<T>> {

    // Wraps the error with the "-995_" code and reports it as uncaught.
    private Throwable wrapError(Throwable t) {
        Throwable throwable = new Throwable("-995_" + t.toString());
        CommonHeaders.dispatchUncaughtException("BBNetwork", throwable);
        return throwable;
    }

    @Override
    public final void onComplete() {
        try {
            onCompleted();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable t) {
        try {
            // The response is null because no HTTP response exists for a stream error.
            onFail(null, new Throwable("-999_" + t.getMessage()));
        } catch (Throwable error) {
            wrapError(error).printStackTrace();
        }
    }

    public void onFail(Throwable t) {
    }

    public void onFail(Response<T> response, Throwable t) {
        // Dropping the response here lets a subclass that overrides only onFail(Throwable) still
        // see every failure.
        onFail(t);
    }

    @Override
    public final void onNext(Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response);
            } else {
                // For example, a 404 reply gives the message "404_response error".
                onFail(response, new Throwable(response.code() + "_response error"));
            }
        } catch (Throwable e) {
            Throwable throwable = wrapError(e);
            try {
                // If onFail itself throws here, that second error is reported and printed rather
                // than passed to onFail again, so a failing handler cannot loop.
                onFail(response, throwable);
            } catch (Throwable throwable2) {
                wrapError(throwable2).printStackTrace();
            }
        }
    }

    public void onSuccess(T result) {
    }

    public void onSuccess(Response<T> response) {
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            onFail(response, new Throwable(response.code() + "_resopnse error"));
        }
    }


}
