/*
 * Builds a MapView over the station list and shows stations as dots scaled to fit their bounding
 * box. A tap shows a station's name in a balloon. In new-trip mode, selectTrip clears the picks,
 * the next two taps mark origin and destination in red, and completeNewTripMode passes both names
 * to the trip view model. cancleNewTripMode leaves the mode again.
 */
package at.valtetia.app.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;

public class MapController {
    public final MapView mapView;

    public MapController(Context context, List<Station> stations) {
        mapView = new MapView(context, stations);
    }

    /**
     * Draws the stations from their coordinates. A tap shows a station's balloon or, in new-trip
     * mode, picks the origin and then the destination.
     */
    public static class MapView extends View {
        private final List<Station> stations;
        private final List<Station> picked = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * This is the value used to turn dp into pixels for the sizes, margins and touch radius
         * below.
         */
        private final float density = getResources().getDisplayMetrics().density;
        /**
         * These start as inverted extremes, so the first station sets all four bounds.
         */
        private double minLatitude = 90, maxLatitude = -90, minLongitude = 180, maxLongitude = -180;
        private Station balloon;
        private boolean newTripMode;

        public MapView(Context context, List<Station> stations) {
            super(context);
            this.stations = stations;
            for (Station station : stations) {
                minLatitude = Math.min(minLatitude, station.latitude);
                maxLatitude = Math.max(maxLatitude, station.latitude);
                minLongitude = Math.min(minLongitude, station.longitude);
                maxLongitude = Math.max(maxLongitude, station.longitude);
            }
            paint.setTextSize(16 * density);
        }

        public PointF getPoint(Station station) {
            float margin = 32 * density;
            // x grows with longitude, and y is flipped so that the highest latitude is at the top.
            // For example, with density 1 and width 400, the margin is 32 and the span is 336, so
            // the westmost station sits at x=32 and the eastmost at x=368. The 1e-6 floor keeps a
            // lone station or one shared coordinate from dividing by zero; such points land on the
            // margin.
            return new PointF(margin + (float) ((station.longitude - minLongitude) / Math.max(maxLongitude - minLongitude, 1e-6)) * (getWidth() - 2 * margin),
                    margin + (float) ((maxLatitude - station.latitude) / Math.max(maxLatitude - minLatitude, 1e-6)) * (getHeight() - 2 * margin));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFF1EFE8);
            for (Station station : stations) {
                PointF point = getPoint(station);
                // Picked stations are drawn red, and all others blue.
                paint.setColor(picked.contains(station) ? 0xFFE53935 : 0xFF0D47A1);
                canvas.drawCircle(point.x, point.y, 8 * density, paint);
            }
            if (balloon != null) {
                PointF point = getPoint(balloon);
                float width = paint.measureText(balloon.name) + 16 * density;
                paint.setColor(0xFFFFFFFF);
                // The balloon sits above the dot, from 44dp to 12dp over it, and is as wide as the
                // name plus 16dp of padding.
                canvas.drawRect(point.x - width / 2, point.y - 44 * density, point.x + width / 2, point.y - 12 * density, paint);
                paint.setColor(0xFF000000);
                canvas.drawText(balloon.name, point.x - width / 2 + 8 * density, point.y - 22 * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the finger lift counts as a tap. Returning true for every event keeps the
            // gesture's later events coming to this view.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Station touched = null;
                for (Station station : stations) {
                    PointF point = getPoint(station);
                    // This tests a 24dp radius. There is no break, so when dots overlap the last
                    // station in the list wins.
                    if (Math.hypot(point.x - event.getX(), point.y - event.getY()) < 24 * density) {
                        touched = station;
                    }
                }
                if (!newTripMode) {
                    // A tap away from every station sets the balloon to null and hides it.
                    balloon = touched;
                } else if (touched != null && picked.size() < 2) {
                    picked.add(touched);
                }
                invalidate();
            }
            return true;
        }

        /** Starts new-trip mode: the next two taps pick origin and destination. False without stations. */
        public boolean selectTrip() {
            if (stations.isEmpty()) {
                return false;
            }
            newTripMode = true;
            picked.clear();
            hideBalloon();
            return true;
        }

        /**
         * This does nothing unless both picks are made, and it does not leave new-trip mode. The
         * view's context must be a MainActivity, or the cast throws.
         */
        public void completeNewTripMode() {
            if (picked.size() == 2) {
                ((MainActivity) getContext()).getTripViewModel().setStations(picked.get(0).name, picked.get(1).name);
            }
        }

        public void cancleNewTripMode() {
            newTripMode = false;
            picked.clear();
            invalidate();
        }

        public boolean isBalloonShown() {
            return balloon != null;
        }

        public void hideBalloon() {
            balloon = null;
            invalidate();
        }

        public void onMapViewShown() {
            setVisibility(VISIBLE);
        }

        public void onMapViewHide() {
            setVisibility(INVISIBLE);
        }
    }
}
