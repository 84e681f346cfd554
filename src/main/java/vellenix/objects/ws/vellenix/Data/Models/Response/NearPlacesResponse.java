package vellenix.objects.ws.vellenix.Data.Models.Response;

import java.util.ArrayList;

/**
 * Places nearby search reply: the places found around a point, nearest first.
 */
public class NearPlacesResponse {
    public ArrayList<Place> results;
    public String status;

    public static class Place {
        public String name;
        public String vicinity;
        public String place_id;
        public Geometry geometry;
    }

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
