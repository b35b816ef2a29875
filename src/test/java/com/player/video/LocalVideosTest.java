/*
 * Robolectric tests of the local video screens. Setup creates two temporary folders and registers
 * them with MediaStoreProvider. ShowFolder then lists them, FolderAdapter.listVideos filters their
 * files, and All_video_show shows a chosen folder's files as a grid. The tests follow the path
 * from MainActivity to ShowFolder to All_video_show to Activity_galleryview by reading each
 * started intent. They also check the storage permission prompt and how the ad type decides where
 * ad rows sit in the grid.
 */
package com.player.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.video.images.ImageListActivity;
import com.player.video.videos.VideoListActivity;
import com.player.video.webSeries.Webseries;
import com.videoplayer.threexvideoplayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import standin.MediaStoreProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tcking.github.com.giraffeplayer2.VideoView;

@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * Kept so that a test can add more files to the Movies folder after setup.
     */
    private File movies;

    private static File file(File folder, String name) throws Exception {
        File file = new File(folder, name);
        // createNewFile returns false when the file already exists, so a repeated name fails here.
        assertTrue(file.createNewFile());
        return file;
    }

    @Before
    public void twoFoldersOfVideos() throws Exception {
        // Movies gets two mp4 files, a gif and a text file; Clips gets one mp4 and one gif, so the
        // expected counts are 3 and 2.
        movies = storage.newFolder("Movies");
        file(movies, "a.mp4");
        file(movies, "b.mp4");
        file(movies, "c.gif");
        file(movies, "notes.txt");
        File clips = storage.newFolder("Clips");
        file(clips, "d.mp4");
        file(clips, "e.gif");
        MediaStoreProvider.install(movies, clips);
    }

    private static ArrayList<File> files(int count) {
        ArrayList<File> files = new ArrayList<>();
        // These paths are never created; the grid tests only count and classify rows.
        for (int i = 0; i < count; i++) files.add(new File("/sdcard/v" + i + ".mp4"));
        return files;
    }

    private static All_video_show grid(ArrayList<File> files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), All_video_show.class)
                .putExtra("fileList", files).putExtra("folder", "Movies");
        return Robolectric.buildActivity(All_video_show.class, intent).setup().get();
    }

    @Test
    public void localCardAsksForStorageThenListsFoldersWithTheirCounts() {
        AppRule.configure(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.card_local).performClick();
        // The card tap asks for storage with request code 111; draining any started intent here
        // lets the later null check see only what the result handler starts.
        assertEquals(111, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main).getNextStartedActivity();
        String[] storagePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        main.onRequestPermissionsResult(111, storagePermission, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The grant is also recorded in the shadow application, so a later permission check agrees
        // with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storagePermission);
        main.onRequestPermissionsResult(111, storagePermission, new int[]{PackageManager.PERMISSION_GRANTED});
        // Two seconds covers the loading dialog that is shown before ShowFolder starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShowFolder folders = AppRule.next(main, ShowFolder.class);

        RecyclerView list = folders.findViewById(R.id.recycler_view);
        Map<String, String> counts = new HashMap<>();
        // Collects a name-to-count entry for each row, so the check does not depend on folder
        // order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            counts.put(((TextView) row.findViewById(R.id.txt_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
        }
        // The text file is skipped, so Movies counts 3, not 4.
        assertEquals(Map.of("Movies", "3 videos", "Clips", "2 videos"), counts);
        assertEquals(1, ((ViewGroup) folders.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void listVideosKeepsDirectMp4AndGifChildrenOnly() throws Exception {
        // upper.MP4 and the file inside sub are expected to be left out: the extension match is
        // case-sensitive, and only direct children count.
        file(movies, "upper.MP4");
        new File(movies, "sub").mkdir();
        file(new File(movies, "sub"), "deep.mp4");
        List<String> names = new ArrayList<>();
        for (File video : FolderAdapter.listVideos(movies)) names.add(video.getName());
        names.sort(null);
        assertEquals(List.of("a.mp4", "b.mp4", "c.gif"), names);
        // A folder that does not exist yields an empty list rather than an error.
        assertEquals(0, FolderAdapter.listVideos(new File(movies, "missing")).size());
    }

    @Test
    public void folderRowOpensItsGridAndATapPlaysTheFile() {
        AppRule.configure(0);
        ShowFolder folders = Robolectric.buildActivity(ShowFolder.class).setup().get();
        RecyclerView list = folders.findViewById(R.id.recycler_view);
        // Scans for the Movies row because folder order is not fixed; a missing row would run past
        // the laid-out rows and throw.
        int row = 0;
        while (!((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txt_name)).getText().toString().equals("Movies")) row++;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_folder).performClick();
        All_video_show grid = AppRule.next(folders, All_video_show.class);
        assertEquals("Movies", ((TextView) grid.findViewById(R.id.txt_name)).getText().toString());

        RecyclerView videos = grid.findViewById(R.id.recycler_view);
        // Type 0 puts an ad row at position 0, so three files make four rows.
        assertEquals(4, videos.getAdapter().getItemCount());
        assertEquals(1, videos.getAdapter().getItemViewType(0));
        // Position 2 is the second file, index 1, because the ad row comes first.
        videos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_select).performClick();
        File second = ((ArrayList<File>) grid.getIntent().getSerializableExtra("fileList")).get(1);
        Activity_galleryview player = AppRule.next(grid, Activity_galleryview.class);
        // "Po" indexes the file list, which has no ad rows.
        assertEquals(1, player.getIntent().getIntExtra("Po", -1));
        VideoView videoView = player.findViewById(R.id.video_view);
        assertEquals(second.getName(), videoView.getVideoInfo().getTitle());
        // The giraffeplayer2 VideoView holds the platform VideoView as its first child, and that
        // child's shadow records the path and the start.
        ShadowVideoView platform = shadowOf((android.widget.VideoView) videoView.getChildAt(0));
        assertEquals(second.getPath(), platform.getVideoPath());
        assertEquals(ShadowVideoView.START, platform.getCurrentVideoState());

        grid.findViewById(R.id.img_back).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void typeThreeOpensEachScreenAtOnce() {
        // Type 3 sets up no ad manager, and the permission is granted beforehand, so every card
        // opens its screen without a dialog or a wait.
        AppRule.configure(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Map<Integer, Class<?>> cards = Map.of(R.id.card_videos, VideoListActivity.class,
                R.id.card_images, ImageListActivity.class, R.id.card_web, Webseries.class);
        for (Map.Entry<Integer, Class<?>> card : cards.entrySet()) {
            main.findViewById(card.getKey()).performClick();
            assertEquals(card.getValue().getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.card_local).performClick();
        ShowFolder folders = AppRule.next(main, ShowFolder.class);
        RecyclerView list = folders.findViewById(R.id.recycler_view);
        // With no ad rows, position 0 is a folder, and position 1 in the grid is a file.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_folder).performClick();
        All_video_show grid = AppRule.next(folders, All_video_show.class);
        RecyclerView videos = grid.findViewById(R.id.recycler_view);
        videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_select).performClick();
        AppRule.next(grid, Activity_galleryview.class);
    }

    @Test
    public void adRowsFollowTheAdType() {
        AppRule.configure(0);
        RecyclerView.Adapter mixed = ((RecyclerView) grid(files(13)).findViewById(R.id.recycler_view)).getAdapter();
        // Thirteen files with an ad at every position divisible by 7: the ads sit at 0, 7 and 14,
        // giving 13 + 3 = 16 rows.
        assertEquals(16, mixed.getItemCount());
        for (int position = 0; position < 16; position++) {
            assertEquals(position % 7 == 0 ? 1 : 0, mixed.getItemViewType(position));
        }

        AppRule.configure(1);
        RecyclerView.Adapter wrapped = ((RecyclerView) grid(files(13)).findViewById(R.id.recycler_view)).getAdapter();
        // Type 1 inserts an ad row after each six files: files at 0 to 5, an ad at 6, files at 7
        // to 12, an ad at 13 and the last file at 14, so 15 rows.
        assertEquals(15, wrapped.getItemCount());
        List<Integer> adRows = new ArrayList<>();
        for (int position = 0; position < 15; position++) {
            if (wrapped.getItemViewType(position) == AdRecyclerBuilder.AD_VIEW_TYPE) adRows.add(position);
        }
        assertEquals(List.of(6, 13), adRows);
        // Fewer than six files: one ad row after them all; none without files.
        RecyclerView few = grid(files(4)).findViewById(R.id.recycler_view);
        assertEquals(5, few.getAdapter().getItemCount());
        assertEquals(AdRecyclerBuilder.AD_VIEW_TYPE, few.getAdapter().getItemViewType(4));
        // The trailing ad row is rendered with one child view.
        assertEquals(1, ((ViewGroup) few.findViewHolderForAdapterPosition(4).itemView).getChildCount());
        assertEquals(0, ((RecyclerView) grid(files(0)).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
