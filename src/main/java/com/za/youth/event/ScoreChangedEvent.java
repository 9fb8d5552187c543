package com.za.youth.event;

/**
 * Posted with the member's new score after queen's hearts were converted.
 */
public class ScoreChangedEvent {
    public int score;

    public ScoreChangedEvent(int score) {
        this.score = score;
    }
}
