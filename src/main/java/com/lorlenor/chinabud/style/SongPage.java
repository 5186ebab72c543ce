/*
 * Holds a count together with a raw list of items.
 */
package com.lorlenor.chinabud.style;

import java.util.ArrayList;

public class SongPage{
    int count;
    ArrayList items;
}
