/*
 * Lets a ConfirmOrderResponse be written to and rebuilt from an Android Parcel. writeToParcel and
 * the CREATOR give each pass its own IdentityCollection, then call the static write and read. The
 * record is an identity int, the message string, and status as 1 or 0. read expects exactly that
 * sequence.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConfirmOrderResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse>
{

    /**
     * Instance held for writeToParcel and handed back by getParcel.
     */
    private vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse confirmOrderResponse$$0;
    public final static Parcelable.Creator<ConfirmOrderResponse$$Parcelable> CREATOR = new Parcelable.Creator<ConfirmOrderResponse$$Parcelable>() {


        public ConfirmOrderResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new ConfirmOrderResponse$$Parcelable(ConfirmOrderResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public ConfirmOrderResponse$$Parcelable[] newArray(int size) {
            return new ConfirmOrderResponse$$Parcelable[size] ;
        }

    }
    ;

    public ConfirmOrderResponse$$Parcelable(vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse confirmOrderResponse$$2) {
        confirmOrderResponse$$0 = confirmOrderResponse$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        ConfirmOrderResponse$$Parcelable.write(confirmOrderResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse confirmOrderResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means this object has not been written yet in the current pass, so its fields follow;
        // otherwise only the stored identity is written.
        int identity$$0 = identityMap$$0 .getKey(confirmOrderResponse$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put records the object and returns its new identity, which is written ahead of the
            // fields so read can register it.
            parcel$$1 .writeInt(identityMap$$0 .put(confirmOrderResponse$$1));
            parcel$$1 .writeString(confirmOrderResponse$$1 .message);
            // The boolean is encoded as an int: status true writes 1, false writes 0.
            parcel$$1 .writeInt(confirmOrderResponse$$1 .status ? 1 : 0);
        }
    }

    public vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse getParcel() {
        return confirmOrderResponse$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        // The first int read is the identity; a known one returns the object already built rather
        // than reading any fields.
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse) identityMap$$1 .get(identity$$1));
        }
        // The reservation stands while message and status are read, so a reserved identity hit
        // during that time throws instead of returning a half-built response.
        int key$$0 = identityMap$$1 .reserve();
        vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse confirmOrderResponse$$3 = new vellenix.objects.ws.vellenix.Data.Models.Response.ConfirmOrderResponse();
        identityMap$$1 .put(key$$0, confirmOrderResponse$$3);
        confirmOrderResponse$$3 .message = parcel$$2 .readString();
        // Any int other than 1, such as 5, reads back as false.
        confirmOrderResponse$$3 .status = (parcel$$2 .readInt() == 1);
        identityMap$$1 .put(identity$$1, confirmOrderResponse$$3);
        return confirmOrderResponse$$3;
    }

}
