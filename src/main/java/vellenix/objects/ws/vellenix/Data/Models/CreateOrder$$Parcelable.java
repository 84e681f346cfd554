/*
 * Wraps a CreateOrder so Android can pass it in a Parcel, reading and writing its fields through
 * Parceler's identity tracking. write puts an identity number first, then the number string and
 * the orders list; read consumes the same sequence in the same order, so the two methods must
 * change together. The IdentityCollection lets an instance that appears twice in one pass be
 * written as a bare identity and read back as the same object.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CreateOrder$$Parcelable
    implements Parcelable, ParcelWrapper<CreateOrder>
{

    /**
     * The wrapped instance that writeToParcel serializes and getParcel returns.
     */
    private CreateOrder createOrder$$0;
    /**
     * Android uses this entry point to rebuild the wrapper. Each call starts a fresh identity map,
     * so identities are shared only within one parcel read.
     */
    public final static CreateOrder$$Parcelable.Creator<CreateOrder$$Parcelable>CREATOR = new Creator<CreateOrder$$Parcelable>() {


        @Override
        public CreateOrder$$Parcelable createFromParcel(Parcel parcel) {
            return new CreateOrder$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CreateOrder$$Parcelable[] newArray(int size) {
            return new CreateOrder$$Parcelable[size] ;
        }

    }
    ;

    public CreateOrder$$Parcelable(CreateOrder createOrder) {
        createOrder$$0 = createOrder;
    }

    @Override
    public int describeContents() {
       return  0;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(createOrder$$0, parcel, flags, new IdentityCollection());

    }

    public static void write(CreateOrder createOrder, Parcel parcel, int parcelableFlags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(createOrder);
        // The instance was already written in this pass, so only its earlier identity goes out,
        // and read returns the shared object for it.
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(createOrder));
            parcel .writeString(createOrder.number);
            // A size of -1 marks a null list
            if (createOrder.orders == null) {
                parcel .writeInt(-1);
            } else {
                // Otherwise the size comes before the items; for example, ["a","b"] is written as
                // 2, "a", "b", and read uses the count to know how many strings follow.
                parcel .writeInt(createOrder.orders.size());
                for(String item : createOrder.orders ) {
                    parcel .writeString(item);
                }
            }
        }
    }

    @Override
    public CreateOrder getParcel() {
        return createOrder$$0;
    }

    /**
     * Reads the identity first. An identity not seen before builds a new CreateOrder from the
     * fields that follow it.
     */
    public static CreateOrder read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved key means that object is still being built, so a reference back to it
            // cannot be resolved.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CreateOrder) identityMap .get(identity);
        }
        // Reserve a slot so that references to this instance can be detected while it is being read
        int reservation = identityMap .reserve();
        CreateOrder createOrder = new CreateOrder();
        identityMap .put(reservation, createOrder);
        String number = parcel .readString();
        createOrder.number = number;
        ArrayList<String> list;
        int size = parcel .readInt();
        // Any negative size, matching the -1 written for a null list, restores null instead of an
        // empty list. This overwrites the empty list the field initializer creates, so a null list
        // survives the round trip.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<String>(size);
            for (int i = 0; i < size; i ++) {
                String item;
                item = parcel .readString();
                list .add(item);
            }
        }
        createOrder.orders = list;
        // Maps the identity read from the parcel to the finished object, so later references in
        // the same pass resolve to it.
        identityMap .put(identity, createOrder);
        return createOrder;
    }
}
