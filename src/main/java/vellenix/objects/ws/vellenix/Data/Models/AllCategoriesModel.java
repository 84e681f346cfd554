/*
 * Category record with text in two languages; the @Parcel annotation lets Parceler carry it
 * between Android components.
 */
package vellenix.objects.ws.vellenix.Data.Models;

import org.parceler.Parcel;

@Parcel
public class AllCategoriesModel {
    public int CategoryType;
    public int hasSubcategory;
    public String imagePath;
    public int id;
    public String textAr;
    public String textEn;
}
