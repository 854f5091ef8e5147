/*
 * Fetches the Google advertising ID by binding to the Play services identifier service and using
 * its binder protocol directly. getAdvertisingId binds with an AdvertisingIdConnection, then
 * blocks in takeBinder until onServiceConnected hands the binder over through a one-slot queue. It
 * wraps that binder in AdvertisingIdServiceProxy, sends transaction 2, reads the ID with
 * transaction 1 only when that reply is false, and finally unbinds. It has to run off the main
 * thread, because connection callbacks arrive on the main thread and the wait would block them.
 */
package com.jalnoren.aiolos.advertising;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.jalnoren.aiolos.AiolosConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getAdvertisingId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "do(Context)", new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Returns an empty string when config disallows collection, the same result as a failed
        // bind or a true reply from setOptOutEnabled.
        if (!AiolosConfig.getInstance().isAllowToCollectGoogleAdId()) {
            return "";
        }

        // On the main thread this message text is returned in place of an ID, because takeBinder
        // would otherwise wait forever for a callback delivered on this same thread.
        if (Looper.getMainLooper() == Looper.myLooper())
            return "Cannot call in the main thread, You must call in the other thread";

        String advertisingId = "";
        AdvertisingIdServiceProxyHolder:
        {
            AdvertisingIdConnection connection = new AdvertisingIdConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // If bindService returns false, the ID stays empty and no remote call is made.
            boolean isBind = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (isBind) {
                try {
                    // takeBinder blocks until onServiceConnected supplies the binder; if the
                    // service never connects, this call never returns.
                    AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(connection.takeBinder());
                    // The reply to transaction 2 decides whether the ID is read: a true reply
                    // leaves advertisingId empty.
                    if (!proxy.setOptOutEnabled(true)) {
                        advertisingId = proxy.fetchId();
                    }
                } finally {
                    // Unbinding in finally releases the connection even when a remote call throws
                    // through sneakyThrow.
                    context.unbindService(connection);
                }
            }
        }
        return advertisingId;
    }

    /**
     * 服务代理
     */
    private static final class AdvertisingIdServiceProxy implements IInterface {

        public static ChangeQuickRedirect changeQuickRedirect;
        private IBinder binder;

        public AdvertisingIdServiceProxy(IBinder iBinder) {
            this.binder = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        //获取广告Id
        public String fetchId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Both parcels come from the pool and are recycled in finally on every path, including
            // exceptions.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must match the descriptor the remote service checks before
                // it reads the rest of the request.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply before
                // the string is read.
                reply.readException();
                return reply.readString();
            } catch (RemoteException e) {
                // sneakyThrow rethrows RemoteException unchecked, so this method does not declare
                // it.
                throw sneakyThrow(e);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        //跟踪限制或者个性化广告标识是否开启
        public boolean setOptOutEnabled(boolean value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{boolean.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean goes over the wire as an int, 1 for true and 0 for false; any
                // nonzero reply int reads back as true.
                data.writeInt(value ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } catch (RemoteException e) {
                throw sneakyThrow(e);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * 服务连接
     */
    private static final class AdvertisingIdConnection implements ServiceConnection {

        public static ChangeQuickRedirect changeQuickRedirect;
        //是否已经取过Binder
        boolean connected = false;
        //服务连接回调回来的Binder
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        /**
         * 获取Binder
         */
        public IBinder takeBinder() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, IBinder.class);
            if (result.isSupported) {
                return (IBinder) result.result;
            }
            // The queue holds a single binder, so a second call on the same connection throws
            // instead of waiting for a binder that will never arrive.
            if (connected) {
                throw new IllegalStateException();
            }
            connected = true;
            try {
                // Blocks until onServiceConnected puts the binder into the queue.
                return binderQueue.take();
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, "onServiceConnected(ComponentName,IBinder)", new Class[]{ComponentName.class, IBinder.class}, void.class).isSupported) {
                return;
            }
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
                // Interruption is only logged here, so takeBinder keeps waiting.
                e.printStackTrace();
            }
        }

        /**
         * Does nothing; after a disconnect, later transact calls on the old binder fail with a
         * RemoteException.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) throwable;
    }
}
