/*
 * Parcelable image entry with a caption and an alternative flag, which default to empty strings
 * and false.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import org.parceler.Parcel;

@Parcel
public class PrescriptionShow {
    public String image = "";
    public String caption = "";
    public boolean isgetAlternative = false;
}
