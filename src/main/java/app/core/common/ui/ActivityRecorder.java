package app.core.common.ui;

import android.app.Activity;

import java.util.Stack;

import app.core.common.util.AdLogger;

public class ActivityRecorder {
    public Stack<Activity> stack;

    public ActivityRecorder() {
        stack = new Stack<>();
    }

    public synchronized Activity pop() {
        if (stack.size() == 0) return null;
        Activity activity = stack.pop();
        AdLogger.info("ActivityStack", "pop: " + activity.getLocalClassName());
        return activity;
    }

    public synchronized void push(Activity activity) {
        if (activity == null) return;
        stack.push(activity);
        AdLogger.info("ActivityStack", "push: " + activity.getLocalClassName());
    }

    /**
     * Removes the stopped activity itself: the next activity starts before the previous one
     * stops, so popping would drop the new top instead.
     */
    public synchronized void recordStop(Activity activity) {
        if (stack.remove(activity)) {
            AdLogger.info("ActivityStack", "stop: " + activity.getLocalClassName());
        }
    }

    public synchronized Activity getTop() {
        if (stack.size() == 0) return null;
        Activity top = stack.peek();
        AdLogger.info("ActivityStack", "getTop: " + top.getLocalClassName());
        return top;
    }
}
