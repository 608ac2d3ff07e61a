package com.zero.magicshow.core.filter.utils;

/**
 * Stand-in for magicshow's filter types (the image renderer is not rebuilt).
 */
public enum MagicFilterType {
    NONE, WARM, COOL, SEPIA, GRAYSCALE, SKETCH, SUNRISE, SUNSET
}
