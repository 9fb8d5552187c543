/*
 * Position and size of one video window as fractions, keyed by uid, with a grid layout helper.
 */
package com.za.youth.ui.live_video.live_views.model;

import com.talreren.network.model.UniqueKeyModel;

public class VideoTile extends UniqueKeyModel {
    public int uid;
    public int index;
    public float x;
    public float y;
    public int z;
    public float width;
    public float height;

    /**
     * Matches uid and every geometric field except index; a null tile gives false.
     */
    public boolean isSameRegion(VideoTile tile) {
        if (tile != null) {
            if (this.uid != tile.uid) return false;
            if (this.x != tile.x) return false;
            if (this.y != tile.y) return false;
            if (this.z != tile.z) return false;
            if (this.width != tile.width) return false;
            return this.height == tile.height;
        }

        return false;
    }

    @Override
    public String toString() {
        return uid + ": " + x + "|" + y + "|" + width + "|" + height;
    }

    @Override
    public String[] uniqueKey() {
        String[] keys = new String[1];
        keys[0] = uid + "";
        return keys;
    }

    /**
     * 按窗口数量计算本窗口在网格中的位置和大小
     */
    public void layoutTiles(int count) {
        // Up to 3 windows form one row of three thirds at full height. More windows use two
        // columns with ceil(count/2) rows. E.g. count 5, index 3: width 0.5, height 1/3, x 0.5, y
        // 1/3 (integer row 1).
        float width = (count > 3 ? 0.5F : 1F / 3F);
        float height = (count > 3 ? 1F / (count / 2 + (count % 2 == 0 ? 0 : 1)) : 1F);
        x = this.index % (count > 3 ? 2 : 3) * width;
        y = this.index / (count > 3 ? 2 : 3) * height;
        this.width = width;
        this.height = height;
    }
}
