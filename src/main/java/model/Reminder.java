package model;

/** The time, in epoch milliseconds, of a note's reminder. */
public class Reminder {
    private long time;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
