/*
 * Holds the data binding id constant, where _all = 0 stands for every bindable property at once.
 */
package com.selvibex.ggvoice;

public class BR {
  public static final int _all = 0;
}
