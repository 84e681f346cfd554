/*
 * Carries an AllCategoriesModel through a Parcel. write emits an identity key and, the first time
 * an instance is met, its six fields. read takes the key and either returns the instance already
 * read under it or builds a new one. One IdentityCollection spans a whole write or read pass, so
 * an instance met twice is written once and restored as the same object.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for AllCategoriesModel; after the key its fields are written in field order, and read mirrors it.
 */
public class AllCategoriesModel$$Parcelable
    implements Parcelable, ParcelWrapper<AllCategoriesModel>
{

    private AllCategoriesModel allCategoriesModel$$0;
    /**
     * createFromParcel starts a fresh IdentityCollection, so keys only match within a single
     * parcel read.
     */
    public final static Creator<AllCategoriesModel$$Parcelable>CREATOR = new Creator<AllCategoriesModel$$Parcelable>() {


        @Override
        public AllCategoriesModel$$Parcelable createFromParcel(Parcel parcel) {
            return new AllCategoriesModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AllCategoriesModel$$Parcelable[] newArray(int size) {
            return new AllCategoriesModel$$Parcelable[size] ;
        }

    }
    ;

    public AllCategoriesModel$$Parcelable(AllCategoriesModel allCategoriesModel) {
        allCategoriesModel$$0 = allCategoriesModel;
    }

    @Override
    public int describeContents() {
       return  0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(allCategoriesModel$$0, parcel, flags, new IdentityCollection());

    }

    public static void write(AllCategoriesModel allCategoriesModel, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        // -1 means this instance has not been written yet in this pass. Otherwise only its key
        // goes out and the fields are not repeated.
        int identity = identityMap .getKey(allCategoriesModel);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put records the instance and returns its new key, which read later uses to recognise
            // the same instance.
            parcel .writeInt(identityMap .put(allCategoriesModel));
            parcel .writeInt(allCategoriesModel.CategoryType);
            parcel .writeInt(allCategoriesModel.hasSubcategory);
            parcel .writeString(allCategoriesModel.imagePath);
            parcel .writeInt(allCategoriesModel.id);
            parcel .writeString(allCategoriesModel.textAr);
            parcel .writeString(allCategoriesModel.textEn);
        }
    }

    @Override
    public AllCategoriesModel getParcel() {
        return allCategoriesModel$$0;
    }

    public static AllCategoriesModel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A key seen earlier in this pass refers back to an instance that has already been read.
        if (identityMap .containsKey(identity)) {
            // A key that is still only reserved points at an instance that is being read, so it
            // cannot be returned and reading fails.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AllCategoriesModel) identityMap .get(identity);
        }
        // Reserve a slot so that references to this instance can be detected while it is being read
        int reservation = identityMap .reserve();
        AllCategoriesModel allCategoriesModel = new AllCategoriesModel();
        identityMap .put(reservation, allCategoriesModel);
        // The reads must match the writes in order and type (int, int, string, int, string,
        // string). Adding or reordering a field means changing both methods.
        allCategoriesModel.CategoryType = parcel .readInt();
        allCategoriesModel.hasSubcategory = parcel .readInt();
        allCategoriesModel.imagePath = parcel .readString();
        allCategoriesModel.id = parcel .readInt();
        allCategoriesModel.textAr = parcel .readString();
        allCategoriesModel.textEn = parcel .readString();
        // Filed under the key from the parcel, so later references to it in this pass return this
        // same object.
        identityMap .put(identity, allCategoriesModel);
        return allCategoriesModel;
    }
}
