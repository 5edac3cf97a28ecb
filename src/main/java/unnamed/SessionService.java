/*
 * Binder interface with two calls, newSession and warmup. SessionServiceProxy writes the interface
 * token and arguments into a request Parcel and sends it over the remote IBinder. It rethrows any
 * remote exception from the reply and reads a nonzero int as true. Both Parcels are recycled in
 * finally blocks, so they are released whether the call returns or throws.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SessionService extends IInterface {

	boolean newSession(SessionCallback callback) throws RemoteException;

	boolean warmup(long flags) throws RemoteException;

	abstract class SessionServiceStub extends Binder implements SessionService {
		public static final int NO_FLAGS = 0;
		public static class  SessionServiceProxy implements SessionService {

			public IBinder remote;
			public SessionServiceProxy(IBinder paramIBinder) {
				this.remote = paramIBinder;
			}
			@Override
			public boolean newSession(SessionCallback paramICustomTabsCallback) throws RemoteException {
				boolean bool = false;
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
					// The callback is cast to SessionCallbackStub so it can be written as a
					// binder, so it must be an instance of that class.
					localParcel1.writeStrongBinder((SessionCallback.SessionCallbackStub) paramICustomTabsCallback);
					IBinder localIBinder = this.remote;
					// Transaction code 3 selects newSession on the remote side; warmup uses code
					// 2.
					if (!localIBinder.transact(3, localParcel1, localParcel2, NO_FLAGS)) {
						int i = NO_FLAGS;
					}
					// readException has to come before readInt, because the reply begins with the
					// exception header.
					localParcel2.readException();
					if (localParcel2.readInt() != 0) {
						bool = true;
					}
					return bool;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
			@Override
			public IBinder asBinder() {
				return this.remote;
			}
			@Override
			public boolean warmup(long paramLong) throws RemoteException {
				boolean bool = false;
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
					localParcel1.writeLong(paramLong);
					IBinder localIBinder = this.remote;
					if (!localIBinder.transact(2, localParcel1, localParcel2, 0)) {
						int i = NO_FLAGS;
					}
					localParcel2.readException();
					if (localParcel2.readInt() != 0) {
						bool = true;
					}
					return bool;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
			
		}

	}

}
