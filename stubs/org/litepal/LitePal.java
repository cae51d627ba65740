/*
 * Stand-in for LitePal's LitePal entry point (LitePal is not on Maven Central): only findAll.
 */
package org.litepal;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class LitePal {

    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return LitePalSupport.findAll(modelClass);
    }
}
