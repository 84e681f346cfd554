/*
 * Converts a RegistrationResponse, whose only field is the data string, to and from an Android
 * Parcel. writeToParcel and CREATOR each create a fresh IdentityCollection and delegate to the
 * static write and read. Each record starts with an int identity key, and the string follows only
 * the first time an instance is written.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegistrationResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.RegistrationResponse>
{

  /**
   * Rebuilds the wrapper from a parcel. newArray only allocates an empty array of the given size.
   */
  public static final Parcelable.Creator<RegistrationResponse$$Parcelable> CREATOR = new Creator<RegistrationResponse$$Parcelable>() {


    public RegistrationResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new RegistrationResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RegistrationResponse$$Parcelable[] newArray(int size) {
      return new RegistrationResponse$$Parcelable[size];
    }

  }
  ;
  private RegistrationResponse registrationResponse$$0;

  public RegistrationResponse$$Parcelable(RegistrationResponse registrationResponse$$2) {
    registrationResponse$$0 = registrationResponse$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(registrationResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(RegistrationResponse registrationResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet in the map. Any other value means it was already
    // written, so only its key goes out.
    int identity$$0 = identityMap$$0 .getKey(registrationResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(registrationResponse$$1));
      parcel$$1 .writeString(registrationResponse$$1 .data);
    }
  }

  public int describeContents() {
    return  0;
  }

  public RegistrationResponse getParcel() {
    return registrationResponse$$0;
  }

  public static RegistrationResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((RegistrationResponse) identityMap$$1 .get(identity$$1));
    }
    // The new object is put under a reserved key before data is read, and under the key from the
    // parcel afterwards, so later back-references to that key resolve to it.
    int key$$0 = identityMap$$1 .reserve();
    RegistrationResponse registrationResponse$$3 = new RegistrationResponse();
    identityMap$$1 .put(key$$0, registrationResponse$$3);
    registrationResponse$$3 .data = parcel$$2 .readString();
    identityMap$$1 .put(identity$$1, registrationResponse$$3);
    return registrationResponse$$3;
  }

}
