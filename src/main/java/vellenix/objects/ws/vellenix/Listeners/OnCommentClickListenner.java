/*
 * Two text-change hooks, each passing the new string and the item position.
 */
package vellenix.objects.ws.vellenix.Listeners;

public interface OnCommentClickListenner {

    void onCommentChanged(String s, int position);
    void onEditCommentChanged(String s, int position);
}
