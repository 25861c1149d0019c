/*
 * Holds the totals SmaDao builds from summed sport columns. It is Serializable, so it can be put
 * into an Intent or Bundle, and the no-argument constructor leaves every total at zero.
 */
package com.telnevio.k88.entity;

import java.io.Serializable;

/**
 * One day's sport totals: steps, distance in metres and calories.
 */
public class SportEntity implements Serializable {
    private int steps;
    private float distance;
    private float calorie;

    public SportEntity() {
    }

    public SportEntity(int steps, float distance, float calorie) {
        this.steps = steps;
        this.distance = distance;
        this.calorie = calorie;
    }

    public int getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public float getCalorie() {
        return calorie;
    }
}
