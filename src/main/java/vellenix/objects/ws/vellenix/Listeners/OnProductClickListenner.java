/*
 * Product hooks: a content-change signal, add-to-cart and alternative clicks carrying a DrugModel,
 * and an item click with a boolean named viewCount.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;

public interface OnProductClickListenner {

    public void onContentChanged();
    public void onAddCartClicked(DrugModel model);
    public void onProductItemClicked(DrugModel model,boolean viewCount);
    void onAlternativeClicked(DrugModel model);
}
