package za.co.melmevel.melmevel;

import za.co.melmevel.melmevel.activity.ActG;
import za.co.melmevel.melmevel.activity.ActO;
import za.co.melmevel.melmevel.activity.ActQQ;
import za.co.melmevel.melmevel.activity.ActY;
import za.co.melmevel.melmevel.activity.base.ActBaseA;
import za.co.melmevel.melmevel.fragment.FragU;

/**
 * Injection entry points. BaseActivity and ActBaseA have separate methods because they receive
 * different member sets.
 */
public interface AppComponent2 {
    void injectActivityQQ(ActQQ activityQQ);

    void injectBaseB(za.co.melmevel.melmevel.activity.base.BaseActivity baseActivity);

    void injectActivityG(ActG activityG);

    void injectFragmentU(FragU fragU);

    void injectActivityO(ActO activityO);

    void injectActivityY(ActY activityY);

    void injectFragmentP(za.co.melmevel.melmevel.fragment.BaseFragment baseFragment);

    void injectBaseActivity(ActBaseA baseActivity);

    void injectApplication(GWApplication application);
}
