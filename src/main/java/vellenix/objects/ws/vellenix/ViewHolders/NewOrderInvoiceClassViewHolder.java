/*
 * Binds a DrugModel into one invoice line: name, quantity in parentheses, and total price followed
 * by the currency string. The constructor stores the context, looks up views, and sets typefaces.
 * medicineType is null-checked, so layouts without it still bind.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.text.NumberFormat;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class NewOrderInvoiceClassViewHolder extends RecyclerView.ViewHolder {
    private TextView medicineName,medicinePrice,quantityContent,medicineEGP;
    private AutofitTextView medicineType;
    private Context context;
    private LocalSettings localSettings;
    private Fonts fonts;
    /**
     * The context must be set before initializeViews, which builds LocalSettings from it.
     */
    public NewOrderInvoiceClassViewHolder(@NonNull View itemView, Context ctx) {
        super(itemView);
        context=ctx;
        initializeViews();
        setFonts();
    }

    private void initializeViews() {
        medicineName=itemView.findViewById(R.id.medicine_name);
        medicineType=itemView.findViewById(R.id.medicine_type);
        quantityContent=itemView.findViewById(R.id.quantity_content);
        medicinePrice=itemView.findViewById(R.id.medicine_price);
        localSettings=new LocalSettings(context);
        fonts= MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        medicineName.setTypeface(fonts.customFont());
        if(medicineType != null) {
            medicineType.setTypeface(fonts.customFont());
        }
        quantityContent.setTypeface(fonts.customFontBD());
        medicinePrice.setTypeface(fonts.customFont());
    }

    public void setData(DrugModel drugModel) {
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        nf.setMaximumFractionDigits(2);
        medicineName.setText(drugModel.Name);
        // String concatenation, so a Quantity of 3 shows as "(3)".
        quantityContent.setText("("+drugModel.Quantity+")");
        // Both locale branches build the same text: TotalPrice, a space, then the egp string, so
        // 40 becomes "40" followed by that string.
        if(localSettings.getLocal().equals("ar"))
            medicinePrice.setText(drugModel.TotalPrice +" "+context.getString(R.string.egp));
        else
            medicinePrice.setText(drugModel.TotalPrice +" "+context.getString(R.string.egp));
    }
}
