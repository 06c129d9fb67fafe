/*
 * Drives the Login form under Robolectric and checks which screen it starts. logIn returns the
 * intent its click started, so a null result means the pair was refused. Each test first sets up
 * Firebase's init provider, and a login that succeeds is remembered across later Login starts in
 * the same test.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startFirebase() {
        // The host's part: Android starts the manifest's providers before any activity
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ralveza.gcs.firebaseinitprovider");
    }

    private Intent logIn(String user, String password, boolean admin) {
        Login login = Robolectric.setupActivity(Login.class);
        // Setting up Login can already start a screen when a login is remembered, so those starts
        // are dropped and the result is only what the click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((EditText) login.findViewById(R.id.login)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(admin);
        login.findViewById(R.id.loginbutton).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void memberAndAdminLogInAndAreRemembered() {
        assertEquals(Mainmenu.class.getName(), logIn("gcs", "gujarati1", false).getComponent().getClassName());
        // the next start goes straight to one main menu
        Login again = Robolectric.setupActivity(Login.class);
        // A new Login with the login remembered starts the main menu by itself, and the null check
        // proves it starts it only once.
        assertEquals(Mainmenu.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());

        // Both preference files are cleared so the admin pair goes through the form instead of
        // being skipped as remembered.
        RuntimeEnvironment.getApplication().getSharedPreferences(Login.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        assertEquals(Mainmenu.class.getName(), logIn("admin", "9876", true).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertNull(logIn("gcs", "wrong", false));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal is shown as a dialog with this message.
        assertEquals("User Name or Password does not match.", shadowOf(dialog).getMessage().toString());
        // the admin box asks for the admin's pair
        assertNull(logIn("gcs", "gujarati1", true));
    }
}
