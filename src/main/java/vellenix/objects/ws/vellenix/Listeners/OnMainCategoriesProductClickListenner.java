/*
 * Click hook receiving the position and its AllCategoriesModel, the same shape as
 * OnCategoryClickListenner.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;

public interface OnMainCategoriesProductClickListenner {


    void onItemClicked(int position, AllCategoriesModel model);
}
