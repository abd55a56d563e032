/*
 * Value holder for one recording: both fields are set once in the constructor, and there are no
 * setters to change them.
 */
package com.miberel.tools.drum.piano.model;

/**
 * One saved recording of the app folder: its full path and its file name.
 */
public class Recordings {
    private String path;
    private String name;

    public Recordings(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
