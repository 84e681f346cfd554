/*
 * Static factory methods hand out repository implementations. Each call constructs a new
 * network-backed instance, so callers share no state through these methods. An implementation can
 * be swapped by changing only its return line.
 */
package vellenix.objects.ws.vellenix.Injection;

import vellenix.objects.ws.vellenix.Data.Repositories.AdsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.MedicationsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.NetworkAdsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.NetworkMedicationsRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.NetworkOrderRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.NetworkUserRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.OrderRepository;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;

public class Injection {

    // to injection users repository
    public static UserRepository provideUserRepository() {
        // A fresh NetworkUserRepository is created on every call. Code that needs one shared
        // instance must keep the returned reference.
        return new NetworkUserRepository();
    }

    // to injection orders repository
    public static OrderRepository provideOrderRepository() {
        return new NetworkOrderRepository();
    }

    public static AdsRepository provideAdsRepository() {
        return new NetworkAdsRepository();
    }

    public static MedicationsRepository provideMedicationRepository() {
        return new NetworkMedicationsRepository();
    }

}
