/*
 * Single-method callback for a search "click here" click, taking no arguments.
 */
package vellenix.objects.ws.vellenix.Listeners;

public interface OnSearchClickHereClickListener {

    void OnSearchClickHereClick();

}
