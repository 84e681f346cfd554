/*
 * Builds screen presenters on demand: create takes a PresenterType, picks the matching presenter
 * class in a switch, and constructs it with repositories obtained from the static Injection
 * providers for users, orders, medications and ads. Every matched case calls new, so each call
 * yields a fresh presenter and nothing is cached in this class; PresenterLoader is what holds on
 * to the result. The enum lists more values than the switch handles, and for the unhandled ones
 * the result is null. The class keeps no state, so create needs no setup or call order.
 */
package vellenix.objects.ws.vellenix.Presenters;

import vellenix.objects.ws.vellenix.UI.AddAddress.AddFullAddressPresenter;
import vellenix.objects.ws.vellenix.UI.AddAddress.AddNewAddressPresenter;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescrptionPresenter;
import vellenix.objects.ws.vellenix.UI.AddressDetails.AddressDetailsPresenter;
import vellenix.objects.ws.vellenix.UI.AddressSearch.AddressSearchPresenter;
import vellenix.objects.ws.vellenix.UI.AffiliatePharmacy.MyAffiliatesPresenter;
import vellenix.objects.ws.vellenix.UI.AlphabeticalProducts.AlphabeticalProductsPresenter;
import vellenix.objects.ws.vellenix.UI.AlternativesSearch.AlternativesSearchPresenter;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsPresenter;
import vellenix.objects.ws.vellenix.UI.Chat.ChatPresenter;
import vellenix.objects.ws.vellenix.UI.CheckAlternative.CheckAlternativePresenter;
import vellenix.objects.ws.vellenix.UI.ChoseGenderAndBirtday.ChooseGenderPresenter;
import vellenix.objects.ws.vellenix.UI.ContactUs.ContactUsPresenter;
import vellenix.objects.ws.vellenix.UI.ContactUs.SendMsgPresenter;
import vellenix.objects.ws.vellenix.UI.EditProfile.EditPasswordPresenter;
import vellenix.objects.ws.vellenix.UI.EditProfile.EditProfilePresenter;
import vellenix.objects.ws.vellenix.UI.FamousAlternatives.FamousAlternativesPresenter;
import vellenix.objects.ws.vellenix.UI.ForgetPassword.ForgetPasswordPresenter;
import vellenix.objects.ws.vellenix.UI.Home.HomePresenter;
import vellenix.objects.ws.vellenix.UI.Home.MainPresenter;
import vellenix.objects.ws.vellenix.UI.Login.LoginPresenter;
import vellenix.objects.ws.vellenix.UI.Manufacturer.ManufacturerPresenter;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsPresenter;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAdressesPresenter;
import vellenix.objects.ws.vellenix.UI.MyOrders.MyOrdersPresenter;
import vellenix.objects.ws.vellenix.UI.MyProducts.MyProductsPresenter;
import vellenix.objects.ws.vellenix.UI.MyUploads.MyUploadPresenter;
import vellenix.objects.ws.vellenix.UI.MyUploads.MyUploadPreviewPresenter;
import vellenix.objects.ws.vellenix.UI.Notifications.NotificationPresenter;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsPresenter;
import vellenix.objects.ws.vellenix.UI.OrderReview.OrderReviewPresenter;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductDetailsPresenter;
import vellenix.objects.ws.vellenix.UI.Products.ProductsPresenter;
import vellenix.objects.ws.vellenix.UI.Profile.ProfilePresenter;
import vellenix.objects.ws.vellenix.UI.PromotionDetails.PromotionDetailsPresenter;
import vellenix.objects.ws.vellenix.UI.Rate.RatePresenter;
import vellenix.objects.ws.vellenix.UI.Registeration.RegistrationPresenter;
import vellenix.objects.ws.vellenix.UI.Search.SearchPresenter;
import vellenix.objects.ws.vellenix.UI.Settings.SettingsPresenter;
import vellenix.objects.ws.vellenix.UI.SubCategories.SubCategoryPresenter;
import vellenix.objects.ws.vellenix.UI.TimeLine.TimeLinePresenter;
import vellenix.objects.ws.vellenix.UI.VerifyPhone.VerfyPhonePresenter;

import static vellenix.objects.ws.vellenix.Injection.Injection.provideAdsRepository;
import static vellenix.objects.ws.vellenix.Injection.Injection.provideMedicationRepository;
import static vellenix.objects.ws.vellenix.Injection.Injection.provideOrderRepository;
import static vellenix.objects.ws.vellenix.Injection.Injection.provideUserRepository;

public class PresenterFactory {

    /**
     * Keys for create; eight of them (Favourite, Product, Order, OrderPharmacies, OrderInvoice,
     * NEARBYPHARMACIES, OrderPrescrption, Ambulance) have no case in the switch, so create returns
     * null for them.
     */
    public enum PresenterType {

        Login,
        Registration,
        Addresses,
        Main,
        AddressDetails, AddNewAddress, AddSearchAddress, AddFullAddress,
        Favourite,
        Product,
        Orders,
        PhoneVerification,
        Order,
        OrderDetails,
        OrderPharmacies,
        OrderInvoice,
        Profile,
        EDITPROFILE,
        Edit_password,
        ChoseGender,
        ChosePhone,
        NEARBYPHARMACIES,
        Rate,
        ContactUs,
        Contact_Us,
        Settings,
        OrderReview,
        TimeLine,
        ProductList,
        SubCategories,
        OrderPrescrption,
        Ambulance,
        PromotionDetails,
        Notification,
        ForgetPassword
        ,CartDetails,CheckAlternative,Manufacturer,AlphabeticalProducts
        ,ProductsDetails,ManufacturerOrCategoryProducts,MyProducts,Search,
        /**
         * Dummy maps to a presenter with no-op hooks; chatPresenter is the only constant that
         * starts with a lowercase letter.
         */
        Dummy,MyUpload,MyUploadPreview,PRESCRPTION,AlternativesSearch,FamousAlternatives,chatPresenter,AFFILIATES
    }

    /**
     * Returns a new presenter for the given type, or null when no case matches; a null
     * presenterType makes the enum switch throw NullPointerException before any case runs.
     * Example: create(Login) builds a LoginPresenter from one user repository, while
     * create(Favourite) matches no case and returns null.
     */
    public static BasePresenter create(PresenterType presenterType) {
        // Stays null unless a case assigns it, which is how unmatched types end up returning null.
        BasePresenter presenter = null;

        // There is no default branch, so an enum value added without a case here yields null at
        // run time rather than a compile error or an exception.
        switch (presenterType) {
            case Login:
                // Login, like many cases here, needs only the user repository, fetched from
                // Injection while the presenter is built.
                presenter = new LoginPresenter(provideUserRepository());
                break;
            case Registration:
                presenter = new RegistrationPresenter(provideUserRepository());
                break;
            case Addresses:
                presenter = new MyAdressesPresenter(provideUserRepository());
                break;
            case Orders:
                // Orders maps to MyOrdersPresenter and is backed by the order repository, not the
                // user repository.
                presenter = new MyOrdersPresenter(provideOrderRepository());
                break;
            case PhoneVerification:
                // PhoneVerification builds a HomePresenter, the only case given all four
                // repositories; the argument order is user, ads, order, medication.
                presenter = new HomePresenter(provideUserRepository(), provideAdsRepository(), provideOrderRepository(), provideMedicationRepository());
                break;
            case OrderReview:
                presenter = new OrderReviewPresenter(provideUserRepository());
                break;
            case OrderDetails:
                presenter = new OrderDetailsPresenter(provideOrderRepository());
                break;
            case TimeLine:
                // TimeLine takes both the order and the user repositories, in that argument order.
                presenter = new TimeLinePresenter(provideOrderRepository(),provideUserRepository());
                break;
            case PromotionDetails:
                // PromotionDetails takes the user repository first, then the medication
                // repository.
                presenter = new PromotionDetailsPresenter(provideUserRepository(),provideMedicationRepository());
                break;
            case Profile:
                presenter = new ProfilePresenter(provideUserRepository());
                break;
            case Rate:
                // Rate is backed by the order repository alone.
                presenter = new RatePresenter(provideOrderRepository());
                break;
            case ContactUs:
                // ContactUs builds SendMsgPresenter, while Contact_Us just below builds
                // ContactUsPresenter; the two constants differ only by an underscore, so callers
                // must pick the right one.
                presenter = new SendMsgPresenter(provideUserRepository());
                break;
            case Contact_Us:
                presenter = new ContactUsPresenter(provideUserRepository());
                break;
            case Main:
                presenter = new MainPresenter(provideUserRepository());
                break;
            case AddressDetails:
                presenter = new AddressDetailsPresenter(provideUserRepository());
                break;
            case AddNewAddress:
                presenter = new AddNewAddressPresenter(provideUserRepository());
                break;
            case AddFullAddress:
                presenter = new AddFullAddressPresenter(provideUserRepository());
                break;
            case AddSearchAddress:
                presenter = new AddressSearchPresenter(provideUserRepository());
                break;
            case Notification:
                presenter = new NotificationPresenter(provideUserRepository());
                break;
            case ForgetPassword:
                presenter = new ForgetPasswordPresenter(provideUserRepository());
                break;

            case Settings:
                presenter = new SettingsPresenter(provideUserRepository());
                break;
            case ProductList:
                presenter = new ProductsPresenter(provideMedicationRepository(),provideOrderRepository());
                break;
            case SubCategories:
                // SubCategories uses the order repository rather than the medication repository.
                presenter = new SubCategoryPresenter(provideOrderRepository());
                break;
            case CartDetails:
                // CartDetails takes the user repository first, then the medication repository.
                presenter = new CartDetailsPresenter(provideUserRepository(),provideMedicationRepository());
                break;
            case ChosePhone:
                // ChosePhone, not PhoneVerification, is the value that yields VerfyPhonePresenter.
                presenter = new VerfyPhonePresenter(provideUserRepository());
                break;
            case ProductsDetails:
                presenter = new ProductDetailsPresenter(provideMedicationRepository());
                break;
            case PRESCRPTION:
                // Reached only through PRESCRPTION; the similarly named OrderPrescrption has no
                // case and returns null.
                presenter = new AddPrescrptionPresenter(provideOrderRepository());
                break;
            case CheckAlternative:
                presenter = new CheckAlternativePresenter(provideMedicationRepository());
                break;
            case EDITPROFILE:
                presenter = new EditProfilePresenter(provideUserRepository());
                break;
            case Edit_password:
                presenter = new EditPasswordPresenter(provideUserRepository());
                break;
            case MyUpload:
                presenter = new MyUploadPresenter(provideUserRepository());
                break;
            case ChoseGender:
                presenter = new ChooseGenderPresenter(provideUserRepository());
                break;
            case Manufacturer:
                presenter = new ManufacturerPresenter(provideMedicationRepository());
                break;
            case AlphabeticalProducts:
                presenter = new AlphabeticalProductsPresenter(provideMedicationRepository());
                break;
            case ManufacturerOrCategoryProducts:
                presenter=new ManufacturerOrCategoryProductsPresenter(provideMedicationRepository());
                break;
            case MyProducts:
                // MyProducts uses the user repository, unlike the product-listing cases around it,
                // which use the medication repository.
                presenter=new MyProductsPresenter(provideUserRepository());
                break;
            case Search:
                presenter=new SearchPresenter(provideMedicationRepository());
                break;
            case MyUploadPreview:
                presenter = new MyUploadPreviewPresenter(provideUserRepository());
                break;
            case AlternativesSearch:presenter=new AlternativesSearchPresenter(provideMedicationRepository());
                break;
            case FamousAlternatives:presenter=new FamousAlternativesPresenter(provideMedicationRepository());
                break;
            // ChatPresenter receives the ads repository first, then the user repository.
            case chatPresenter:presenter=new ChatPresenter(provideAdsRepository(),provideUserRepository());
                break;
            // AFFILIATES builds MyAffiliatesPresenter from the ads repository alone.
            case AFFILIATES:presenter=new MyAffiliatesPresenter(provideAdsRepository());
                break;
            case Dummy:
                // DummyPresenter takes no repositories.
                presenter=new DummyPresenter();
                break;

        }

        // May be null; PresenterLoader delivers this value unchanged, so a loader created for an
        // unhandled type hands out null as well.
        return presenter;
    }
}
