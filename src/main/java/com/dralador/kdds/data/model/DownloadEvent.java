/*
 * Event object carrying a single file path given at construction.
 */
package com.dralador.kdds.data.model;


public class DownloadEvent {

    public DownloadEvent(String path) {
        this.path = path;
    }
    public String path;
}
