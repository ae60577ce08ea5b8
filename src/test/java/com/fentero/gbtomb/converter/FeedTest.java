/*
 * Checks the three pages that load the app list from the feed server on the loopback port. Each
 * test starts the server on a folder, builds a page, waits for its Loading dialog to close and
 * inspects the list's adapter. The feed field holds the running server so stopFeed can free the
 * port after each test. It stays null when a test starts none, and the pages then reach nothing.
 */
package com.fentero.gbtomb.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/** Jobs 2, 4, 8 and 11: the app lists fetched from COMMON_URL, served by the stub feed server. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private static final List<Class<? extends Activity>> PAGES =
            Arrays.asList(HomePage.class, StartPage.class, ExitPage.class);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer feed;

    @After
    public void stopFeed() {
        if (feed != null) {
            feed.stop(0);
        }
    }

    /**
     * Returns the grid on ExitPage and the horizontal list on the other pages. The built page is
     * handed back through opened[0], so callers can check its state and started intents.
     */
    private AdapterView<?> open(Class<? extends Activity> page, Activity[] opened) throws Exception {
        opened[0] = Robolectric.buildActivity(page).setup().get();
        Feeds.await();
        View list = opened[0].findViewById(page == ExitPage.class ? R.id.grid : R.id.hlistview);
        return (AdapterView<?>) list;
    }

    /** Three rows with name and blinking badge; tapping the second opens its path. */
    private void assertListsSampleFeed(Class<? extends Activity> page) throws Exception {
        feed = FeedServer.start(FeedServer.SAMPLE);
        Activity[] opened = new Activity[1];
        AdapterView<?> list = open(page, opened);

        assertEquals(3, list.getAdapter().getCount());
        // getView builds the row directly, so its name and the badge's animation can be checked
        // without the list laying it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Speed Test", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertNotNull(row.findViewById(R.id.imgBlink).getAnimation());

        // Clicking position 1 opens that row's path as an ACTION_VIEW intent.
        list.performItemClick(row, 1, 1);
        Intent tapped = shadowOf(opened[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tapped.getAction());
        assertEquals("market://details?id=com.example.speedtest", tapped.getDataString());
    }

    @Test
    public void homePageAsksForStorageShowsLoadingThenListsFeed() throws Exception {
        assertListsSampleFeed(HomePage.class);
        // A second HomePage is built, with the server from the shared check still running, to read
        // its Loading dialog and the permission it asked for. After the wait, the dialog is closed
        // and the list holds laid-out rows.
        HomePage home = (HomePage) Robolectric.buildActivity(HomePage.class).setup().get();
        assertEquals("Loading...", ((ShadowProgressDialog) shadowOf(home.progressDialog)).getMessage().toString());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        Feeds.await();
        assertFalse(home.progressDialog.isShowing());
        assertTrue(home.hListView.getChildCount() > 0);
    }

    @Test
    public void startPageListsFeed() throws Exception {
        assertListsSampleFeed(StartPage.class);
    }

    @Test
    public void exitPageGridListsFeed() throws Exception {
        assertListsSampleFeed(ExitPage.class);
    }

    @Test
    public void cancellingLoadingDialogStillListsFeed() throws Exception {
        feed = FeedServer.start(FeedServer.SAMPLE);
        for (Class<? extends Activity> page : PAGES) {
            Activity opened = Robolectric.buildActivity(page).create().get();
            // The dialog is cancelled right after create, so Feeds.await would return at once.
            // Instead the wait runs until an adapter is set, which shows the task still fills the
            // list.
            ShadowDialog.getLatestDialog().cancel();
            AdapterView<?> list = opened.findViewById(page == ExitPage.class ? R.id.grid : R.id.hlistview);
            Feeds.until(() -> list.getAdapter() != null);
            assertNotNull(page.getSimpleName(), list.getAdapter());
            assertEquals(3, list.getAdapter().getCount());
        }
    }

    @Test
    public void unreachableFeedOrFeedWithoutApiLeavesEmptyListAndBadEntryStopsList() throws Exception {
        Activity[] opened = new Activity[1];
        for (Class<? extends Activity> page : PAGES) {
            // No server runs yet, so the fetch fails. Each page must still set an adapter, with no
            // rows, and stay open.
            assertEquals(page.getSimpleName(), 0, open(page, opened).getAdapter().getCount());
            assertFalse(opened[0].isFinishing());
        }

        Path root = folder.getRoot().toPath().toRealPath();
        // The JSON uses the key apps rather than api, so every list stays empty.
        Files.write(root.resolve("api.json"), "{\"apps\":[]}".getBytes(StandardCharsets.UTF_8));
        feed = FeedServer.start(root);
        for (Class<? extends Activity> page : PAGES) {
            assertEquals(page.getSimpleName(), 0, open(page, opened).getAdapter().getCount());
        }

        // The server reads the file on each request, so rewriting it changes what the next page
        // gets. The second entry lacks name; the list keeps only the first entry and leaves out
        // the third, although the third is complete.
        Files.write(root.resolve("api.json"), ("{\"api\":[{\"id\":\"1\",\"image\":\"i\",\"name\":\"A\",\"path\":\"p\"},"
                + "{\"id\":\"2\",\"image\":\"i\",\"path\":\"p\"},"
                + "{\"id\":\"3\",\"image\":\"i\",\"name\":\"C\",\"path\":\"p\"}]}").getBytes(StandardCharsets.UTF_8));
        for (Class<? extends Activity> page : PAGES) {
            assertEquals(page.getSimpleName(), 1, open(page, opened).getAdapter().getCount());
        }
    }
}
