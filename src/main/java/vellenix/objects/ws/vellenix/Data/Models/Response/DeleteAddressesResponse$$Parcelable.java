/*
 * Wraps a DeleteAddressesResponse for an Android Parcel, handling its nullable Boolean status.
 * writeToParcel and CREATOR each create an IdentityCollection and delegate to the static write and
 * read. write sends an identity int, data, error, then a null marker for status with its value
 * when one is present. read consumes the same ints and strings in that order into a new instance.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeleteAddressesResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse>
{

    /**
     * The model being wrapped; getParcel returns it.
     */
    private vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse deleteAddressesResponse$$0;
    public final static Parcelable.Creator<DeleteAddressesResponse$$Parcelable> CREATOR = new Parcelable.Creator<DeleteAddressesResponse$$Parcelable>() {


        public DeleteAddressesResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new DeleteAddressesResponse$$Parcelable(DeleteAddressesResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public DeleteAddressesResponse$$Parcelable[] newArray(int size) {
            return new DeleteAddressesResponse$$Parcelable[size] ;
        }

    }
    ;

    public DeleteAddressesResponse$$Parcelable(vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse deleteAddressesResponse$$2) {
        deleteAddressesResponse$$0 = deleteAddressesResponse$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        DeleteAddressesResponse$$Parcelable.write(deleteAddressesResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse deleteAddressesResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A previously written instance is emitted only as its identity int, which read maps back
        // to the same object.
        int identity$$0 = identityMap$$0 .getKey(deleteAddressesResponse$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(deleteAddressesResponse$$1));
            // data is written before error, and read must keep that order.
            parcel$$1 .writeString(deleteAddressesResponse$$1 .data);
            parcel$$1 .writeString(deleteAddressesResponse$$1 .error);
            // status is a Boolean and may be null, so a marker int comes first: -1 for null, or 1
            // when a value follows.
            if (deleteAddressesResponse$$1 .status == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(deleteAddressesResponse$$1 .status ? 1 : 0);
            }
        }
    }

    public vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse getParcel() {
        return deleteAddressesResponse$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse) identityMap$$1 .get(identity$$1));
        }
        // The reservation covers the reads of data, error and status; a reserved identity found
        // during lookup throws.
        int key$$0 = identityMap$$1 .reserve();
        vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse deleteAddressesResponse$$3 = new vellenix.objects.ws.vellenix.Data.Models.Response.DeleteAddressesResponse();
        identityMap$$1 .put(key$$0, deleteAddressesResponse$$3);
        deleteAddressesResponse$$3 .data = parcel$$2 .readString();
        deleteAddressesResponse$$3 .error = parcel$$2 .readString();
        // The second readInt runs only when the marker is not negative, so the int count matches
        // write: null gives -1 and reads one int, while true gives 1,1 and false gives 1,0, two
        // ints each.
        deleteAddressesResponse$$3 .status = ((parcel$$2 .readInt() < 0)?null:(parcel$$2 .readInt() == 1));
        // The instance is registered under the parcel's identity only after every field is read.
        identityMap$$1 .put(identity$$1, deleteAddressesResponse$$3);
        return deleteAddressesResponse$$3;
    }

}
