/*
 * Declares an empty public class with no fields or methods.
 */
package com.galveno.buzz.game;

public class GamiDetailFragment {
}
