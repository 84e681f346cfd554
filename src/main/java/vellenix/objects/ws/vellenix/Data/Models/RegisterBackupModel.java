/*
 * Registration record with the fields of GetAddressesBackupModel plus BirthDate and Gender, both
 * strings. Address is again package-private.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.util.ArrayList;

public class RegisterBackupModel {
    public String createdAt;
    public String id;
    public String type;
    public String NickName;
    public String Email;

    public String Password;
    public String BirthDate;
    public String PhoneNo;
    public String Gender;
    public String NotificationToken;
    public String status;
    public String updatedAt;
    ArrayList<AddressModel> Address;

}
