/*
 * Single no-argument hook asking the implementer to load more items.
 */
package vellenix.objects.ws.vellenix.Listeners;

public interface OnLoadMoreListener {

    public void loadMore();
}
