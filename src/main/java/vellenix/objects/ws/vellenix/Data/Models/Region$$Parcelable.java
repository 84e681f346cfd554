/*
 * Moves a Region through a Parcel with Parceler identity tracking and hands its two Langauge
 * fields to Langauge$$Parcelable with the same identity map. The fields are written in a fixed
 * order: ar, streetName, orderId, latitude, name, en, _id, longitude. read consumes them in that
 * same order, so reordering one side misreads every field after the change. Because the identity
 * map is shared, a Langauge used for both ar and en is written once and read back as one object.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Region$$Parcelable
    implements Parcelable, ParcelWrapper<Region>
{

    private Region region$$0;
    /**
     * Each rebuild through this creator begins with an empty identity map.
     */
    public final static Creator<Region$$Parcelable>CREATOR = new Creator<Region$$Parcelable>() {


        @Override
        public Region$$Parcelable createFromParcel(Parcel parcel) {
            return new Region$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Region$$Parcelable[] newArray(int size) {
            return new Region$$Parcelable[size] ;
        }

    }
    ;

    public Region$$Parcelable(Region region) {
        region$$0 = region;
    }

    @Override
    public int describeContents() {
       return  0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(region$$0, parcel, flags, new IdentityCollection());

    }

    public static void write(Region region, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(region);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(region));
            // The nested write receives the same identityMap, so the Region and its Langauge
            // objects share one identity space within this pass.
            Langauge$$Parcelable.write(region.ar, parcel, parcelableFlags, identityMap);
            parcel .writeString(region.streetName);
            parcel .writeString(region.orderId);
            // The double is written as is, so the default 0.0 cannot be told apart from a real
            // zero coordinate.
            parcel .writeDouble(region.latitude);
            parcel .writeString(region.name);
            // If en is the same object as ar, only its identity is written here.
            Langauge$$Parcelable.write(region.en, parcel, parcelableFlags, identityMap);
            parcel .writeString(region._id);
            parcel .writeDouble(region.longitude);
        }
    }

    @Override
    public Region getParcel() {
        return region$$0;
    }

    public static Region read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity means this Region is still being read, so a reference back to it
            // cannot be resolved.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Region) identityMap .get(identity);
        }
        // Reserve a slot so that references to this instance can be detected while it is being read
        int reservation = identityMap .reserve();
        Region region = new Region();
        identityMap .put(reservation, region);
        // The nested Langauge block is read inline and consumes its own identity and name before
        // streetName is read.
        region.ar = Langauge$$Parcelable.read(parcel, identityMap);
        String streetName = parcel .readString();
        region.streetName = streetName;
        String orderId = parcel .readString();
        region.orderId = orderId;
        double latitude = parcel .readDouble();
        region.latitude = latitude;
        String name = parcel .readString();
        region.name = name;
        // May return the same instance as ar when both were written from one object.
        region.en = Langauge$$Parcelable.read(parcel, identityMap);
        String id = parcel .readString();
        region._id = id;
        double longitude = parcel .readDouble();
        region.longitude = longitude;
        // Registers the finished Region under its stream identity for later references.
        identityMap .put(identity, region);
        return region;
    }
}
