// Stand-in for RoomBackup (de.raphaelebner:roomdatabasebackup, not served by Maven Central), with
// the Kotlin-style calls the app makes. Only the custom-file location (backupLocation 4) and
// unencrypted backups are offered. backup() checkpoints and closes the Room database and copies its
// file to the custom file; restore() closes the database and copies that file back. Both report
// through the onCompleteListener as (success, message, exitCode), exitCode 0 on success.
package de.raphaelebner.roomdatabasebackup.core;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.RoomDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class RoomBackup {
    private static final String TAG = "RoomBackup";
    public static final int BACKUP_FILE_LOCATION_CUSTOM_FILE = 4;

    private Context context;
    private RoomDatabase database;
    private boolean logDebug;
    private boolean encrypted;
    private int location = BACKUP_FILE_LOCATION_CUSTOM_FILE;
    private File customFile;
    private Function3<Boolean, String, Integer, Unit> onComplete;

    public RoomBackup(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public RoomBackup database(RoomDatabase database) {
        this.database = database;
        return this;
    }

    public RoomBackup enableLogDebug(boolean enable) {
        this.logDebug = enable;
        return this;
    }

    public RoomBackup backupIsEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public RoomBackup backupLocation(int location) {
        this.location = location;
        return this;
    }

    public RoomBackup backupLocationCustomFile(File file) {
        this.customFile = file;
        return this;
    }

    public RoomBackup onCompleteListener(Function3<Boolean, String, Integer, Unit> listener) {
        this.onComplete = listener;
        return this;
    }

    public void backup() {
        String problem = checkSettings();
        if (problem != null) {
            complete(false, problem, 1);
            return;
        }
        File dbFile = databaseFile();
        try {
            // Moves everything from the write-ahead log into the main file, so one file is the whole
            // database, then closes it.
            try (Cursor c = database.getOpenHelper().getWritableDatabase()
                    .query("PRAGMA wal_checkpoint(FULL)")) {
                c.moveToFirst();
            }
            database.close();
            File parent = customFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(dbFile.toPath(), customFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            log("backup of " + dbFile + " written to " + customFile);
            complete(true, "success", 0);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "backup failed", e);
            complete(false, "backup failed: " + e, 1);
        }
    }

    public void restore() {
        String problem = checkSettings();
        if (problem != null) {
            complete(false, problem, 1);
            return;
        }
        if (!customFile.isFile()) {
            complete(false, "no backup file " + customFile, 1);
            return;
        }
        File dbFile = databaseFile();
        try {
            database.close();
            // The old log files belong to the replaced database and must not be replayed over it.
            new File(dbFile.getPath() + "-wal").delete();
            new File(dbFile.getPath() + "-shm").delete();
            Files.copy(customFile.toPath(), dbFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            log("database " + dbFile + " restored from " + customFile);
            complete(true, "success", 0);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "restore failed", e);
            complete(false, "restore failed: " + e, 1);
        }
    }

    private String checkSettings() {
        if (context == null) return "no context set";
        if (database == null) return "no database set";
        if (encrypted) return "encrypted backups are not offered";
        if (location != BACKUP_FILE_LOCATION_CUSTOM_FILE) return "only the custom file location is offered";
        if (customFile == null) return "no custom backup file set";
        return null;
    }

    private File databaseFile() {
        return context.getDatabasePath(database.getOpenHelper().getDatabaseName());
    }

    private void log(String message) {
        if (logDebug) Log.d(TAG, message);
    }

    private void complete(boolean success, String message, int exitCode) {
        if (!success) log(message);
        if (onComplete != null) onComplete.invoke(success, message, exitCode);
    }
}
