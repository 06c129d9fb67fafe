/*
 * Checks the members list screen and the member detail it opens, using the three members
 * Members.install adds. Filtering is driven by typing into the filter field and waiting with
 * Members.waitFor until the adapter shows the result, since the list changes only after tasks run
 * on the main looper. Tests that add a member start MainActivity again so the list is read again
 * from the database.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Members list and member detail */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    private MainActivity members;
    private ListView list;

    @Before
    public void open() {
        Members.install();
        members = Robolectric.setupActivity(MainActivity.class);
        list = members.findViewById(R.id.listView1);
    }

    /**
     * Adapter items are SearchResults, and the name is read from them rather than from row views.
     */
    private String name(int position) {
        return ((SearchResults) list.getAdapter().getItem(position)).getName();
    }

    /**
     * Waits until fewer than the three members are shown, so it only suits a first filter on the
     * full list; later changes need their own condition.
     */
    private void filter(String words) throws InterruptedException {
        ((EditText) members.findViewById(R.id.myFilter)).setText(words);
        Members.waitFor(() -> list.getAdapter().getCount() < 3);
    }

    @Test
    public void listsMembersByNameAndOpensTheDetail() {
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("AMIT BHAI PATEL", name(0));
        assertEquals("CHIRAG DESAI", name(2));
        // at a phone's size the rows are laid out beside the letter index
        View screen = members.findViewById(android.R.id.content);
        // Without an exact measure and layout the list has no size and no child rows; at 360 by
        // 640 all three rows get a view.
        screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 360, 640);
        assertTrue(list.getWidth() > 0);
        assertEquals(3, list.getChildCount());

        // Tapping row 0 starts gsmdetail; the stored city San-Jose is expected to show as San Jose
        // after the street.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(members).getNextStartedActivity();
        assertEquals(gsmdetail.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(gsmdetail.class, detail).setup().get();
        assertEquals("AMIT BHAI PATEL", Members.text(shown, R.id.name));
        assertEquals("1 Main St, San Jose", Members.text(shown, R.id.city));
        assertEquals("4085550101", Members.text(shown, R.id.home));
        assertEquals("4085550111", Members.text(shown, R.id.cell));
        assertEquals("amit@mail.example", Members.text(shown, R.id.email));
    }

    @Test
    public void aMemberWithoutCityOrSecondNameIsListedOpensAndIsFiltered() throws InterruptedException {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Members.app().getDatabasePath("gcs.sqlite").getPath(), null, 0);
        // The name ends in a space and the city is NULL; the new member is expected at position 3,
        // after the three installed ones.
        Members.add(db, "DEV ", "4 Pine Ln", null, "4085550104", "dev@mail.example", "", 37.0, -121.0);
        db.close();
        // The list is read when MainActivity starts, so it is started again to pick up the new
        // row.
        members = Robolectric.setupActivity(MainActivity.class);
        list = members.findViewById(R.id.listView1);
        assertEquals("DEV ", name(3));

        list.performItemClick(null, 3, 3);
        Activity shown = Robolectric.buildActivity(gsmdetail.class, shadowOf(members).getNextStartedActivity()).setup().get();
        // With a NULL city the detail keeps the comma and space with nothing after them.
        assertEquals("4 Pine Ln, ", Members.text(shown, R.id.city));

        // the NULL city matches no word, and the screen stays up
        filter("desai");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CHIRAG DESAI", name(0));
    }

    @Test
    public void sideIndexJumpsToTheLetter() {
        LinearLayout index = members.findViewById(R.id.side_index);
        assertEquals(3, index.getChildCount());
        // The index holds three letters here, C third; tapping it should select row 2, the first
        // name starting with C.
        TextView c = (TextView) index.getChildAt(2);
        assertEquals("C", c.getText().toString());
        c.performClick();
        // The selection only happens once the main looper's queued tasks have run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, list.getSelectedItemPosition());
    }

    @Test
    public void everyWordNarrowsTheList() throws InterruptedException {
        // "CHIRAGDESAI" is only the short name, "0103" only the home phone
        filter("chiragdesai 0103");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CHIRAG DESAI", name(0));
    }

    @Test
    public void changedWordsSearchTheWholeList() throws InterruptedException {
        filter("patel");
        // a word of the same length in its place, as speech or a correction gives
        ((EditText) members.findViewById(R.id.myFilter)).setText("desai");
        // Finding CHIRAG DESAI after the list was narrowed to PATEL shows the search runs over all
        // members, not over the last result.
        Members.waitFor(() -> name(0).equals("CHIRAG DESAI"));
        ((EditText) members.findViewById(R.id.myFilter)).setText("nobody");
        // A word that matches nobody must empty the list.
        Members.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void recognizedSpeechFillsTheFilter() {
        ArrayList<String> said = new ArrayList<>();
        said.add("desai");
        // The speak button starts the speech recognizer, and the text handed back as EXTRA_RESULTS
        // is written into the filter field.
        members.findViewById(R.id.speakButton).performClick();
        Intent ask = shadowOf(members).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        shadowOf(members).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, said));
        assertEquals("desai", Members.text(members, R.id.myFilter));
    }
}
