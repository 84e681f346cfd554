/*
 * Converts a RegionResponse, including its list of Region objects, to and from an Android Parcel.
 * writeToParcel and CREATOR each start a new IdentityCollection and call the static write and
 * read. The same collection is passed down to Region$$Parcelable for every list element, so a
 * Region that appears more than once in one parcel is written once and read back as one shared
 * object. The read order must mirror the write order: identity key, list, error, status.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegionResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.RegionResponse>
{

  public static final Parcelable.Creator<RegionResponse$$Parcelable> CREATOR = new Creator<RegionResponse$$Parcelable>() {


    public RegionResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new RegionResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public RegionResponse$$Parcelable[] newArray(int size) {
      return new RegionResponse$$Parcelable[size];
    }

  }
  ;
  private RegionResponse regionResponse$$0;

  public RegionResponse$$Parcelable(RegionResponse regionResponse$$2) {
    regionResponse$$0 = regionResponse$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(regionResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(RegionResponse regionResponse$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(regionResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1 .writeInt(identity$$0);
    } else {
      parcel$$1 .writeInt(identityMap$$0 .put(regionResponse$$1));
      // The count doubles as a null marker: -1 means no list and 0 an empty one. A list of three
      // regions writes 3 followed by three Region records.
      if (regionResponse$$1 .data == null) {
        parcel$$1 .writeInt(-1);
      } else {
        parcel$$1 .writeInt(regionResponse$$1 .data.size());
        for (vellenix.objects.ws.vellenix.Data.Models.Region region$$0 : regionResponse$$1 .data) {
          vellenix.objects.ws.vellenix.Data.Models.Region$$Parcelable.write(region$$0, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      parcel$$1 .writeString(regionResponse$$1 .error);
      // The status is a primitive int, so it needs no null marker, unlike the Boolean status in
      // LogoutResponse.
      parcel$$1 .writeInt(regionResponse$$1 .status);
    }
  }

  public int describeContents() {
    return  0;
  }

  public RegionResponse getParcel() {
    return regionResponse$$0;
  }

  public static RegionResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$2 .readInt();
    // A key already in the map means the writer sent only a back-reference. A key that is still
    // reserved means the object refers to itself while it is being built, and reading stops with
    // the exception.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((RegionResponse) identityMap$$1 .get(identity$$1));
    }
    int key$$0 = identityMap$$1 .reserve();
    RegionResponse regionResponse$$3 = new RegionResponse();
    identityMap$$1 .put(key$$0, regionResponse$$3);
    ArrayList<vellenix.objects.ws.vellenix.Data.Models.Region> data$$0;
    int count$$0 = parcel$$2 .readInt();
    // A negative count restores null. A count of 0 gives an empty list, not null.
    if (count$$0 < 0) {
      data$$0 = null;
    } else {
      data$$0 = new ArrayList<vellenix.objects.ws.vellenix.Data.Models.Region>(count$$0);
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        data$$0 .add(vellenix.objects.ws.vellenix.Data.Models.Region$$Parcelable.read(parcel$$2, identityMap$$1));
      }
    }
    regionResponse$$3 .data = data$$0;
    regionResponse$$3 .error = parcel$$2 .readString();
    regionResponse$$3 .status = parcel$$2 .readInt();
    identityMap$$1 .put(identity$$1, regionResponse$$3);
    return regionResponse$$3;
  }

}
