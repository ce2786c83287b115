// Stand-in for editcodeview (com.bigbangbutton:editcodeview, not on Maven Central): told of each change of the code.
package com.bigbangbutton.editcodeview;

/** Receives the whole code after each digit typed or deleted. */
public interface EditCodeWatcher {

    void onCodeChanged(String code);
}
