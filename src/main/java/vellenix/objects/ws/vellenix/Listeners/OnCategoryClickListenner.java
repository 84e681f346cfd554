/*
 * Click hook receiving the item position and its AllCategoriesModel.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;

public interface OnCategoryClickListenner {


    void onItemClicked(int position, AllCategoriesModel model);
}
