/*
 * Keeps a list of TagItems on a sphere of a set radius and turns rotation angles into their
 * positions, scale and alpha. Placement comes from distributeTags, as an even spiral or random
 * points, or from randomizeTag for each added tag. Each refresh converts the stored angles to
 * sines and cosines, rotates every tag's current coordinates by them and writes the result back.
 * Repeated refreshes therefore keep turning the sphere, and the angles act as a per-step turn.
 * After each pass the tags are sorted by scale, farthest first.
 */
package com.za.youth.widget.tag_cloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TagSphere {
    private static final float[] GOLD_COLOR = new float[]{0.886F, 0.725F, 0.188F, 1.0F};
    private static final float[] GRAY_COLOR = new float[]{0.3F, 0.3F, 0.3F, 1.0F};
    private List<TagItem> tags;
    private float angleZ = 0.0F;
    private float angleX = 0.0F;
    private float sinAngleX;
    private float cosAngleX;
    private float angleY = 0.0F;
    private float sinAngleY;
    private float cosAngleY;
    private float sinAngleZ;
    private float cosAngleZ;
    /**
     * Stored by arrange and passed to randomizeTag by addTag.
     */
    private boolean uniformLayout = true;
    private int radius;
    /**
     * Depth bounds start at Float.MIN_VALUE and Float.MAX_VALUE and only widen over the sphere's
     * life; clearTags does not reset them.
     */
    float maxDepth = Float.MIN_VALUE;
    float minDepth = 3.4028235E38F;

    public TagSphere() {
        // Default radius 3; coordinates are truncated to ints, so placement at this radius is
        // coarse.
        this(3);
    }

    private void updatePositions() {
        int count = this.tags.size();

        for (int i = 0; i < count; ++i) {
            float _x1 = this.tags.get(i).getX();
            // Rotates about the X axis, then the Y axis, using the sines and cosines from the last
            // updateRotation.
            float _y1 = this.tags.get(i).getY() * this.cosAngleX + this.tags.get(i).getZ() * -this.sinAngleX;
            float _z1 = this.tags.get(i).getY() * this.sinAngleX + this.tags.get(i).getZ() * this.cosAngleX;
            float _x2 = _x1 * this.cosAngleY + _z1 * this.sinAngleY;
            float _z2 = _x1 * -this.sinAngleY + _z1 * this.cosAngleY;
            // angleZ is never changed from 0 in this class, so its sine is 0 and cosine 1 and this
            // step leaves the values unchanged: _y2 carries the new x and _x2 the new y.
            float _y2 = _x2 * this.cosAngleZ + _y1 * -this.sinAngleZ;
            _x2 = _x2 * this.sinAngleZ + _y1 * this.cosAngleZ;
            this.tags.get(i).setX(_y2);
            this.tags.get(i).setY(_x2);
            this.tags.get(i).setZ(_z2);
            int d2 = this.radius * 2;
            // Projection is orthographic: the screen offset is the rotated x and y, and depth only
            // affects scale and alpha.
            this.tags.get(i).setProjectedX(_y2);
            this.tags.get(i).setProjectedY(_x2);
            // Depth p = 2r + z, e.g. radius 100: z -100 gives p 100 and scale 200 / 100 / 1.8 ≈
            // 1.11, while z 100 gives p 300 and scale ≈ 0.37; smaller z reads as nearer.
            float p = d2 + _z2;
            // A zero depth keeps the previous scale instead of dividing by zero.
            if (p != 0.0F) {
                this.tags.get(i).setScale(d2 / 1.0F / p / 1.8F);
            }

            this.maxDepth = Math.max(this.maxDepth, p);
            this.minDepth = Math.min(this.minDepth, p);
            float depthRange = this.maxDepth - this.minDepth;
            // Alpha is 1 minus the depth's place between the bounds seen so far, and 1 when the
            // bounds are equal. The bounds grow inside this loop, so the early tags of a pass are
            // measured against a narrower range.
            float normalizedDepth = depthRange == 0.0F ? 0.0F : (p - this.minDepth) / depthRange;
            this.tags.get(i).setAlpha(1.0F - normalizedDepth);
        }

        // Sorting here lets TagCloudView add views with the nearest last.
        this.sortTags();
    }

    public void arrange(boolean uniform) {
        this.uniformLayout = uniform;
        this.distributeTags(uniform);
        // Redistributes every tag, then applies one rotation step with the current angles.
        this.updateRotation(this.angleX, this.angleY, this.angleZ);
        this.updatePositions();
    }

    public List<TagItem> getTags() {
        // Returns the live list, so changes made by callers change the sphere.
        return this.tags;
    }

    public void sortTags() {
        Collections.sort(this.tags, new TagSphere.DepthComparator());
    }

    public void refresh() {
        this.updateRotation(this.angleX, this.angleY, this.angleZ);
        this.updatePositions();
    }

    public TagSphere(int radius) {
        this(new ArrayList(), radius);
    }

    private void distributeTags(boolean uniform) {
        int count = this.tags.size();

        for (int i = 1; i < count + 1; ++i) {
            double phi;
            double theta;
            if (uniform) {
                // Even layout: phi = acos(-1 + (2i - 1) / n) spaces heights evenly and theta =
                // sqrt(n * pi) * phi winds a spiral, e.g. n 4 and i 1 give phi ≈ 2.42. Random
                // layout picks phi in [0, pi) and theta in [0, 2pi).
                phi = Math.acos(-1.0D + (2.0D * (double) i - 1.0D) / (double) count);
                theta = Math.sqrt((double) count * 3.141592653589793D) * phi;
            } else {
                phi = Math.random() * 3.141592653589793D;
                theta = 6.283185307179586D * Math.random();
            }

            // Each coordinate is truncated to an int, e.g. with radius 3 and phi ≈ 0.72, z = 3 cos
            // phi ≈ 2.25 becomes 2.
            this.tags.get(i - 1).setX((int) ((double) this.radius * Math.cos(theta) * Math.sin(phi)));
            this.tags.get(i - 1).setY((int) ((double) this.radius * Math.sin(theta) * Math.sin(phi)));
            this.tags.get(i - 1).setZ((int) ((double) this.radius * Math.cos(phi)));
        }

    }

    public TagSphere(List<TagItem> tags, int radius) {
        this(tags, radius, GOLD_COLOR, GRAY_COLOR);
    }

    public TagSphere(List<TagItem> tags, int radius, float[] colorA, float[] colorB) {
        // The given list is kept by reference, not copied.
        this.tags = tags;
        this.radius = radius;
    }

    public void clearTags() {
        this.tags.clear();
    }

    public void addTag(TagItem tag) {
        // The new tag gets a random surface point, then every tag, old and new, gets one more
        // rotation step from the last computed sines and cosines.
        this.randomizeTag(this.uniformLayout, tag);
        this.tags.add(tag);
        this.updatePositions();
    }

    private void randomizeTag(boolean uniform, TagItem tag) {
        int count = this.tags.size();
        // theta picks the polar angle in [0, pi) and phii the turn around the axis in [0, 2pi);
        // the coordinates are truncated to ints.
        double theta = Math.random() * 3.141592653589793D;
        double phii = 6.283185307179586D * Math.random();
        tag.setX((int) ((double) this.radius * Math.cos(phii) * Math.sin(theta)));
        tag.setY((int) ((double) this.radius * Math.sin(phii) * Math.sin(theta)));
        tag.setZ((int) ((double) this.radius * Math.cos(theta)));
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
    }

    private void updateRotation(float angleX, float angleY, float angleZ) {
        // Each angle is scaled by the same constant before sin and cos, e.g. a velocity of 0.16
        // gives about 0.00186.
        double rad = (double) angleX * 0.011635528346628864D;
        this.sinAngleX = (float) Math.sin(rad);
        this.cosAngleX = (float) Math.cos(rad);
        rad = (double) angleY * 0.011635528346628864D;
        this.sinAngleY = (float) Math.sin(rad);
        this.cosAngleY = (float) Math.cos(rad);
        rad = (double) angleZ * 0.011635528346628864D;
        this.sinAngleZ = (float) Math.sin(rad);
        this.cosAngleZ = (float) Math.cos(rad);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setAngleX(float angleX) {
        this.angleX = angleX;
    }

    private static class DepthComparator implements Comparator<TagItem> {
        private DepthComparator() {
        }

        @Override
        public int compare(TagItem lhs, TagItem rhs) {
            // Ascending scale puts the smallest, farthest tags first; NaN scales compare as 1.
            return Float.compare(lhs.getScale(), rhs.getScale());
        }
    }
}
