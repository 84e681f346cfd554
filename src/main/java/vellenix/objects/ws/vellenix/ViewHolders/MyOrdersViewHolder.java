/*
 * Binds one OrderModel into an order-history row and opens OrderDetailsActivity when the row is
 * tapped. The constructor looks up views, makes this holder the click listener for the item view,
 * all_view and order_details_btn_2, and sets typefaces. setData stores the order id, shows the
 * number and reformatted date, maps the numeric status to a label, colour and icon, and shows or
 * hides the pharmacy name and price by status and total. onClick uses the id saved by the latest
 * setData, so a tap opens the order most recently bound to this holder.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A single onClick handles the views registered in the constructor and initializeViews and tells
 * them apart by id.
 */
public class MyOrdersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private String orderId;
    private String delivery_id;
    private TextView orderNumberTitle, orderNumberContent,discount,
            price,pharmacyName,count_TextView,
            orderDate,orderStatusContent,orderDetailsBtn1,orderDetailsBtn2,
            pharmaciesBtn;
    private Fonts fonts;
    private ImageView showDetails1,showDetails2,statusColor;
    /**
     * Extra key for the order id in the details intent; renaming it changes the extra name the
     * details screen receives.
     */
    private static String ORDER_STATUS = "order_status";
    private static String ORDER_NUMBER = "order_number";
    private static String ORDER_ID = "order_id";
    private String ORDER_DETAILS_FRAGMENT = "orderDetails";
    private String PHARMACIES_FRAGMENT = "pharmaciesFragment";
    private String OPEN_VIEW = "openView";
    private LinearLayout pharmaciesLayout,discountLayout,pharmacyLayout,
            orderDetailsLayout1,orderDetailsLayout2,allPharmaciesLayout,priceLayout,allView;
    private int orderStatus = 0,no_of_offers = 0;
    /**
     * Rebuilt on each tap, so no extras carry over from an earlier click.
     */
    private Intent orderDetailsIntent;
    private Context context;
    /**
     * Null until setData runs; it is the only value put into the details intent.
     */
    private String orderNumber;
    /**
     * Shadows RecyclerView.ViewHolder.itemView; the constructor assigns it the same view, so both
     * names refer to one object.
     */
    public View itemView;

    /**
     * initializeViews must run before setFonts, because it sets the fonts field and looks up the
     * views that setFonts styles.
     */
    public MyOrdersViewHolder(@NonNull View itemView, Context ctx) {
        super(itemView);
        context=ctx;
        this.itemView=itemView;
        initializeViews();
        itemView.setOnClickListener(this);
        setFonts();
    }

    /**
     * Only the views assigned below are looked up; the other view fields stay null.
     */
    private void initializeViews()
    {

        count_TextView = itemView.findViewById(R.id.count_TextView);
        allView = itemView.findViewById(R.id.all_view);
        // all_view and order_details_btn_2 both lead to the details screen through onClick.
        allView.setOnClickListener(this);
        orderDate = itemView.findViewById(R.id.order_date);
        orderStatusContent = itemView.findViewById(R.id.order_status);
        orderNumberTitle = itemView.findViewById(R.id.order_number_title);
        orderNumberContent = itemView.findViewById(R.id.order_number_content);
        price = itemView.findViewById(R.id.price);
        pharmacyName = itemView.findViewById(R.id.pharmacy_name);
        orderDetailsBtn2 = itemView.findViewById(R.id.order_details_btn_2);
        allPharmaciesLayout = itemView.findViewById(R.id.all_pharmacies_layout);
        priceLayout = itemView.findViewById(R.id.price_layout);
        statusColor = itemView.findViewById(R.id.status_color);
        orderDetailsBtn2.setOnClickListener(this);
        // setFonts reads this field, so it has to be set here before setFonts runs.
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts()
    {
        orderDate.setTypeface(fonts.customFontBD());
        orderStatusContent.setTypeface(fonts.customFontBD());
        orderNumberTitle.setTypeface(fonts.customFont());
        orderNumberContent.setTypeface(fonts.customFontBD());
        price.setTypeface(fonts.customFontBD());
        pharmacyName.setTypeface(fonts.customFontBD());
    }

    /**
     * all_view and order_details_btn_2 take the same path; a click from a view whose id matches
     * neither case, such as an item view with another id, does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.all_view : {
                switchToOrderDetails();
                break;
            }
            case R.id.order_details_btn_2 : {
                switchToOrderDetails();
                break;
            }
        }
    }


    /**
     * If setData has not run yet, the intent carries a null ORDER_NUMBER extra.
     */
    private void switchToOrderDetails()
    {
        orderDetailsIntent=new Intent(context,OrderDetailsActivity.class);
        orderDetailsIntent.putExtra(ORDER_NUMBER,orderNumber);
        context.startActivity(orderDetailsIntent);
    }

    public void setData(OrderModel order)
    {
        // orderId and orderNumber both take OrderId; the number shown on the row and the one sent
        // on a tap are the same value.
        orderId = order.OrderId;
        orderNumber = order.OrderId;
        orderStatus=order.Status;
        orderNumberContent.setText(order.OrderId);
        // Utils.reformatTime turns the raw date into display form before it is set.
        orderDate.setText(Utils.reformatTime(order.Date));
        // Each status code maps to a label, a colour and an icon. Codes not listed (for example 16
        // or 22 to 26) clear the label and the icon.
        switch (order.Status)
        {
            // Status 13 and 28 both mean receipt by a party, but each has its own label and icon.
            case 13:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_recieved_by_pharmacy));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.green_order));
                statusColor.setImageResource(R.drawable.ic_recived_by_pharmacy);
                break;
            }
            case 14:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_created));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.blue_order));
                statusColor.setImageResource(R.drawable.ic_created);
                break;
            }
            // Status 15, 27, 29 and 30 share the orange colour.
            case 15:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_canceled_by_user));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.orange_order));
                statusColor.setImageResource(R.drawable.ic_canceled_by_user);
                break;
            }
            case 17:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_under_preperation));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.grey_order));
                statusColor.setImageResource(R.drawable.ic_under_prepration);
                break;
            }
            case 18:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_on_the_way));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.blue_order));
                statusColor.setImageResource(R.drawable.ic_on_the_way);
                break;
            }
            // This case shows no icon.
            case 19:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_ready_for_pickup));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.blue_order));
                statusColor.setImageDrawable(null);
                break;
            }
            case 20:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_delivered));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.green_order));
                statusColor.setImageResource(R.drawable.ic_delivered);
                break;
            }
            case 21:{
                // Code 21 has its own label but reuses the delivered icon and green colour of code
                // 20.
                orderStatusContent.setText(context.getResources().getString(R.string.order_recieved_by_user));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.green_order));
                statusColor.setImageResource(R.drawable.ic_delivered);
                break;
            }
            case 27:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_rejected_by_pharmacy));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.orange_order));
                statusColor.setImageResource(R.drawable.ic_reject_by_pharmacy);
                break;
            }
            case 28:{
                orderStatusContent.setText(context.getResources().getString(R.string.order_recieved_by_nd));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.blue_order));
                statusColor.setImageResource(R.drawable.ic_recived_bu_cc);
                break;
            }
            case 29: {
                // Code 29 reuses the icon of code 15.
                orderStatusContent.setText(context.getResources().getString(R.string.order_rejected_by_payer));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.orange_order));
                statusColor.setImageResource(R.drawable.ic_canceled_by_user);
                break;
            }
            case 30: {
                orderStatusContent.setText(context.getResources().getString(R.string.order_canceled_by_nd));
                orderStatusContent.setTextColor(context.getResources().getColor(R.color.orange_order));
                statusColor.setImageResource(R.drawable.ic_canceled_by_cc);
                break;
            }
            // The default branch does not set a text colour.
            default: {
                orderStatusContent.setText("");
                statusColor.setImageDrawable(null);
                break;
            }

        }
        // Codes above 3, except 5, show the pharmacy name and the price. For example, 13 shows
        // them while 3 and 5 do not. Other codes hide them. A TotalPrice of "125.5" is
        // shown as "125.5" followed by a space and the currency string.
        if(order.Status > 3&& order.Status!=5) {
            pharmacyName.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            // Formatter with English digits and at most two fraction digits.
            NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
            nf.setMaximumFractionDigits(2);
            // TotalPrice is used as the format pattern with no arguments, so numeric text without
            // a % sign passes through unchanged, for example "40" shows as "40 " followed by the
            // currency string.
            price.setText(String.format(Locale.ENGLISH, order.TotalPrice) + " " + context.getString(R.string.egp));
        }
        else
        {
            pharmacyName.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
        }
        // Runs after the status check, so a total of exactly "0" makes the price block INVISIBLE
        // (hidden but still taking space) even when the status shows it. With status 13 and "0"
        // the block is invisible; with status 3 and "0" it goes from GONE to INVISIBLE. "0.0" does
        // not match, and a null TotalPrice would throw.
        if(order.TotalPrice.equals("0"))
        {
            priceLayout.setVisibility(View.INVISIBLE);
        }
    }




}
