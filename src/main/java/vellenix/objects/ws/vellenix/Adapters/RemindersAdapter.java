/*
 * Shows stored reminders in a RecyclerView, one item_reminder row each. The inner ViewHolder looks
 * up the three text views and sets the app's fonts once, when the row is created. Binding then
 * only sets the text from the ReminderModel at that position.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.ReminderModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import java.util.List;

/**
 * One row per stored reminder: the medicine, its interval and its first dose.
 */
public class RemindersAdapter extends RecyclerView.Adapter<RemindersAdapter.ViewHolder> {

    private Context context;
    private List<ReminderModel> reminders;

    public RemindersAdapter(Context context, List<ReminderModel> reminders) {
        this.context = context;
        this.reminders = reminders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReminderModel reminder = reminders.get(position);
        holder.name.setText(reminder.name);
        // The interval, in hours between doses, is passed as the format argument of the
        // reminder_every string.
        holder.interval.setText(context.getString(R.string.reminder_every, reminder.interval));
        // The first-dose text is shown exactly as it was stored, with no reformatting.
        holder.start.setText(reminder.start);
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, interval, start;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.reminder_name);
            interval = view.findViewById(R.id.reminder_interval);
            start = view.findViewById(R.id.reminder_start);
            // Fonts come from the shared MApplication, which creates them on first use. The name
            // gets the bold face and the other two get the regular one.
            Fonts fonts = MApplication.getInstance().getFonts();
            name.setTypeface(fonts.customFontBD());
            interval.setTypeface(fonts.customFont());
            start.setTypeface(fonts.customFont());
        }
    }
}
