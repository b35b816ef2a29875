// Stand-in for the device's MediaStore provider (not the platform's): answers a video query with
// the video files directly inside the folders the test names.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {
    private final File[] folders;

    private MediaStoreProvider(File... folders) {
        this.folders = folders;
    }

    /** Makes the app's MediaStore queries list the videos of these folders. */
    public static void install(File... folders) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider(folders));
    }

    /**
     * Ignores the uri, selection, arguments and sort order, which the platform provider applies,
     * and lists only files directly inside each folder.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        long id = 0;
        for (File folder : folders) {
            File[] files = folder.listFiles();
            if (files == null) continue;
            Arrays.sort(files);
            for (File file : files) {
                if (!file.getName().matches("(?i).*\\.(mp4|mkv|3gp|webm|avi)")) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_data": row[i] = file.getAbsolutePath(); break;
                        case "bucket_display_name": row[i] = folder.getName(); break;
                        case "_id": row[i] = ++id; break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "video/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read only");
    }
}
