/*
 * Holds only the ListDeleteMode enum, with Normal and Edit values.
 */
package com.velderen.listener;

public interface ListDeleteListener{
        public static enum ListDeleteMode {Normal,Edit};


    }
