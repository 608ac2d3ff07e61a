package com.zero.magicshow.core;

import com.zero.magicshow.common.base.MagicBaseView;

/**
 * Plain stand-in for magicshow's MagicEngine (the image renderer is not rebuilt): it only ties
 * itself to the view it is built for.
 */
public class MagicEngine {
    private final MagicBaseView view;

    private MagicEngine(MagicBaseView view) {
        this.view = view;
    }

    public static class Builder {
        public MagicEngine build(MagicBaseView view) {
            return new MagicEngine(view);
        }
    }
}
