package com.telvovia.stbemu;

import com.telvovia.stbemu.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.GlobalState;

/**
 * The start: Robolectric launches App, then MainActivity, as Android does
 * ({@code mvn -q test -Dtest=Start}). App.onCreate stops at the signature check here, so no
 * component is built and MainActivity stops at its injection. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class Start {
    @Test
    public void start() {
        System.out.println("App: " + RuntimeEnvironment.getApplication().getClass().getName() + " created; "
                + (GlobalState.component == null ? "the signature check refused, App.onCreate stopped there"
                : "component built"));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            System.out.println("MainActivity: started");
        } catch (RuntimeException e) {
            System.out.println("MainActivity: stopped: " + e);
        }
    }
}
