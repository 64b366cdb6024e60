/*
 * Runs microphone recording as a state machine over serviceRecording and mirrors each session into
 * Room. startStopRecording opens a group and its first file, or adds the next file after a pause.
 * pauseRecording and stopRecording close the current file through stopFile, and stopRecording then
 * closes the group through finishGroup. Every database write is queued on one executor in call
 * order, so a file's insert sees the group Id set by the group's insert, and later updates or
 * deletes see both Ids. The public methods lock the view model, as do the ticker and the insert
 * task before reading recordFile.
 */
package com.cyvolin.afpendemointernal.service;

import android.app.Application;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.afpendemointernal.dao.RecordFileRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupRepository;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records the audio of a page with MediaRecorder. One recording session is a record group on the
 * page; each stretch between start (or resume) and pause (or stop) is one record file of that
 * group, so a file holds no pauses and its strokes follow it by time. While a file records, its Id
 * is GlobalObj's recording id, which new strokes store as their recordId.
 * serviceRecording: 101 idle, 102 recording, 103 paused. secondsElapsed: seconds recorded in the
 * current group.
 */
public class RecordViewModel extends AndroidViewModel {
    private static final String TAG = "RecordViewModel";

    public static final int RecordStatusIdle = 101;
    public static final int RecordStatusRecording = 102;
    public static final int RecordStatusPaused = 103;

    /**
     * Observable for data binding; holds one of the three status constants.
     */
    public final ObservableInt serviceRecording = new ObservableInt(RecordStatusIdle);
    public final MutableLiveData<Integer> secondsElapsed = new MutableLiveData<>(0);

    private MediaProjection mediaProjection;
    private MediaRecorder mRecorder;
    private EntityRecordGroup group;
    private EntityRecordFile recordFile;
    /**
     * Position of the current file in its group: 0 for the first, raised by one on each resume.
     */
    private int fileIndex;
    /**
     * Files of the current group whose recorder stopped cleanly; finishGroup deletes the group if
     * this is still 0.
     */
    private int filesKept;
    /**
     * Milliseconds of kept audio before the current file, so the ticker shows the group total:
     * kept files of 4000 and 6500 ms plus 2300 ms into the third give 12 seconds.
     */
    private long msBeforeFile;

    // Room refuses the main thread; one thread keeps the group insert ahead of its files.
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler for the ticker, which reposts itself every 1000 ms only while recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            synchronized (RecordViewModel.this) {
                if (serviceRecording.get() == RecordStatusRecording && recordFile != null) {
                    // Integer division truncates, so 12800 ms shows as 12; postValue can be called
                    // from any thread.
                    secondsElapsed.postValue((int) ((msBeforeFile + System.currentTimeMillis() - recordFile.starttimestamp) / 1000));
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public RecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The screen-capture grant obtained before a mode 2 start.
     */
    public void setMediaProject(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    /**
     * Idle: starts a new record group on the page. Paused: resumes the group with a new file.
     * Recording: stops. Mode 1 comes from the page, mode 2 after the screen-capture grant; both
     * record the microphone.
     */
    public synchronized void startStopRecording(AFPageInfo pageInfo, int mode) {
        int status = serviceRecording.get();
        // Calling again while recording ends the whole session, not just the current file.
        if (status == RecordStatusRecording) {
            stopRecording();
            return;
        }
        if (status == RecordStatusIdle) {
            // An idle start needs a page for the group; without one, or if the recorder fails, the
            // status stays as it was.
            if (pageInfo == null) return;
            if (!startFile(pageInfo)) return;
        } else if (status == RecordStatusPaused) {
            // Resuming keeps the open group; startFile(null) only adds its next file.
            if (!startFile(null)) return;
        }
        serviceRecording.set(RecordStatusRecording);
        // Removing first keeps a still-queued ticker from running as a second loop.
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    public synchronized void pauseRecording() {
        // The group stays open with its counters, so a later start resumes it.
        if (serviceRecording.get() != RecordStatusRecording) return;
        stopFile();
        serviceRecording.set(RecordStatusPaused);
    }

    public synchronized void stopRecording() {
        int status = serviceRecording.get();
        if (status == RecordStatusIdle) return;
        // A paused session has already closed its file, so only the group is finished.
        if (status == RecordStatusRecording) {
            stopFile();
        }
        finishGroup();
        serviceRecording.set(RecordStatusIdle);
        // Resets the display for the next session.
        secondsElapsed.postValue(0);
    }

    /**
     * Starts MediaRecorder on a new file of the group, creating the group first when pageInfo is
     * given. Returns false, with nothing stored, when the recorder cannot start.
     */
    private boolean startFile(AFPageInfo pageInfo) {
        long now = System.currentTimeMillis();
        // Files are kept in RECORD_FOLDER_NAME under the app's private files directory.
        File folder = new File(AppController.getInstance().getFilesDir(), GlobalObj.RECORD_FOLDER_NAME);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = new File(folder, String.format(Locale.US, "rec_%d.m4a", now)).getAbsolutePath();
        // The constructor that takes a context exists from Android 12 (S); older releases have
        // only the no-argument one.
        MediaRecorder recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new MediaRecorder(getApplication()) : new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder and its settings, output,
            // prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot start recording: " + e);
            // On failure no field has been changed yet, so releasing the recorder and deleting the
            // partial file leaves the caller's state as it was.
            recorder.release();
            new File(path).delete();
            return false;
        }
        mRecorder = recorder;

        // A new group resets the per-group counters; a resume only advances fileIndex.
        if (pageInfo != null) {
            EntityRecordGroup newGroup = new EntityRecordGroup();
            newGroup.pageRawId = pageInfo.pageRawId;
            newGroup.startTimestamp = now;
            // The end starts equal to the start and is moved forward by each kept file in
            // stopFile.
            newGroup.endTimestamp = now;
            newGroup.name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(now));
            group = newGroup;
            fileIndex = 0;
            filesKept = 0;
            msBeforeFile = 0;
            final int rawpage = pageInfo.rawpage;
            final int rawsubpage = pageInfo.rawsubpage;
            dbExecutor.execute(() -> {
                // A pageRawId of 0 means the page row is not known here, so it is looked up by raw
                // page and subpage and the first match is used.
                if (newGroup.pageRawId == 0) {
                    List<PageInfoWithRecord> found = new PageInfoRepository(getApplication()).findByPageSubpage(rawpage, rawsubpage);
                    if (found.size() > 0) {
                        newGroup.pageRawId = found.get(0).info.Id;
                    }
                }
                // Without a page row the group is never inserted and its Id stays 0, so later
                // tasks skip it and its audio files are deleted as they stop.
                if (newGroup.pageRawId == 0) {
                    Log.e(TAG, "no stored page " + rawpage + "/" + rawsubpage + ": the recording is not kept");
                    return;
                }
                // The Id is written into the same object the queued file tasks read, which only
                // works because they run after this on the same thread.
                newGroup.Id = new EntityRecordGroupRepository(getApplication()).insert(newGroup);
            });
        } else {
            fileIndex++;
        }

        EntityRecordFile file = new EntityRecordFile();
        EntityRecordGroup fileGroup = group;
        // A resumed file takes page and subpage from the previous file; 0 and -1 apply only when
        // there is none.
        file.page = pageInfo != null ? pageInfo.rawpage : (recordFile != null ? recordFile.page : 0);
        file.subpage = pageInfo != null ? pageInfo.rawsubpage : (recordFile != null ? recordFile.subpage : -1);
        file.index = fileIndex;
        file.starttimestamp = now;
        file.name = new File(path).getName();
        file.path = path;
        file.type = 1;
        // Set to true in stopFile, once the duration is known.
        file.bRecordDone = false;
        recordFile = file;
        GlobalObj.getInstance().setG_recoding_recording(true);
        dbExecutor.execute(() -> {
            // If the group was not stored, the file's Id stays 0 and stopFile deletes its audio.
            if (fileGroup.Id == 0) return;
            file.groupId = fileGroup.Id;
            file.Id = new RecordFileRepository(getApplication()).insert(file);
            // The insert may finish after this file was stopped or replaced; the checks keep such
            // a late Id from becoming the recording id.
            synchronized (RecordViewModel.this) {
                if (recordFile == file && mRecorder != null) {
                    GlobalObj.getInstance().setRecordingId(file.Id);
                }
            }
        });
        return true;
    }

    /**
     * Stops the recorder and stores the file's duration; a file too short to hold audio is removed.
     */
    private void stopFile() {
        long now = System.currentTimeMillis();
        // Cleared first so strokes from here on are not tied to this file.
        GlobalObj.getInstance().setRecordingId(-1);
        GlobalObj.getInstance().setG_recoding_recording(false);
        handler.removeCallbacks(ticker);
        boolean valid = true;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop() right after start() leaves no valid audio
                valid = false;
            }
            // Released in both cases so the microphone is freed.
            mRecorder.release();
            mRecorder = null;
        }
        final EntityRecordFile file = recordFile;
        final EntityRecordGroup fileGroup = group;
        if (file == null || fileGroup == null) return;
        // Duration is wall time: started at 1000 and stopped at 5000 gives 4000 ms. Only a clean
        // stop adds it to msBeforeFile and moves the group end.
        file.duration = now - file.starttimestamp;
        file.bRecordDone = true;
        if (valid) {
            msBeforeFile += (long) file.duration;
            filesKept++;
            fileGroup.endTimestamp = now;
        }
        final boolean keep = valid;
        dbExecutor.execute(() -> {
            RecordFileRepository recordFileRepository = new RecordFileRepository(getApplication());
            // The executor runs tasks in order, so the insert has already run; an Id still 0 means
            // it was skipped, and only the audio on disk is removed.
            if (file.Id == 0) {
                new File(file.path).delete();
                return;
            }
            if (keep) {
                recordFileRepository.update(file);
                new EntityRecordGroupRepository(getApplication()).update(fileGroup);
            } else {
                // A file whose stop failed has its row deleted.
                recordFileRepository.delete(file);
            }
        });
    }

    /**
     * Ends the group; a group left with no file is removed.
     */
    private void finishGroup() {
        final EntityRecordGroup finished = group;
        // Read before the reset; a session in which every stop failed counts as empty.
        final boolean empty = filesKept == 0;
        // Fields are cleared now so a new session can start while the queued task still holds the
        // old group.
        group = null;
        recordFile = null;
        msBeforeFile = 0;
        if (finished == null) return;
        dbExecutor.execute(() -> {
            // A group that was never inserted has no row to update or delete.
            if (finished.Id == 0) return;
            EntityRecordGroupRepository repository = new EntityRecordGroupRepository(getApplication());
            if (empty) {
                repository.delete(finished);
            } else {
                // Stores the final endTimestamp set by the last kept file.
                repository.update(finished);
            }
        });
    }

    @Override
    protected void onCleared() {
        // Stopping first queues the last file and group writes; shutdown still runs queued tasks
        // but accepts no new ones.
        stopRecording();
        dbExecutor.shutdown();
        super.onCleared();
    }
}
