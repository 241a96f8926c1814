/*
 * Robolectric tests of App's start. On the test machine the signature check stops onCreate before
 * any component is built; calling initialize directly builds the components, lets injectApp fill
 * App, and lets the locale follow the stored language. The After step clears both static component
 * holders and restores the default locale, so each test starts from the same global state.
 */
package com.telvovia.stbemu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import unnamed.AppComponent;
import unnamed.GlobalState;
import unnamed.PlayerComponentHolder;
import unnamed.SignatureVerifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();

    @After
    public void reset() {
        GlobalState.component = null;
        PlayerComponentHolder.component = null;
        Locale.setDefault(locale);
    }

    /** The app here is not signed with the expected key: onCreate stops at the check. */
    @Test
    public void signatureCheckRefusesOnThisMachine() {
        // Cleared first, so the null assertion below shows that onCreate built nothing rather than
        // finding a component left from earlier.
        GlobalState.component = null;
        app.onCreate();
        assertTrue(SignatureVerifier.isTampered(app));
        assertNull(GlobalState.component);
        assertNull(app.bootstrap);
    }

    /** Behind the check: the component is built, injects App and hands out one settings row. */
    @Test
    public void startBehindTheCheckBuildsAndInjects() {
        app.initialize();
        AppComponent component = GlobalState.component;
        assertNotNull(component);
        assertNotNull(PlayerComponentHolder.component);
        // Cleared so that the next assertion can only pass if injectApp sets it.
        app.bootstrap = null;
        component.injectApp(app);
        assertNotNull(app.bootstrap);
        assertSame(component.getAccountStore().getPreferences(), component.getDeviceSettings());

        // The stored tag "zh-TW" must come out as Locale.TRADITIONAL_CHINESE once applyLocale has
        // run.
        component.getAccountStore().getPreferences().app_language = "zh-TW";
        app.applyLocale();
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
    }
}
