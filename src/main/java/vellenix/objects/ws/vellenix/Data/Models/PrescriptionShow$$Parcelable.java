/*
 * Carries a PrescriptionShow across a Parcel using Parceler identity tracking. The write order is
 * identity, image, the isgetAlternative flag as an int, then caption, and read takes them in
 * exactly that order. A field added to one side must therefore be added to the other at the same
 * position. A second reference to an instance in the same pass is stored only as its identity and
 * restored as the same object.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PrescriptionShow$$Parcelable
    implements Parcelable, ParcelWrapper<PrescriptionShow>
{

    private PrescriptionShow prescriptionShow$$0;
    /**
     * Android calls createFromParcel with a fresh identity map for each rebuild.
     */
    public final static Creator<PrescriptionShow$$Parcelable>CREATOR = new Creator<PrescriptionShow$$Parcelable>() {


        @Override
        public PrescriptionShow$$Parcelable createFromParcel(Parcel parcel) {
            return new PrescriptionShow$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PrescriptionShow$$Parcelable[] newArray(int size) {
            return new PrescriptionShow$$Parcelable[size] ;
        }

    }
    ;

    public PrescriptionShow$$Parcelable(PrescriptionShow prescriptionShow) {
        prescriptionShow$$0 = prescriptionShow;
    }

    @Override
    public int describeContents() {
       return  0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new identity map, so identities are scoped to this one write.
        write(prescriptionShow$$0, parcel, flags, new IdentityCollection());

    }

    public static void write(PrescriptionShow prescriptionShow, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(prescriptionShow);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(prescriptionShow));
            parcel .writeString(prescriptionShow.image);
            // The flag is stored as an int: 1 for true and 0 for false.
            parcel .writeInt(((prescriptionShow.isgetAlternative)?1 :0));
            parcel .writeString(prescriptionShow.caption);
        }
    }

    @Override
    public PrescriptionShow getParcel() {
        return prescriptionShow$$0;
    }

    public static PrescriptionShow read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // The same identity was already read and finished, so the shared object is returned
            // without reading any fields.
            return (PrescriptionShow) identityMap .get(identity);
        }
        // Reserve a slot so that references to this instance can be detected while it is being read
        int reservation = identityMap .reserve();
        PrescriptionShow prescriptionShow = new PrescriptionShow();
        identityMap .put(reservation, prescriptionShow);
        String image = parcel .readString();
        prescriptionShow.image = image;
        boolean isgetAlternative;
        // Only exactly 1 maps back to true; 0 or any other value gives false.
        isgetAlternative = parcel .readInt()==1;
        prescriptionShow.isgetAlternative = isgetAlternative;
        String caption = parcel .readString();
        prescriptionShow.caption = caption;
        // Registers the completed object under the stream identity, so repeated references resolve
        // to it.
        identityMap .put(identity, prescriptionShow);
        return prescriptionShow;
    }
}
