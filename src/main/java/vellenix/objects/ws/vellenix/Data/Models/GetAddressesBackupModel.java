/*
 * User record with an address list. Address has package-private access, unlike the public fields,
 * so only code in the same package can read it directly.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.util.ArrayList;

public class GetAddressesBackupModel {
    public String createdAt;
    public String id;
    public String type;
    public String NickName;
    public String Email;

    public String Password;
    public String PhoneNo;
    public String NotificationToken;
    public String status;

    public String updatedAt;
    ArrayList<AddressModel> Address;


}
