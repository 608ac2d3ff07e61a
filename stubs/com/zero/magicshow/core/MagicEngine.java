package com.zero.magicshow.core;

import com.zero.magicshow.common.base.MagicBaseView;

/**
 * Plain stand-in for magicshow's MagicEngine (the image renderer is not rebuilt): building it for
 * a view sets up no rendering.
 */
public class MagicEngine {
    public static class Builder {
        public MagicEngine build(MagicBaseView view) {
            return new MagicEngine();
        }
    }
}
