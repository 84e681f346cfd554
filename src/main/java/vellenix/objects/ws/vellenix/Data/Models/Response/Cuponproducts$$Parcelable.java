/*
 * Carries a Cuponproducts through an Android Parcel, including the nested CuponResponse in data.
 * write emits this object's identity, passes data to CuponResponse$$Parcelable.write with the same
 * IdentityCollection, then writes error. read mirrors that order, reading the nested record before
 * error. Sharing one collection across both levels keeps identity ints consistent within one
 * parcel.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cuponproducts$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts>
{

    /**
     * Wrapped object passed to the static write by writeToParcel.
     */
    private vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts cuponproducts$$0;
    public final static Parcelable.Creator<Cuponproducts$$Parcelable> CREATOR = new Parcelable.Creator<Cuponproducts$$Parcelable>() {


        public Cuponproducts$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Cuponproducts$$Parcelable(Cuponproducts$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public Cuponproducts$$Parcelable[] newArray(int size) {
            return new Cuponproducts$$Parcelable[size] ;
        }

    }
    ;

    public Cuponproducts$$Parcelable(vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts cuponproducts$$2) {
        cuponproducts$$0 = cuponproducts$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        Cuponproducts$$Parcelable.write(cuponproducts$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts cuponproducts$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A repeat of this object in the same pass is written as just its identity int.
        int identity$$0 = identityMap$$0 .getKey(cuponproducts$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(cuponproducts$$1));
            // The nested record sits between this object's identity and its error string; passing
            // identityMap$$0 lets a CuponResponse seen before shrink to its identity.
            CuponResponse$$Parcelable.write(cuponproducts$$1 .data, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(cuponproducts$$1 .error);
        }
    }

    public vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts getParcel() {
        return cuponproducts$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts) identityMap$$1 .get(identity$$1));
        }
        // The key is reserved before data is read, so the nested read runs while this object is
        // still marked as under construction.
        int key$$0 = identityMap$$1 .reserve();
        vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts cuponproducts$$3 = new vellenix.objects.ws.vellenix.Data.Models.Response.Cuponproducts();
        identityMap$$1 .put(key$$0, cuponproducts$$3);
        // This must come before the error read because write put the nested record first; swapping
        // them would read CuponResponse bytes as a string.
        cuponproducts$$3 .data = CuponResponse$$Parcelable.read(parcel$$2, identityMap$$1);
        cuponproducts$$3 .error = parcel$$2 .readString();
        // Storing the object under the parcel's identity makes later repeats of this int return
        // the same instance.
        identityMap$$1 .put(identity$$1, cuponproducts$$3);
        return cuponproducts$$3;
    }

}
