/*
 * Converts a LogoutResponse to and from an Android Parcel. The wrapper holds one instance.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read, which must handle the fields in the same order: data, error, then status. Each record
 * starts with an int identity key, so an instance met twice in one parcel is stored once and read
 * back as the same object.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LogoutResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.LogoutResponse>
{

  /**
   * Android finds this static field by name to rebuild the wrapper. createFromParcel reads one
   * LogoutResponse with a new identity map and wraps it.
   */
  public static final Parcelable.Creator<LogoutResponse$$Parcelable> CREATOR = new Creator<LogoutResponse$$Parcelable>() {


    public LogoutResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new LogoutResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public LogoutResponse$$Parcelable[] newArray(int size) {
      return new LogoutResponse$$Parcelable[size];
    }

  }
  ;
  private LogoutResponse logoutResponse$$0;

  public LogoutResponse$$Parcelable(LogoutResponse logoutResponse$$2) {
    logoutResponse$$0 = logoutResponse$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(logoutResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * getKey returns -1 for an instance not yet written. Any other value means it was already
   * written, so only that key goes out as a back-reference and the fields are skipped.
   */
  public static void write(LogoutResponse logoutResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(logoutResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(logoutResponse$$1));
      parcel$$1 .writeString(logoutResponse$$1 .data);
      parcel$$1 .writeString(logoutResponse$$1 .error);
      // The boxed status takes one int when null and two otherwise: null writes -1, true writes 1
      // then 1, and false writes 1 then 0.
      if (logoutResponse$$1 .status == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(1);
        parcel$$1 .writeInt(((logoutResponse$$1 .status)?1 :0));
      }
    }
  }

  public int describeContents() {
    return  0;
  }

  public LogoutResponse getParcel() {
    return logoutResponse$$0;
  }

  public static LogoutResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((LogoutResponse) identityMap$$1 .get(identity$$1));
    }
    int key$$0 = identityMap$$1 .reserve();
    LogoutResponse logoutResponse$$3 = new LogoutResponse();
    identityMap$$1 .put(key$$0, logoutResponse$$3);
    logoutResponse$$3 .data = parcel$$2 .readString();
    logoutResponse$$3 .error = parcel$$2 .readString();
    // The second readInt runs only when the first is not negative, which matches the
    // one-or-two-int layout that write produces.
    logoutResponse$$3 .status = (((parcel$$2 .readInt()) < 0)?null :((parcel$$2 .readInt()) == 1));
    identityMap$$1 .put(identity$$1, logoutResponse$$3);
    return logoutResponse$$3;
  }

}
