package com.baidu.voicerecognition.android;

/**
 * Stand-in for the Baidu voice recognition SDK (not served): one recognised word candidate.
 */
public class Candidate {
    private final String word;

    public Candidate(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
