package vellenix.objects.ws.vellenix.Data.Models;

/**
 * One reminder added on AddReminderActivity, as LocalSettings keeps it under its reminders key.
 */
public class ReminderModel {
    public String name;
    /**
     * Hours between doses.
     */
    public int interval;
    /**
     * The first dose, as AddReminderActivity formats it ("MM-dd-yyyy hh: mm a").
     */
    public String start;

    public ReminderModel(String name, int interval, String start) {
        this.name = name;
        this.interval = interval;
        this.start = start;
    }
}
