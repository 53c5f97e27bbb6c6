/*
 * Tests ContentResolverNoteRepository and the notes content provider it writes through. A fresh
 * repository over the application's content resolver is made for each test. The tests write notes,
 * then read them back through the repository, raw provider queries or FilterChain selections, and
 * check the stored fields and the consecutive user_order values within each status. Inserting
 * gives a new note the top place, while reactivating a note puts it last.
 */
package com.calrofen.stickynotes.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.query.FilterChain;
import app.query.SchedulerFilter;
import app.query.StatusFilter;
import app.query.TextFilter;
import model.Checklist;
import model.ChecklistItem;
import model.Note;
import model.NoteText;
import model.Reminder;
import model.Schedule;

@RunWith(RobolectricTestRunner.class)
public class NoteStoreTest {
    /**
     * Rebuilt in setUp for each test; it keeps no state of its own beyond the resolver.
     */
    private ContentResolverNoteRepository repository;

    @Before
    public void setUp() {
        repository = new ContentResolverNoteRepository(
                RuntimeEnvironment.getApplication().getContentResolver());
    }

    /**
     * Text colour 2 and font type 1 are fixed so the round-trip test can check that the text
     * styling survives storage.
     */
    static Note note(String text, int status) {
        Note note = new Note(1);
        note.setStatus(status);
        NoteText noteText = new NoteText();
        noteText.setText(text);
        noteText.setTextColor(2);
        noteText.setFontType(1);
        note.setText(noteText);
        return note;
    }

    /**
     * Keeps the order of getAll, which the ordering test relies on to match the on-screen order
     * within a status.
     */
    private List<String> texts(int status) {
        List<String> result = new ArrayList<>();
        for (Note note : repository.getAll()) {
            if (note.getStatus() == status) result.add(note.getText().getText());
        }
        return result;
    }

    /**
     * Reads the raw user_order column straight from the provider, sorted, to check that positions
     * stay 0..n-1 with no gaps.
     */
    private List<Integer> orders(int status) {
        List<Integer> result = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                NotesContract.NotesUris.uri, null, "status=?", new String[]{String.valueOf(status)}, "user_order")) {
            while (cursor.moveToNext()) result.add(cursor.getInt(cursor.getColumnIndex("user_order")));
        }
        return result;
    }

    @Test
    public void keepsAWholeNoteAndReadsItBackThroughTheProvider() throws Exception {
        Note note = note("buy milk", Note.STATUS_ACTIVE);
        note.setRemoteId("r1");
        note.setPosX(10);
        note.setPosY(20);
        note.setIcon(3);
        note.setBgId(4);
        note.setDocked(true);
        note.setModifiedDate(1234L);
        Reminder reminder = new Reminder();
        reminder.setTime(5000L);
        note.setReminder(reminder);
        Schedule schedule = new Schedule();
        schedule.setTime(6000L);
        note.setSchedule(schedule);
        Checklist checklist = new Checklist();
        ChecklistItem item = new ChecklistItem();
        item.setText("milk");
        item.setStatus(ChecklistItem.STATUS_CHECKED);
        checklist.addItem(item);
        note.setChecklist(checklist);

        // insert returns the new row id, which getById and the remote-id lookup below must both
        // resolve to.
        long id = repository.insert(note);

        Note read = repository.getById(id);
        assertEquals("buy milk", read.getText().getText());
        assertEquals(2, read.getText().getTextColor());
        assertEquals(1, read.getText().getFontType());
        assertEquals("r1", read.getRemoteId());
        assertEquals(10, read.getPosX());
        assertEquals(20, read.getPosY());
        assertEquals(3, read.getIcon());
        assertEquals(4, read.getBgId());
        assertEquals(true, read.isDocked());
        assertEquals(1234L, read.getModifiedDate());
        // The 1 passed to the Note constructor is what comes back as the model version.
        assertEquals(1, read.getModelVersion());
        assertEquals(5000L, read.getReminder().getTime());
        assertEquals(6000L, read.getSchedule().getTime());
        assertEquals("milk", read.getChecklist().getItems().get(0).getText());
        assertEquals(ChecklistItem.STATUS_CHECKED, read.getChecklist().getItems().get(0).getStatus());
        // Finding the note by its remote id "r1" must give the same row as the id from insert.
        assertEquals(id, repository.getByRemoteId("r1").getId());
    }

    @Test
    public void theUriThatInsertReturnsReadsUpdatesAndDeletesThatRow() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A second row is inserted first so the test can show that update and delete through an id
        // URI touch only that row.
        long other = repository.insert(note("other", Note.STATUS_ACTIVE));
        long id = repository.insert(note("first", Note.STATUS_ACTIVE));
        // The text URI targets the text part of one note; the change is then read back through the
        // notes URI for the same id.
        android.net.Uri text = NotesContract.TextUris.buildUri(String.valueOf(id));
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("text", "second");

        // Updating one id through the text URI reports exactly one row changed.
        assertEquals(1, resolver.update(text, values, null, null));
        try (Cursor cursor = resolver.query(NotesContract.NotesUris.buildUri(String.valueOf(id)), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("second", cursor.getString(cursor.getColumnIndex("text")));
        }
        assertEquals(1, resolver.delete(NotesContract.NotesUris.buildUri(String.valueOf(id)), null, null));
        assertNull(repository.getById(id));
        assertEquals("other", repository.getById(other).getText().getText());
    }

    @Test
    public void updateChangesContentAndDropsRemovedParts() throws Exception {
        Note note = note("first", Note.STATUS_ACTIVE);
        Reminder reminder = new Reminder();
        reminder.setTime(1L);
        note.setReminder(reminder);
        // The same Note object is changed and passed to update, which relies on insert having
        // stored the new id in it; b.getId() below relies on this too.
        long id = repository.insert(note);

        note.getText().setText("second");
        // Clearing the reminder and adding a schedule tests that update removes parts that are now
        // null and adds new ones.
        note.setReminder(null);
        Schedule schedule = new Schedule();
        schedule.setTime(9L);
        note.setSchedule(schedule);
        assertEquals(1, repository.update(note));

        Note read = repository.getById(id);
        assertEquals("second", read.getText().getText());
        assertNull(read.getReminder());
        assertEquals(9L, read.getSchedule().getTime());
        // The checklist was never set, so it stays absent after the update.
        assertNull(read.getChecklist());
    }

    @Test
    public void statusChangesReorderAndDeleteKeepOrdersConsecutive() throws Exception {
        Note a = note("a", Note.STATUS_ACTIVE);
        Note b = note("b", Note.STATUS_ACTIVE);
        Note c = note("c", Note.STATUS_ACTIVE);
        repository.insert(a);
        repository.insert(b);
        repository.insert(c);
        // new notes go to the top
        assertEquals(List.of("c", "b", "a"), texts(Note.STATUS_ACTIVE));

        // Archiving b takes it out of the active order, and the notes left close the gap: c keeps
        // 0 and a moves from 2 to 1.
        b.setStatus(Note.STATUS_ARCHIVED);
        repository.update(b);
        assertEquals(List.of("c", "a"), texts(Note.STATUS_ACTIVE));
        assertEquals(List.of(0, 1), orders(Note.STATUS_ACTIVE));
        assertEquals(List.of("b"), texts(Note.STATUS_ARCHIVED));

        // Reactivating b puts it at the end, position 2, not at the top like a new note, and the
        // archived status is left with no orders.
        b.setStatus(Note.STATUS_ACTIVE);
        repository.update(b);
        assertEquals(List.of("c", "a", "b"), texts(Note.STATUS_ACTIVE));
        assertEquals(List.of(0, 1, 2), orders(Note.STATUS_ACTIVE));
        assertEquals(List.of(), orders(Note.STATUS_ARCHIVED));

        // drag "b" from position 2 to position 0
        repository.setPosition(b.getId(), 2, 0);
        // After moving b from 2 to 0, c and a each shift down one place, giving b, c, a.
        assertEquals(List.of("b", "c", "a"), texts(Note.STATUS_ACTIVE));

        // Deleting c at position 1 moves a from 2 to 1, so the active orders stay 0 and 1.
        assertEquals(1, repository.delete(c.getId()));
        assertEquals(List.of("b", "a"), texts(Note.STATUS_ACTIVE));
        assertEquals(List.of(0, 1), orders(Note.STATUS_ACTIVE));
        assertEquals(2, repository.count());
        // deleteAll returns the number of rows removed, here the two left.
        assertEquals(2, repository.deleteAll());
        assertEquals(0, repository.count());
    }

    @Test
    public void filtersSelectTheNotesTheyName() throws Exception {
        Note tea = note("green tea", Note.STATUS_ACTIVE);
        Schedule schedule = new Schedule();
        schedule.setTime(100L);
        Note scheduledTea = note("black tea", Note.STATUS_ACTIVE);
        scheduledTea.setSchedule(schedule);
        repository.insert(tea);
        repository.insert(scheduledTea);
        repository.insert(note("archived tea", Note.STATUS_ARCHIVED));
        repository.insert(note("coffee", Note.STATUS_ACTIVE));

        FilterChain chain = new FilterChain();
        chain.add(new StatusFilter(Note.STATUS_ACTIVE));
        SchedulerFilter unscheduled = new SchedulerFilter(false);
        chain.add(unscheduled);
        chain.add(new TextFilter("tea"));
        // All three filters together leave only green tea: black tea fails the unscheduled filter,
        // archived tea fails the status filter and coffee fails the text filter.
        assertEquals(List.of("green tea"), query(chain));

        chain.remove(unscheduled);
        // With the schedule filter removed, black tea also matches, and it comes first because it
        // was inserted later and so sits higher in user_order.
        assertEquals(List.of("black tea", "green tea"), query(chain));
    }

    /**
     * The chain supplies both the WHERE clause and its arguments; rows are sorted by user_order
     * and mapped back to notes with NoteMapper.
     */
    private List<String> query(FilterChain chain) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<String> result = new ArrayList<>();
        try (Cursor cursor = resolver.query(NotesContract.NotesUris.uri, null, chain.toSelection(),
                chain.getSelectionArgs(), "user_order")) {
            while (cursor.moveToNext()) result.add(new NoteMapper().readNote(cursor).getText().getText());
        }
        return result;
    }
}
