package com.velderen.beans;

/**
 * Base of the region and school beans: sorted by the first pinyin letter of the name, with "#"
 * (names not starting with A to Z) after the letters.
 */
public abstract class PinyinComparatorBean extends BaseBean implements Comparable<PinyinComparatorBean> {

    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int compareTo(PinyinComparatorBean o) {
        String a = sortLetters == null ? "#" : sortLetters;
        String b = o.sortLetters == null ? "#" : o.sortLetters;
        if (a.equals(b)) {
            return 0;
        } else if ("#".equals(a)) {
            return 1;
        } else if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
