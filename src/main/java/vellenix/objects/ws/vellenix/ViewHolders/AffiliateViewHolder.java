/*
 * Holds one pharmacy row. The constructor finds the name, address and phone views once and sets
 * the app fonts on them, bold for the name. setData then only copies the PharmacyModel fields into
 * those views each time the RecyclerView rebinds the row.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.PharmacyModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;

public class AffiliateViewHolder extends RecyclerView.ViewHolder {

    private TextView pharmacyName;
    private TextView pharmacyAddress;
    private TextView pharmacyPhone;

    public AffiliateViewHolder(View itemView) {
        super(itemView);
        pharmacyName = itemView.findViewById(R.id.pharmacy_name);
        pharmacyAddress = itemView.findViewById(R.id.pharmacy_address);
        pharmacyPhone = itemView.findViewById(R.id.pharmacy_phone);
        // Fonts are set once at creation rather than on each bind, because recycled rows keep
        // their typefaces.
        pharmacyName.setTypeface(MApplication.getInstance().getFonts().customFontBD());
        pharmacyAddress.setTypeface(MApplication.getInstance().getFonts().customFont());
        pharmacyPhone.setTypeface(MApplication.getInstance().getFonts().customFont());
    }

    public void setData(PharmacyModel pharmacy) {
        pharmacyName.setText(pharmacy.name);
        pharmacyAddress.setText(pharmacy.address);
        pharmacyPhone.setText(pharmacy.phone);
    }
}
