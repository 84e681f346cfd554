/*
 * Declares the order operations the app's screens call; each one takes the session token and
 * reports its outcome through a listener instead of a return value.
 */
package vellenix.objects.ws.vellenix.Data.Repositories;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Listeners.CheckUserRegisterResult;
import vellenix.objects.ws.vellenix.Listeners.GetAllCategoriesResult;
import vellenix.objects.ws.vellenix.Listeners.OnAdressDeleteResponse;
import vellenix.objects.ws.vellenix.Listeners.OnConfirmationResponse;
import vellenix.objects.ws.vellenix.Listeners.OnOrdersResponse;
import vellenix.objects.ws.vellenix.Listeners.OrderCommentsResult;

/**
 * NetworkOrderRepository is the implementation shown. Every method returns void and finishes
 * asynchronously, so callers get results only through the listener.
 */
public interface OrderRepository {

    void getAllMyOrders(String token , OnOrdersResponse onOrdersResponse);
    void getMyOrders(String token, int statusId,OnOrdersResponse onOrdersResponse);
    /**
     * The network implementation passes onSuccess a list of exactly one order.
     */
    void getOrderDetails(String token, String orderId, OnOrdersResponse onOrdersResponse);
    void confirmOrder(String token, String orderId, String confirmationCode, OnConfirmationResponse onConfirmationResponse);
    void cancelOrder(String token,String orderID,String reason, CheckUserRegisterResult onCOnfirmationResponse);
    void uploadImage(String token,String image,CheckUserRegisterResult checkUserRegisterResult);
    void rate(String token,String orderId,String rateComment, int rate,int[] lookupsID, OnConfirmationResponse onConfirmationResponse);
    void seenNotification(String token,String id, OnAdressDeleteResponse onAddressResponse);
    void getSubCateogries(String token,int id, GetAllCategoriesResult onCategoryResponse);
    void getOrderComments(String token,String orderId,OrderCommentsResult orderCommentsResult);
    /**
     * The network implementation reads attatchmentModel even when is_image is false and unboxes
     * is_image, so neither may be null.
     */
    void addOrderComment(String token,String orderId,String comment,AttatchmentModel attatchmentModel,Boolean is_image,CheckUserRegisterResult addOrderCommentsResult);

}
