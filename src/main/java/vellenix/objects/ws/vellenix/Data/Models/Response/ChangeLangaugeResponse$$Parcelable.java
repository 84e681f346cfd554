/*
 * Moves a ChangeLangaugeResponse through an Android Parcel by wrapping it and streaming its three
 * fields. The public entry points, writeToParcel and CREATOR.createFromParcel, each open a new
 * IdentityCollection and delegate to the static write and read. write puts an identity int, then
 * data, message and status; read pulls them back in that order into a fresh instance, so the two
 * sequences must stay aligned.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChangeLangaugeResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse>
{

    private vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse changeLangaugeResponse$$0;
    public final static Parcelable.Creator<ChangeLangaugeResponse$$Parcelable> CREATOR = new Parcelable.Creator<ChangeLangaugeResponse$$Parcelable>() {


        public ChangeLangaugeResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A new IdentityCollection for each unparcel means identity ints are only matched
            // within this one parcel.
            return new ChangeLangaugeResponse$$Parcelable(ChangeLangaugeResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public ChangeLangaugeResponse$$Parcelable[] newArray(int size) {
            return new ChangeLangaugeResponse$$Parcelable[size] ;
        }

    }
    ;

    public ChangeLangaugeResponse$$Parcelable(vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse changeLangaugeResponse$$2) {
        changeLangaugeResponse$$0 = changeLangaugeResponse$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        ChangeLangaugeResponse$$Parcelable.write(changeLangaugeResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse changeLangaugeResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An object already recorded in identityMap$$0 is represented only by its key, which read
        // resolves back to the instance it stored earlier.
        int identity$$0 = identityMap$$0 .getKey(changeLangaugeResponse$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(changeLangaugeResponse$$1));
            // The parcel order data, message, status differs from the model's declaration order;
            // only this order matters, and read follows it.
            parcel$$1 .writeString(changeLangaugeResponse$$1 .data);
            parcel$$1 .writeString(changeLangaugeResponse$$1 .message);
            // status is a plain int code, copied as is: a value of 2 is written as 2 and read back
            // as 2, unlike the 0/1 encoding of BaseResponse's boolean.
            parcel$$1 .writeInt(changeLangaugeResponse$$1 .status);
        }
    }

    public vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse getParcel() {
        return changeLangaugeResponse$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse) identityMap$$1 .get(identity$$1));
        }
        // Reserving a key before any field is read marks construction as in progress; the
        // isReserved check above throws if a reserved identity is looked up.
        int key$$0 = identityMap$$1 .reserve();
        vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse changeLangaugeResponse$$3 = new vellenix.objects.ws.vellenix.Data.Models.Response.ChangeLangaugeResponse();
        identityMap$$1 .put(key$$0, changeLangaugeResponse$$3);
        changeLangaugeResponse$$3 .data = parcel$$2 .readString();
        changeLangaugeResponse$$3 .message = parcel$$2 .readString();
        changeLangaugeResponse$$3 .status = parcel$$2 .readInt();
        // Once all fields are filled, the instance is stored under the parcel's identity for later
        // references.
        identityMap$$1 .put(identity$$1, changeLangaugeResponse$$3);
        return changeLangaugeResponse$$3;
    }

}
