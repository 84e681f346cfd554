/*
 * Click hook receiving an int and an AllCategoriesModel for a manufacturer or category choice.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;

public interface OnManufacturerOrCategoryClickListener {
    void onManufacturerOrCategoryClick(int i, AllCategoriesModel drugCategoryModel);
}
