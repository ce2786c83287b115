package za.co.melmevel.melmevel.fragment;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWService;

/**
 * Writes CurrenciesSelectorFragment's eventBus, walletService and model fields from outside the
 * instance. None of the setters checks for null.
 */
public final class ServiceFragmentInjector {

    public static void setEventBus(CurrenciesSelectorFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setService(CurrenciesSelectorFragment instance, GWService service) {
        instance.walletService = service;
    }

    public static void setModel(CurrenciesSelectorFragment instance, Model model) {
        instance.model = model;
    }

}
