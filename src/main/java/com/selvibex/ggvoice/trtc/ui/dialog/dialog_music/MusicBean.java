/*
 * An empty type with no fields or methods of its own.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_music;

public class MusicBean {
}
