/*
 * Lists the device's photos, and also its videos when the mode extra is MODE_IMAGES_AND_VIDEOS,
 * into media as path and mime type pairs; grid positions are indexes into that list. Tapping a
 * cell toggles its index in selected, whose order is the tick order shown in the numbered badges,
 * up to maxCount. The title bar's done button calls confirm, which builds the answer with
 * AlbumResultParser.toResult and asks the callback taken from AlbumLauncher whether it counts as a
 * choice. The callback is taken once per launch and kept in a static field, so an album recreated
 * from the same intent finds it again.
 */
package com.talreren.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.album.AlbumCallback;
import com.talreren.album.AlbumLauncher;
import com.talreren.album.AlbumResultParser;
import com.talreren.base.R;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.widget.square.SquareImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: the device's photos (and videos in mode 1), newest first, in a grid; the user ticks
 * up to the maximum and confirms, and the paths and mime types go back as the result.
 */
public class MatisseActivity extends BaseTitleActivity {

    /**
     * Read in init; a missing value, 0 or a negative value all become 1.
     */
    public static final String EXTRA_MAX_COUNT = "album_max_count";
    /**
     * Only MODE_IMAGES_AND_VIDEOS adds videos; any other value shows photos only.
     */
    public static final String EXTRA_MODE = "album_mode";

    /**
     * Each entry is {path, mimeType} from the DATA and MIME_TYPE columns, and either may be null.
     * Photos come first, then videos, each newest first, so in mode 1 the whole list is not newest
     * first.
     */
    final List<String[]> media = new ArrayList<>();
    /**
     * Indexes into media in the order ticked, without duplicates because toggle removes an index
     * already present; a cell's badge shows its place here plus one.
     */
    final List<Integer> selected = new ArrayList<>();
    int maxCount;
    private AlbumCallback callback;
    /**
     * Set on the activity's own intent once the callback is taken, so a recreated album that gets
     * this intent back reads retainedCallback; a second takeCallback would return null, since it
     * clears the launcher's field.
     */
    private static final String EXTRA_CALLBACK_TAKEN = "album_callback_taken";
    /**
     * Static, so it outlives the activity instance that took it and is shared by every album
     * instance.
     */
    private static AlbumCallback retainedCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_picker;
    }

    @Override
    public void init() {
        // For example an extra of 0 or -3 gives 1, and so does no extra.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        if (getIntent().getBooleanExtra(EXTRA_CALLBACK_TAKEN, false)) {
            callback = retainedCallback;
        } else {
            callback = AlbumLauncher.takeCallback();
            retainedCallback = callback;
            getIntent().putExtra(EXTRA_CALLBACK_TAKEN, true);
        }
        // The order of these queries fixes the order of media: photos before videos.
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (getIntent().getIntExtra(EXTRA_MODE, AlbumLauncher.MODE_IMAGES) == AlbumLauncher.MODE_IMAGES_AND_VIDEOS) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
    }

    private void query(Uri uri) {
        // The column order matches cursor.getString(0) for the path and getString(1) for the mime
        // type.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor adds nothing; try-with-resources closes a non-null one.
            while (cursor != null && cursor.moveToNext()) {
                media.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } catch (SecurityException e) {
            // Thrown without read permission: the message is shown and this query adds nothing,
            // while the video query in mode 1 still runs.
            ToastUtils.show(this, e.getMessage());
        }
    }

    @Override
    public void findViews() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kept only for a recreated album; a closed one lets go of the caller.
        if (isFinishing()) {
            retainedCallback = null;
        }
    }

    @Override
    public void bindListener() {
        getBaseTitleBar().setRightText(R.string.base_album_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirm();
            }
        });
    }

    @Override
    public void initViewData() {
        setTitle(R.string.base_album_title);
        RecyclerView grid = find(R.id.album_grid);
        // Four cells per row; the adapter reads media and selected directly, without copies.
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new MediaAdapter());
    }

    /**
     * Answers with the ticked files in the order ticked; with none ticked, or when the caller's
     * callback finds no data in the answer, the album is cancelled.
     */
    void confirm() {
        // For ticks at positions 5 then 2, paths is [path of 5, path of 2] and types follows the
        // same order.
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        for (int position : selected) {
            paths.add(media.get(position)[0]);
            types.add(media.get(position)[1]);
        }
        Intent data = AlbumResultParser.toResult(paths, types);
        // No ticks gives RESULT_CANCELED even with a callback; with ticks and no callback the
        // answer is RESULT_OK. The data is attached either way.
        boolean chosen = !paths.isEmpty() && (callback == null || callback.hasResultData(data));
        setResult(chosen ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        finish();
    }

    void toggle(int position) {
        if (selected.contains(position)) {
            // Integer.valueOf makes this remove(Object), removing the value; with selected [7],
            // remove(7) as an int would take index 7 and throw.
            selected.remove(Integer.valueOf(position));
        } else if (selected.size() < maxCount) {
            selected.add(position);
        } else {
            // At the limit a new tick is refused and the message shows maxCount.
            ToastUtils.show(this, getString(R.string.base_album_limit, maxCount));
        }
    }

    /**
     * A video's picture in the grid: its first frame, as the device's decoder gives it, or null
     * when the file gives none.
     */
    static Bitmap firstFrame(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (IOException | RuntimeException unreadable) {
            return null;
        }
    }

    /**
     * One cell per media entry: a FrameLayout holding the image as child 0 and the badge as child
     * 1, the order onBindViewHolder reads them back in.
     */
    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            SquareImageView image = new SquareImageView(parent.getContext());
            // CENTER_CROP fills the square tile and cuts off what overflows.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // a tile whose picture can't be had still shows, in a light grey
            image.setBackgroundColor(0xFFE0E0E0);
            cell.addView(image);
            TextView mark = new TextView(parent.getContext());
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0xFF3A8EF6);
            mark.setPadding(8, 0, 8, 0);
            // The badge sits in the cell's top end corner over the image.
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ViewGroup cell = (ViewGroup) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            Bitmap bitmap;
            // String.valueOf turns a null mime type into "null", so such an entry is decoded as a
            // photo.
            if (String.valueOf(media.get(position)[1]).startsWith("video/")) {
                bitmap = firstFrame(media.get(position)[0]);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of each side: a 4000x3000 photo gives a 500x375 bitmap,
                // one sixty-fourth of the pixels.
                options.inSampleSize = 8;
                bitmap = BitmapFactory.decodeFile(media.get(position)[0], options);
            }
            // A null bitmap, from a file that can't be decoded, clears the picture a recycled cell
            // may still hold.
            image.setImageBitmap(bitmap);
            // indexOf gives -1 when the position is not ticked, which hides the badge.
            int order = selected.indexOf(position);
            mark.setText(order < 0 ? "" : String.valueOf(order + 1));
            mark.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The holder's current position is used, since the position captured at bind
                    // time can be stale once the cell is reused.
                    toggle(holder.getAdapterPosition());
                    // Every cell is rebound because unticking renumbers later ticks: with ticks
                    // [3, 9, 4], unticking 3 makes 9 show 1 and 4 show 2.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }
}
