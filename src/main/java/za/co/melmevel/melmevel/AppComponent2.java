/*
 * Declares the injection entry points for the application, its activities and fragments.
 * DaggerAppComponent implements each one by filling the argument's fields from one shared set of
 * component-wide instances.
 */
package za.co.melmevel.melmevel;

import za.co.melmevel.melmevel.activity.SplashActivity;
import za.co.melmevel.melmevel.activity.base.CoreActivity;

/**
 * Injection entry points. BaseActivity and CoreActivity have separate methods because they receive
 * different member sets.
 */
public interface AppComponent2 {
    void inject(SplashActivity splashActivity);

    /**
     * Java picks the overload from the argument's static type, so a LoginActivity passed as a
     * BaseActivity gets only the BaseActivity member set.
     */
    void inject(za.co.melmevel.melmevel.activity.base.BaseActivity baseActivity);

    void inject(za.co.melmevel.melmevel.activity.BuyQuoteActivity buyQuoteActivity);

    void inject(za.co.melmevel.melmevel.fragment.CurrenciesSelectorFragment currenciesSelectorFragment);

    void inject(za.co.melmevel.melmevel.activity.FingerprintAuthActivity fingerprintAuthActivity);

    void inject(za.co.melmevel.melmevel.activity.LoginActivity loginActivity);

    void inject(za.co.melmevel.melmevel.fragment.BaseFragment baseFragment);

    void inject(CoreActivity coreActivity);

    void inject(GWApplication application);
}
