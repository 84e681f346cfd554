/*
 * Binds one saved address to a list row and forwards taps to an OnAddressClickListenner: row taps
 * report the address as clicked, the delete icon asks to delete it and the main-address icon asks
 * to make it the default. The constructor finds the views before applying fonts, an order that
 * matters because initViews loads the Fonts instance that setFonts reads. Every click handler
 * sends the address stored by setData, so taps before the first bind pass null.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Listeners.OnAddressClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

public class AddressesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public ImageView mainAddress;
    public RadioButton selectedAddress;
    private TextView addresstxt, addressText2;
    private TextView editButton;
    public ImageView deleteBtn;
    private Fonts fonts;
    public View itemView;
    private AddressModel address;
    private OnAddressClickListenner onAddressClickListenner;
    private Boolean isOrder = false;
    private RadioButton lastCheckedRB = null;
    public int lastSelectedPosition = 0;

    public AddressesViewHolder(View itemView, OnAddressClickListenner onAddressClickListenner) {
        super(itemView);
        this.itemView = itemView;
        this.onAddressClickListenner = onAddressClickListenner;
        itemView.setOnClickListener(this);
        initViews();
        setFonts();
    }

    private void initViews() {

        mainAddress = itemView.findViewById(R.id.main_address);
        selectedAddress = itemView.findViewById(R.id.selected_address);
        addresstxt = itemView.findViewById(R.id.address);
        addressText2 = itemView.findViewById(R.id.address2);
        editButton = itemView.findViewById(R.id.edit);
        deleteBtn = itemView.findViewById(R.id.delete);

        fonts = MApplication.getInstance().getFonts();

        // The handlers read the address field at tap time, so after recycling they report whatever
        // setData last stored.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddressClickListenner.onDeleteClicked(address);
            }
        });

        mainAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddressClickListenner.onSetMainAddressClicked(address);
            }
        });


    }

    private void setFonts() {

        editButton.setTypeface(fonts.customFont());
        addresstxt.setTypeface(fonts.customFont());
        addressText2.setTypeface(fonts.customFont());
    }

    /**
     * Expects BuildingNo, ApartmentNo, Address and LandMarkText to be non-null, since each is
     * compared with equals; isOrder and finalMChangeAddress are unboxed and must be non-null too.
     */
    public void setData(AddressModel address, final Boolean isOrder, Boolean finalMChangeAddress) {

        this.address = address;
        this.isOrder = isOrder;

        if (address != null) {
            // Joins the non-empty parts with commas in building, apartment, address, landmark
            // order; building "12", empty apartment, address "Main St" and empty landmark give
            // "12,Main St".
            String FirstAddressPart = "";
            if (!address.BuildingNo.equals(""))
                FirstAddressPart = address.BuildingNo;
            if (!address.ApartmentNo.equals(""))
                if (FirstAddressPart.equals(""))
                    FirstAddressPart = address.ApartmentNo;
                else FirstAddressPart = FirstAddressPart + "," + address.ApartmentNo;
            if (!address.Address.equals(""))
                if (FirstAddressPart.equals(""))
                    FirstAddressPart = address.Address;
                else FirstAddressPart = FirstAddressPart + "," + address.Address;
            if (!address.LandMarkText.equals(""))
                if (FirstAddressPart.equals(""))
                    FirstAddressPart = address.LandMarkText;
                else FirstAddressPart = FirstAddressPart + "," + address.LandMarkText;
            addresstxt.setText(address.RegionName);
            addressText2.setText(FirstAddressPart);
            // An IsDefault of 1 shows the active main-address icon; any other value shows the
            // inactive one.
            if (address.IsDefault == 1)
                mainAddress.setBackgroundResource(R.drawable.ic_active_main);
            else
                mainAddress.setBackgroundResource(R.drawable.ic_deactive_main);
        }
        // Runs even when address is null, so the radio button appears whenever either flag is
        // true.
        if (isOrder || finalMChangeAddress) {
            selectedAddress.setVisibility(View.VISIBLE);
            Log.i("address_radio_buttom","setData: visible");

        }
        else {
            selectedAddress.setVisibility(View.GONE);
            Log.i("address_radio_buttom","setData: invisible");

        }

    }

    @Override
    public void onClick(View view) {
        onAddressClickListenner.onAddressClicked(address);
    }

    /**
     * Lets code outside the view system trigger the same row-click callback.
     */
    public void onClick() {
        onAddressClickListenner.onAddressClicked(address);
    }
}
