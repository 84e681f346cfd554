/*
 * Binds a full order summary row. It shows a comma-joined list of drug names, the address, the
 * date and time, a horizontal strip of attachments, a status label, the order ID and an invoice
 * with a vertical product list and totals. The two nested RecyclerViews get their layout managers
 * and adapters once, at construction, and are handed prescriptionsList and classDetails. Each
 * setData refills those lists in place and calls notifyDataSetChanged. setData finishes by calling
 * setstatus and then setOrderInvoice, so one bind covers the whole row.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.NewOrderDetailsPrescriptionAdapter;
import vellenix.objects.ws.vellenix.Adapters.NewOrderInvoiceClassAdapter;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Data.Models.PrescriptionShow;
import vellenix.objects.ws.vellenix.Listeners.OnPrescriptionShowItemClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OrderDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    private Context context;
    private TextView date;
    private TextView address;
    private TextView pharmacyName;
    private TextView status_text;

    private TextView classesContent;
    private RecyclerView invoiceProductRV;
    private NewOrderInvoiceClassAdapter orderInvoiceClassAdapter ;
    private RelativeLayout feesDeliveryLayout ;
    private TextView delivery_fees ;
    private RelativeLayout promoLayout ;
    private TextView numberDeliveryTxt ;
    private TextView numberDelivery ;
    private RelativeLayout priceLayout ;
    private TextView price ;
    private TextView delivery_price ;
    private RelativeLayout peiceLayoutPromo ;
    private TextView priceBeforeDiscount ;
    private TextView priceAfterDiscount ;
    private TextView discountPercent ;
    private TextView invoiceText ;
    private TextView status_order ;

    /**
     * classes, prescriptionsList and classDetails are cleared and refilled on each bind.
     */
    private ArrayList<DrugModel> classes = new ArrayList<>();
    /**
     * Backs the invoice list and is refilled by setOrderInvoice from the order's Drugs.
     */
    private ArrayList<DrugModel> classDetails = new ArrayList<>();
    private ArrayList<PrescriptionShow> prescriptions = new ArrayList<>();
    private ArrayList<String> prescriptionsList = new ArrayList<>();
    private RecyclerView prescriptionsRV;
    private NewOrderDetailsPrescriptionAdapter orderDetailsPrescriptionAdapter;
    private OnPrescriptionShowItemClickListener onPrescriptionShowItemClickListener;
    private RecyclerView prescription_list;
    private RelativeLayout prescription_layout;
    private Fonts fonts;
    private LinearLayout pharmacy_layout;
    private LocalSettings localSettings;

    public OrderDetailsViewHolder(View itemView, Context context,OnPrescriptionShowItemClickListener onPrescriptionShowItemClickListener) {
        super(itemView);
        this.context = context;
        // Assigned before initializeViews because the prescription adapter created there is given
        // this listener.
        this.onPrescriptionShowItemClickListener=onPrescriptionShowItemClickListener;
        initializeViews();
        setFonts();
    }

    /**
     * Looks up every view, fetches the fonts and LocalSettings, then wires both nested lists. It
     * must run before setFonts and before any setData.
     */
    private void initializeViews() {
        date = itemView.findViewById(R.id.calender_TextView);
        prescription_layout = itemView.findViewById(R.id.prescription_layout);
        address = itemView.findViewById(R.id.location_TextView);
        numberDeliveryTxt = itemView.findViewById(R.id.number_deliveryTxt);
        numberDelivery = itemView.findViewById(R.id.number_delivery);
        status_text = itemView.findViewById(R.id.status);
        prescriptionsRV = itemView.findViewById(R.id.prescriptions_content);
        classesContent = itemView.findViewById(R.id.classes_content);
        pharmacyName = itemView.findViewById(R.id.pharmacy_name);
        invoiceProductRV = itemView.findViewById(R.id.invoice_product_list);
        feesDeliveryLayout = itemView.findViewById(R.id.fees_delivery_layout);
        delivery_fees = itemView.findViewById(R.id.delivery_fees);
        promoLayout = itemView.findViewById(R.id.promoLayout);
        delivery_price = itemView.findViewById(R.id.delivery_price);
        peiceLayoutPromo = itemView.findViewById(R.id.peiceLayout_promo);
        priceBeforeDiscount = itemView.findViewById(R.id.price_before_discount);
        priceAfterDiscount = itemView.findViewById(R.id.price_after_discount);
        discountPercent = itemView.findViewById(R.id.discountPercent);
        priceLayout = itemView.findViewById(R.id.priceLayout);
        pharmacy_layout = itemView.findViewById(R.id.pharmacy_layout);
        price =itemView.findViewById(R.id.price);

        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(context);

        // Attachments scroll sideways, while the invoice products below stack vertically.
        prescriptionsRV.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        orderDetailsPrescriptionAdapter = new NewOrderDetailsPrescriptionAdapter(context, this.onPrescriptionShowItemClickListener,prescriptionsList,false,false);
        prescriptionsRV.setAdapter(orderDetailsPrescriptionAdapter);

        invoiceProductRV.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        orderInvoiceClassAdapter = new NewOrderInvoiceClassAdapter(context, classDetails);
        invoiceProductRV.setAdapter(orderInvoiceClassAdapter);
    }

    private void setFonts() {
        // Every view styled here is used without a null check, so the layout must contain all of
        // them.
        numberDeliveryTxt.setTypeface(fonts.customFont());
        numberDelivery.setTypeface(fonts.customFont());
        status_text.setTypeface(fonts.customFont());
        classesContent.setTypeface(fonts.customFont());
        delivery_fees.setTypeface(fonts.customFont());
        priceBeforeDiscount.setTypeface(fonts.customFont());
        priceAfterDiscount.setTypeface(fonts.customFontBD());
        discountPercent.setTypeface(fonts.customFont());
        date.setTypeface(fonts.customFont());
        address.setTypeface(fonts.customFont());
        price.setTypeface(fonts.customFontBD());

    }

    public void setData(OrderModel orderModel) {
        // Drugs must be non-null. An empty list hides the names line but leaves its previous text
        // in place.
        if (orderModel.Drugs.size() == 0) {
            classesContent.setVisibility(View.GONE);
        }else {
            classesContent.setVisibility(View.VISIBLE);
            classes.clear();
            classes.addAll(orderModel.Drugs);
            String classesString = "";
            // Names A, B and C join as A, then a mark and comma and B, then a mark and comma and
            // C. No space follows the commas.
            for (int i = 0; i < classes.size(); i++) {
                if (i == 0)
                    classesString = classes.get(i).Name;
                else
                    // left-to-right mark keeps the separator placed correctly in RTL text
                    classesString = classesString + "\u200e," + classes.get(i).Name;
            }
            classesContent.setText(classesString);
        }
        address.setText(orderModel.Address);

        // Date must contain a space. The part before it goes through Utils.reformatTime, and the
        // part after it is appended after two spaces. With no space, index 1 throws
        // ArrayIndexOutOfBoundsException.
        date.setText(Utils.reformatTime(orderModel.Date.split(" ")[0])+"  "+ orderModel.Date.split(" ")[1]);

        // Only a non-null empty list hides the strip; a null Attachments shows it with
        // prescriptionsList emptied.
        if (orderModel.Attachments != null && orderModel.Attachments.size() == 0) {
            prescriptionsRV.setVisibility(View.GONE);
            prescription_layout.setVisibility(View.GONE);
        }else {
            prescriptionsRV.setVisibility(View.VISIBLE);
            prescription_layout.setVisibility(View.VISIBLE);
            // Cleared before refilling, so a recycled holder does not keep another order's
            // attachments.
            prescriptionsList.clear();
            if (orderModel.Attachments != null)
                prescriptionsList.addAll(orderModel.Attachments);



            if (orderModel.Attachments != null && orderModel.Attachments.size() == 0) {
                prescriptionsRV.setVisibility(View.GONE);
                prescription_layout.setVisibility(View.GONE);
                for (int i = 0; i < prescriptionsList.size(); i++) {
                }
                classesContent.setText("");
            }else {
                orderDetailsPrescriptionAdapter.setIsOrderDetails(2);
                // Refreshes after prescriptionsList is refilled, so the strip shows this order's
                // attachments.
                orderDetailsPrescriptionAdapter.notifyDataSetChanged();
            }

        }
        setstatus(orderModel.Status);
        numberDelivery.setText(orderModel.OrderId);
      // The same Drugs list feeds both the names line above and the invoice list.
      setOrderInvoice(orderModel.Drugs,orderModel);




    }

    /**
     * Refills classDetails from the given list, shows the total with delivery, sets the delivery
     * fee text and then refreshes the invoice adapter.
     */
    public void setOrderInvoice(ArrayList<DrugModel> drugModelArrayList,OrderModel orderModel) {
        classDetails.clear();
        classDetails.addAll(drugModelArrayList);
        NumberFormat numberFormat =  NumberFormat.getInstance(Locale.ENGLISH);
        numberFormat.setMaximumFractionDigits(2);
        // Both strings are parsed as floats and summed, so either one being non-numeric throws
        // NumberFormatException. For example, "100" and "15.5" give 115.5.
        Float totalpriceAfter = Float.valueOf(orderModel.TotalPrice) +  Float.valueOf(orderModel.DeliveryFees);
        // The English locale with at most two fraction digits and grouping prints a sum of
        // 1234.567 as "1,234.57", followed by the currency label.
        price.setText(numberFormat.format(totalpriceAfter)+" " + context.getString(R.string.egp));
        // Only the exact string "0" counts as free. "0.00" or "0.0" takes the paid branch and
        // shows the fee layout with that text.
        if (orderModel.DeliveryFees.equals("0")) {
            feesDeliveryLayout.setVisibility(View.GONE);
            delivery_price.setText(context.getResources().getString(R.string.free_shipping));
        }else {
            feesDeliveryLayout.setVisibility(View.VISIBLE);
            delivery_price.setText(orderModel.DeliveryFees + " " + context.getString(R.string.egp));

        }


        // Refreshed last, after classDetails was refilled at the top of this method.
        orderInvoiceClassAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Maps server status codes to labels. A code not listed here clears status_text.
     */
    public void setstatus(int status) {




        // Codes not listed in this switch, such as 16 and 22 to 26, fall to default.
        switch (status) {
            case 13: {
                status_text.setText(context.getResources().getString(R.string.order_recieved_by_pharmacy));
                break;
            }
            case 14: {
                status_text.setText(context.getResources().getString(R.string.order_created));
                break;
            }
            case 15: {
                status_text.setText(context.getResources().getString(R.string.order_canceled_by_user));
                break;
            }
            case 17: {
                status_text.setText(context.getResources().getString(R.string.order_under_preperation));
                break;
            }
            case 18: {
                status_text.setText(context.getResources().getString(R.string.order_on_the_way));
                break;
            }
            case 19: {
                status_text.setText(context.getResources().getString(R.string.order_ready_for_pickup));
                break;
            }
            case 20: {
                status_text.setText(context.getResources().getString(R.string.order_delivered));
                break;
            }
            case 21: {
                status_text.setText(context.getResources().getString(R.string.order_recieved_by_user));
                break;
            }
            case 27: {
                status_text.setText(context.getResources().getString(R.string.order_rejected_by_pharmacy));
                break;
            }
            case 28: {
                status_text.setText(context.getResources().getString(R.string.order_recieved_by_nd));
                break;
            }
            case 29: {
                status_text.setText(context.getResources().getString(R.string.order_rejected_by_payer));
                break;
            }
            case 30: {
                status_text.setText(context.getResources().getString(R.string.order_canceled_by_nd));
                break;
            }
            // Blanking the label here means a recycled holder given an unknown code never shows
            // the previous order's status.
            default: {
                status_text.setText("");
                break;
            }
        }
    }
}
