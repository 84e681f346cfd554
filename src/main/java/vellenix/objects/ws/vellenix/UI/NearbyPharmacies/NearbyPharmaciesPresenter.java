/*
 * Fetches nearby pharmacies through UserRepository and routes each outcome to a
 * NearbyPharmaciesView. setView must run before getNearbyPharmacies because the view reference
 * starts empty. The request shows the loader, and each repository callback hides it and then
 * reports data, an empty result, or a network, auth or server error. The lifecycle hooks do
 * nothing.
 */
package vellenix.objects.ws.vellenix.UI.NearbyPharmacies;

import android.content.Context;

import vellenix.objects.ws.vellenix.Data.Models.CreateOrder;
import vellenix.objects.ws.vellenix.Data.Models.PharmacyModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.PharmaciesResponse;
import vellenix.objects.ws.vellenix.Data.Repositories.UserRepository;
import vellenix.objects.ws.vellenix.Listeners.OnPharmaciesResponse;
import vellenix.objects.ws.vellenix.Presenters.BasePresenter;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.lang.ref.WeakReference;
import java.util.List;

public class NearbyPharmaciesPresenter extends BasePresenter {

	private UserRepository userRepository;
	/**
	 * Weak, so the presenter does not keep the activity alive; it holds null until setView.
	 */
	private WeakReference<NearbyPharmaciesView> view = new WeakReference<NearbyPharmaciesView>(null);
	private LocalSettings localSettings;

	public NearbyPharmaciesPresenter(UserRepository userRepository) {
		this.userRepository = userRepository;
	}

	@Override
	public void onResume(){

	}

	@Override
	public void onPause(){

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * The token argument is not stored; later requests receive their token directly.
	 */
	public void setView(String token, NearbyPharmaciesView view , Context context ) {
		this.view = new WeakReference<>(view);
		localSettings = new LocalSettings(context);

	}


	public void getNearbyPharmacies(String token, double lat, double lng){

		// The view is read once before the request, and the callbacks use this local reference;
		// without a prior setView it is null and showLoading fails.
		final NearbyPharmaciesView nearbyPharmaciesView = view.get();
		nearbyPharmaciesView.showLoading();
		userRepository.getNearbyPharmacies(token, lat, lng, new OnPharmaciesResponse() {
			@Override
			public void onSuccess(PharmaciesResponse response) {
				nearbyPharmaciesView.hideLoading();
				// Null and empty data both count as no pharmacies, so an empty list never reaches
				// showNearbyPharmacies.
				if (response.data == null || response.data.isEmpty()) {
					nearbyPharmaciesView.showNoPharmacyAvaliable();
				} else {
					nearbyPharmaciesView.showNearbyPharmacies(response.data);
				}
			}

			@Override
			public void onFailure() {
				nearbyPharmaciesView.hideLoading();
				// No error code is available from the repository here, so 0 is passed.
				nearbyPharmaciesView.showNetworkError(0);
			}

			@Override
			public void onAuthError() {
				nearbyPharmaciesView.hideLoading();
				nearbyPharmaciesView.showLoginError();
			}

			@Override
			public void onServerError() {
				nearbyPharmaciesView.hideLoading();
				nearbyPharmaciesView.showAnotherError();
			}
		});
	}


	/**
	 * Contract the activity implements; only some of its methods are called by this presenter.
	 */
	public interface NearbyPharmaciesView {
		void showLoading();

		void hideLoading();

		void showNetworkError(int errorCode);

		void showLoginError();

		void showAnotherError();
		void showLoginErrorFirebase();
		void showServerErrorFirebase(int code);

		void successfullyAdded(CreateOrder name);
		void showNotAllowed();
		void showNoPharmacyAvaliable();

		void getSucessfullyStatistics(int count);


		void showPhonealreadyExist();

		void showNoData();

		void showNearbyPharmacies(List<PharmacyModel> pharmacies);
	}
}
