/*
 * Carries a DrugModel through a Parcel. write emits an identity key and, the first time an
 * instance is met, its ten string fields. read takes the key and either returns the instance
 * already read under it or builds a new one from the strings. One IdentityCollection spans a whole
 * pass, so a product met twice is written once and restored as one object.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for DrugModel; after the key its strings are written in field order, and read mirrors it.
 */
public class DrugModel$$Parcelable
    implements Parcelable, ParcelWrapper<DrugModel>
{

    private DrugModel drugModel$$0;
    /**
     * Each createFromParcel starts its own IdentityCollection, so keys from one parcel never
     * resolve against another.
     */
    public final static Creator<DrugModel$$Parcelable>CREATOR = new Creator<DrugModel$$Parcelable>() {


        @Override
        public DrugModel$$Parcelable createFromParcel(Parcel parcel) {
            return new DrugModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DrugModel$$Parcelable[] newArray(int size) {
            return new DrugModel$$Parcelable[size] ;
        }

    }
    ;

    public DrugModel$$Parcelable(DrugModel drugModel) {
        drugModel$$0 = drugModel;
    }

    @Override
    public int describeContents() {
       return  0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(drugModel$$0, parcel, flags, new IdentityCollection());

    }

    public static void write(DrugModel drugModel, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        // -1 means this product has not been written yet in this pass. Any other key is written
        // alone, and the reader resolves it to the object it already built.
        int identity = identityMap .getKey(drugModel);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(drugModel));
            // Prices, quantity and package size are written with writeString, so the model holds
            // them as strings and they are never converted here.
            parcel .writeString(drugModel.TotalPrice);
            parcel .writeString(drugModel.ImageUrl);
            parcel .writeString(drugModel.Quantity);
            parcel .writeString(drugModel.DrugId);
            parcel .writeString(drugModel.PackageSize);
            parcel .writeString(drugModel.Name);
            parcel .writeString(drugModel.Origin);
            parcel .writeString(drugModel.Price);
            parcel .writeString(drugModel.PackageUnit);
            parcel .writeString(drugModel.TherapeuticClass);
        }
    }

    @Override
    public DrugModel getParcel() {
        return drugModel$$0;
    }

    public static DrugModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A key already known in this pass refers back to a product read earlier.
        if (identityMap .containsKey(identity)) {
            // A still-reserved key refers to a product that is being read, which cannot be handed
            // out, so reading stops with an exception.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DrugModel) identityMap .get(identity);
        }
        // Reserve a slot so that references to this instance can be detected while it is being read
        int reservation = identityMap .reserve();
        DrugModel drugModel = new DrugModel();
        // The new product occupies the reserved slot while its fields are read.
        identityMap .put(reservation, drugModel);
        // The ten reads must follow the write order exactly, since a Parcel has no field names. A
        // shifted read would put, for example, ImageUrl into TotalPrice.
        drugModel.TotalPrice = parcel .readString();
        drugModel.ImageUrl = parcel .readString();
        drugModel.Quantity = parcel .readString();
        drugModel.DrugId = parcel .readString();
        drugModel.PackageSize = parcel .readString();
        drugModel.Name = parcel .readString();
        drugModel.Origin = parcel .readString();
        drugModel.Price = parcel .readString();
        drugModel.PackageUnit = parcel .readString();
        drugModel.TherapeuticClass = parcel .readString();
        // Filed under the parcel's key, so later references to it in this pass return this same
        // object.
        identityMap .put(identity, drugModel);
        return drugModel;
    }
}
