/*
 * Plays a group of audio recordings together with timed handwriting paths on one group timeline,
 * measured in ms from the group's start timestamp. recordingSeekTo maps a group offset either to a
 * position inside one recording, which a media player adapter plays, or to a gap between
 * recordings. In a gap, a repeating main-thread CountDownTimer steps through precomputed offsets
 * and posts slider and frame updates through LiveData. The renderers read the shared state (paths,
 * the PathAnim cache indexed like paths, group and offsetGroup) to draw each stroke as finished,
 * partly drawn, faint or hidden. setFrameData must run before seeking or rendering, since it
 * supplies paths and the drawing surfaces.
 */
package com.cyvolin.afpendemointernal.audioplayback;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroup;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RecordGroupPlaybackViewModel extends AndroidViewModel {
    private static final String TAG = "PlaybackViewModel";
    /**
     * Receives the raw position from onPositionChanged, with no conversion to seconds.
     */
    public final ObservableInt secondsElapsed = new ObservableInt(0);
    /**
     * Mirrors the adapter state from onStateChanged; group_stop and group_release set it to -1.
     */
    public final ObservableInt playerState = new ObservableInt(3);
    /**
     * offsetCurPlay is the position inside the current recording; offsetGroup is the
     * group-relative offset that renderBk compares stroke times against.
     */
    public long offsetCurPlay, offsetGroup;
    private final MutableLiveData<Integer> amplitudeLive = new MutableLiveData<>();
    /**
     * Posted with the group offset on each gap tick, and with 0 when the group ends.
     */
    private final MutableLiveData<Long> sliderOffsetLive = new MutableLiveData<>();
    /**
     * Posted with null on each gap tick and with a full-frame Rect when the group ends.
     */
    private final MutableLiveData<Rect> frameUpdateLive = new MutableLiveData<>();

    /**
     * The bitmap, its canvas and both Pictures are created together in setFrameData at the frame
     * size, so a non-null drawingCanvas implies the Pictures exist.
     */
    Bitmap drawingBitmap ;
    Canvas drawingCanvas;
    Picture picture;
    Picture pictureBackup;
    Canvas pictureCanvas;
    int frameWidth, frameHeight;
    Rect frameRect;

    /**
     * Entry i belongs to paths.get(i). The code draws the last element of its paths list as the
     * whole stroke and earlier elements as partial progress. Drawing stops at the first path index
     * that has no entry.
     */
    public List<PathAnim> preDrawCacheNextArray = new ArrayList<PathAnim>();
    List<EntityWritePath> paths;
    int pageWidth, pageHeight;

    /**
     * Shared by every draw method, and each method resets the style, alpha and xfermode it needs.
     */
    Paint paint = new Paint();
    // tick length of the group animation timer, in ms
    long frameIntervalMs = Math.round(33.333336F);
    /**
     * Only reset to 0, in _setRecordingOffset.
     */
    int pathIndex, cursor;
    ArrayList<EntityWritePath> visiblePaths;
    public RecordGroupAndAllRecords group;
    // group offsets (ms) the timer steps through while no recording is playing
    ArrayList<Long> seekOffsets = new ArrayList<>();
      /**
       * Reset to 0 on a gap seek and incremented before each read, so the first tick after a seek
       * reads entry 1.
       */
      int rangeIndex;

    public RecordGroupPlaybackViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A new instance is attached to every player built in initializePlaybackController.
     */
    public class PlaybackListener extends PlaybackInfoListener {

        @Override
        public void onDurationChanged(int duration) {
        }

        @Override
        public void onPositionChanged(int position) {
            offsetCurPlay = position;
            // Converts back to the group timeline, e.g. a recording starting at 105000 in a group
            // starting at 100000, at position 2000, gives offsetGroup 7000. Both recording and
            // group must be set.
            offsetGroup = offsetCurPlay + getRecordingData().starttimestamp - group.group.startTimestamp;
            secondsElapsed.set(position);

        }

        @Override
        public void onStateChanged(int state) {
            playerState.set(state);

            String stateToString = convertStateToString(state);
            // The message is passed to onLogUpdated, which does nothing here.
            onLogUpdated(String.format("onStateChanged(%s)", stateToString));

        }
        @Override
        public void onLogUpdated(String message) {

        }

        @Override
        public void onPlaybackCompleted() {
        }
    }

    /**
     * Builds a fresh player per call; the previous adapter must already be released, as
     * setRecordingData does.
     */
    private void initializePlaybackController() {
        MediaPlayerHolder mediaPlayerHolder = new MediaPlayerHolder();
        mediaPlayerHolder.setPlaybackInfoListener(new PlaybackListener());
        mPlayerAdapter = mediaPlayerHolder;
    }

    private EntityRecordFile recording;
    private PlayerAdapter mPlayerAdapter;
    /**
     * Switching recordings always discards the old player: reset only if it is playing, then
     * release, then build and load a new one.
     */
    public void setRecordingData(EntityRecordFile data) {
        if (mPlayerAdapter != null) {
            if (mPlayerAdapter.isPlaying()) {
                mPlayerAdapter.reset();
            }
            mPlayerAdapter.release();
        }

        recording = data;
        initializePlaybackController();
        // data must be non-null, and its path is what the new player loads.
        mPlayerAdapter.loadMedia(data.path);
    }

    public EntityRecordFile getRecordingData() {
        return recording;
    }

    /**
     * Requires setRecordingData to have run first, since mPlayerAdapter starts null; seekToPlay
     * and changespeed have the same need.
     */
    public void onPlay() {
        mPlayerAdapter.play();
    }

    /**
     * time is a position inside the current recording, as computed by recordingSeekTo.
     */
    public void seekToPlay(int time) {
        mPlayerAdapter.seekTo(time);
        mPlayerAdapter.play();
    }


    public void changespeed(float speed){
        mPlayerAdapter.setSpeed(speed);
    }

    public void setRecordOffset(long refOffset) {
    }

    public int getDuration() {
        if (mPlayerAdapter != null) {
            return mPlayerAdapter.getDuration();
        }
        // Returns 0 before any recording has been loaded.
        return 0;
    }

    /**
     * Toggles on playRecordStatus, not on the player. From PLAYEND it always seeks to offset; from
     * PAUSED it seeks only when offset is not negative.
     */
    public void group_play_pause(long offset) {
        if (playRecordStatus == PlayRecordStatus.PAUSED) {
            // With offset -1 only the status becomes PLAYING, so gap ticks resume but a paused
            // player is not restarted here.
            if(offset>-1)
                recordingSeekTo(offset);
            playRecordStatus = PlayRecordStatus.PLAYING;

        }
        else if (playRecordStatus == PlayRecordStatus.PLAYING) {
            if (mPlayerAdapter != null && mPlayerAdapter.isPlaying()) {
                mPlayerAdapter.pause();
            }
            playRecordStatus = PlayRecordStatus.PAUSED;
        }
        else {
            playRecordStatus = PlayRecordStatus.PLAYING;
            recordingSeekTo(offset);
        }
    }
    /**
     * Any running timer is cancelled first, so at most one loop feeds onTimerTick.
     */
    void restartTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        RecordGroupPlaybackViewModel model = this;
        // the countdown timer has to be created on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Duration and interval are both frameIntervalMs. onFinish starts a new timer, so
                // the loop only ends through countDownTimer.cancel().
                countDownTimer = new CountDownTimer(frameIntervalMs, frameIntervalMs) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        model.onTimerTick();
                    }
                    public void onFinish() {
                        model.restartTimer();
                    }
                }.start();
            }
        });
    }
    void onTimerTick(){
        // The timer keeps running while paused; each tick simply does nothing.
        if (playRecordStatus == PlayRecordStatus.PAUSED) {
            // paused
        }
        else {

            {
                rangeIndex++;
                // Each tick advances one seekOffsets entry and moves offsetGroup there without
                // calling _setRecordingOffset; the observer redraws from the null frame update.
                if (seekOffsets.size() > 0 && rangeIndex < seekOffsets.size()) {
                    offsetGroup = seekOffsets.get(rangeIndex);
                    sliderOffsetLive.postValue(offsetGroup);
                    frameUpdateLive.postValue(null);
                } else {
                    // Once the gap offsets run out, finds the first record in list order that
                    // starts at or after the last gap offset. With no gap offsets, firstxts stays
                    // -1 and playback ends.
                    long firstxts = -1;
                    if (seekOffsets.size() > 0) {
                        for (int r = 0; r < group.records.size(); r++) {
                            long rxxts = group.records.get(r).starttimestamp;
                            if (rxxts >= (group.group.startTimestamp + seekOffsets.get(seekOffsets.size() - 1))) {// > last seek position
                                firstxts = group.records.get(r).starttimestamp - group.group.startTimestamp;
                                break;
                            }
                        }
                    }

                    // Example: a gap holding only a jump offset of 8000 fails the bounds test on
                    // the first tick (index 1, size 1), finds the record starting at group start +
                    // 8000, and seeks into it.
                    if (firstxts != -1) {
                        // continue with the next recording of the group
                        Log.e("mIncrementTimerTask", "2");
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        recordingSeekTo(firstxts);
                    } else {
                        Log.e("mIncrementTimerTask", "3");
                        // End of group: the slider returns to 0, a full-frame redraw is requested,
                        // and the loop is stopped.
                        playRecordStatus = PlayRecordStatus.PLAYEND;
                        sliderOffsetLive.postValue(0L);
                        frameUpdateLive.postValue(new Rect(0, 0, frameWidth, frameHeight));
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                }

            }

        }
    }
    /**
     * offset is ms from the group start. It plays the record covering that instant, or else
     * animates the gap, then rebuilds the picture at that offset. group and paths must be set.
     */
    public void recordingSeekTo(long offset){
        EntityRecordFile newPlayRec = null;
        long newPlayRecCurrentOffset = 0;

            long seekTime = group.group.startTimestamp + offset;
            for (int i = 0; i < group.records.size(); i++) {
                // The range is half-open: an instant equal to start + duration belongs to the next
                // record, not this one.
                if (group.group.startTimestamp + offset >= group.records.get(i).starttimestamp && group.group.startTimestamp + offset < (group.records.get(i).starttimestamp + (long) group.records.get(i).duration)) {
                    newPlayRec = group.records.get(i);
                    newPlayRecCurrentOffset = group.group.startTimestamp + offset - group.records.get(i).starttimestamp;
                    break;
                }
            }

            if (newPlayRec == null) {
                // no recording at this offset: animate the paths up to the next recording
                ArrayList<Long> offsets = new ArrayList<>();
                // Takes the first record in list order that starts strictly after the seek
                // instant.
                long nextRecordStart = -1;
                for (int i = 0; i < group.records.size(); i++) {
                    if (group.records.get(i).starttimestamp > seekTime) {
                        nextRecordStart = group.records.get(i).starttimestamp;
                        break;
                    }
                }
                // With no later record, the gap animation runs up to the group end.
                long drawTo = nextRecordStart != -1 ? nextRecordStart : group.group.endTimestamp;
                for (int pathi = 0; pathi < paths.size(); pathi++) {
                    EntityWritePath path = paths.get(pathi);
                    // Expects every path to have at least one dot.
                    long visitStart = path.dots.get(0).timestamp;
                    long visitEnd = path.dots.get(path.dots.size() - 1).timestamp;
                    // Example: a stroke from 1000 to 1100 gives round(100 / 16.66) = 6 steps; with
                    // the group starting at 0, the offsets are 1016, 1033, 1049, 1066, 1083 and
                    // 1099.
                    int steps = Math.round((visitEnd - visitStart) / 16.66f);
                    // Only strokes that begin strictly after the seek instant and end before
                    // drawTo are animated.
                    if (visitStart > (seekTime) && visitEnd < (drawTo)) {

                        for (int i = 1; i <= steps; i++) {
                            long renderCursor = visitStart - group.group.startTimestamp + (long) ((i) * 16.66f);
                            offsets.add(renderCursor);
                        }
                    }

                }
                if (offsets.size() == 0 && nextRecordStart != -1) {// jump straight to the next recording
                    offsets.add(nextRecordStart - group.group.startTimestamp);
                }

                // Installs the new gap schedule before restartTimer, so the first tick already
                // reads it.
                rangeIndex = 0;
                seekOffsets =  offsets;
                mIncrementTimerTask = new TimerTask() {
                    @Override
                    public void run() {

                    }
                };

                restartTimer();
            }
            else {
                // Builds a new player for the record and starts it at the matching position inside
                // it.
                setRecordingData(newPlayRec);
                seekToPlay((int) newPlayRecCurrentOffset);
            }
        // Runs on both paths, so offsetGroup and the picture always reflect the requested offset.
        _setRecordingOffset(group, offset);
    }
    /**
     * Does nothing unless the status is PLAYING.
     */
    public void group_pause(){
        if (playRecordStatus == PlayRecordStatus.PLAYING) {
            if (mPlayerAdapter != null && mPlayerAdapter.isPlaying())
                mPlayerAdapter.pause();
            playRecordStatus = PlayRecordStatus.PAUSED;
        }
    }
    /**
     * Stops both the gap loop and the player but leaves playRecordStatus unchanged.
     */
    public void group_stop(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mPlayerAdapter != null) {
            mPlayerAdapter.pause();
            mPlayerAdapter.reset();
            mPlayerAdapter.release();
            playerState.set(-1);
        }
    }
    /**
     * Page sizes are truncated to int. Any old bitmap is recycled before a new ARGB_8888 bitmap of
     * w by h replaces it.
     */
    public void setFrameData(float pageWidth, float pageHeight, List<EntityWritePath> pathList, int w, int h){
        this.pageWidth = (int)pageWidth;
        this.pageHeight = (int)pageHeight;
        frameWidth = w;
        frameHeight =h;
        if(drawingBitmap!=null)
            drawingBitmap.recycle();
        drawingBitmap  = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        drawingCanvas   = new Canvas(drawingBitmap);
        picture   = new Picture();
        pictureBackup   = new Picture();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);
        this.paths = pathList;
    }

    /**
     * Stores the raw int with no range check; the values in PlayRecordStatus are the intended
     * ones.
     */
    public void setGroupPlayStatus(int status){
        playRecordStatus = status;
    }



    /**
     * The second argument is used as a group-relative offset, not an absolute timestamp. It
     * rerecords picture with every cached stroke at full opacity and rebuilds visiblePaths.
     */
    public void _setRecordingOffset(RecordGroupAndAllRecords records, long startTimestamp ) {
        offsetGroup = startTimestamp;
        pathIndex = 0;
        cursor =0;

        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth( 1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Ends any recording still open; exceptions from this are ignored.
        if(picture!=null)
        try {
            picture.endRecording();
        }catch (Exception e){

        }
        if (picture == null) {
            picture = new Picture();
        }
        pictureCanvas = picture.beginRecording(frameWidth, frameHeight);
        EntityRecordGroup grp = null;
        // A null records argument keeps the previous group, but grp stays null, so visiblePaths
        // stays empty.
        if (records != null) {
            group = records;
            grp = records.group;
        }
        if (drawingCanvas != null) {
            drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        visiblePaths = new ArrayList<EntityWritePath>();
        for (int i = 0; i < paths.size(); i++) {
            EntityWritePath path = paths.get(i);
            if (preDrawCacheNextArray.size() <= i) {
                break;
            }
            PathAnim anim = preDrawCacheNextArray.get(i);
            // lineColor must be a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            paint.setColor(Color.parseColor(path.lineColor));
            if (path.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeErase) {
                // CLEAR makes an erase stroke remove pixels already drawn instead of painting over
                // them.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
            // Strict comparisons: a stroke touching the group's start or end timestamp is not
            // counted as visible.
            if (grp != null && path.dots.get(0).timestamp > grp.startTimestamp && path.dots.get(path.dots.size() - 1).timestamp < grp.endTimestamp) {
                visiblePaths.add(path);
                long pathEndTimestamp = path.dots.get(path.dots.size() - 1).timestamp;
            }
            if (anim.paths.size() > 0) {
                pictureCanvas.drawPath(anim.paths.get(anim.paths.size() - 1), paint);
            }

        }
        picture.endRecording();
    }

    public Picture getPic() {
        return picture;
    }
    /**
     * Besides its creation, this class only resets it to an empty recording, in group_release.
     */
    public Picture getPicbk() { return pictureBackup; }



    public void group_release() {
        if (mPlayerAdapter != null) {
            mPlayerAdapter.reset();
            mPlayerAdapter.release();
            playerState.set(-1);
        }
        if (drawingCanvas != null) {
            drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // An immediate begin/end leaves each Picture recorded but empty.
            picture.beginRecording(frameWidth, frameHeight);
            picture.endRecording();
            pictureBackup.beginRecording(frameWidth, frameHeight);
            pictureBackup.endRecording();
        }
    }


    public LiveData<Integer> getAmplitudeLive() {
        return amplitudeLive;
    }
    public LiveData<Long> getSliderOffsetLive() {
        return sliderOffsetLive;
    }
    public LiveData<Rect> getFrameUpdateLive() {
        return frameUpdateLive;
    }

    /**
     * Toggles the player directly and leaves playRecordStatus unchanged.
     */
    public void playpause() {
        if (mPlayerAdapter != null) {
            if (mPlayerAdapter.isPlaying()) {
                mPlayerAdapter.pause();
            } else {
                mPlayerAdapter.play();
            }
        }
    }

    public void play() {
    }


    CountDownTimer countDownTimer ;


    public Bitmap getDrawing() {
        return drawingBitmap;
    }

    /**
     * Int constants checked only at source level.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayRecordStatus {
        public static final int PLAYING = 0;
        public static final int PAUSED = 1;
        public static final int PLAYEND = 2;
    };
    /**
     * The PLAYEND default makes the first group_play_pause seek to its offset.
     */
    public int  playRecordStatus = PlayRecordStatus.PLAYEND;//the rendering type now

    Timer timer = new Timer();
    private TimerTask mIncrementTimerTask = null;

    /**
     * Clears the shared bitmap, then renders into it; returns null if setFrameData never ran.
     */
    public Bitmap renderBk(){
        if(drawingCanvas!=null) {
            drawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            renderBk(drawingCanvas);
        }
        return drawingBitmap;
    }

    /**
     * Draws each stroke based on its timing relative to the group and offsetGroup: finished
     * strokes solid, strokes in progress partly drawn over a faint copy, strokes yet to come at
     * alpha 63, and strokes outside the group at alpha 25.
     */
    public void renderBk(Canvas mCanvas){
        if(paths == null) return;
        EntityRecordGroup mRecordGroup  = group!=null?group.group:null;
        paint.setStyle (Paint.Style.FILL);
        paint.setStrokeWidth( 1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        for (int i=0;i<paths.size();i++ ) {
            EntityWritePath path = paths.get(i);
            if(path.dots.size() ==0 )
                continue;
            // Returns on an empty cache, so nothing at all is drawn.
            if (preDrawCacheNextArray.size() ==0)
                return;
            if (i < preDrawCacheNextArray.size() ) {
                PathAnim anim = preDrawCacheNextArray.get(i);
                // setColor also sets alpha, so each branch below that sets alpha does so after it.
                paint.setColor(Color.parseColor(path.lineColor));
                if (path.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeErase) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                } else {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                }
                if(mRecordGroup!=null && path.dots.get(0).timestamp > mRecordGroup.startTimestamp && path.dots.get(path.dots.size()-1).timestamp<mRecordGroup.endTimestamp ) {
                    // A stroke whose end lies before the current offset is drawn complete.
                    if ( (path.dots.get(path.dots.size()-1).timestamp-mRecordGroup.startTimestamp) < offsetGroup) {
                        // path already finished at the current offset
                        paint.setAlpha(255);
		                    if(anim.paths.size() > 0){
                            mCanvas.drawPath(anim.paths.get(anim.paths.size() - 1), paint);
                        }
                    }else{
                        // Average ms per dot, used to turn elapsed time into a dot count.
                        float msPerpoint = path.PathTime() / path.dots.size();
                        long pathOffset = (path.dots.get(0).timestamp - mRecordGroup.startTimestamp);
                        // Time elapsed inside this stroke; zero or less means it has not started
                        // yet.
                        long curPointOffset = offsetGroup - pathOffset;
                        if (curPointOffset > 0) {
                            // path in progress: faint full path, then the part drawn so far
                            if (path.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeNormal  ){
                                {
                                    paint.setAlpha(63);
                                    if(anim.paths.size() > 0) {
                                        mCanvas.drawPath(anim.paths.get(anim.paths.size() - 1), paint);
                                    }
                                    paint.setAlpha(255);
                                }
                            }

                            // Example: 100 dots over 1000 ms gives 10 ms per dot; 350 ms in gives
                            // 35 dots, 0.35, and with 50 cached steps draws step 17.
                            int drawingPoints = (int) (curPointOffset / msPerpoint);
                            double _percent = (double) drawingPoints / (double) path.dots.size();
                            if (drawingPoints >= path.dots.size()) {
                                if(anim.paths.size() > 0) {
                                    mCanvas.drawPath(anim.paths.get(anim.paths.size() - 1), paint);
                                }

                            } else
                            if (anim.paths.size() > (int) (anim.paths.size() * _percent)) {
                                    mCanvas.drawPath(anim.paths.get((int) (anim.paths.size() * _percent)), paint);
                            }
                        }
                        else {
                            paint.setAlpha(63);
                            // Upcoming erase strokes are shown only at offset 0; normal strokes
                            // always appear at alpha 63.
                            if (((offsetGroup == 0 && path.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeErase)
                                    || path.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeNormal) && anim.paths.size() > 0) {
                                mCanvas.drawPath(anim.paths.get(anim.paths.size() - 1), paint);
                            }
	                    }
                    }
                } else {
                    // Strokes starting or ending outside the group get a faint copy, under the
                    // same erase rule. A stroke whose first dot equals the group start, or whose
                    // last dot equals its end, matches neither test and is not drawn.
                    if (mRecordGroup!=null &&(path.dots.get(0).timestamp < mRecordGroup.startTimestamp || path.dots.get(path.dots.size()-1).timestamp>mRecordGroup.endTimestamp) ) {
                        // path outside the group's time range
                        if (offsetGroup == 0 && path.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeErase
                        || path.pathType == EntityWritePath.WritePathStrokeType.StrokeTypeNormal){
                            paint.setAlpha(25);
                            if(anim.paths.size() > 0) {
                                mCanvas.drawPath(anim.paths.get(anim.paths.size() - 1), paint);
                            }
                        }
                    }else if(mRecordGroup==null){
                        // Without a group, strokes with a non-zero recordId are solid and the rest
                        // faint.
                        if (path.recordId != 0) {
                            paint.setAlpha(255);
                        } else {
                            paint.setAlpha(25);
                        }
                        if(anim.paths.size() > 0) {
                            mCanvas.drawPath(anim.paths.get(anim.paths.size() - 1), paint);
                        }
                    }
                }
            }
        }
    }
}
