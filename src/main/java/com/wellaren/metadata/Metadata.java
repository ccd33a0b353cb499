package com.wellaren.metadata;

/**
 * The app's metadata, as the hidden metadata resource holds it. It starts with empty application
 * settings so that MetadataLoader can fall back on them when the resource cannot be read.
 */
public final class Metadata {

    /**
     * The field starts non-null, so its settings can be read without a check unless it is
     * reassigned.
     */
    public MetadataApplication MetadataApplication = new MetadataApplication();
}
