// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not served): a fragment
// that shows no player.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment {
}
