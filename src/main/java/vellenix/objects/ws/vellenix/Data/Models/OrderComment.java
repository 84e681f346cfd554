/*
 * Comment on an order. HasAttachment is a string rather than a boolean, and Attachments holds the
 * attachment entries as strings.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import java.util.ArrayList;

public class OrderComment {
    public String CommentId;
    public String UserId;
    public String Comment;
    public String HasAttachment;
    public String OrderId;
    public String Date;
    public String UserName;

    public String ImagesToUpload;

    public ArrayList<String> Attachments;
}
