/*
 * Binds one comment string to a list row and forwards taps on its delete and edit icons to a
 * listener, along with the comment text and row position. The constructor looks up the row's
 * views, picks a locale-dependent background and hides both icons when the holder is view-only.
 * setData must be called on each bind, because onClick reports the comment and position that
 * setData last stored.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnCommentClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView deleteIcon, editImage, backgroundView;
    private TextView comments_content;
    private Context context;
    private String comment;
    private int postion;
    private Fonts fonts;
    private OnCommentClickListenner onCommentClickListenner;
    /**
     * Boxed flag that initializeViews unboxes, so passing null to the constructor throws a
     * NullPointerException there.
     */
    private Boolean isViewOnly;
    private LocalSettings localSettings;

    public CommentViewHolder(View itemView, Context context, OnCommentClickListenner onCommentClickListenner
            , Boolean isViewOnly) {
        super(itemView);
        // context and isViewOnly must be assigned before initializeViews, which builds
        // LocalSettings from context and reads isViewOnly.
        this.context = context;
        this.isViewOnly = isViewOnly;
        this.onCommentClickListenner = onCommentClickListenner;
        initializeViews();
        setFonts();
    }


    private void initializeViews() {
        localSettings = new LocalSettings(context);
        comments_content = (TextView) itemView.findViewById(R.id.comments_content);
        editImage = (ImageView) itemView.findViewById(R.id.edit_icon);
        deleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);
        backgroundView = (ImageView) itemView.findViewById(R.id.background);
        fonts = MApplication.getInstance().getFonts();
        deleteIcon.setOnClickListener(this);
        editImage.setOnClickListener(this);
        // Only the exact locale string "ar" selects the shap_ar background; every other value,
        // including a differently cased "AR", falls to shap.
        if (localSettings.getLocal().equals("ar")) {
            backgroundView.setBackgroundResource(R.drawable.shap_ar);
        } else {
            backgroundView.setBackgroundResource(R.drawable.shap);
        }

        // Visibility is decided once, at construction, so a holder keeps the same icon state for
        // its whole life however often it is rebound.
        if (isViewOnly) {
            deleteIcon.setVisibility(View.GONE);
            editImage.setVisibility(View.GONE);
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
            editImage.setVisibility(View.VISIBLE);
        }


    }


    private void setFonts() {
        comments_content.setTypeface(fonts.customFont());
    }


    /**
     * Stores the values that onClick later reports; before the first call, comment is null and
     * postion is 0.
     */
    public void setData(String comment, int postion) {
        this.comment = comment;
        this.postion = postion;
        comments_content.setText(comment);
    }

    @Override
    public void onClick(View view) {

        // This holder is the click listener for both icons, so the view id tells which one was
        // tapped; any other id is ignored.
        switch (view.getId()) {

            case R.id.delete_icon:
                onCommentClickListenner.onCommentChanged(comment, postion);
                break;
            case R.id.edit_icon:
                onCommentClickListenner.onEditCommentChanged(comment, postion);
                break;
        }
    }


}
