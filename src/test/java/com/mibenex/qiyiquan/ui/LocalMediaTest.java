/*
 * Tests the local media tabs of MainDlanActivity against FakeMediaProvider, which answers media
 * store queries from rows whose files the test writes to disk. setUp creates three videos in two
 * folders, one image and one song, then starts the activity. tab() selects a tab and finds its
 * LocalContentFragment, shown() reads the fragment's current objects, and openFolder() clicks a
 * folder and waits for its items. Lists load asynchronously, so each step waits with waitFor. The
 * tests check grouping by folder, media kind per tab, search filtering, files served over a
 * loopback HTTP address, icon binding in the adapter, and casting an item.
 */
package com.mibenex.qiyiquan.ui;

import static com.mibenex.qiyiquan.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mibenex.qiyiquan.R;
import com.mibenex.qiyiquan.TestUtil;
import com.mibenex.qiyiquan.entity.ClingDevice;
import com.mibenex.qiyiquan.manager.ClingManager;
import com.mibenex.qiyiquan.manager.DeviceManager;
import com.mibenex.qiyiquan.ui.adapter.LocalContentAdapter;
import com.mibenex.qiyiquan.view.activity.MainDlanActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.TransportState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.StandInRenderer;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    /** Stands in for the system's media provider, which Robolectric lacks: files the test makes. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Each row holds table name, id, File and MIME type. The list is static so setUp can fill
         * it before the activity queries, and setUp clears it so rows never carry over between
         * tests.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Path segment 1 names the table. A path longer than three segments ends in a row id:
            // for external/video/media/1, segment 1 is video and the id 1 selects one row. Without
            // an id, every row of that table matches.
            String table = uri.getPathSegments().get(1);
            String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
            for (Object[] row : rows) {
                if (row[0].equals(table) && (id == null || id.equals(String.valueOf(row[1])))) {
                    // Values are built in the caller's projection order, so any set of columns can
                    // be requested.
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = column(projection[i], row);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * Maps a requested column onto a row. The id and MIME type come from the row itself and
         * the data column is the path. Every column not named here gets the file's length in
         * bytes.
         */
        private static Object column(String name, Object[] row) {
            File file = (File) row[2];
            switch (name) {
                case MediaStore.MediaColumns._ID: return row[1];
                // Everything from the first dot is dropped, so party.mp4 becomes party and a name
                // like a.b.mp4 would become a.
                case MediaStore.MediaColumns.TITLE: return file.getName().replaceAll("\\..*", "");
                case MediaStore.MediaColumns.DATA: return file.getPath();
                case MediaStore.MediaColumns.MIME_TYPE: return row[3];
                default: return file.length();
            }
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MainDlanActivity main;

    /**
     * Writes the bytes under the app's files directory and creates parent folders as needed; the
     * parent directory's name is what later appears as the folder title (Movies, DCIM, Music).
     */
    private static void addFile(String table, long id, String path, String mime, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        FakeMediaProvider.rows.add(new Object[]{table, id, file, mime});
    }

    @Before
    public void setUp() throws Exception {
        FakeMediaProvider.rows.clear();
        // Registered under the media store authority, so the app's MediaStore queries reach this
        // provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // Two videos share Movies and one sits in Download, which gives the video tab two folders.
        addFile("video", 1, "Movies/trip.mp4", "video/mp4", new byte[]{1, 2, 3, 4});
        addFile("video", 2, "Movies/party.mp4", "video/mp4", new byte[]{5});
        addFile("video", 3, "Download/clip.mp4", "video/mp4", new byte[]{6});
        addFile("images", 4, "DCIM/cat.jpg", "image/jpeg", new byte[]{7});
        addFile("audio", 5, "Music/song.mp3", "audio/mpeg", new byte[]{8});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // Started last, so its first queries already see the rows and the granted permissions.
        main = Robolectric.buildActivity(MainDlanActivity.class).setup().get();
    }

    /**
     * Tab positions map to media_type values 0, 30, 20 and 10; tab(2), for example, looks for
     * media_type 20. The looper is idled first so the selection takes effect before the fragments
     * are searched.
     */
    private LocalContentFragment tab(int position) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(position).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalContentFragment && f.getArguments().getInt("media_type") == new int[]{0, 30, 20, 10}[position]) {
                return (LocalContentFragment) f;
            }
        }
        throw new AssertionError("no fragment");
    }

    /**
     * Reads the fragment's private objectList by reflection, one entry per adapter row; folders
     * appear as Container and folder contents as Item.
     */
    private static List<DIDLObject> shown(LocalContentFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        List<DIDLObject> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(objectAt(fragment, i));
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static DIDLObject objectAt(LocalContentFragment fragment, int i) {
        try {
            java.lang.reflect.Field field = LocalContentFragment.class.getDeclaredField("objectList");
            field.setAccessible(true);
            return ((List<DIDLObject>) field.get(fragment)).get(i);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lays out the window so the list has child views, then clicks the child whose object is a
     * Container with the given title and waits until the list holds Items. Child index i is
     * matched with list position i, which holds only while every row is laid out from the top.
     */
    private void openFolder(LocalContentFragment fragment, String name) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        TestUtil.layout(main.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Container) objectAt(fragment, i)).getTitle().equals(name)) {
                list.getChildAt(i).performClick();
                waitFor(() -> !shown(fragment).isEmpty() && shown(fragment).get(0) instanceof Item);
                return;
            }
        }
        throw new AssertionError("no folder " + name);
    }

    @Test
    public void videosTabListsFoldersWhoseItemsAreServedOverHttp() throws Exception {
        LocalContentFragment videos = tab(2);
        // Two folders, Movies and Download.
        waitFor(() -> shown(videos).size() == 2);
        openFolder(videos, "Movies");
        List<DIDLObject> items = shown(videos);
        assertEquals(2, items.size());
        // Within Movies the test expects party first and trip second.
        assertEquals("party", items.get(0).getTitle());
        String url = items.get(1).getFirstResource().getValue();
        // Item resources point at a loopback HTTP server, and the path ends in media type and id:
        // 20/1.mp4 for trip, the video with id 1. Reading it returns the file's four bytes.
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/20/1.mp4"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
    }

    @Test
    public void eachTabGetsOnlyItsOwnKind() {
        LocalContentFragment music = tab(3);
        // The music tab sees only the one audio row, inside a single folder.
        waitFor(() -> shown(music).size() == 1);
        openFolder(music, "Music");
        assertEquals("song", shown(music).get(0).getTitle());
    }

    @Test
    public void searchWordFiltersItemTitlesButNotFolders() {
        LocalContentFragment videos = tab(2);
        waitFor(() -> shown(videos).size() == 2);
        openFolder(videos, "Movies");
        // typing browses the tab again; its folders are never filtered, the folder's items are
        ((EditText) main.findViewById(R.id.search)).setText("trip");
        // Typing sends the list back to the two folders; reopening Movies then shows only the
        // matching item.
        waitFor(() -> shown(videos).size() == 2 && shown(videos).get(0) instanceof Container);
        openFolder(videos, "Movies");
        assertEquals(1, shown(videos).size());
        assertEquals("trip", shown(videos).get(0).getTitle());

        // the tab's own box narrows the folder's items the same way
        ((EditText) main.findViewById(R.id.search)).setText("");
        // Clearing the box returns the list to the folders with no filtering.
        waitFor(() -> shown(videos).get(0) instanceof Container);
        openFolder(videos, "Movies");
        ((EditText) videos.getView().findViewById(R.id.search)).setText("party");
        // The fragment's own search box also sends the list back to the folders before filtering.
        waitFor(() -> shown(videos).get(0) instanceof Container);
        openFolder(videos, "Movies");
        assertEquals(1, shown(videos).size());
        assertEquals("party", shown(videos).get(0).getTitle());
    }

    /** A row rebound while its video thumbnail still loads keeps its new icon when that load ends. */
    @Test
    public void aReboundRowKeepsItsIconWhenTheOldThumbnailLoadEnds() throws Exception {
        // A video row is bound first, which starts a thumbnail load, and the row is then rebound
        // to a song before that load can finish.
        Item video = new Item("v", "0", "v", "", new DIDLObject.Class("object.item.videoItem"));
        video.addResource(new Res(new ProtocolInfo("http-get:*:video/mp4:*"), null, "http://127.0.0.1:1/v.mp4"));
        Item song = new Item("s", "0", "s", "", new DIDLObject.Class("object.item.audioItem"));
        song.addResource(new Res(new ProtocolInfo("http-get:*:audio/mpeg:*"), null, "http://127.0.0.1:1/s.mp3"));
        List<DIDLObject> rows = new ArrayList<>();
        rows.add(video);
        LocalContentAdapter adapter = new LocalContentAdapter(main, rows);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        // With no item animator, notifyItemChanged rebinds the same view holder instead of
        // animating in a second one, so the old load and the new binding share one icon view.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        TestUtil.layout(list);
        rows.set(0, song);
        adapter.notifyItemChanged(0);
        TestUtil.layout(list);
        // Keeps idling the main looper for two seconds so any late result from the video's
        // thumbnail load is delivered before the icon is read.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        ImageView icon = list.getChildAt(0).findViewById(R.id.img_icon);
        // The row must show the audio icon, not a thumbnail left behind by the old load.
        assertEquals(R.drawable.ic_yinpin, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLocalItemOpensThePickerWithoutDeviceAndIsCastToTheCurrentOne() throws Exception {
        StandInRenderer tv = new StandInRenderer("书房电视");
        // No current device at first, so clicking an item must open the picker and start nothing.
        DeviceManager.getInstance().setCurrClingDevice(null);
        try {
            LocalContentFragment pictures = tab(1);
            waitFor(() -> shown(pictures).size() == 1);
            openFolder(pictures, "DCIM");
            assertEquals("cat", shown(pictures).get(0).getTitle());
            // Pictures are served under an address that keeps their .jpg extension.
            assertTrue(shown(pictures).get(0).getFirstResource().getValue().endsWith(".jpg"));
            RecyclerView list = pictures.getView().findViewById(R.id.recycler_view);
            TestUtil.layout(main.getWindow().getDecorView());
            list.getChildAt(0).performClick();
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.device_list));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();

            // The renderer has to reach DeviceManager's device list through the registry before it
            // is made current.
            ClingManager.getInstance().getRegistry().addDevice(tv.device);
            ClingDevice device = new ClingDevice(tv.device);
            waitFor(() -> DeviceManager.getInstance().getClingDeviceList().contains(device));
            DeviceManager.getInstance().setCurrClingDevice(device);
            list.getChildAt(0).performClick();
            // The click starts MediaPlayActivity; once that page is set up, the renderer plays the
            // item's own HTTP address.
            Robolectric.buildActivity(MediaPlayActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            waitFor(() -> tv.state == TransportState.PLAYING);
            assertEquals(shown(pictures).get(0).getFirstResource().getValue(), tv.uri);
        } finally {
            ClingManager.getInstance().getRegistry().removeDevice(tv.device);
            DeviceManager.getInstance().setCurrClingDevice(null);
        }
    }
}
