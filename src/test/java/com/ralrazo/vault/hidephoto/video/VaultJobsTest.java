/*
 * Tests drive the real screens in Robolectric: a button or list row is clicked, next takes the
 * intent it started and builds that activity, and the chain goes on from there. Most start at
 * home, which sets the date 5 March 2026 on setDate and confirmdate. Files are written under
 * Robolectric's external storage, and hidden paths are built the way scanfile.hiddenFolder builds
 * them. Screens that move files on their own thread are awaited by polling isFinishing, then
 * idling the main looper so their toasts and started screens appear.
 */
package com.ralrazo.vault.hidephoto.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.ralrazo.vault.hidephoto.video.ViewVideo.RestoreVideo;
import com.ralrazo.vault.hidephoto.video.audio.RestoreAudio;
import com.ralrazo.vault.hidephoto.video.database.SQLliteHelper;
import com.ralrazo.vault.hidephoto.video.viewimage.viewImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** Each job of the app, run from where a user starts it, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VaultJobsTest {
    /**
     * The same directory the screens read, so files written here show in their lists.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void setDateStoresTheDatePickedTwice() {
        // The launcher intent from the manifest, so this checks that setDate is the screen a user
        // starts on.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(setDate.class.getName(), launch.getComponent().getClassName());
        setDate first = Robolectric.buildActivity(setDate.class, launch).setup().get();
        pick(first, R.id.simpleCalendar, 2026, Calendar.MARCH, 5);
        confirmdate confirm = next(first, confirmdate.class);

        // A different second day shows a toast and saves nothing.
        pick(confirm, R.id.simpleCalenda, 2026, Calendar.MARCH, 6);
        assertEquals("Date not match", ShadowToast.getTextOfLatestToast());
        assertNull(password());

        pick(confirm, R.id.simpleCalenda, 2026, Calendar.MARCH, 5);
        // Stored as day/month/year with Calendar's zero-based month: March is 2, so 5 March 2026
        // is "5/2/2026".
        assertEquals("5/2/2026", password());
        next(confirm, floating.class);
    }

    @Test
    public void changeDateNeedsTheOldDateThenTheNewOneTwice() {
        // home has already stored 5/2/2026, the old date this test must repeat.
        floating home = home();
        home.findViewById(R.id.changedate).performClick();
        resetcalendar reset = next(home, resetcalendar.class);
        pick(reset, R.id.simpleCal, 2026, Calendar.MARCH, 6);
        assertEquals("Old password is incoorrect", ShadowToast.getTextOfLatestToast());
        // A wrong old date starts no screen, so the queue of started intents is empty.
        assertNull(shadowOf(reset).getNextStartedActivity());

        pick(reset, R.id.simpleCal, 2026, Calendar.MARCH, 5);
        newDate pickNew = next(reset, newDate.class);
        pick(pickNew, R.id.simpleC, 2027, Calendar.JANUARY, 9);
        confirmnewdate confirm = next(pickNew, confirmnewdate.class);
        pick(confirm, R.id.simple, 2027, Calendar.JANUARY, 9);
        // January is month 0, so 9 January 2027 is stored as "9/0/2027", replacing the old date.
        assertEquals("9/0/2027", password());
        assertEquals("Date changed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeListsMediaAndHidesEachKind() throws Exception {
        File photo = media("DCIM/photo.jpg");
        File clip = media("Movies/clip.mp4");
        File song = media("Music/song.mp3");
        media("Download/notes.txt");
        media(".thumbnails/thumb.jpg");
        floating home = home();
        // notes.txt is text and .thumbnails is a dot folder, so only the three media rows remain.
        assertEquals(3, ((ListView) home.findViewById(R.id.filelist)).getCount());

        MoveFile move = tap(home, R.id.filelist, photo, MoveFile.class);
        // media writes a real PNG, so the preview decodes to a drawable.
        assertNotNull(((ImageView) move.findViewById(R.id.im11)).getDrawable());
        hide(move);
        assertEquals("File is hidden", ShadowToast.getTextOfLatestToast());
        // Hiding ends by opening the hidden list.
        next(move, scanfile.class);
        assertHidden(photo, "image");

        move = tap(home, R.id.filelist, clip, MoveFile.class);
        hide(move);
        assertHidden(clip, "video");

        move = tap(home, R.id.filelist, song, MoveFile.class);
        // For audio the test checks a background on im11 instead of an image drawable.
        assertNotNull(move.findViewById(R.id.im11).getBackground());
        hide(move);
        assertHidden(song, "audio");
        // A new home rescans; all three files now sit under dot folders, so none is listed.
        home = home();
        assertEquals(0, ((ListView) home.findViewById(R.id.filelist)).getCount());
    }

    @Test
    public void hiddenListOpensEachFileOnItsScreen() throws Exception {
        File a = media("DCIM/a.jpg");
        File b = media("DCIM/b.png");
        File clip = media("Movies/clip.3gp");
        File song = media("Music/song.wav");
        // Each hide goes through a fresh home and MoveFile; the last returns the hidden list
        // showing all four.
        hide(a);
        hide(b);
        hide(clip);
        scanfile list = hide(song);
        assertEquals(4, ((ListView) list.findViewById(R.id.hiddenlist)).getCount());

        for (File image : new File[]{a, b}) {
            viewImage view = tap(list, R.id.hiddenlist, hidden(image, "image"), viewImage.class);
            assertNotNull(((ImageView) view.findViewById(R.id.full_image_view)).getDrawable());
            Intent intent = view.getIntent();
            String[] paths = intent.getStringArrayExtra("filepath");
            // Only the two images are in filepath, and position must point at the tapped one
            // within that array, whatever order the folder gave.
            assertEquals(2, paths.length);
            assertEquals(hidden(image, "image").getPath(), paths[intent.getIntExtra("position", -1)]);
            assertEquals(image.getName(), intent.getStringExtra("name"));
        }

        Intent video = tap(list, R.id.hiddenlist, hidden(clip, "video"), RestoreVideo.class).getIntent();
        assertEquals(hidden(clip, "video").getPath(), video.getStringExtra("videopath"));
        assertEquals("clip.3gp", video.getStringExtra("vnmae"));

        Intent audio = tap(list, R.id.hiddenlist, hidden(song, "audio"), RestoreAudio.class).getIntent();
        assertEquals("song.wav", audio.getStringExtra("name"));
    }

    @Test
    public void viewImageRestoresToItsFolderOrTheCalendar() throws Exception {
        restoresToItsFolderOrTheCalendar("image", "DCIM/a.jpg", "Pictures/b.jpg", viewImage.class, R.id.showimage);
    }

    @Test
    public void restoreVideoPlaysTheHiddenVideo() throws Exception {
        File clip = media("Movies/clip.mp4");
        RestoreVideo screen = tap(hide(clip), R.id.hiddenlist, hidden(clip, "video"), RestoreVideo.class);
        // At the test's own SDK level the play button opens VideoPlayer inside the app.
        screen.findViewById(R.id.playvideo).performClick();
        VideoPlayer player = next(screen, VideoPlayer.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoview));
        assertEquals(hidden(clip, "video").getPath(), video.getVideoPath());
        // START means start was called on the VideoView that holds the hidden file's path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Below API 24 a player app that takes MP4 files plays it.
        ComponentName app = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "video/mp4");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        ShadowPackageManager apps = shadowOf(screen.getPackageManager());
        apps.addActivityIfNotPresent(app);
        apps.addIntentFilterForActivity(app, filter);
        // With checkActivities on, starting an intent that nothing resolves throws, so the click
        // only passes if the intent matches this filter.
        shadowOf(screen.getApplication()).checkActivities(true);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to M, which is 23, by reflection, and put back in finally so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            screen.findViewById(R.id.playvideo).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The player gets a file URI of the hidden file itself.
        assertEquals(Uri.fromFile(hidden(clip, "video")), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void restoreVideoMovesItToItsFolderOrTheCalendar() throws Exception {
        restoresToItsFolderOrTheCalendar("video", "Movies/one.mp4", "DCIM/two.mp4", RestoreVideo.class, R.id.restorevdeo);
        // The calendar restore, which ran last, leaves this toast.
        assertEquals("Video Recovereded succefully in calendar folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreAudioMovesItToItsFolderOrTheCalendar() throws Exception {
        restoresToItsFolderOrTheCalendar("audio", "Music/one.mp3", "Ringtones/two.mp3", RestoreAudio.class, R.id.restoreaud);
    }

    @Test
    public void databaseTesterCreatesFilePaths() {
        Robolectric.buildActivity(databasetester.class).setup();
        // databasetester's setup creates the database file with DataBaseHelper's table, left
        // empty.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(DataBaseHelper.DATABASE_NAME);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, DataBaseHelper.TABLE_NAME));
        db.close();
    }

    @Test
    public void sqliteHelperOpensTheShippedPathManger() {
        SQLiteDatabase db = new SQLliteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        assertEquals(1, db.getVersion());
        db.close();
    }

    /**
     * Hides two files of a kind, then, from the hidden list, restores the first to the folder it
     * came from (which fails, and stays on the screen, while a plain file stands in the folder's
     * place) and the second to the calendar folder; the scanner is told of both.
     */
    private void restoresToItsFolderOrTheCalendar(String kind, String first, String second,
            Class<? extends Activity> screen, int buttonId) throws Exception {
        // first and second must sit in different folders: the first's folder must be empty once
        // its file is hidden, or the delete below fails.
        File one = media(first);
        File two = media(second);
        hide(one);
        scanfile list = hide(two);

        File folder = one.getParentFile();
        // A plain file where the folder was means the restore cannot recreate the folder, so the
        // move fails.
        assertTrue(folder.delete() && folder.createNewFile());
        Activity failing = tap(list, R.id.hiddenlist, hidden(one, kind), screen);
        // Item 0 is the original folder and item 1 the calendar folder.
        choose(failing, buttonId, 0);
        // Polls up to 1000 times 10 ms, about 10 seconds, for the toast the worker posts, idling
        // the main looper each time so the post runs.
        for (int i = 0; i < 1000 && !"RESTORE fAILS".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("RESTORE fAILS", ShadowToast.getTextOfLatestToast());
        assertFalse(failing.isFinishing());
        assertTrue(hidden(one, kind).exists());
        // Removing the plain file lets the retry on the same screen create the folder.
        assertTrue(folder.delete());

        list = restore(failing, buttonId, 0);
        assertTrue(one.exists());
        assertFalse(hidden(one, kind).exists());
        // Only the second file is still hidden.
        assertEquals(1, ((ListView) list.findViewById(R.id.hiddenlist)).getCount());

        restore(tap(list, R.id.hiddenlist, hidden(two, kind), screen), buttonId, 1);
        // The calendar folder is at the storage root.
        File calendar = new File(storage, "calendar/" + two.getName());
        assertTrue(calendar.exists());
        assertFalse(hidden(two, kind).exists());
        // The saved paths gather across all scans in the test, so containsAll checks both
        // restores.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(one.getPath(), calendar.getPath())));
        assertEquals(Collections.singleton(kind + "/*"), ShadowMediaScannerConnection.getSavedMimeTypes());
    }

    /** Sets the date 5 March 2026 on the first screens, which opens the home. */
    private floating home() {
        setDate first = Robolectric.buildActivity(setDate.class).setup().get();
        pick(first, R.id.simpleCalendar, 2026, Calendar.MARCH, 5);
        confirmdate confirm = next(first, confirmdate.class);
        pick(confirm, R.id.simpleCalenda, 2026, Calendar.MARCH, 5);
        return next(confirm, floating.class);
    }

    /** Taps the day in the calendar as a finger would, after scrolling it into view. */
    private static void pick(Activity activity, int id, int year, int month, int day) {
        CalendarView calendar = activity.findViewById(id);
        Calendar date = Calendar.getInstance();
        // clear zeroes the time fields, so the millis are midnight of the day and match the
        // calendar's cell.
        date.clear();
        date.set(year, month, day);
        // No animation, and centred, so the day's cell is on screen before its bounds are asked
        // for.
        calendar.setDate(date.getTimeInMillis(), false, true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect bounds = new Rect();
        // getBoundsForDate is false when the day is not shown, which would make the tap miss.
        assertTrue(calendar.getBoundsForDate(date.getTimeInMillis(), bounds));
        // A down then an up at the cell's centre, at the same place, reads as a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bounds.exactCenterX(), bounds.exactCenterY(), 0));
        }
        // Runs the listener and whatever it posts, such as a toast or a started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that activity started last, checked to be of type, and set up. */
    private static <T extends Activity> T next(Activity activity, Class<T> type) {
        // Takes the intent off the queue of started ones, so a second call gives the next one, and
        // null, failing here, when none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row of file in a list and returns the screen that it opens. */
    private static <T extends Activity> T tap(Activity activity, int listId, File file, Class<T> type) {
        ListView list = activity.findViewById(listId);
        for (int row = 0; row < list.getCount(); row++) {
            // Rows match by display name, so names must be unique in the list; the first match is
            // clicked.
            if (list.getItemAtPosition(row).equals(file.getName())) {
                shadowOf(list).performItemClick(row);
                return next(activity, type);
            }
        }
        throw new AssertionError(file + " is not listed");
    }

    /** Hides file through the home and MoveFile, and returns the hidden list that follows. */
    private scanfile hide(File file) throws InterruptedException {
        floating home = home();
        MoveFile move = tap(home, R.id.filelist, file, MoveFile.class);
        hide(move);
        return next(move, scanfile.class);
    }

    private static void hide(MoveFile move) throws InterruptedException {
        move.findViewById(R.id.movefilee).performClick();
        awaitFinish(move);
    }

    /** Clicks the restore button, picks item of its dialog, and returns the list it reopens. */
    private static scanfile restore(Activity screen, int buttonId, int item) throws InterruptedException {
        choose(screen, buttonId, item);
        awaitFinish(screen);
        return next(screen, scanfile.class);
    }

    private static void choose(Activity screen, int buttonId, int item) {
        screen.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects item on the dialog's list as if tapped, running the dialog's item listener.
        dialog.getListView().performItemClick(null, item, item);
    }

    /** Waits for a screen that works on its own thread to finish, then runs what it posted. */
    private static void awaitFinish(Activity activity) throws InterruptedException {
        // Waits at most 1000 times 10 ms; the assert below fails if finish was not called by then.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++)
            Thread.sleep(10);
        // Idling after the finish runs the toasts and screen starts the worker posted, so next can
        // see them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private void assertHidden(File file, String kind) {
        assertFalse(file.exists());
        assertTrue(hidden(file, kind).exists());
    }

    private File hidden(File file, String kind) {
        // Mirrors scanfile.hiddenFolder, e.g. <storage>/myvideo/video/.nomedia.dd/clip.mp4.
        return new File(storage, "myvideo/" + kind + "/.nomedia.dd/" + file.getName());
    }

    /** Writes a small real PNG (whatever the extension says) at path under external storage. */
    private File media(String path) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // An 8 by 8 ARGB bitmap compressed to PNG, enough for image decoders to read.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static String password() {
        // null when no date has been stored yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("password", null);
    }
}
