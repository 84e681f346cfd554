/*
 * Has the same sixteen fields as OrderModel, in a different order, as a separate type. Money
 * values are strings, and Status is an int with StatusText and StatusReason beside it.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.util.ArrayList;

public class OrderWithLinkModel {
    public String OrderId;

    public int Status;
    public String TotalPrice;
    public ArrayList<DrugModel> Drugs;
    public String PhoneNo;
    public String UserId;

    public String Date;
    public String Note;
    public String Provider;
    public String DeliveryFees;
    public String DeliveryTime;
    public String Address;
    public String AddressID;

    public String StatusText;
    public ArrayList<String> Attachments;

    public String StatusReason;
}
