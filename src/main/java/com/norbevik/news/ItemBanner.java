/*
 * Declares an empty public type with no fields or methods.
 */
package com.norbevik.news;

public class ItemBanner {
}
