/*
 * Loads the app's typefaces from assets once, at construction, and returns the Arabic or the
 * English variant for regular, bold and title-bold text. The language is taken from MApplication's
 * isArabic flag on every call, so a language change applies without building a new Fonts. The
 * English title-bold variant reuses the English bold typeface.
 */
package vellenix.objects.ws.vellenix.Utilities;

import android.content.Context;
import android.graphics.Typeface;

import vellenix.objects.ws.vellenix.MApplication;

public class Fonts {
    private LocalSettings mLocalSettings;
    private Typeface customFontArabic;
    private Typeface customFontArabicBD;

    private Typeface customFontEnglish;
    private Typeface customFontEnglishBD;


    private Typeface customTitleFontArabicBD;

    private Context context;

    public Fonts(Context context) {
        this.context = context;
        initializeFonts(context);
    }

    /**
     * Typeface.createFromAsset throws a RuntimeException when an asset path is missing, so a
     * misnamed font file makes the constructor fail.
     */
    private void initializeFonts(Context context) {
        mLocalSettings = new LocalSettings(context);
        customFontArabic = Typeface.createFromAsset(context.getAssets(), "fonts/Tajawal-Medium.ttf");
        customFontArabicBD = Typeface.createFromAsset(context.getAssets(), "fonts/Tajawal-Bold.ttf");

        customFontEnglish = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        customFontEnglishBD = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-SemiBold.ttf");

        // Loads the same asset as customFontArabicBD, but as a separate Typeface object.
        customTitleFontArabicBD = Typeface.createFromAsset(context.getAssets(), "fonts/Tajawal-Bold.ttf");


    }

    public Typeface customFont() {
        if (MApplication.getInstance().isArabic) {
            return customFontArabic;
        } else {
            return customFontEnglish;
        }
    }

    public Typeface customFontBD() {
        if (MApplication.getInstance().isArabic) {
            return customFontArabicBD;
        } else {

            return customFontEnglishBD;
        }
    }

    /**
     * There is no separate English title font, so the English case returns the bold English
     * typeface.
     */
    public Typeface customFontTitleBD() {
        if (MApplication.getInstance().isArabic) {
            return customTitleFontArabicBD;
        } else {
            return customFontEnglishBD;
        }
    }
}
