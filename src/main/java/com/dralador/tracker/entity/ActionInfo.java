package com.dralador.tracker.entity;

import java.util.Date;

/**
 * One user action recorded during a play. An action given a duration is a timed one (type 1,
 * from beginEvent/endEvent); one without is an instant one (type 0, from traceEvent). Two
 * actions are equal when name, category, label, value and type match, so repeats are counted in
 * times.
 */
public class ActionInfo {
    public static final int TYPE_INSTANT = 0;
    public static final int TYPE_TIMED = 1;

    private String actionName;
    private String category;
    private String label;
    private int value;
    private int type;
    private long duration = 0;
    private int times = 1;
    private Date date;

    public ActionInfo(String actionName, String category, String label, int value) {
        this.actionName = actionName;
        this.category = category;
        this.label = label;
        this.value = value;
        this.type = TYPE_INSTANT;
    }

    public ActionInfo(String actionName, String category, String label, int value, long duration) {
        this(actionName, category, label, value);
        this.type = TYPE_TIMED;
        this.duration = duration;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    /**
     * In milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * When the action began.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionInfo)) {
            return false;
        }
        ActionInfo other = (ActionInfo) o;
        return value == other.value && type == other.type && same(actionName, other.actionName)
                && same(category, other.category) && same(label, other.label);
    }

    @Override
    public int hashCode() {
        int result = actionName == null ? 0 : actionName.hashCode();
        result = 31 * result + (category == null ? 0 : category.hashCode());
        result = 31 * result + (label == null ? 0 : label.hashCode());
        return 31 * (31 * result + value) + type;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
