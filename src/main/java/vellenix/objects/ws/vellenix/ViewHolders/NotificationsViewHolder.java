/*
 * Shows one notification row. setData fills the title, body and date and sets the row's colours. A
 * click on the row hands the last bound notification to the listener and applies the same colours.
 * The fonts come from the application-wide instance.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationClickListnner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

public class NotificationsViewHolder extends RecyclerView.ViewHolder {

    private Fonts fonts;
    private View itemView,notificationView;

    private LinearLayout backLin;
    private LocalSettings localSettings;
    private TextView notificationTitle;
    private TextView notificationDate;
    private TextView notificationContent;
    /**
     * Null until the first setData call, so a click before binding passes null to the listener.
     */
    private Notification notification;

    Context context;
    private OnNotificationClickListnner onNotificationClickListnner;

    public NotificationsViewHolder(View itemView, Context context,OnNotificationClickListnner onItemClickListenner) {
        super(itemView);
        this.itemView = itemView;
        // The context must be set before initializeViews, which builds LocalSettings from it.
        this.context=context;
        initializeViews();
        this.onNotificationClickListnner=onItemClickListenner;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenner.onNotificationClicked(notification);
                // This is the same orange and white pair that setData applies, so a clicked row
                // looks the same as a freshly bound one.
                notificationView.setBackgroundResource(R.color.orange);
                backLin.setBackgroundResource(R.color.white);
            }
        });
        // Runs after initializeViews, which looks up the text views and fetches the fonts used
        // here.
        setFonts();

    }

    private void initializeViews() {
        notificationTitle =  itemView.findViewById(R.id.notification_title);
        notificationDate= itemView.findViewById(R.id.notification_date);
        notificationContent = itemView.findViewById(R.id.notification_content);
        notificationView=itemView.findViewById(R.id.notification_view);
        backLin = itemView.findViewById(R.id.backViewNot);
        localSettings = new LocalSettings(context);
        fonts = MApplication.getInstance().getFonts();
    }

    private void setFonts() {
        notificationTitle.setTypeface(fonts.customFontBD());
        notificationDate.setTypeface(fonts.customFont());
        notificationContent.setTypeface(fonts.customFont());
    }

    public void setData(Notification notification) {
        this.notification=notification;
        // The order of the parts depends on the locale. With OrderId "512", "ar" gives "512", a
        // space, then the label. Any other locale gives the label, a space, then "512".
        if (localSettings.getLocal().equals("ar")){
            notificationTitle.setText(notification.OrderId + " " +context.getResources().getString(R.string.order_number_tile));
        }else {
            notificationTitle.setText(context.getResources().getString(R.string.order_number_tile) + " " + notification.OrderId);
        }
        notificationContent.setText(notification.Notification_Des);
        notificationDate.setText(notification.NotificationDate);
        // The colours are reset on every bind, so a recycled row never keeps colours set while it
        // showed another notification.
        notificationView.setBackgroundResource(R.color.orange);
        backLin.setBackgroundResource(R.color.white);

    }


}
