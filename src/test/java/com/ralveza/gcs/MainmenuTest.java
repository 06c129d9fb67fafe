/*
 * Opens the main menu over the installed test database with the first-run flag set, then clicks
 * its buttons, drawer rows and options items and reads the next started intent to see which screen
 * each opens. next() fails with an exception if nothing was started, so each checked click must
 * start a screen, which next() then consumes. The sign-out test goes on into the Login screen it
 * starts, checking that the login flag is gone but the saved name is kept.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu, its options menu and drawer */
@RunWith(RobolectricTestRunner.class)
public class MainmenuTest {

    private Mainmenu menu;

    @Before
    public void open() {
        Members.install();
        // not the first run: no download at start
        PreferenceManager.getDefaultSharedPreferences(Members.app()).edit().putString("firstrun", "No").commit();
        menu = Robolectric.setupActivity(Mainmenu.class);
    }

    /**
     * Returns the class name of the oldest start not yet read and removes it, so consecutive
     * clicks are checked in order.
     */
    private String next() {
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheScreens() {
        // buttons and screens are paired by index and must stay the same length and order: the
        // i-th button is expected to open the i-th screen.
        int[] buttons = { R.id.usaButton, R.id.geoButton, R.id.stateButton, R.id.mapButton, R.id.indiaButton,
                R.id.settingButton, R.id.profileButton };
        Class<?>[] screens = { MainActivity.class, GeoSearchActivity.class, StateActivity.class, GeoMapActivity.class,
                EventsActivity.class, NotifyActivity.class, CommitteeActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next());
        }
        assertNotNull(((ImageView) menu.findViewById(R.id.avatar)).getDrawable());

        // The back button shows a toast with this text and finishes the menu.
        menu.findViewById(R.id.back).performClick();
        assertEquals("Back Button", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void drawerAndMenuOpenTheirScreens() {
        // The options menu is built on a RoboMenu before the drawer is used, as the sign-out test
        // does before clicking its item.
        menu.onCreateOptionsMenu(new RoboMenu(menu));
        ListView drawer = menu.findViewById(R.id.list_slidermenu);
        // The drawer holds 11 rows; the rows at the positions below start the paired screens, and
        // row 10 opens the about dialog.
        assertEquals(11, drawer.getAdapter().getCount());
        int[] positions = { 0, 2, 3, 5, 9 };
        Class<?>[] screens = { MainActivity.class, GeoSearchActivity.class, GeoMapActivity.class,
                MyPreferenceActivity.class, HelpActivity.class };
        for (int i = 0; i < positions.length; i++) {
            // Clicks pass no row view and use the position as the id too.
            drawer.performItemClick(null, positions[i], positions[i]);
            assertEquals(screens[i].getName(), next());
        }

        drawer.performItemClick(null, 10, 10);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About GCS Directory", shadowOf(about).getTitle().toString());
        // The dialog's text field holds the version line, checked only by its prefix.
        EditText text = about.findViewById(R.id.showText);
        assertTrue(text.getText().toString().startsWith("Version = 1.0"));
    }

    @Test
    public void signOutForgetsTheLogin() {
        // Seeds the login flag and a saved name and password so sign-out has something to forget.
        Members.app().getSharedPreferences(Login.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("logged", "logged").commit();
        PreferenceManager.getDefaultSharedPreferences(Members.app()).edit()
                .putString("prefuser", "gcs").putString("prefpassword", "gujarati1").commit();
        menu.onCreateOptionsMenu(new RoboMenu(menu));
        shadowOf(menu).clickMenuItem(R.id.signout);
        // Sign-out removes the flag key itself, not just its value.
        assertFalse(Members.app().getSharedPreferences(Login.PREFS_NAME, Context.MODE_PRIVATE).contains("logged"));
        Intent signedOut = shadowOf(menu).getNextStartedActivity();
        assertEquals(Login.class.getName(), signedOut.getComponent().getClassName());

        // Login stays, with the saved name filled in
        shadowOf(Members.app()).clearNextStartedActivities();
        // The provider is set up as LoginTest does before starting Login, and earlier starts were
        // cleared so the null check sees only what Login starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ralveza.gcs.firebaseinitprovider");
        // Login is built with the sign-out intent; no start afterwards means it stays on the form,
        // with the saved name in its field.
        Login login = Robolectric.buildActivity(Login.class, signedOut).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("gcs", Members.text(login, R.id.login));
    }
}
