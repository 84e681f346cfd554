/*
 * Lets the user type a free-text cart comment, either new or an edit of an existing one. The
 * "comment" extra (Comment) carries the text being edited and switches the screen to edit mode;
 * "postion" gives its index, and "add_comment" marks the caller. On confirm, non-empty text is
 * saved through Utils, either appended or replaced at the index. Afterwards the screen either
 * returns RESULT_OK to CartDetailsActivity, echoing back the extra stored under
 * CartDetailsActivity.Comment, or starts CartDetailsActivity as a new screen, then finishes. The
 * back button follows the same result rules but saves nothing.
 */
package vellenix.objects.ws.vellenix.UI.AddComment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

public class AddCommentActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView alternativeRV;
    private LocalSettings localSettings;
    private RelativeLayout data, confirm_order_layout, loaderLayout;
    private View view, view2;
    private ImageView close;
    private CheckBox suggestionCheck;
    private EditText comments_content;
    private Fonts fonts;
    private TextView close_btn, title, continue_btn;
    private RelativeLayout closeLayout;
    /**
     * Extra key for the comment text being edited; if the extra is present, the screen is in edit
     * mode.
     */
    public static String Comment = "comment";
    String edit_comment;
    /**
     * Index of the edited comment; it is read only in edit mode and defaults to 0.
     */
    int postion;
    public static String POSITION = "postion";
    /**
     * Extra key naming the caller; the value "activity_comment_from_cart" means the cart opened
     * this screen for a result.
     */
    public static String ADD_Comment = "add_comment";
    String addComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(this);
            setLanguage();
            setContentView(R.layout.dialog_add_comment);
            initialization();
            setFonts();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setLanguage();

    }

    private void initialization() {
        comments_content = findViewById(R.id.comments_content);
        title = findViewById(R.id.title);
        confirm_order_layout = findViewById(R.id.confirm_order_layout);
        continue_btn = findViewById(R.id.continue_btn);
        loaderLayout = findViewById(R.id.loader_layout);
        closeLayout = findViewById(R.id.close_layout_inner);
        close_btn = findViewById(R.id.close_btn);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        confirm_order_layout.setOnClickListener(this);
        fonts = MApplication.getInstance().getFonts();
        edit_comment = getIntent().getStringExtra(Comment);
        addComment = getIntent().getStringExtra(ADD_Comment);
        // Defaults to the empty string so the later addComment.equals calls in onClick and
        // onBackPressed cannot hit null.
        if (addComment == null) {
            addComment = "";
        }
        // Edit mode: the old text is prefilled and the position kept for editCommentLocality.
        if (edit_comment != null) {
            postion = getIntent().getIntExtra(POSITION, 0);
            comments_content.setText(edit_comment);
        }
    }

    private void setFonts() {
        comments_content.setTypeface(fonts.customFont());
        title.setTypeface(fonts.customFontTitleBD());
        continue_btn.setTypeface(fonts.customFont());
        close_btn.setTypeface(fonts.customFont());
    }

    private void setLanguage() {
        if (localSettings.getLocal().equals("ar"))
            LanguageUtilities.switchToArabicLocale(this);

    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.close_layout_inner) {
                finish();
            } else if (v.getId() == R.id.close) {
                finish();
            } else if (v.getId() == R.id.confirm_order_layout) {
                // The keyboard is hidden before any finish or toast, using whichever view
                // currently has focus.
                View viewKeybord = getCurrentFocus();
                if (viewKeybord != null) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(viewKeybord.getWindowToken(), 0);
                }
                // The check is an exact empty-string match, so text made only of spaces passes and
                // is saved.
                if (!comments_content.getText().toString().equals("")) {
                    if (edit_comment == null) {
                        // New comment: it is stored through Utils, and the same text is sent with
                        // the analytics event.
                        Utils.setCommentAsProductLocality(this, comments_content.getText().toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("comment", comments_content.getText().toString());
                        Utils.setDataInFireBase(this, "Add_product_by_comment_cart_success", bundle);
                    } else {
                        // Edit: the old text, the new text and the stored position go to Utils so
                        // the matching entry is replaced.
                        Utils.editCommentLocality(this, edit_comment, comments_content.getText().toString(), postion);

                    }
                    // A cart caller or edit mode gets a result back; otherwise no caller is
                    // waiting, so the cart is opened as a new screen.
                    if (addComment.equals("activity_comment_from_cart")) {
                        Intent intent = new Intent(this, CartDetailsActivity.class);
                        intent.putExtra(CartDetailsActivity.Comment, getIntent().getStringExtra(CartDetailsActivity.Comment));
                        setResult(Activity.RESULT_OK, intent);
                    } else if (edit_comment != null) {
                        Intent intent = new Intent(this, CartDetailsActivity.class);
                        intent.putExtra(CartDetailsActivity.Comment, getIntent().getStringExtra(CartDetailsActivity.Comment));
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        startActivity(new Intent(this, CartDetailsActivity.class));
                    }
                    finish();
                } else {
                    // Empty input shows a toast and keeps the screen open.
                    Utils.showToast(this, getResources().getString(R.string.pleae_add_product));
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Edit mode always returns RESULT_OK so the cart can refresh; a new comment returns a
            // result only when the cart opened this screen.
            if (edit_comment != null) {
                Intent intent = new Intent(this, CartDetailsActivity.class);
                intent.putExtra(CartDetailsActivity.Comment, getIntent().getStringExtra(CartDetailsActivity.Comment));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if (addComment.equals("activity_comment_from_cart")) {
                    Intent intent = new Intent(this, CartDetailsActivity.class);
                    intent.putExtra(CartDetailsActivity.Comment, getIntent().getStringExtra(CartDetailsActivity.Comment));
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        } catch (Exception e) {

        }
    }
}
