/*
 * Declares a Binder interface with one call that returns a version string, plus a stub base class
 * whose proxy makes that call through an IBinder. The proxy writes the token from
 * getInterfaceDescriptor, sends transaction 1, rethrows any remote exception and then reads the
 * string. Both static helpers turn hex text into bytes and undo an XOR chain.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

  String getVersionString() throws RemoteException;

  abstract class RemoteServiceStub extends Binder implements RemoteService {
    public static final int TRANSACTION_CODE = 0;

    static {
      decodeString("", 64);
    }

    public static final class RemoteServiceProxy implements RemoteService {
      public IBinder remote;

      public RemoteServiceProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public final String getVersionString() throws RemoteException {
        Parcel obtain;
        Parcel parcel;

        obtain = Parcel.obtain();
        parcel = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(getInterfaceDescriptor());
          if (!remote.transact(1, obtain, parcel, 0)) {
            int transactionCode = RemoteServiceStub.TRANSACTION_CODE;
          }
          // readException must run before readString, so that a failure on the remote side is
          // rethrown instead of being read as data.
          parcel.readException();
          return parcel.readString();
        } finally {
          // Both parcels are recycled on every path, including when transact or a read throws.
          parcel.recycle();
          obtain.recycle();
        }
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }

      // Decodes the hex-encoded, XOR-chained interface token.
      public static String getInterfaceDescriptor() {
        try {
          char[] key = "".toCharArray();
          byte[] bytes = new byte[53];
          for (int index = 0; index < 53; index++) {
            int charIndex = index << 1;
            bytes[index] = (byte) ("0123456789abcdef".indexOf(key[charIndex]) << 4 | "0123456789abcdef".indexOf(key[charIndex + 1]));
          }
          bytes[0] = (byte) (bytes[0] ^ 45);
          byte previous = bytes[0];
          byte mask = 45;
          // Each byte is XORed with the previously decoded byte and with 45, so decoding must run
          // in order from the front.
          for (int index = 1; index < 53; index++) {
            byte chained = (byte) (previous ^ bytes[index]);
            bytes[index] = (byte) (mask ^ chained);
            previous = bytes[index];
          }
          return new String(bytes, "");
        } catch (Exception e) {
          e.printStackTrace();
          return "";
        }
      }
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with the given key.
    public static String decodeString(String encoded, int key) {
      try {
        // A trailing odd character is dropped, and with fewer than two characters bytes[0] throws
        // and the catch returns an empty string.
        int length = encoded.length() / 2;
        char[] chars = encoded.toCharArray();
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
          int charIndex = index << 1;
          bytes[index] = (byte) ("".indexOf(chars[charIndex]) << 4 | "".indexOf(chars[charIndex + 1]));
        }
        // In this helper the first byte is left unchanged, and the mask is the key XORed with 45.
        byte mask = (byte) (key ^ 45);
        bytes[0] = (byte) bytes[0];
        byte previous = bytes[0];
        for (int index = 1; index < length; index++) {
          byte decodedByte = (byte) (previous ^ bytes[index]);
          bytes[index] = (byte) (decodedByte ^ mask);
          previous = bytes[index];
        }
        return new String(bytes, "");
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }
  }
}
