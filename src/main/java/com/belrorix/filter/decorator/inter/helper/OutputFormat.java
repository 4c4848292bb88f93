/*
 * Lists the formats a picture can be saved in, each with the file extension to append. Only JPG
 * exists.
 */
package com.belrorix.filter.decorator.inter.helper;

/**
 * File format of a saved picture.
 */
public enum OutputFormat {
    JPG(".jpg");

    private final String extension;

    OutputFormat(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
