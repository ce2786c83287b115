/*
 * Sets the public dependency fields of a BaseFragment from outside the class, each static method
 * assigning exactly its own argument to one field.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.AppComponent;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWService;

// Injects dependencies into the fragment
public final class FragmentInjector {
    public static void injectEventBus(BaseFragment fragment, EventBus eventBus) {
        // No method checks for null; with a null eventBus, BaseFragment.registerEventBus fails
        // quietly and the fragment stays unsubscribed.
        fragment.eventBus = eventBus;
    }

    public static void injectAppComponent(BaseFragment fragment, AppComponent appComponent) {
        fragment.appComponent = appComponent;
    }

    public static void injectGson(BaseFragment fragment, Gson gson) {
        fragment.gson = gson;
    }

    public static void injectGWService(BaseFragment fragment, GWService service) {
        fragment.gwService = service;
    }

    public static void injectModel(BaseFragment fragment, Model model) {
        // onAttach in InvestmentHolderFragment sees a model only if one was set before attach,
        // since BaseFragment injects later in onCreate.
        fragment.model = model;
    }

    public static void injectSharedPreferences(BaseFragment fragment, SharedPreferences sharedPreferences) {
        fragment.sharedPreferences = sharedPreferences;
    }
}
