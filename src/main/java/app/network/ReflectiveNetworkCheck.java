package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

/**
 * Reports network connectivity by reading the {@link NetworkInfo} of the
 * {@link ConnectivityManager} through reflection.
 */
public final class ReflectiveNetworkCheck extends CallBridge.Handler {

    /**
     * Returns the connection flag of the current network info, or
     * {@code Boolean.FALSE} when there is no context, no network info, or
     * any lookup fails.
     */
    @Override
    protected Object isNetworkConnected(int apiLevel, long chainId, String key,
            Object args) throws Throwable {
        final Context context = ContextHolder.getInstance().getContext();
        if (context != null) {
            try {
                final ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService((String) Resolver.resolve(
                                16777217, 0, 0L, "",
                                new byte[]{}));
                final Method infoMethod = cm.getClass().getDeclaredMethod(
                        (String) Resolver.resolve(16777217,
                                0, 0L, "", new byte[]{}));
                infoMethod.setAccessible(true);
                final NetworkInfo info = (NetworkInfo) infoMethod.invoke(cm);
                if (info != null) {
                    final Method flagMethod = info.getClass().getDeclaredMethod(
                            (String) Resolver.resolve(16777217,
                                    0, 0L, "", new byte[]{}));
                    flagMethod.setAccessible(true);
                    return ((Boolean) flagMethod.invoke(info)).booleanValue();
                }
            } catch (Throwable e) {
                // Any reflection failure is reported as not connected.
            }
        }
        return Boolean.FALSE;
    }

    ReflectiveNetworkCheck() {}
}
