package vellenix.objects.ws.vellenix.Utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the language of the given context's resources (and the application's), so the next
 * layout and string lookups use it. Callers keep MApplication.isArabic and LocalSettings.
 */
public class LanguageUtilities {

    public static void switchToArabicLocale(Context context) {
        switchLocale(context, new Locale("ar"));
    }

    public static void switchToEnglishLocale(Context context) {
        switchLocale(context, new Locale("en"));
    }

    private static void switchLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        if (context.getApplicationContext() != null) {
            update(context.getApplicationContext().getResources(), locale);
        }
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
