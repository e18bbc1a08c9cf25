/*
 * Builds a list of media folders from a ContentResolver query. Method a derives the selection and
 * its arguments from config.a and turns the rows into qn2 folders, counting items per bucket
 * itself when query.k() is true or reading pre-grouped rows with a count column. It may then add a
 * camera folder from gf4.b, sorts the folders, and puts a summary folder first that holds the
 * total count and a cover item. Any exception gives an empty list, and f hands its argument to the
 * callback.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.media.ek4;
import app.media.gf4;
import app.media.in3;
import app.media.mi5;
import app.media.og3;
import app.media.op3;
import app.media.ph4;
import app.media.qn2;
import app.media.s23;
import app.media.vn2;
import app.media.xh1;
import app.media.xp3;
import app.media.y42;
import app.media.ym3;
import vip.qnjx.v.R;

public final class MediaLoader extends op3 {
    public final vn2 query;
    public final og3 callback;

    @Override
    public final Object a() {
        vn2 query = this.query;
        Context context = query.a;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = y42.c;
        int maxCount = vn2.f;
        // query.k() picks both the projection and the strategy below: with it every item row comes
        // back and is grouped here; without it the selection adds GROUP BY itself, so each row is
        // one bucket.
        String[] projections = query.k() ? y42.d : y42.e;
        String selection = null;
        String imageSelection = query.a();
        String videoSelection = query.b();
        String mimeType = query.c();
        StringBuilder selectionBuilder = new StringBuilder();
        ek4 config = query.b;
        // Each "media_type=?" placeholder is bound in order to the selectionArgs chosen by the
        // second switch; in case 0 the first gets 1 and the second gets 3. A config.a outside 0 to
        // 3 leaves selection null.
        switch (config.a) {
            case 0: // images and videos
                selectionBuilder.append("(")
                        .append("media_type=?")
                        .append(mimeType)
                        .append(" OR ")
                        .append("media_type=?")
                        .append(" AND ")
                        .append(imageSelection)
                        .append(") AND ")
                        .append(videoSelection);
                // The appended clause adds one unmatched closing and one unmatched opening
                // parenthesis, so the selection balances only once it is enclosed in a pair of
                // parentheses, ending as GROUP BY (bucket_id).
                if (!query.k()) {
                    selectionBuilder.append(") GROUP BY (bucket_id");
                }
                selection = selectionBuilder.toString();
                break;
            case 1: // images
                if (query.k()) {
                    selectionBuilder.append("media_type=?")
                            .append(mimeType)
                            .append(" AND ")
                            .append(videoSelection);
                } else {
                    selectionBuilder.append("(media_type=?")
                            .append(mimeType)
                            .append(") AND ")
                            .append(videoSelection)
                            .append(") GROUP BY (bucket_id");
                }
                selection = selectionBuilder.toString();
                break;
            case 2: // videos
            case 3: // audio
                if (query.k()) {
                    selectionBuilder.append("media_type=?")
                            .append(mimeType)
                            .append(" AND ")
                            .append(imageSelection);
                } else {
                    selectionBuilder.append("(media_type=?")
                            .append(mimeType)
                            .append(") AND ")
                            .append(imageSelection)
                            .append(") GROUP BY (bucket_id");
                }
                selection = selectionBuilder.toString();
                break;
        }
        String[] selectionArgs;
        switch (config.a) {
            case 0: selectionArgs = new String[]{String.valueOf(1), String.valueOf(3)}; break;
            case 1: selectionArgs = new String[]{String.valueOf(1)}; break;
            case 2: selectionArgs = new String[]{String.valueOf(3)}; break;
            case 3: selectionArgs = new String[]{String.valueOf(2)}; break;
            default: selectionArgs = null; break;
        }
        String sortOrder = query.j();
        Cursor cursor = selectionArgs != null
                ? contentResolver.query(uri, projections, selection, selectionArgs, sortOrder)
                : contentResolver.query(uri, projections, selection, null, sortOrder);
        List<qn2> imageFolders = new ArrayList<>();
        // A null cursor skips all reading and the empty list is returned.
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    int totalCount;
                    if (query.k()) {
                        HashMap<Long, Long> countMap = new HashMap<>();
                        HashSet<Long> idSet = new HashSet<>();
                        // Each row is one item; countMap tallies rows per bucket_id and idSet
                        // makes only the first row of a bucket create a folder, whose cover comes
                        // from that row's _id and mime_type.
                        while (cursor.moveToNext()) {
                            long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow("bucket_id"));
                            Long bucketCount = countMap.get(bucketId);
                            bucketCount = (bucketCount == null) ? 1L : bucketCount + 1;
                            countMap.put(bucketId, bucketCount);
                            if (!idSet.contains(bucketId)) {
                                qn2 folder = new qn2();
                                folder.a = bucketId;
                                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                                String mime = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                                // This always passes because the bucket was just put in countMap,
                                // so the count here is only the tally at the first sighting.
                                if (countMap.containsKey(bucketId)) {
                                    long count = countMap.get(bucketId);
                                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                    folder.b = bucketName;
                                    folder.e = mi5.b(count);
                                    folder.c = s23.f(id, mime);
                                    folder.d = mime;
                                    imageFolders.add(folder);
                                    idSet.add(bucketId);
                                }
                            }
                        }
                        // Counts are recomputed from the final tallies, because each was set when
                        // its bucket was first seen: three rows in bucket 7 first give a count
                        // from 1 and now from 3, and totalCount sums them.
                        totalCount = 0;
                        for (qn2 folder : imageFolders) {
                            Long count = countMap.get(folder.a);
                            folder.e = mi5.b(count);
                            totalCount += folder.e;
                        }
                    } else {
                        // getCount() > 0 guarantees that moveToFirst lands on a row, so the
                        // do-while reads the first bucket row before advancing.
                        cursor.moveToFirst();
                        totalCount = 0;
                        do {
                            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            String bucketName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                            String mime = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow("bucket_id"));
                            int count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                            qn2 folder = new qn2();
                            folder.a = bucketId;
                            folder.c = path;
                            folder.b = bucketName;
                            folder.d = mime;
                            folder.e = count;
                            imageFolders.add(folder);
                            totalCount += count;
                        } while (cursor.moveToNext());
                    }
                    qn2 summaryFolder = new qn2();
                    // A non-null camera folder from gf4.b joins the list before sorting, and its
                    // count is added to totalCount.
                    qn2 cameraFolder = gf4.b(context, config.D);
                    if (cameraFolder != null) {
                        imageFolders.add(cameraFolder);
                        long cameraTime = new File(cameraFolder.c).lastModified();
                        totalCount += cameraFolder.e;
                        summaryFolder.g = new ArrayList<>();
                        // The summary cover starts as the first cursor row, as s23.f of _id and
                        // mime_type when ph4.a() is true or as the _data string otherwise.
                        if (cursor.moveToFirst()) {
                            summaryFolder.c = ph4.a()
                                    ? s23.f(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                                    cursor.getString(cursor.getColumnIndexOrThrow("mime_type")))
                                    : cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            summaryFolder.d = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            // When in3.b accepts the cover string, its modification time is read
                            // from the path that ym3.d returns for the parsed Uri; otherwise the
                            // string itself is the file path.
                            long firstItemTime = in3.b(summaryFolder.c)
                                    ? new File(ym3.d(context, Uri.parse(summaryFolder.c))).lastModified()
                                    : new File(summaryFolder.c).lastModified();
                            // The camera cover replaces the first row's only when its file is
                            // strictly newer; equal times keep the cursor item.
                            if (cameraTime > firstItemTime) {
                                summaryFolder.c = cameraFolder.c;
                                summaryFolder.d = cameraFolder.d;
                            }
                        }
                    } else if (cursor.moveToFirst()) {
                        summaryFolder.c = ph4.a()
                                ? s23.f(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                                cursor.getString(cursor.getColumnIndexOrThrow("mime_type")))
                                : cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        summaryFolder.d = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                    }
                    // With a total of zero no summary is added and the list is left unsorted.
                    if (totalCount != 0) {
                        // Sorting runs before the summary is inserted at index 0, so the summary
                        // stays first whatever order xh1(22) gives.
                        Collections.sort(imageFolders, new xh1(22));
                        summaryFolder.e = totalCount;
                        summaryFolder.a = -1L;
                        // A non-empty config.G names the summary; otherwise config.a of 3 uses the
                        // all-audio string and every other mode uses the camera-roll string.
                        summaryFolder.b = TextUtils.isEmpty(config.G)
                                ? (config.a == 3
                                ? context.getString(R.string.ps_all_audio)
                                : context.getString(R.string.ps_camera_roll))
                                : config.G;
                        imageFolders.add(0, summaryFolder);
                        // The list, summary included, goes to vn2.f only when config.N is set and
                        // config.a is 0.
                        if (config.N && config.a == 0) {
                            vn2.f(query, imageFolders);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while reading, such as a column that getColumnIndexOrThrow cannot
                // find, drops partial results and returns a new empty list.
                e.printStackTrace();
                Log.i("y42", "loadAllMedia Data Error: " + e.getMessage());
                return new ArrayList<>();
            } finally {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return imageFolders;
    }

    @Override
    public final void f(Object data) {
        List<qn2> folders = (List<qn2>) data;
        // xp3.a(this) runs before the callback; with a null callback the folders are not
        // delivered.
        xp3.a(this);
        og3 callback = this.callback;
        if (callback != null) {
            callback.a(folders);
        }
    }

    public MediaLoader(vn2 query, og3 callback) {
        this.query = query;
        this.callback = callback;
    }
}
