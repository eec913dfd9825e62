/*
 * Stand-in for KenBurnsView's Transition (the served 1.0.7 lacks KenBurnsView.setChangeSize, so
 * the whole package is replaced): one slow move of the visible part of the image, from a source
 * rectangle to a destination rectangle of the drawable, over a duration.
 */
package com.flaviofaria.kenburnsview;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class Transition {

    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final RectF source;
    private final RectF destination;
    private final long duration;

    /**
     * Unlike the library's, takes no interpolator and checks no aspect ratios.
     */
    Transition(RectF source, RectF destination, long duration) {
        this.source = source;
        this.destination = destination;
        this.duration = duration;
    }

    RectF getDestination() {
        return destination;
    }

    long getDuration() {
        return duration;
    }

    /** The part of the drawable shown after elapsed milliseconds (the destination once past the end). */
    RectF rectAt(long elapsed) {
        float t = INTERPOLATOR.getInterpolation(Math.min(1f, (float) elapsed / duration));
        float left = source.left + t * (destination.left - source.left);
        float top = source.top + t * (destination.top - source.top);
        float width = source.width() + t * (destination.width() - source.width());
        float height = source.height() + t * (destination.height() - source.height());
        return new RectF(left, top, left + width, top + height);
    }
}
