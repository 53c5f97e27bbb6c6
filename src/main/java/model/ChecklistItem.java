/*
 * Holds one item's text and its int status. A new item starts with status 0, which is
 * STATUS_UNCHECKED, and setStatus accepts any int.
 */
package model;

/** One line of a checklist, checked or not. */
public class ChecklistItem {
    public static final int STATUS_UNCHECKED = 0;
    public static final int STATUS_CHECKED = 1;

    private String text;
    private int status;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
