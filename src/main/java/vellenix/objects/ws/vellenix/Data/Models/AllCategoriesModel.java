package vellenix.objects.ws.vellenix.Data.Models;

/**
 * Field holder; hasSubcategory is an int flag, with Arabic and English names.
 */
public class AllCategoriesModel {
    public int CategoryType;
    public int hasSubcategory;
    public String imagePath;
    public int id;
    public String textAr;
    public String textEn;
}
