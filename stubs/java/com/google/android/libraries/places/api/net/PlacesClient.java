// Stand-in for the Places SDK's PlacesClient (not served); the app calls none of its methods.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
