package com.torrato.youhuiba.ui;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrato.youhuiba.Backend;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the tab screens: start MainActivity, lay out, pull lists, read rows. */
public final class Screens {

    private Screens() {
    }

    /** MainActivity as the launcher starts it, with its first replies in. */
    public static MainActivity startMain() {
        Backend.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle(300);
        return activity;
    }

    /** Lets time pass on the main looper: layout passes and short animations run. */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps bottom tab tabId and returns the fragment of type cls it shows. */
    public static <T extends Fragment> T tab(MainActivity activity, int tabId, Class<T> cls) {
        activity.findViewById(tabId).performClick();
        frames();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no visible " + cls.getSimpleName());
    }

    public static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static void waitCount(final RecyclerView list, final int n) {
        try {
            Backend.waitFor(() -> count(list) == n);
        } catch (AssertionError e) {
            throw new AssertionError("expected " + n + " rows, have " + count(list));
        }
    }

    /** The texts that views ids of row pos show, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static String rowText(RecyclerView list, int pos, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) holder.itemView.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** Every row's shown texts of ids: what tells the rows apart on screen. */
    public static List<String> rows(RecyclerView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.add(rowText(list, i, ids));
        }
        return out;
    }

    /** The number in view id of every row ("月销：123", "9.9元"). */
    public static List<Double> numbers(RecyclerView list, int id) {
        List<Double> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.add(Double.valueOf(rowText(list, i, id).replaceAll("[^0-9.]", "")));
        }
        return out;
    }

    /** The laid-out row at pos, scrolled into view. */
    public static View row(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        frames();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        if (holder == null) {
            throw new AssertionError("row " + pos + " not laid out");
        }
        return holder.itemView;
    }

    /** A finger pull on the layout: down at the top refreshes, up at the bottom loads more. */
    public static void pull(SuperSwipeRefreshLayout layout, boolean down) {
        frames();
        View target = layout.getChildAt(layout.getChildCount() - 1);
        target.scrollBy(0, down ? -(1 << 20) : 1 << 20);
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        float dy = down ? 300 : -300;
        long t = SystemClock.uptimeMillis();
        touch(layout, t, MotionEvent.ACTION_DOWN, x, y);
        touch(layout, t, MotionEvent.ACTION_MOVE, x, y + dy / 4);
        touch(layout, t, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(layout, t, MotionEvent.ACTION_UP, x, y + dy);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
