package com.wellalix.talkenglish.common;

/**
 * A row of the menu: a section header or an entry.
 */
public interface Item {
    boolean isSection();
}
