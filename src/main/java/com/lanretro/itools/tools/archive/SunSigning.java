package com.lanretro.itools.tools.archive;

/**
 * Base for the signers that run the Sun SDK tools.
 */
public abstract class SunSigning extends TypeSigning {
    protected SunSigning(Options options) {
        super(options);
    }
}
