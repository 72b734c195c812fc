package com.wellalix.talkenglish.common;

/**
 * One answer of a quiz question, and whether the user has checked it.
 */
public class AnswerItem {
    private final String title;
    private final boolean right;
    private boolean checked;

    public AnswerItem(String title, boolean right) {
        this.title = title;
        this.right = right;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * True when this answer is the right one.
     */
    public boolean compareValue() {
        return right;
    }
}
