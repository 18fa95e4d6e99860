/*
 * Declares an empty class with no fields or methods.
 */
package com.selvibex.ggvoice.ui.demo;

public class DemoBean {
}
