/*
 * Holds the state of one note as plain fields with getters and setters. No value is checked, so
 * any int is accepted for status, icon or background. Text, reminder, schedule and checklist stay
 * null until they are set, and every other field starts at zero or false.
 */
package model;

/**
 * A sticky note: its window position, look, status and content. Serialised by Gson in backups.
 */
public class Note {
    /**
     * These are the values for status. The field defaults to 0, so a new note is STATUS_ACTIVE.
     */
    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_ARCHIVED = 1;
    public static final int SCHEDULE_OFF = 0;
    public static final int SCHEDULE_ON = 1;

    /** Told about a note that a Registry created. */
    public interface NoteListener {
    }

    private long id;
    private String remoteId;
    private int posX;
    private int posY;
    private int icon;
    private boolean docked;
    private int bgId;
    private int status;
    private long modifiedDate;
    /**
     * The no-argument constructor leaves this at 0, while the int constructor sets it to the value
     * passed in.
     */
    private int modelVersion;
    private NoteText text;
    private Reminder reminder;
    private Schedule schedule;
    private Checklist checklist;
    /**
     * Because this field is transient, Gson neither writes it to a backup nor reads it back, so a
     * restored note has 0 here.
     */
    private transient int scheduleState;

    /**
     * Gson can build a note through this constructor before it fills the fields from JSON.
     */
    public Note() {
    }

    public Note(int modelVersion) {
        this.modelVersion = modelVersion;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getRemoteId() { return remoteId; }
    public void setRemoteId(String remoteId) { this.remoteId = remoteId; }
    public int getPosX() { return posX; }
    public void setPosX(int posX) { this.posX = posX; }
    public int getPosY() { return posY; }
    public void setPosY(int posY) { this.posY = posY; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public boolean isDocked() { return docked; }
    public void setDocked(boolean docked) { this.docked = docked; }
    public int getBgId() { return bgId; }
    public void setBgId(int bgId) { this.bgId = bgId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getModifiedDate() { return modifiedDate; }
    public void setModifiedDate(long modifiedDate) { this.modifiedDate = modifiedDate; }
    public int getModelVersion() { return modelVersion; }
    public void setModelVersion(int modelVersion) { this.modelVersion = modelVersion; }
    public NoteText getText() { return text; }
    public void setText(NoteText text) { this.text = text; }
    public Reminder getReminder() { return reminder; }
    public void setReminder(Reminder reminder) { this.reminder = reminder; }
    public Schedule getSchedule() { return schedule; }
    public void setSchedule(Schedule schedule) { this.schedule = schedule; }
    public Checklist getChecklist() { return checklist; }
    public void setChecklist(Checklist checklist) { this.checklist = checklist; }
    public int getScheduleState() { return scheduleState; }
    public void setScheduleState(int scheduleState) { this.scheduleState = scheduleState; }
}
