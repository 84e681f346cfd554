/*
 * Lets the user set up a repeating medicine reminder from four inputs: a medicine name picked
 * through SearchActivity, a repeat interval in hours from a spinner, a first-dose time and a start
 * date from picker dialogs. The picker and spinner callbacks store their values in the hour,
 * minuite, day_of_month, month, year and repeatTimes fields, and the next button reads them back
 * to build the first trigger time. On next, a repeating RTC_WAKEUP alarm is registered that
 * broadcasts to MyReceiver with a title and subtitle, the reminder is appended to the list kept in
 * LocalSettings, and the screen closes. The toolbar also shows cart and notification counts and
 * links to search, cart and the main screen.
 */
package vellenix.objects.ws.vellenix.UI.Reminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import vellenix.objects.ws.vellenix.BaseActivity;
import vellenix.objects.ws.vellenix.Data.Models.ReminderModel;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Presenters.PresenterFactory;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.Registeration.RegistrationActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.UI.TakeATour.TakeATourActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LanguageUtilities;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class AddReminderActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, AdapterView.OnItemSelectedListener {

    private RelativeLayout takenEveryLayout, open_search_view, firstDoseLayout, dateLayout,
            next_btn,loaderLayout;
    private TextView title_reminders, next_text, medicine_title, medicine_name,chose_after_while, date_content, timeHour, firstDoseTxt,
            firstDoseContent,error_medicine_name,chose_start_date;
    private AutofitTextView total_price;
    private RelativeLayout notificationLayout;
    private ImageView notificationIcon, back;
    private LinearLayout searchLayout;
    private FrameLayout backLayout;
    private ImageView cart;
    private String gender = "";
    /**
     * Request code for the SearchActivity launch; onActivityResult only reads a medicine name from
     * results that carry this code.
     */
    private final int REMINDER = 1000;
    private LocalSettings localSettings;
    private Fonts fonts;
    /**
     * Spinner entries, in hours; onItemSelected copies the chosen entry into repeatTimes, and
     * next_btn parses that with Integer.parseInt, so each entry must stay a plain integer string.
     */
    ArrayList<String> intervalsArray = new ArrayList<String>();
    private String repeatTimes;
    private Spinner filter_intervals;
    private TextView notification_number;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private DatePicker datePicker;
    private String date_formate;
    /**
     * Chosen first-dose time and start date. hour is on the 24-hour clock and month is zero-based
     * as in Calendar.MONTH, so March is 2. initialization seeds them with today's date and 12:00,
     * and onDateSet and onTimeSet overwrite them.
     */
    int hour=0, minuite=0,day_of_month=0, month=0,year=0;
    private TimePickerDialog mTimePicker;
    private Calendar calendarTime;
    private TextView cart_Count,cart_tit,countOfprodCart,opencart;
    private RelativeLayout cartCountLay,opencart_layout;
    /**
     * Extra key under which the search screen returns the chosen medicine name.
     */
    public static String MEDICINENAME = "medicine_name";
    /**
     * Boolean extra key, put as true on the search intent that this screen launches for a result.
     */
    public static String ReminderFlag = "fromReminder";

    @Override
    public PresenterFactory.PresenterType getPresenterType() {
        return PresenterFactory.PresenterType.Edit_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored language is applied before setContentView so the layout is inflated after any
        // locale switch. initialization must run before setFonts, because setFonts needs both the
        // views and the fonts field that initialization assigns.
        super.onCreate(savedInstanceState);
        try {
            localSettings = new LocalSettings(AddReminderActivity.this);
            setLanguage();
            setContentView(R.layout.activity_add_reminder);
            initialization();
            setFonts();
        } catch (Exception e) {

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setLanguage();
            // Refreshes both cart badges each time the screen comes back. cart_Count shows the
            // item count only when it is above zero, and setCountCartAndVisibility applies the
            // same rule to the cart summary row.
            int countProd = Utils.getCountOfProductItem(AddReminderActivity.this);
            if (Utils.getCountOfProductItem(AddReminderActivity.this) > 0) {
                cart_Count.setText(String.valueOf(countProd));
                cart_Count.setVisibility(View.VISIBLE);
            } else {
                cart_Count.setVisibility(View.GONE);
            }
            setCountCartAndVisibility();
        } catch (Exception e) {

        }
    }

    private void initialization() {
        takenEveryLayout = (RelativeLayout) findViewById(R.id.takenEveryLayout);
        open_search_view = (RelativeLayout) findViewById(R.id.open_search_view);
        firstDoseLayout = (RelativeLayout) findViewById(R.id.firstDoseLayout);
        dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
        title_reminders = (TextView) findViewById(R.id.title_reminders);
        next_btn = (RelativeLayout) findViewById(R.id.next_btn);
        next_text = (TextView) findViewById(R.id.next_text);
        medicine_title = (TextView) findViewById(R.id.medicine_title);
        medicine_name = (TextView) findViewById(R.id.medicine_name);
        chose_after_while = (TextView) findViewById(R.id.chose_after_while);
        filter_intervals = (Spinner) findViewById(R.id.filter_intervals);
        date_content = (TextView) findViewById(R.id.date_content);
        timeHour = (TextView) findViewById(R.id.timeHour);
        firstDoseTxt = (TextView) findViewById(R.id.firstDoseTxt);
        chose_start_date = (TextView) findViewById(R.id.chose_start_date);
        firstDoseContent = (TextView) findViewById(R.id.firstDoseContent);
        error_medicine_name = (TextView) findViewById(R.id.error_medicine_name);
        cart_Count = (TextView) findViewById(R.id.cart_number);
        // calendar backs the start-date label and starts at today; the date picker dialog is
        // created with the same year, month and day.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
        calendarTime = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(AddReminderActivity.this, AddReminderActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // calendarTime holds the displayed first-dose time and is seeded at 12:00. This matches
        // the time picker's starting value of 12, 0 and the fixed 12:00 pm label set below.
        calendarTime.set( Calendar.HOUR_OF_DAY, 12 );
        calendarTime.set( Calendar.MINUTE, 0 );

        hour = calendarTime.get(Calendar.HOUR_OF_DAY);
        minuite = calendarTime.get(Calendar.MINUTE);
        String formatteTime = new SimpleDateFormat("HH:mm a").format(calendarTime.getTime());
        // The first label is fixed text rather than formatted from calendarTime; for ar the same
        // 12:00 is written in Arabic-Indic digits.
        if (localSettings.getLocal().equals("ar")) {
            firstDoseContent.setText("١٢:٠٠ "+getResources().getString(R.string.pm));
        } else {
            firstDoseContent.setText("12:00 "+getResources().getString(R.string.pm));
        }
        cart_tit = (TextView) findViewById(R.id.cart_tit);
        countOfprodCart = (TextView)findViewById(R.id.countOfprodCart);
        opencart = (TextView)findViewById(R.id.opencart);
        opencart_layout = (RelativeLayout)findViewById(R.id.opencart_layout);
        cartCountLay = (RelativeLayout)findViewById(R.id.cart_count_lay);
        // Tapping the cart summary row opens the cart details screen, the same target as the cart
        // icon in onClick.
        cartCountLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddReminderActivity.this, CartDetailsActivity.class);
                startActivity(intent);
            }
        });
        setCountCartAndVisibility();
        // The false argument gives the dialog a 12-hour clock with AM/PM, but onTimeSet still
        // receives hourOfDay in the range 0–23.
        mTimePicker = new TimePickerDialog(this, AddReminderActivity.this, 12, 0, false);;
        loaderLayout = findViewById(R.id.loader_layout);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        cart = (ImageView) findViewById(R.id.cart);
        cart.setOnClickListener(this);
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        notification_number = (TextView) findViewById(R.id.notification_number);
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        if (localSettings.getLocal().equals("ar")) {
            back.setImageResource(R.drawable.back_ar);
            notificationIcon.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_en_white);
        } else {
            back.setImageResource(R.drawable.back_en);
            notificationIcon.setImageResource(R.drawable.notification_white);
            cart.setImageResource(R.drawable.cart_arabic_white);
        }
        // The notification badge shows the stored count only when it is positive and is hidden
        // otherwise.
        if (localSettings.getcount() > 0) {
            notification_number.setText(String.valueOf(localSettings.getcount()));
            notification_number.setVisibility(View.VISIBLE);
        } else {
            notification_number.setVisibility(View.GONE);
        }
        calendar.setTimeInMillis(System.currentTimeMillis());

        intervalsArray.add("3");
        intervalsArray.add("8");
        intervalsArray.add("12");
        intervalsArray.add("24");

        // Both overrides restyle the row returned by the base adapter. The casts work only while
        // spinneritem and the dropdown layout have a TextView as their root. fonts is read when
        // rows are drawn, after initialization has assigned it further down.
        ArrayAdapter<String> subCatsAdapter = new ArrayAdapter<String>(this,
                R.layout.spinneritem, intervalsArray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setGravity(Gravity.START);
                ((TextView) v).setTextColor(getResources().getColor(R.color.orange_btn));
                ((TextView) v).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                ((TextView) v).setTypeface(fonts.customFont());
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setGravity(Gravity.START);
                ((TextView) v).setTextColor(getResources().getColor(R.color.orange_btn));
                ((TextView) v).setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                ((TextView) v).setTypeface(fonts.customFont());
                return v;
            }
        };
        subCatsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filter_intervals.setAdapter(subCatsAdapter);
        // Position 1 makes 8 hours the default entry. repeatTimes is filled only when
        // onItemSelected reports a selection through the listener set next.
        filter_intervals.setSelection(1);
        filter_intervals.setOnItemSelectedListener(this);
        fonts = MApplication.getInstance().getFonts();
        localSettings = new LocalSettings(AddReminderActivity.this);
        takenEveryLayout.setOnClickListener(this);
        open_search_view.setOnClickListener(this);
        firstDoseLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        firstDoseContent.setOnClickListener(this);
        date_content.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        // Fills the date label with today's date before any date is picked.
        updateLabel();
    }

    /**
     * Shows the cart summary row, with the count, only when the cart holds at least one item.
     */
    private void setCountCartAndVisibility() {
        int count = Utils.getCountOfProductItem(AddReminderActivity.this);
        if (count > 0) {
            cartCountLay.setVisibility(View.VISIBLE);
            countOfprodCart.setText(String.valueOf(count));
        } else {
            cartCountLay.setVisibility(View.GONE);
        }
    }

    /**
     * The regular custom font is used for body texts and the bold variant for the title and the
     * cart summary.
     */
    private void setFonts() {
        medicine_title.setTypeface(fonts.customFont());
        chose_after_while.setTypeface(fonts.customFont());
        timeHour.setTypeface(fonts.customFont());
        firstDoseTxt.setTypeface(fonts.customFont());
        firstDoseContent.setTypeface(fonts.customFont());
        date_content.setTypeface(fonts.customFont());
        next_text.setTypeface(fonts.customFont());
        error_medicine_name.setTypeface(fonts.customFont());
        chose_start_date.setTypeface(fonts.customFont());
        title_reminders.setTypeface(fonts.customFontBD());
        cart_tit.setTypeface(fonts.customFontBD());
        countOfprodCart.setTypeface(fonts.customFontBD());
        opencart.setTypeface(fonts.customFontBD());
    }

    /**
     * Switches only to Arabic; any other stored language leaves the current locale as it is.
     */
    private void setLanguage() {
        if (localSettings.getLocal().equals("ar")) {
            LanguageUtilities.switchToArabicLocale(AddReminderActivity.this);
        }
    }


    @Override
    public void onClick(View v) {
        // A single handler serves every view registered with this activity as its listener; the
        // case is chosen by the view id.
        switch (v.getId()) {
            case R.id.firstDoseContent:
                // Sets the process default locale to the activity's configured locale before the
                // picker is shown.
                Locale.setDefault(getResources().getConfiguration().locale);
                mTimePicker.show();
                break;
            case R.id.firstDoseLayout:
                Locale.setDefault(getResources().getConfiguration().locale);
                mTimePicker.show();
                break;
            case R.id.open_search_view:
                Intent i = new Intent(AddReminderActivity.this, SearchActivity.class);
                i.putExtra(AddReminderActivity.ReminderFlag, true);
                // Launched for a result so that onActivityResult can fill medicine_name with the
                // chosen name.
                startActivityForResult(i, REMINDER);
                break;
            case R.id.date_content:
                datePickerDialog.show();
                break;
            case R.id.dateLayout:
                try {
                    Locale.setDefault(getResources().getConfiguration().locale);
                    datePickerDialog.show();
                } catch (Exception e) {

                }
                break;
            case R.id.next_btn:
                try {
                    Intent myIntent;

                    // An empty medicine name shows the error text and stops there, so no alarm is
                    // scheduled and nothing is saved.
                    if (medicine_name.getText().toString().equals("")) {
                        error_medicine_name.setVisibility(View.VISIBLE);
                        error_medicine_name.setText(R.string.please_enter_medicine);

                    } else {
                        error_medicine_name.setVisibility(View.GONE);
                        AlarmManager alarmManager;
                        // The first trigger starts from the current moment, with the chosen date
                        // and time replacing those fields. Seconds and milliseconds keep their
                        // current values; for example, a picked 15:30 sets only the hour and
                        // minute.
                        Calendar calendarSet = Calendar.getInstance();
                        calendarSet.setTimeInMillis(System.currentTimeMillis());
                        calendarSet.set(Calendar.HOUR_OF_DAY, hour);
                        calendarSet.set(Calendar.MINUTE, minuite);
                        calendarSet.set(Calendar.MONTH, month);
                        calendarSet.set(Calendar.DAY_OF_MONTH, day_of_month);
                        calendarSet.set(Calendar.YEAR, year);
                        // Stored form of the start time, on a 12-hour clock with an AM/PM marker;
                        // the saved reminder keeps this string.
                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy hh: mm a");
                        // If repeatTimes is still null or is not numeric, parsing throws here. The
                        // catch below absorbs the error, so no alarm is set and the screen stays
                        // open.
                        int interval = Integer.parseInt(repeatTimes);
                        // MyReceiver copies the title and sub_title extras from this broadcast on
                        // to the notification service.
                        myIntent = new Intent(AddReminderActivity.this, MyReceiver.class);
                        myIntent.putExtra("title", getResources().getString(R.string.reminder_title_not));
                        myIntent.putExtra("sub_title", getResources().getString(R.string.reminder_title_not_sec) + " " + medicine_name.getText().toString() + " " + getResources().getString(R.string.reminder_title_not_sec_not));
                        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        // A request code per reminder keeps earlier reminders' alarms.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(AddReminderActivity.this, (int) System.currentTimeMillis(),
                                myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        // The alarm first fires at calendarSet and then every interval hours. An
                        // int times the long INTERVAL_HOUR gives a long, so 8 yields 8 × 3,600,000
                        // = 28,800,000 ms. A trigger time that is already past fires at once.
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarSet.getTimeInMillis(),
                                interval * AlarmManager.INTERVAL_HOUR, pendingIntent);
                        // Kept for the list of My reminders.
                        ArrayList<ReminderModel> reminders = new ArrayList<ReminderModel>();
                        // Saved reminders come back as an array and are copied into a mutable
                        // list; null means none has been saved yet. The new reminder is appended
                        // after the saved ones.
                        if (localSettings.getReminders() != null)
                            reminders.addAll(Arrays.asList(localSettings.getReminders()));
                        reminders.add(new ReminderModel(medicine_name.getText().toString(), interval, formatter.format(calendarSet.getTime())));
                        localSettings.setReminders(reminders);

                        Utils.showToast(AddReminderActivity.this, getResources().getString(R.string.reminder_done));
                        finish();
                        }
                } catch (Exception e) {

                }
                break;
            case R.id.notification_layout:
                try {
                    switchToNotificationActivity();
                } catch (Exception e) {

                }
                break;
            case R.id.search_layout:
                Intent intent = new Intent(AddReminderActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.cart:
                Intent cartIntent = new Intent(AddReminderActivity.this, CartDetailsActivity.class);
                startActivity(cartIntent);
                break;
            case R.id.skip_btn:
                // When the RegisterFlag extra is true, skip clears the task and opens the tour
                // with the same flag. Otherwise it opens the main screen, and in both cases this
                // screen finishes.
                boolean FLAG = getIntent().getBooleanExtra(RegistrationActivity.RegisterFlag, false);
                if (FLAG) {
                    Intent skipIntent = new Intent(AddReminderActivity.this, TakeATourActivity.class);
                    skipIntent.putExtra(RegistrationActivity.RegisterFlag, true);
                    skipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(skipIntent);
                    finish();
                } else {
                    Intent skipIntent = new Intent(AddReminderActivity.this, MainActivity.class);
                    startActivity(skipIntent);
                    finish();
                }
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the REMINDER launch updates the name. If data is null, the
        // call throws inside the try and the name is left unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REMINDER) {
            try {
                String medicineName=data.getStringExtra(AddReminderActivity.MEDICINENAME);
                medicine_name.setText(medicineName);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onPresenterAvailable(BasePresenter presenter) {

    }
    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
      try{
          // Both calendar, which feeds the label, and the separate fields, which feed the alarm,
          // are updated here so that they stay in step. selectedMonth arrives zero-based from the
          // picker.
          calendar.set(Calendar.YEAR, selectedYear);
          calendar.set(Calendar.MONTH, selectedMonth);
          calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
          year = selectedYear;
          month = selectedMonth;
          day_of_month = selectedDay;
          updateLabel();
      }catch (Exception ex)
      {

      }
    }
    private void updateLabel() {
            // The label is formatted in the stored language's locale, so month names follow that
            // language; the English MM/dd/yy form goes into date_formate.
            SimpleDateFormat sdf_arabic = new SimpleDateFormat("dd MMM yyyy", new Locale(localSettings.getLocal()));


            SimpleDateFormat sdf_en = new SimpleDateFormat("MM/dd/yy", new Locale("en"));

        date_formate = sdf_en.format(calendar.getTime());
        date_content.setText(sdf_arabic.format(calendar.getTime()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
       try{
           String morning,evening;
           morning = getResources().getString(R.string.am);
           evening = getResources().getString(R.string.pm);
           String display_msg;
           // Hours 0–11 take the am string and 12–23 the pm string.
           display_msg = hourOfDay < 12 ? morning : evening;
           // The display calendar holds a 12-hour clock value; the real hour is kept in "hour"
           if( hourOfDay > 12 ) {
               calendarTime.set(Calendar.HOUR_OF_DAY, ( hourOfDay - 12 ));
           } else if (hourOfDay == 12){
               calendarTime.set(Calendar.HOUR_OF_DAY, 12);
           } else if (hourOfDay < 12){
               if(hourOfDay != 0) {
                   calendarTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
               } else {
                   calendarTime.set(Calendar.HOUR_OF_DAY, 12);
               }
           }
           calendarTime.set( Calendar.MINUTE, minute );
           hour = hourOfDay;
           // The minute read back from calendarTime is the minute just picked.
           minuite = calendarTime.get(Calendar.MINUTE);
           // HH applied to the folded hour gives two digits from 01 to 12. For example, hourOfDay
           // 15 with minute 5 shows 03:05 and then the pm string, while hourOfDay 0 shows 12 with
           // am.
           String formatteTime = new SimpleDateFormat("HH:mm ").format(calendarTime.getTime());
           firstDoseContent.setText(formatteTime+" "+display_msg);
       }catch (Exception ex)
       {

       }
    }
    /**
     * Opens the main screen with the fav extra set to favorite.
     */
    private void switchToNotificationActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fav", "favorite");
        startActivity(intent);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        Spinner spinner = (Spinner) adapterView;
        switch (spinner.getId()) {
            case R.id.filter_intervals:
                // pos indexes intervalsArray directly because the adapter was built from that same
                // list in the same order.
                final String selectedItem = intervalsArray.get(pos);
                repeatTimes = selectedItem;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
