/*
 * Robolectric test of the album picker in multi-pick and then single-pick mode, run against
 * pictures registered through Gallery. The album list (TestPicActivity) is launched with
 * already-chosen paths ("drr") and a limit ("size"). Tapping an album opens either
 * ImageGridActivity or PImageGridActivity, and Gallery.relay hands that screen's result back to
 * the album list. The test then reads the result code and extras. The second launch reuses the
 * first Intent with only "isSingle" changed, after one more picture is registered.
 */
package com.zalbero.common.yingyangcan.complain;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.Gallery;
import com.zalbero.common.yingyangcan.R;
import com.zalbero.common.yingyangcan.release.ImageGridActivity;
import com.zalbero.common.yingyangcan.release.PImageGridActivity;
import com.zalbero.common.yingyangcan.release.TestPicActivity;

import org.json.JSONArray;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.zalbero.common.yingyangcan.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {

    @Test
    public void albumsMultiPickWithCapAndMissingFileThenSinglePick() throws Exception {
        Gallery.install();
        String a = Gallery.picture("DCIM/Camera", "a.png", Color.RED);
        String b = Gallery.picture("DCIM/Camera", "b.png", Color.GREEN);
        String c = Gallery.picture("DCIM/Camera", "c.png", Color.BLUE);
        String s = Gallery.picture("Pictures/Screenshots", "s.png", Color.YELLOW);
        Gallery.add(a, "Camera", 40);
        // An entry with no file behind it. In the grid it sits at cell 1, because the test expects
        // entries ordered by descending third argument: a (40), gone (30), b (20), c (10).
        Gallery.add("/sdcard/DCIM/Camera/gone.png", "Camera", 30);
        Gallery.add(b, "Camera", 20);
        Gallery.add(c, "Camera", 10);
        Gallery.add(s, "Screenshots", 5);

        Intent in = new Intent(RuntimeEnvironment.getApplication(), TestPicActivity.class)
                .putExtra("isSingle", false).putExtra("drr", new JSONArray().put(a).toString()).putExtra("size", 2);
        TestPicActivity albums = launch(TestPicActivity.class, in);
        final ListView list = albums.findViewById(R.id.activity_image_bucket_listView);
        // The album count shows 4 for Camera, so the missing entry is still counted.
        assertEquals(Arrays.asList("选择相册", "取消", "Camera", "4", "Screenshots", "1"), texts(albums.getWindow().getDecorView()));
        final ImageView cover = list.getChildAt(0).findViewById(R.id.item_image_bucket_cover);
        // The first row's cover must have a drawable before the album is tapped.
        waitFor("album cover", () -> cover.getDrawable() != null);
        shadowOf(list).performItemClick(0);
        ImageGridActivity grid = follow(albums, ImageGridActivity.class);
        GridView cells = grid.findViewById(R.id.gridview);
        TextView done = grid.findViewById(R.id.bt);
        // The counter starts at 1 because a was passed in "drr", and the next assertion checks
        // that cell 0 is shown as selected.
        assertEquals("完成(1)", done.getText().toString());
        assertEquals(View.VISIBLE, cells.getChildAt(0).findViewById(R.id.item_image_grid_selected).getVisibility());
        cells.getChildAt(1).performClick();
        settle(50);
        // Tapping the missing entry gives the missing-file toast and does not change the counter.
        assertEquals("找不到该文件！", lastToast());
        cells.getChildAt(2).performClick();
        assertEquals("完成(2)", done.getText().toString());
        // With a and b already chosen and "size" set to 2, a third pick is refused with the limit
        // toast.
        cells.getChildAt(3).performClick();
        settle(50);
        assertEquals("最多选择2张图片", lastToast());
        done.performClick();
        Gallery.relay(grid, albums);
        assertEquals(24, shadowOf(albums).getResultCode());
        // The result holds a then b. c is left out because its pick was refused.
        assertEquals(new JSONArray().put(a).put(b).toString(), shadowOf(albums).getResultIntent().getStringExtra("drr"));

        String n = Gallery.picture("DCIM/Camera", "n.png", Color.CYAN);
        Gallery.add(n, "Camera", 50); // taken with the phone's camera app since the first opening
        albums = launch(TestPicActivity.class, new Intent(in).putExtra("isSingle", true));
        // Camera now counts 5, so the list is rebuilt from the current pictures rather than kept
        // from the first opening.
        assertEquals(Arrays.asList("选择相册", "取消", "Camera", "5", "Screenshots", "1"), texts(albums.getWindow().getDecorView()));
        shadowOf((ListView) albums.findViewById(R.id.activity_image_bucket_listView)).performItemClick(0);
        PImageGridActivity single = follow(albums, PImageGridActivity.class);
        cells = single.findViewById(R.id.gridview);
        // With n (50) first, the missing entry has moved to cell 2.
        cells.getChildAt(2).performClick();
        assertEquals("找不到该文件！", lastToast());
        // In single mode, one tap on n ends the pick: the result code is 23 and the path goes in
        // "uri" instead of "drr".
        cells.getChildAt(0).performClick();
        Gallery.relay(single, albums);
        assertEquals(23, shadowOf(albums).getResultCode());
        assertEquals(n, shadowOf(albums).getResultIntent().getStringExtra("uri"));
    }
}
