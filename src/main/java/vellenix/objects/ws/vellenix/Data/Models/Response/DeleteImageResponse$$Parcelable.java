/*
 * Makes DeleteImageResponse parcelable by wrapping it, with write and read as mirrored static
 * helpers. Both entry points, writeToParcel and the CREATOR, begin with their own
 * IdentityCollection. The stream holds an identity int, the data and error strings, and status
 * encoded in one or two ints depending on whether it is null. read relies on that exact layout.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeleteImageResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse>
{

    /**
     * Holds the response for writeToParcel and getParcel.
     */
    private vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse deleteImageResponse$$0;
    public final static Parcelable.Creator<DeleteImageResponse$$Parcelable> CREATOR = new Parcelable.Creator<DeleteImageResponse$$Parcelable>() {


        public DeleteImageResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Reading starts from an empty IdentityCollection, so no identities carry over from
            // other parcels.
            return new DeleteImageResponse$$Parcelable(DeleteImageResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public DeleteImageResponse$$Parcelable[] newArray(int size) {
            return new DeleteImageResponse$$Parcelable[size] ;
        }

    }
    ;

    public DeleteImageResponse$$Parcelable(vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse deleteImageResponse$$2) {
        deleteImageResponse$$0 = deleteImageResponse$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        DeleteImageResponse$$Parcelable.write(deleteImageResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse deleteImageResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // Any result other than -1 means the object was written earlier in this pass, so only its
        // key is repeated.
        int identity$$0 = identityMap$$0 .getKey(deleteImageResponse$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(deleteImageResponse$$1));
            parcel$$1 .writeString(deleteImageResponse$$1 .data);
            parcel$$1 .writeString(deleteImageResponse$$1 .error);
            // A null status writes the marker -1 alone; a set status writes 1 and then 1 for true
            // or 0 for false.
            if (deleteImageResponse$$1 .status == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(deleteImageResponse$$1 .status ? 1 : 0);
            }
        }
    }

    public vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse getParcel() {
        return deleteImageResponse$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The identity comes first; a known, finished identity returns the earlier instance
        // without reading data, error or status.
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse) identityMap$$1 .get(identity$$1));
        }
        // The key stays reserved until the fields are in place; meeting a reserved identity on
        // lookup throws ParcelerRuntimeException.
        int key$$0 = identityMap$$1 .reserve();
        vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse deleteImageResponse$$3 = new vellenix.objects.ws.vellenix.Data.Models.Response.DeleteImageResponse();
        identityMap$$1 .put(key$$0, deleteImageResponse$$3);
        deleteImageResponse$$3 .data = parcel$$2 .readString();
        deleteImageResponse$$3 .error = parcel$$2 .readString();
        // A negative marker yields null and leaves the next int unread; otherwise the following
        // int is the value, with 1 meaning true, so 1 then 0 reads as false.
        deleteImageResponse$$3 .status = ((parcel$$2 .readInt() < 0)?null:(parcel$$2 .readInt() == 1));
        // This makes later occurrences of this identity resolve to the finished instance.
        identityMap$$1 .put(identity$$1, deleteImageResponse$$3);
        return deleteImageResponse$$3;
    }

}
