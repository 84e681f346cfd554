/*
 * Click hook passing the adapter position and whether that character is selected.
 */
package vellenix.objects.ws.vellenix.Listeners;

public interface OnCharacterClickListener {
    void onCharacterClick(int adapterPosition, boolean isSelected);
}
