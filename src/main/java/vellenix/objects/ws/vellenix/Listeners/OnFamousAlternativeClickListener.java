package vellenix.objects.ws.vellenix.Listeners;

/**
 * Only a position is passed, so the receiver looks up the item itself.
 */
public interface OnFamousAlternativeClickListener {
    void onFamousAlternativeClick(int pos);
}
