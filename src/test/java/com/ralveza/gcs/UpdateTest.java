/*
 * Drives the app's directory download against a local file server whose folder holds a one-member
 * database, and checks each outcome through the app's screens. Before each test, start() calls
 * Members.install, starts the server on a fresh temporary folder and writes the server's
 * gcs.sqlite; stop() shuts the server afterwards. Each test picks its case with the first-run
 * preference, or by setting the served file's modification time one minute either side of the
 * local file's. It then waits for the download or dialog it expects: success is judged by the
 * members list, and failure by the local file keeping its size.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import stubs.FileServer;

/** Directory update from the association's server (stand-in) */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileServer server;
    private File served;
    private File local;

    @Before
    public void start() throws Exception {
        Members.install();
        local = Members.app().getDatabasePath("gcs.sqlite");
        server = Members.server(folder.getRoot());
        served = new File(folder.newFolder("android"), "gcs.sqlite");
        // the server's directory: one new member
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(served, null);
        db.execSQL("CREATE TABLE address(_id INTEGER PRIMARY KEY AUTOINCREMENT, name, add2, city, phone, email, cell, latitude, longitude, address)");
        Members.add(db, "ZARA NEW MEMBER", "9 Pine St", "Milpitas", "4085550109", "zara@mail.example", "4085550199", 37.43, -121.9);
        db.close();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void notFirstRun() {
        // commit() writes at once rather than in the background, so the preference is set before
        // the activity reads it; firstRunDownloadsTheDirectory leaves it unset.
        PreferenceManager.getDefaultSharedPreferences(Members.app()).edit().putString("firstrun", "No").commit();
    }

    /** waits for the download to end, then checks that the members list shows the server's directory */
    private void membersListShowsTheDownload() throws InterruptedException {
        // Equal lengths are taken as the sign that the copy is complete; the second wait then lets
        // the progress dialog close before the list is opened.
        Members.waitFor(() -> local.length() == served.length());
        Members.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        MainActivity members = Robolectric.setupActivity(MainActivity.class);
        ListView list = members.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ZARA NEW MEMBER", ((SearchResults) list.getAdapter().getItem(0)).getName());
    }

    private AlertDialog dialogSaying(String message) throws InterruptedException {
        // Polls rather than checking once, since the alert appears only after the server has
        // answered; the message must match exactly.
        Members.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstRunDownloadsTheDirectory() throws InterruptedException {
        Robolectric.setupActivity(Mainmenu.class);
        Members.waitFor(() -> local.length() == served.length());
        // the next start, before any screen opened the directory, keeps the download
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.ralveza.gcs.firebaseinitprovider");
        Robolectric.setupActivity(Login.class);
        membersListShowsTheDownload();
    }

    @Test
    public void newerDirectoryIsDownloadedOnOk() throws InterruptedException {
        notFirstRun();
        // One minute newer than the local copy, so clicking help is expected to offer the update.
        served.setLastModified(local.lastModified() + 60000);
        Mainmenu menu = Robolectric.setupActivity(Mainmenu.class);
        menu.findViewById(R.id.helpButton).performClick();
        dialogSaying("Update Available").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        membersListShowsTheDownload();
    }

    @Test
    public void olderDirectoryIsNotDownloaded() throws InterruptedException {
        notFirstRun();
        // One minute older, so the update menu item finds nothing newer and says so.
        served.setLastModified(local.lastModified() - 60000);
        Mainmenu menu = Robolectric.setupActivity(Mainmenu.class);
        shadowOf(menu).clickMenuItem(R.id.update);
        dialogSaying("Database is Update to Date..!");
    }

    /** the download starts, fails and closes its progress dialog; the directory stays whole */
    private void failedDownloadLeavesTheDirectory() throws InterruptedException {
        long size = local.length();
        Robolectric.setupActivity(Mainmenu.class);
        // Waits until the latest dialog is a progress dialog that has closed, which marks the end
        // of the download attempt.
        Members.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof ProgressDialog && !dialog.isShowing();
        });
        // The local file keeps its size and fetchAllCountries still gives 3 rows, so the failed
        // download has not touched the local directory.
        assertEquals(size, local.length());
        assertEquals(3, new UCountriesDbAdapter(Members.app()).open().fetchAllCountries().getCount());
    }

    @Test
    public void missingServerFileLeavesTheDirectory() throws InterruptedException {
        // With no file, the server answers 404 and the download fails before any data arrives.
        served.delete();
        failedDownloadLeavesTheDirectory();
    }

    @Test
    public void droppedDownloadLeavesTheDirectory() throws Exception {
        // a server that sends the headers and part of the file, then drops the connection
        ServerSocket dropping = new ServerSocket(0);
        // Points the HTTP proxy port at this socket, so the app's request lands here instead of at
        // the file server.
        System.setProperty("http.proxyPort", String.valueOf(dropping.getLocalPort()));
        new Thread(() -> {
            while (true) {
                try (Socket client = dropping.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    // Promises 100000 bytes but sends only 8192, so the body is cut short.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n").getBytes());
                    client.getOutputStream().write(new byte[8192]);
                    client.getOutputStream().flush();
                    // A zero linger turns the close at the end of the try into a reset rather than
                    // an orderly end, so the client sees a dropped connection.
                    client.setSoLinger(true, 0);
                } catch (IOException closed) {
                    // accept() throws once the finally block closes the socket, and that ends this
                    // thread.
                    return;
                }
            }
        }).start();
        try {
            failedDownloadLeavesTheDirectory();
        } finally {
            dropping.close();
        }
    }
}
