/*
 * Converts between Note objects and the nested maps stored as Firestore note data, using
 * one-letter keys. fromMap reads whole numbers as Long, as Firestore returns them, and narrows
 * them to int. toMap writes ints, which come back as Long on the next read. Text is Base64-encoded
 * on write and decoded on read. Text, reminder, checklist and schedule each sit in their own
 * nested map, written only when the note has that part and read only when its key is present.
 */
package app.notesync;

import java.util.ArrayList;
import java.util.HashMap;

import model.Checklist;
import model.ChecklistItem;
import model.Note;
import model.NoteText;
import model.Reminder;
import model.Schedule;
import app.notes.Base64Utils;

public class NoteMapper {
    public Note fromMap(String remoteId, HashMap<String, Object> item) {
        // Key "v" must be present and hold a Long, or the unboxing cast throws. Any value above 1
        // skips every other key. For example, v=2 yields a note holding only the remote id, the
        // version and an empty text.
        int remoteVersion = (int)((long)item.get("v"));

        Note note = new Note(remoteVersion);
        note.setRemoteId(remoteId);

        if (remoteVersion > 1) {
            // Newer format: only an empty text is kept
            NoteText text = new NoteText();
            text.setText("");
            note.setText(text);
            return note;
        }

        // For version 1 and below, keys "b", "i" and "s" are required, because a missing one
        // throws when unboxed.
        note.setBgId((int) (long) item.get("b"));
        note.setIcon((int) (long) item.get("i"));
        note.setStatus((int) (long) item.get("s"));
        note.setModifiedDate((Long) item.get("m"));

        if(item.containsKey("t")) {
            note.setText(parseFormatting((HashMap<String, Object>) item.get("t")));
        }

        if(item.containsKey("a")) {
            note.setReminder(parseAlarm((HashMap<String, Object>) item.get("a")));
        }

        if(item.containsKey("c")) {
            note.setChecklist(parseItems((HashMap<String, Object>) item.get("c")));
        }

        if(item.containsKey("p")) {
            note.setSchedule(parseSchedule((HashMap<String, Object>) item.get("p")));
        }

        return note;
    }

    /**
     * A checklist map without "i" yields null, so the note's checklist is set to null. Otherwise
     * items keep list order and each must carry "s".
     */
    Checklist parseItems(HashMap<String, Object> checklist) {
        if (checklist.containsKey("i")) {
            Checklist cl = new Checklist();
            ArrayList<HashMap<String, Object>> children = (ArrayList) checklist.get("i");

            for (HashMap<String, Object> c : children) {
                ChecklistItem item = new ChecklistItem();
                item.setStatus((int) (long) c.get("s"));
                item.setText((String) c.get("t"));
                cl.addItem(item);
            }

            return cl;
        }
        return null;
    }

    Reminder parseAlarm(HashMap<String, Object> alarm) {
        Reminder reminder = new Reminder();
        reminder.setTime((Long) alarm.get("d"));
        return reminder;
    }

    Schedule parseSchedule(HashMap<String, Object> scheduleMap) {
        Schedule schedule = new Schedule();
        schedule.setTime((Long) scheduleMap.get("d"));
        return schedule;
    }

    NoteText parseFormatting(HashMap<String, Object> textSpan) {
        NoteText nt = new NoteText();
        nt.setText(Base64Utils.decodeBase64((String) textSpan.get("t")));
        nt.setTextColor((int) (long) textSpan.get("c"));
        nt.setFontType((int) (long) textSpan.get("s"));

        return nt;
    }

    /**
     * All five scalar keys are always written, including "v" so fromMap can pick its branch. The
     * put helpers add the nested parts only when they exist.
     */
    HashMap<String, Object> toMap(Note note) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("b", note.getBgId());
        map.put("i", note.getIcon());
        map.put("s", note.getStatus());
        map.put("m", note.getModifiedDate());
        map.put("v", note.getModelVersion());

        putFormatting(note.getText(), map);
        putAlarm(note.getReminder(), map);
        putItems(note.getModelVersion(), note.getChecklist(), map);
        putSchedule(note.getSchedule(), map);

        return map;
    }

    /**
     * Only a non-empty checklist writes "c", and items with null text are dropped. A checklist
     * whose items all lack text is written as an empty "i" list and read back as an empty
     * Checklist. A null or empty checklist writes no "c" and reads back as no checklist.
     */
    void putItems(int version, Checklist cl, HashMap<String, Object> mx) {
        HashMap<String, Object> clx = new HashMap<>();
        if (cl != null && cl.getItems() != null && !cl.getItems().isEmpty()) {
            ArrayList<HashMap<String, Object>> childList = new ArrayList<>();
            for (ChecklistItem child : cl.getItems()) {
                if (child.getText() != null) {
                    HashMap<String, Object> c = new HashMap<>();
                    c.put("t", child.getText());
                    c.put("s", child.getStatus());
                    childList.add(c);
                }
            }
            clx.put("i", childList);
            mx.put("c", clx);
        }
    }

    /**
     * A null reminder writes no "a" key, and the empty map made above goes unused.
     */
    void putAlarm(Reminder ar, HashMap<String, Object> mx) {
        HashMap<String, Object> arx = new HashMap<>();
        if (ar != null) {
            arx.put("d", ar.getTime());
            mx.put("a", arx);
        }
    }

    void putSchedule(Schedule sc, HashMap<String, Object> mx) {
        HashMap<String, Object> scx = new HashMap<>();
        if (sc != null) {
            scx.put("d", sc.getTime());
            mx.put("p", scx);
        }
    }

    /**
     * A null text writes no "t" key, so fromMap leaves the note's text unset.
     */
    void putFormatting(NoteText nt, HashMap<String, Object> mx) {
        HashMap<String, Object> ntx = new HashMap<>();

        if (nt != null) {
            ntx.put("t", Base64Utils.encodeBase64(nt.getText()));
            ntx.put("s", nt.getFontType());
            ntx.put("c", nt.getTextColor());
            mx.put("t", ntx);
        }
    }
}
