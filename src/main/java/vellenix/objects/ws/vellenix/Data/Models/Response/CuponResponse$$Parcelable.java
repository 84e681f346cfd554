/*
 * Serialises the four strings of a CuponResponse to an Android Parcel and rebuilds it. Top-level
 * use goes through writeToParcel or CREATOR, each with a new IdentityCollection.
 * Cuponproducts$$Parcelable calls the static write and read directly with its own collection, so a
 * shared coupon is written once per pass. Field order is Status, Description, error, Code on both
 * sides.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CuponResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse>
{

    /**
     * The CuponResponse this wrapper carries; getParcel exposes it.
     */
    private vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse cuponResponse$$0;
    public final static Parcelable.Creator<CuponResponse$$Parcelable> CREATOR = new Parcelable.Creator<CuponResponse$$Parcelable>() {


        public CuponResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new CuponResponse$$Parcelable(CuponResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public CuponResponse$$Parcelable[] newArray(int size) {
            return new CuponResponse$$Parcelable[size] ;
        }

    }
    ;

    public CuponResponse$$Parcelable(vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse cuponResponse$$2) {
        cuponResponse$$0 = cuponResponse$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        CuponResponse$$Parcelable.write(cuponResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse cuponResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A CuponResponse already written with this collection, for example one shared through
        // Cuponproducts, costs only its identity int.
        int identity$$0 = identityMap$$0 .getKey(cuponResponse$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(cuponResponse$$1));
            // All four fields are strings written in this order; a null string passes through as
            // null.
            parcel$$1 .writeString(cuponResponse$$1 .Status);
            parcel$$1 .writeString(cuponResponse$$1 .Description);
            parcel$$1 .writeString(cuponResponse$$1 .error);
            parcel$$1 .writeString(cuponResponse$$1 .Code);
        }
    }

    public vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse getParcel() {
        return cuponResponse$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The identity int is read before any field; if it maps to a finished object, that object
        // is returned and no strings are consumed.
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse) identityMap$$1 .get(identity$$1));
        }
        // The key stays reserved while the four strings are read; a lookup that hits a reserved
        // identity fails with ParcelerRuntimeException.
        int key$$0 = identityMap$$1 .reserve();
        vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse cuponResponse$$3 = new vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse();
        identityMap$$1 .put(key$$0, cuponResponse$$3);
        cuponResponse$$3 .Status = parcel$$2 .readString();
        cuponResponse$$3 .Description = parcel$$2 .readString();
        cuponResponse$$3 .error = parcel$$2 .readString();
        cuponResponse$$3 .Code = parcel$$2 .readString();
        // Only now is the instance stored under the parcel's identity, for later repeats of it.
        identityMap$$1 .put(identity$$1, cuponResponse$$3);
        return cuponResponse$$3;
    }

}
