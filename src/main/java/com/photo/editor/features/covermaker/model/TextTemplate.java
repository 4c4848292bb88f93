package com.photo.editor.features.covermaker.model;

/** The text template a cover text started from. */
public class TextTemplate {
}
