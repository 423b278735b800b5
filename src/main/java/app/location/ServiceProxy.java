/*
 * Base for binder proxies. It holds the remote binder and descriptor, builds request parcels
 * headed by the descriptor token, and performs blocking transactions that recycle the request
 * parcel themselves.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceProxy implements IInterface {
  public final IBinder binder;
  public final String descriptor;

  public ServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  /** Sends {@code data} and returns the reply, which the caller has to recycle. */
  public final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // On success the reply is returned unrecycled for the caller to read. On a runtime
      // exception, including one rethrown by readException, the reply is recycled before the
      // exception is rethrown. The request is recycled in every case.
      try {
        binder.transact(code, data, reply, 0);
        reply.readException();
        return reply;
      } catch (RuntimeException e) {
        reply.recycle();
        throw e;
      }
    } finally {
      data.recycle();
    }
  }

  public final void transactOneway(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      // Flag 0 makes this a blocking call. readException rethrows any exception the remote side
      // wrote, and both parcels are recycled afterwards.
      binder.transact(code, data, reply, 0);
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  public final Parcel obtainRequestParcel() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }
}
