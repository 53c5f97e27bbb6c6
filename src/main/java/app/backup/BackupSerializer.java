/*
 * Converts a list of notes into a Gson JSON tree for upload, and turns downloaded bytes back into
 * a NoteBackup. Parsing reads the bytes twice. The first pass reads only the "v" header, and the
 * second reads the full backup, whose note texts are decoded and whose model version 0 is raised
 * to 1.
 */
package app.backup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.List;

import app.notes.Base64Utils;
import model.Note;
import com.google.gson.annotations.SerializedName;

public class BackupSerializer {
    private Gson gson;

    public BackupSerializer() {
        gson = new GsonBuilder().create();
    }

    public static class BackupFormatException extends Exception {
    }

    private static class BackupHeader {
        @SerializedName("v") public int version;
    }

    NoteBackup deserialize(byte[] bytes) throws BackupFormatException {
        BackupHeader header = gson.fromJson(new String(bytes), BackupHeader.class);
        // A missing "v" leaves version at 0, so it passes the same way as version 1. Only versions
        // 2 and above raise BackupFormatException.
        if (header.version > 1) {
            throw new BackupFormatException();
        }

        NoteBackup backup = gson.fromJson(new String(bytes), NoteBackup.class);
        for (Note note : backup.notes) {
            if (note.getModelVersion() == 0) {
                note.setModelVersion(1);
            }
            note.getText().setText(Base64Utils.decodeBase64(note.getText().getText()));
        }

        return backup;
    }

    JsonElement serialize(List<Note> noteList) {
        NoteBackup backup = new NoteBackup(noteList);
        return gson.toJsonTree(backup);
    }


}
