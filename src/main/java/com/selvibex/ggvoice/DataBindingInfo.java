/*
 * Empty class with no fields or methods, present only as a named type in this package.
 */
package com.selvibex.ggvoice;

public class DataBindingInfo {
}
