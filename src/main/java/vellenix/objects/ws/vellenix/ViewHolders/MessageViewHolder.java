/*
 * Binds one chat message (an OrderComment) into a list row. The constructor looks up the row's
 * views and sets the app typeface once; setData is then called for each bound item. setData shows
 * either the first attachment as an image or the comment as text. It then picks a bubble
 * background from the sender kind (empty UserName or not), whether there is an attachment, and the
 * locale setting. For rows with a UserName it also loads the ProfilePic of the user model held in
 * LocalSettings, and it ends by writing the date.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.ValidationUtilities;

import com.bumptech.glide.Glide;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    private TextView messageTv;
    private TextView messageDateTv;
    private Fonts fonts;
    /**
     * Kept from the constructor and used for Glide loads, drawable lookups and the Activity
     * isFinishing check.
     */
    private Context context;
    private LocalSettings localSettings;
    /**
     * Starts as an empty OrderComment and is replaced by each setData call.
     */
    private OrderComment message = new OrderComment();
    private ImageView profileImage;
    private ImageView imageUpload;
    private RecyclerView images_list;
    private LinearLayout backgroundView;


    /**
     * LocalSettings is built first, and initViews must run before setFonts because setFonts sets
     * the typeface on views that initViews looks up.
     */
    public MessageViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context=context;
        localSettings=new LocalSettings(context);
        initViews();
        setFonts();
    }

    /**
     * findViewById returns null for an id the inflated layout lacks, and later calls on that field
     * would then throw.
     */
    private void initViews()
    {
        messageTv=itemView.findViewById(R.id.messageTxt);
        messageDateTv=itemView.findViewById(R.id.time);
        profileImage=itemView.findViewById(R.id.profile_image);
        imageUpload=itemView.findViewById(R.id.image_upload);
        backgroundView=itemView.findViewById(R.id.backgroundView);

    }
    private void setFonts()
    {
        // Fonts comes from the application singleton, so every row shares the same typeface
        // source.
        fonts= MApplication.getInstance().getFonts();
        messageTv.setTypeface(fonts.customFont());
        messageDateTv.setTypeface(fonts.customFont());
    }

    public void setData(OrderComment message)
    {

        this.message=message;
        // Only the exact string "1" counts as an attachment, so "0", "" or "true" take the text
        // branch; a null flag would throw here.
        if (message.HasAttachment.equals("1"))
        {
            imageUpload.setVisibility(View.VISIBLE);
            // The load runs, and the text is hidden, only for an Activity that is not finishing,
            // which keeps Glide from starting work for a closing screen.
            if(context!=null && context instanceof Activity && !((Activity) context).isFinishing()) {
                // Only the first attachment is shown; an empty Attachments list would throw at
                // get(0).
                Glide.with(context)
                        .load(message.Attachments.get(0))
                        .placeholder(R.drawable.blshfa_logo_sidemenu)
                        .error(R.drawable.blshfa_logo_sidemenu)
                        .into(imageUpload);
                messageTv.setVisibility(View.GONE);
            }
        }
        else
        {
            imageUpload.setVisibility(View.GONE);
            messageTv.setVisibility(View.VISIBLE);
            // A comment that isValidUrl accepts is wrapped as an anchor whose target and text are
            // both the comment, so X becomes <a href="X">X</a>; LinkMovementMethod makes the link
            // tappable.
            if (ValidationUtilities.isValidUrl(message.Comment)) {
                String link = "<a href=\"" + message.Comment + "\">" + message.Comment + "</a>";
                messageTv.setText(Html.fromHtml(link));
                messageTv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                messageTv.setText(message.Comment);
            }
        }

        // Rows with a non-empty UserName get the *_user_* backgrounds and a profile image load;
        // rows with an empty one get the *_admin_* backgrounds and no image load.
        if(!message.UserName.isEmpty())
        {
            // Attachment rows use the large_* drawables and text rows the med_* ones; the locale
            // "ar" picks the _ar variant and any other value the _en variant.
            if (message.HasAttachment.equals("1"))
            {
                if(localSettings.getLocal().equals("ar"))
                {
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.large_user_ar));
                }
                else{
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.large_user_en));
                }
            }
            else {
                if(localSettings.getLocal().equals("ar"))
                {
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.med_user_ar));
                }
                else{
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.med_user_en));
                }
            }

            // getUserModel() is dereferenced here before any null check, so it must not be null.
            // Every branch below loads the same ProfilePic with the same placeholder and differs
            // only in the guards checked first.
            if(localSettings.getUserModel().ProfilePic != null) {

                // The application's isSocial flag chooses which set of guards applies before the
                // load.
                if(MApplication.getInstance().isSocial) {

                    if(localSettings.getUserModel() != null) {

                        // Both sides of the "http" prefix test issue identical loads, so Glide
                        // gets the same string either way.
                        if (localSettings.getUserModel().ProfilePic.startsWith("http")) {

                            Glide.with(context)
                                    .load(localSettings.getUserModel().ProfilePic)
                                    .placeholder(R.drawable.user_avtar_chat)
                                    .into(profileImage);
                        } else {

                            Glide.with(context)
                                    .load(localSettings.getUserModel().ProfilePic)
                                    .placeholder(R.drawable.user_avtar_chat)
                                    .into(profileImage);
                        }
                    }
                }
                else {

                    if(localSettings.getUserModel() != null) {

                        // With isSocial false, nothing loads for a null context or a finishing
                        // Activity; a Context that is not an Activity loads directly.
                        if(context != null) {
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    Glide.with(context)
                                            .load(localSettings.getUserModel().ProfilePic)
                                            .placeholder(R.drawable.user_avtar_chat)
                                            .into(profileImage);
                                }
                            } else {
                                Glide.with(context)
                                        .load(localSettings.getUserModel().ProfilePic)
                                        .placeholder(R.drawable.user_avtar_chat)
                                        .into(profileImage);
                            }
                        }
                    }
                }
            }
            else{
                // Reached when ProfilePic is null; the load is still issued with the placeholder
                // set.
                Glide.with(context)
                        .load(localSettings.getUserModel().ProfilePic)
                        .placeholder(R.drawable.user_avtar_chat)
                        .into(profileImage);
            }
        }
        else
        {
            // An empty UserName picks the background by the same attachment and locale rule as
            // above.
            if (message.HasAttachment.equals("1"))
            {
                if(localSettings.getLocal().equals("ar"))
                {
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.large_admin_ar));
                }
                else {
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.large_admin_en));
                }
            }
            else {
                if(localSettings.getLocal().equals("ar"))
                {
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.med_admin_ar));
                }
                else {
                    backgroundView.setBackground(context.getResources().getDrawable(R.drawable.med_admin_en));
                }
            }
        }
        // The date is shown as received, with no reformatting.
        messageDateTv.setText(message.Date);

    }


}
