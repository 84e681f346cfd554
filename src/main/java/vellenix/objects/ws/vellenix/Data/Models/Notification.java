/*
 * One notification entry. It also carries three count fields, the related order's id, status and
 * date, provider and specialty names in Arabic and English, and an integer type.
 */
package vellenix.objects.ws.vellenix.Data.Models;

public class Notification {
    public int All_notification_Count;
    public int Order_notification_Count;
    public int provider_notification_Count;
    public String User_ID;

    public int Notification_ID;
    public String Notification_Des;
    public String NotificationDate;
    public String OrderId;

    public int OrderStatus;

    public String OrderDate;

    public String SpecialtyName_AR;
    public String SpecialtyName_EN;
    public String ProviderName_AR;
    public String ProviderName_EN;

    public int NotificationType;
}
