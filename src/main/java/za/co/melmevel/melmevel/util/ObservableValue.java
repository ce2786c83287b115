package za.co.melmevel.melmevel.util;

import java.util.Observable;

/**
 * A value observers follow: each notify hands the new value to every observer added with
 * addObserver (OTPEditView's code, for example).
 */
public class ObservableValue extends Observable {

    public void notifyStringChanged(String value) {
        setChanged();
        notifyObservers(value);
    }

    public void notifyIntegerChanged(int value) {
        setChanged();
        notifyObservers(value);
    }
}
