package model;

import java.util.ArrayList;

/** The items of a checklist note, in their order. */
public class Checklist {
    private ArrayList<ChecklistItem> items = new ArrayList<>();

    public void addItem(ChecklistItem item) { items.add(item); }
    public ArrayList<ChecklistItem> getItems() { return items; }
}
