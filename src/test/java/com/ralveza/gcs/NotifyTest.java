/*
 * Covers stored notifications, a pushed message that fetches its picture over HTTP, and a
 * notification composed on PushActivity. Stored rows are written through UCountriesDbAdapter, and
 * the pushed message's picture is served from a temporary folder by a FileServer that
 * Members.server sets as the JVM's HTTP proxy, so the request for the image URL reaches that local
 * server. Pictures are read from the app's drawable in the source tree by a relative path, so the
 * tests need the module folder as the working directory.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.FileServer;

/** Notifications, an incoming push message, composing a notification */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    /**
     * A fresh folder per test serves as the server's root, so the path after the host in an image
     * URL maps to a file under it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void install() {
        Members.install();
    }

    /** Opens Image as the tapped picture asks and checks that it shows a picture */
    private static void opensFullScreen(Activity from, ImageView picture) {
        // The tapped picture is expected to start Image, which is then built from that intent and
        // must show a drawable.
        picture.performClick();
        Intent full = shadowOf(from).getNextStartedActivity();
        assertEquals(Image.class.getName(), full.getComponent().getClassName());
        Image image = Robolectric.buildActivity(Image.class, full).setup().get();
        assertNotNull(((ImageView) image.findViewById(R.id.imageView1)).getDrawable());
    }

    @Test
    public void storedNotificationsNewestFirstOpenTheirDetail() throws Exception {
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/gsm.png"));
        // Each add opens its own adapter; the body comes first and the title second, as the detail
        // asserts below show.
        new UCountriesDbAdapter(Members.app()).open().add("First body", "First", picture, "");
        new UCountriesDbAdapter(Members.app()).open().add("Meeting on Sunday", "Meeting", picture, "");
        NotifyActivity notify = Robolectric.setupActivity(NotifyActivity.class);
        ListView list = notify.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());

        // Row 0 is the notification added last, so the newest is listed first.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(notify).getNextStartedActivity();
        NotifyDetail shown = Robolectric.buildActivity(NotifyDetail.class, detail).setup().get();
        assertEquals("Meeting", Members.text(shown, R.id.title));
        assertEquals("Meeting on Sunday", Members.text(shown, R.id.message));
        // The time shown is the timestamp the list put in the intent, so it is compared with that
        // extra rather than a fixed value.
        assertEquals(detail.getStringExtra("timestamp"), Members.text(shown, R.id.time));
        opensFullScreen(shown, shown.findViewById(R.id.image2));
    }

    @Test
    public void pushedMessageFetchesShowsAndStoresItsPicture() throws Exception {
        File pictures = folder.newFolder("pictures");
        // Copied to pictures/flyer.png under the root, matching the path of the image URL below.
        Files.copy(Paths.get("src/main/res/drawable/gsm.png"), new File(pictures, "flyer.png").toPath());
        FileServer server = Members.server(folder.getRoot());
        try {
            Intent pushed = new Intent(Members.app(), Notification.class).putExtra("title", "Picnic")
                    .putExtra("body", "Saturday at noon").putExtra("image", "http://www.gcs-directory.example/pictures/flyer.png");
            // Title and body are shown at once; the picture arrives later from another thread,
            // hence the wait.
            Notification shown = Robolectric.buildActivity(Notification.class, pushed).setup().get();
            assertEquals("Picnic", Members.text(shown, R.id.title));
            assertEquals("Saturday at noon", Members.text(shown, R.id.message));
            ImageView picture = shown.findViewById(R.id.image2);
            Members.waitFor(() -> picture.getDrawable() != null);

            // The fetched picture is stored with the message, so exactly one row exists, with
            // non-empty image bytes.
            Cursor stored = new UCountriesDbAdapter(Members.app()).open().notification();
            assertEquals(1, stored.getCount());
            assertEquals("Picnic", stored.getString(stored.getColumnIndexOrThrow("title")));
            assertTrue(stored.getBlob(stored.getColumnIndexOrThrow("image")).length > 0);
            opensFullScreen(shown, picture);

            // a picture the server doesn't have leaves the message shown without one
            pushed.putExtra("image", "http://www.gcs-directory.example/pictures/missing.png");
            Notification without = Robolectric.buildActivity(Notification.class, pushed).setup().get();
            ImageView none = without.findViewById(R.id.image2);
            // A drawable is still set, but its bitmap is null, and the title is still shown.
            Members.waitFor(() -> none.getDrawable() != null);
            assertNull(((BitmapDrawable) none.getDrawable()).getBitmap());
            assertEquals("Picnic", Members.text(without, R.id.title));
        } finally {
            // Stopped in finally so a failed assert does not leave the server running for later
            // tests.
            server.stop();
        }
    }

    @Test
    public void composedNotificationIsPosted() {
        PushActivity push = Robolectric.setupActivity(PushActivity.class);
        assertEquals("Title", ((EditText) push.findViewById(R.id.editText)).getHint().toString());
        assertEquals("Detail", ((EditText) push.findViewById(R.id.editText2)).getHint().toString());
        assertEquals("Subject", ((EditText) push.findViewById(R.id.editText3)).getHint().toString());
        ((EditText) push.findViewById(R.id.editText)).setText("Picnic");
        ((EditText) push.findViewById(R.id.editText2)).setText("Saturday picnic");
        ((EditText) push.findViewById(R.id.editText3)).setText("At the park");
        // Sending posts notification 0: the first field becomes its title, the third the content
        // text and the second the sub-text.
        push.findViewById(R.id.button).performClick();
        NotificationManager manager = (NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Picnic", shadowOf(posted).getContentTitle().toString());
        assertEquals("At the park", shadowOf(posted).getContentText().toString());
        assertEquals("Saturday picnic", posted.extras.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT).toString());
    }
}
