/*
 * Keeps one past search with its row id, text, last time as a long and a repeat count.
 */
package com.velderen.beans;

/**
 * A search history row: content, last search time and how often it was searched.
 */
public class HistoryBean extends BaseBean {

    private long id;
    private String content;
    private long date;
    private int count;

    /**
     * Raises count by one in place and leaves date alone, so recording a repeat also needs setDate
     * to update the time.
     */
    public void addCount() {
        count++;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }
}
