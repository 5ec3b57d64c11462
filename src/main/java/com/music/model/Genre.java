package com.music.model;

/**
 * A genre; only used as an element type by the library grids.
 */
public class Genre extends Media {
}
