package za.co.melmevel.melmevel.fragment;

import org.greenrobot.eventbus.EventBus;

import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.service.GWService;

/**
 * Writes ServiceFragment's eventBus, service and model fields from outside the instance. None of
 * the setters checks for null.
 */
public final class ServiceFragmentInjector {

    public static void setEventBus(ServiceFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setService(ServiceFragment instance, GWService service) {
        instance.service = service;
    }

    public static void setModel(ServiceFragment instance, Model model) {
        instance.model = model;
    }

}
