/*
 * Full order record: the status as an int beside its text and reason, price and fees as strings,
 * delivery address and time, drug lines and attachment strings.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.util.ArrayList;

public class OrderModel {
    public String OrderId;
    public String UserId;
    public int Status;
    public String TotalPrice;
    public String Date;
    public String Address;
    public String AddressID;
    public String DeliveryTime;
    public String DeliveryFees;
    public String StatusReason;

    public ArrayList<String> Attachments;

    public String StatusText;
    public ArrayList<DrugModel> Drugs;
    public String PhoneNo;
    public String Note;
    public String Provider;
}
