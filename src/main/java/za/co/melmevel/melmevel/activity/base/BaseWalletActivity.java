/*
 * Adds nothing to DrawerActivity; subclasses inherit its drawer and session handling.
 */
package za.co.melmevel.melmevel.activity.base;

public abstract class BaseWalletActivity extends DrawerActivity {
}
