package vellenix.objects.ws.vellenix.Listeners;

/**
 * Only the product's id is passed.
 */
public interface OnFamousAlternativeClickListener {
    void onFamousAlternativeClick(int pos);
}
