/*
 * Wraps a BaseResponse so it can travel through an Android Parcel, with its fields written and
 * read in one fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read, which can also be called with a shared collection. The
 * stream is an identity int, then error, then status as an int. read must consume exactly what
 * write emits, so the two orders change together.
 */
package vellenix.objects.ws.vellenix.Data.Models.Response;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseResponse$$Parcelable
    implements Parcelable, ParcelWrapper<vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse>
{

    /**
     * The wrapped model; writeToParcel serialises it and getParcel returns it unchanged.
     */
    private vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse baseResponse$$0;
    public final static Parcelable.Creator<BaseResponse$$Parcelable> CREATOR = new Parcelable.Creator<BaseResponse$$Parcelable>() {


        public BaseResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new BaseResponse$$Parcelable(BaseResponse$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public BaseResponse$$Parcelable[] newArray(int size) {
            return new BaseResponse$$Parcelable[size] ;
        }

    }
    ;

    public BaseResponse$$Parcelable(vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse baseResponse$$2) {
        baseResponse$$0 = baseResponse$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        BaseResponse$$Parcelable.write(baseResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse baseResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet written in this pass; an object seen before is
        // written as its identity int alone, without its fields.
        int identity$$0 = identityMap$$0 .getKey(baseResponse$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(baseResponse$$1));
            parcel$$1 .writeString(baseResponse$$1 .error);
            // true goes out as 1 and false as 0; read treats only 1 as true.
            parcel$$1 .writeInt(baseResponse$$1 .status ? 1 : 0);
        }
    }

    public vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse getParcel() {
        return baseResponse$$0;
    }

    public int describeContents() {
        return  0;
    }

    public static vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse) identityMap$$1 .get(identity$$1));
        }
        // The reserved key registers the instance before its fields are read; finding a reserved
        // identity on lookup throws above instead of returning an unfinished object.
        int key$$0 = identityMap$$1 .reserve();
        vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse baseResponse$$3 = new vellenix.objects.ws.vellenix.Data.Models.Response.BaseResponse();
        identityMap$$1 .put(key$$0, baseResponse$$3);
        baseResponse$$3 .error = parcel$$2 .readString();
        baseResponse$$3 .status = (parcel$$2 .readInt() == 1);
        // Stores the instance under the identity from the parcel, so a repeat of that int returns
        // this same object.
        identityMap$$1 .put(identity$$1, baseResponse$$3);
        return baseResponse$$3;
    }

}
