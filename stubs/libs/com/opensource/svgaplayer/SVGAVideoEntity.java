// Stand-in for SVGAPlayer's SVGAVideoEntity, which no registry serves: a decoded animation, reduced
// to what playback timing needs (one second: 20 frames at 20 fps; the stand-in renders no sprites).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int frames = 20;
    final int fps = 20;
}
