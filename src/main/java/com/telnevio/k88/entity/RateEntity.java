/*
 * A plain holder that SmaDao fills from one rate row; its fields are public and mutable.
 */
package com.telnevio.k88.entity;

/**
 * One heart-rate reading: when it was taken (milliseconds) and its value in bpm.
 */
public class RateEntity {
    public long time;
    public int value;

    public RateEntity(long time, int value) {
        this.time = time;
        this.value = value;
    }
}
