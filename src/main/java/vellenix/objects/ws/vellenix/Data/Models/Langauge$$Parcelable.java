/*
 * Writes and reads a Langauge through a Parcel with Parceler identity tracking, so Region can
 * embed its two Langauge fields. For a first occurrence the stream holds an identity int followed
 * by the name string, and read must consume exactly that order. A repeated instance shares one
 * identity and comes back as the same object.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Langauge$$Parcelable
    implements Parcelable, ParcelWrapper<Langauge>
{

    private Langauge langauge$$0;
    /**
     * Each rebuild through this creator starts with an empty identity map.
     */
    public final static Creator<Langauge$$Parcelable>CREATOR = new Creator<Langauge$$Parcelable>() {


        @Override
        public Langauge$$Parcelable createFromParcel(Parcel parcel) {
            return new Langauge$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Langauge$$Parcelable[] newArray(int size) {
            return new Langauge$$Parcelable[size] ;
        }

    }
    ;

    public Langauge$$Parcelable(Langauge langauge) {
        langauge$$0 = langauge;
    }

    @Override
    public int describeContents() {
       return  0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(langauge$$0, parcel, flags, new IdentityCollection());

    }

    public static void write(Langauge langauge, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(langauge);
        // A Langauge referenced twice, such as a Region whose ar and en point to one object, is
        // written in full the first time and as its identity only the second time.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(langauge));
            parcel .writeString(langauge.name);
        }
    }

    @Override
    public Langauge getParcel() {
        return langauge$$0;
    }

    public static Langauge read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved identity points at an instance whose read has not finished.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Langauge) identityMap .get(identity);
        }
        // Reserve a slot so that references to this instance can be detected while it is being read
        int reservation = identityMap .reserve();
        Langauge langauge = new Langauge();
        identityMap .put(reservation, langauge);
        String name = parcel .readString();
        langauge.name = name;
        // Registers the finished object under the identity from the stream, so later references
        // return this instance.
        identityMap .put(identity, langauge);
        return langauge;
    }
}
