/*
 * Registers an Android instrumentation test case bound to the platform Application class.
 */
package net.galtavik.Controller;

import android.app.Application;
import android.test.ApplicationTestCase;

public class ApplicationTest extends ApplicationTestCase<Application> {
    public ApplicationTest() {
        super(Application.class);
    }
}
