/*
 * Declares a single no-argument callback, reloaddraftActivity, for implementing classes to
 * provide.
 */
package com.jalrotix.deeplaidlaboratoriesltd.interfaceall;

public interface ReloadActivity {

    void reloaddraftActivity();
}
