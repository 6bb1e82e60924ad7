/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.galveno.buzz.youtube;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
