package app.notesync;

/** Told when the changes of one cloud snapshot have been applied to the local notes. */
interface ChangesAppliedListener {
    void onChangesApplied();
}
