/*
 * Order-comment result callbacks: a List of OrderComment on success, else auth error, server error
 * or failure.
 */
package vellenix.objects.ws.vellenix.Listeners;

import vellenix.objects.ws.vellenix.Data.Models.OrderComment;

import java.util.List;

public  interface OrderCommentsResult {
    void  onAuthError();
    void onSuccess(List<OrderComment> orderCommentList);
    void  onServerError();
    void onFailure();
}
