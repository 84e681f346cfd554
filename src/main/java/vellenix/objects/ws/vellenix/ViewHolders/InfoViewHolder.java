/*
 * Shows one Info item's name as a bordered label and reports taps on the whole row to a listener.
 * A tap first notifies the listener, then switches the label to the clicked border and the primary
 * color. setData resets the label to the plain border and a translucent black text, so a recycled
 * row always returns to the unselected look when it is rebound.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.Info;
import vellenix.objects.ws.vellenix.Listeners.OnInfoClickListenner;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

public class InfoViewHolder extends RecyclerView.ViewHolder {
    private TextView categoryName;
    private Context context;
    private ImageView categoreyImage;
    private Fonts fonts;
    private Info category;
    private OnInfoClickListenner onCategoryClickListenner;
    private LocalSettings localSettings;

    public InfoViewHolder(final View itemView, final Context context, OnInfoClickListenner onCategoryClickListenner) {
        super(itemView);
        this.context = context;
        this.onCategoryClickListenner = onCategoryClickListenner;
        initializeViews();
        localSettings = new LocalSettings(context);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // category is whatever the last setData stored, so a tap before any bind passes
                // null to the listener.
                onCategoryClickListenner.onItemClicked(category);
                categoryName.setBackground(context.getResources().getDrawable(R.drawable.other_category_border_clicked));
                categoryName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        });

        setFonts();

    }


    private void initializeViews() {
        categoryName = (TextView) itemView.findViewById(R.id.catName);

    }


    public void setData(Info category) {
        this.category = category;

        categoryName.setText(category.name);
        categoryName.setBackground(context.getResources().getDrawable(R.drawable.other_category_border));
        // #80000000 is ARGB black with alpha 0x80 (128 of 255, about half opacity); it undoes the
        // color set by the click handler.
        categoryName.setTextColor(Color.parseColor("#80000000"));
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        categoryName.setTypeface(fonts.customFont());
    }

}
