/*
 * Checks the local video library and its helpers under Robolectric: the listing and folder
 * grouping of Utilsdatafromsdcard, the capped history and favourites lists of RecentVidUtility,
 * and the duration and size formatting of TheUtility. Each test first calls Media.register() and
 * then adds rows with Media.addVideo(folder, file name, date added, duration in ms as text, size
 * in bytes). The expected order, grouping and text below follow from those arguments.
 */
package com.alnerel.videoplayerhd.Utils;

import android.content.Context;

import com.alnerel.videoplayerhd.Adapters.ModelFolderClass;
import com.alnerel.videoplayerhd.Adapters.Videomodelclss;
import com.alnerel.videoplayerhd.Media;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LibraryDataTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File movies;

    @Before
    public void setUp() {
        Media.register();
        // Only a path under the cache directory; the tests create their videos beneath it through
        // Media.addVideo.
        movies = new File(context.getCacheDir(), "Movies");
    }

    @Test
    public void listsVideosNewestFirstWithReadableDurationAndSize() throws Exception {
        Media.addVideo(movies, "old.mp4", 1000, "59000", 999);
        Media.addVideo(movies, "new.mp4", 2000, "3723000", 1572864);

        // Newest first by date added: new.mp4 (2000) comes before old.mp4 (1000).
        List<Videomodelclss> videos = new Utilsdatafromsdcard(context).FetchVideoFromData();

        assertEquals(2, videos.size());
        assertEquals("new", videos.get(0).getTitle());
        // 3723000 ms is 3723 s, which is 1 h 2 min 3 s, so the hour field appears.
        assertEquals("1:02:03", videos.get(0).getDuration());
        // 1572864 bytes is 1.5 × 1048576, so the size is shown in binary megabytes.
        assertEquals("1.5 MB", videos.get(0).getSizeReadable());
        assertEquals(1572864, videos.get(0).getSize());
        assertEquals("old", videos.get(1).getTitle());
        assertEquals("0:59", videos.get(1).getDuration());
        assertEquals("999 B", videos.get(1).getSizeReadable());
        // A date added of 1000 lies just after the epoch, so the formatted date falls in 1970.
        assertTrue(videos.get(1).getDateAdded().contains("1970"));
    }

    @Test
    public void foldersGroupTheirVideosAndFolderListKeepsOnlyDirectFiles() throws Exception {
        File camera = new File(context.getCacheDir(), "Camera");
        Media.addVideo(movies, "a.mp4", 1000, "1000", 100);
        Media.addVideo(camera, "b.mp4", 2000, "1000", 50);
        Media.addVideo(movies, "c.mp4", 3000, "1000", 200);
        Media.addVideo(new File(movies, "sub"), "d.mp4", 500, "1000", 10);
        // Movies2 starts with the same letters as Movies, so it checks that folder matching
        // compares the whole path rather than a prefix.
        Media.addVideo(new File(context.getCacheDir(), "Movies2"), "e.mp4", 400, "1000", 10);

        Utilsdatafromsdcard data = new Utilsdatafromsdcard(context);
        // The same instance builds the listing before its folders are asked for; the test keeps
        // that order.
        data.FetchVideoFromData();
        List<ModelFolderClass> folders = data.fetchAllFolders();

        // Videos newest first are c (Movies), b (Camera), a (Movies), d (Movies/sub), e (Movies2),
        // so folders appear in that order of first sight and sub and Movies2 count as folders of
        // their own.
        assertEquals(4, folders.size());
        assertEquals("Movies", folders.get(0).getName());
        assertEquals(movies.getPath(), folders.get(0).getPath());
        assertEquals(2, folders.get(0).getTotalVideos());
        // a (100) plus c (200) gives 300; d in the subfolder is not added.
        assertEquals(300, folders.get(0).getTotalSize());
        assertEquals("Camera", folders.get(1).getName());
        assertEquals(1, folders.get(1).getTotalVideos());

        // Only files lying directly in Movies come back, c (3000) before a (1000); d in sub and e
        // in Movies2 are left out.
        List<Videomodelclss> inMovies = data.FetchFolderOfVideos(movies.getPath());
        assertEquals(2, inMovies.size());
        assertEquals("c", inMovies.get(0).getTitle());
        assertEquals("a", inMovies.get(1).getTitle());
    }

    @Test
    public void historyKeepsTenNewestWithoutRepeatsAndRemovesByIndex() {
        for (int id = 1; id <= 11; id++) {
            RecentVidUtility.addItem(context, video(id));
        }
        // Adding id 5 again neither adds a second copy nor moves it to the head, as the next
        // assertions show.
        RecentVidUtility.addItem(context, video(5));

        List<Videomodelclss> history = RecentVidUtility.getHistory(context);
        // After ids 1 to 11 the list holds the ten newest, 11 down to 2, and id 1 has been
        // dropped.
        assertEquals(10, history.size());
        assertEquals(11, history.get(0).get_ID());
        assertEquals(2, history.get(9).get_ID());

        // Index 1 holds id 10, so the list becomes 11, 9, 8 … 2.
        RecentVidUtility.removeItemAt(context, 1);
        history = RecentVidUtility.getHistory(context);
        assertEquals(9, history.size());
        assertEquals(11, history.get(0).get_ID());
        assertEquals(9, history.get(1).get_ID());

        RecentVidUtility.addItemFav(context, video(1));
        RecentVidUtility.addItemFav(context, video(2));
        // Favourites are also newest first, [2, 1], so index 0 removes id 2 and leaves id 1.
        RecentVidUtility.removefav(context, 0);
        List<Videomodelclss> favourites = RecentVidUtility.getfavourites(context);
        assertEquals(1, favourites.size());
        assertEquals(1, favourites.get(0).get_ID());
    }

    @Test
    public void storedEntryReadsBackWithEveryFieldAlsoWhenOneIsEmptyOrAccented() throws Exception {
        Media.addVideo(movies, "clip.mp4", 1000, "61000", 2048);
        Videomodelclss stored = new Utilsdatafromsdcard(context).FetchVideoFromData().get(0);
        Videomodelclss empty = video(99);
        RecentVidUtility.addItem(context, stored);
        RecentVidUtility.addItem(context, empty);

        List<Videomodelclss> history = RecentVidUtility.getHistory(context);
        assertEquals(2, history.size());
        // Compared with equals; the entry with only an id set must read back whole even though its
        // other fields are empty.
        assertEquals(empty, history.get(0));
        Videomodelclss read = history.get(1);
        assertEquals(stored.get_ID(), read.get_ID());
        assertEquals("clip.mp4", read.getName());
        assertEquals("clip", read.getTitle());
        assertEquals(stored.getDateAdded(), read.getDateAdded());
        assertEquals("1:01", read.getDuration());
        assertEquals("1280x720", read.getResolution());
        assertEquals(2048, read.getSize());
        // 2048 bytes divided by 1024 gives 2.0, and the label is kB.
        assertEquals("2.0 kB", read.getSizeReadable());
        assertEquals(new File(movies, "clip.mp4").getAbsolutePath(), read.getData());
        assertEquals("video/mp4", read.getMime());

        Videomodelclss accented = video(98);
        // Non-ASCII characters in the title must survive storage in both the history and the
        // favourites.
        accented.setTitle("\u00c9t\u00e9 \u6771\u4eac");
        RecentVidUtility.addItem(context, accented);
        RecentVidUtility.addItemFav(context, accented);
        assertEquals(accented.getTitle(), RecentVidUtility.getHistory(context).get(0).getTitle());
        assertEquals(accented.getTitle(), RecentVidUtility.getfavourites(context).get(0).getTitle());
    }

    @Test
    public void formatsAtTheirBoundaries() {
        assertEquals("0:00", TheUtility.parseTimeFromMilliseconds(null));
        assertEquals("0:00", TheUtility.parseTimeFromMilliseconds(""));
        // 59999 ms truncates to 59 s; it does not round up to 1:00.
        assertEquals("0:59", TheUtility.parseTimeFromMilliseconds("59999"));
        assertEquals("59:59", TheUtility.parseTimeFromMilliseconds("3599000"));
        // The hour field appears only from 3600000 ms, one hour, upward; one second less gives
        // 59:59.
        assertEquals("1:00:00", TheUtility.parseTimeFromMilliseconds("3600000"));
        assertEquals("1023 B", TheUtility.humanReadableByteCount(1023, false));
        assertEquals("1.0 kB", TheUtility.humanReadableByteCount(1024, false));
        assertEquals("1.0 MB", TheUtility.humanReadableByteCount(1048576, false));
        // With the second argument true the base is 1000 instead of 1024, so 999 stays in bytes
        // and 1000 becomes 1.0 kB.
        assertEquals("999 B", TheUtility.humanReadableByteCount(999, true));
        assertEquals("1.0 kB", TheUtility.humanReadableByteCount(1000, true));
    }

    /**
     * Sets only the id and leaves every other field at its default, which the tests use both as a
     * distinct entry and as the empty case.
     */
    private static Videomodelclss video(long id) {
        Videomodelclss video = new Videomodelclss();
        video.set_ID(id);
        return video;
    }
}
