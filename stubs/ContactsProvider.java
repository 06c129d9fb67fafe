/*
 * Stand-in for Android's contacts provider (authority com.android.contacts), which Robolectric
 * does not have: an in-memory ContentProvider with just what FavoriteActivity's
 * "Export to Contacts" calls. Each raw contact is one contact, with the same id; its lookup key
 * is that id. Registering it is the host's part, done by the run or the test:
 * Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY).
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContactsProvider extends ContentProvider {

    private static final String[] DATA_COLUMNS = { Data._ID, Data.CONTACT_ID, Data.RAW_CONTACT_ID, Data.MIMETYPE,
            Data.DATA1, Data.DATA2 };

    /** contact id -> display name */
    private final Map<Long, String> contacts = new TreeMap<>();
    private final List<ContentValues> data = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        if ("raw_contacts".equals(uri.getPathSegments().get(0))) {
            contacts.put(id, null);
        } else {
            ContentValues row = new ContentValues(values);
            long contact = values.getAsLong(Data.RAW_CONTACT_ID);
            row.put(Data._ID, id);
            row.put(Data.CONTACT_ID, contact);
            data.add(row);
            if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
                contacts.put(contact, values.getAsString(StructuredName.DISPLAY_NAME));
            }
        }
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * This stub ignores projection, selection and sort order, unlike the real provider; it matches
     * data rows only by selectionArgs[0] as the contact id and selectionArgs[1] as the mimetype.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if ("data".equals(path.get(0))) {
            // the export asks: contact_id = ? AND mimetype = ?
            MatrixCursor cursor = new MatrixCursor(DATA_COLUMNS);
            for (ContentValues row : data) {
                if (row.getAsString(Data.CONTACT_ID).equals(selectionArgs[0])
                        && row.getAsString(Data.MIMETYPE).equals(selectionArgs[1])) {
                    Object[] values = new Object[DATA_COLUMNS.length];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = row.get(DATA_COLUMNS[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
        // contacts, or contacts/filter/<name>
        String filter = path.size() > 2 && "filter".equals(path.get(1)) ? path.get(2).toLowerCase() : null;
        MatrixCursor cursor = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.LOOKUP_KEY });
        for (Map.Entry<Long, String> contact : contacts.entrySet()) {
            String name = contact.getValue();
            if (filter == null || (name != null && name.toLowerCase().contains(filter))) {
                cursor.addRow(new Object[] { contact.getKey(), name, String.valueOf(contact.getKey()) });
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // contacts/lookup/<lookup key>
        long id = Long.parseLong(uri.getPathSegments().get(2));
        if (!contacts.containsKey(id)) {
            return 0;
        }
        contacts.remove(id);
        data.removeIf(row -> row.getAsLong(Data.CONTACT_ID) == id);
        return 1;
    }

    /**
     * Always 0 in this stub, so no row is ever changed, whereas the real provider updates the
     * matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Null for every URI in this stub, unlike the real provider, which returns each table's MIME
     * type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
